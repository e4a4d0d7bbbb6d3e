/*
 * Declares an empty public class with no fields or methods.
 */
package com.huawei.byod.sdk;

public class VPNConstants {
}
