package com.huawei.echannel.ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README "Start": signs in as star_partner on the order app's sign-in screen against the stand-in
 * server named by echannel.host and prints the visible texts of the order home it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowOrderHome {

    @Test
    public void show() throws Exception {
        MainActivity home = OrderTestBase.signIn("star_partner", "Star@2016");
        System.out.println("== " + home.getClass().getSimpleName());
        for (String text : SupplyTestSupport.texts(home.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
