// Stands in for the MJet SDK's MPLoginActivity (base of the application's login screen).
package com.huawei.mjet.login.ui;

import com.huawei.mjet.activity.MPFragmentActivity;

/** MPUtils.openLoginActivity starts the activity of the application that extends this class. */
public class MPLoginActivity extends MPFragmentActivity {
}
