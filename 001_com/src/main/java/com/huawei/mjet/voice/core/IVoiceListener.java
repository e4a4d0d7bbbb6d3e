package com.huawei.mjet.voice.core;

/**
 * IVoiceListener is the parent interface through with all the voice business
 * related listener classes should extend.
 *
 */
public interface IVoiceListener {
}
