/*
 * Declares twenty-six empty static nested subclasses of PluginContainerService, numbered 0 through
 * 25. They add no fields or methods, so all behavior comes from PluginContainerService. The
 * classes differ only in name, which gives twenty-six distinct class names that can each be
 * referenced on their own.
 */
package com.huawei.echannel.service;

import com.huawei.hae.mcloud.rt.pluginloader.PluginContainerService;

/**
 * ServiceContainers, plugin service containers.
 */
public class ServiceContainers {
    /**
     * Every container is declared identically. Adding or removing one changes only the count of
     * distinct names, so any place that refers to these classes by name must stay in step.
     */
    public static class ServiceContainer0 extends PluginContainerService{}
    public static class ServiceContainer1 extends PluginContainerService{}
    public static class ServiceContainer2 extends PluginContainerService{}
    public static class ServiceContainer3 extends PluginContainerService{}
    public static class ServiceContainer4 extends PluginContainerService{}
    public static class ServiceContainer5 extends PluginContainerService{}
    public static class ServiceContainer6 extends PluginContainerService{}
    public static class ServiceContainer7 extends PluginContainerService{}
    public static class ServiceContainer8 extends PluginContainerService{}
    public static class ServiceContainer9 extends PluginContainerService{}
    public static class ServiceContainer10 extends PluginContainerService{}
    public static class ServiceContainer11 extends PluginContainerService{}
    public static class ServiceContainer12 extends PluginContainerService{}
    public static class ServiceContainer13 extends PluginContainerService{}
    public static class ServiceContainer14 extends PluginContainerService{}
    public static class ServiceContainer15 extends PluginContainerService{}
    public static class ServiceContainer16 extends PluginContainerService{}
    public static class ServiceContainer17 extends PluginContainerService{}
    public static class ServiceContainer18 extends PluginContainerService{}
    public static class ServiceContainer19 extends PluginContainerService{}
    public static class ServiceContainer20 extends PluginContainerService{}
    public static class ServiceContainer21 extends PluginContainerService{}
    public static class ServiceContainer22 extends PluginContainerService{}
    public static class ServiceContainer23 extends PluginContainerService{}
    public static class ServiceContainer24 extends PluginContainerService{}
    public static class ServiceContainer25 extends PluginContainerService{}

}
