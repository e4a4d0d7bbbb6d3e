/*
 * Holds no state; the constructor and init both do nothing.
 */
package com.huawei.mjet.voice.init;

import android.content.Context;

public class VoiceInitializer {

    public VoiceInitializer(Context context) {

    }

    public void init() {
    }
}
