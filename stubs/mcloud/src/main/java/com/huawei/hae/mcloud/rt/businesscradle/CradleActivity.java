// Stands in for the MCloud container's CradleActivity (base activity of the bundles' screens).
package com.huawei.hae.mcloud.rt.businesscradle;

import android.support.v4.app.FragmentActivity;

/** A plain FragmentActivity: in-process, the bundles' screens need no container shell. */
public class CradleActivity extends FragmentActivity {
}
