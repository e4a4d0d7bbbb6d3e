/*
 * Prints the visible texts of the screen that a chenwei sign-in reaches after the supply app is
 * chosen in the dialog the sign-in shows. The main looper is run by hand between short sleeps so
 * that background answers reach the screens. A walk over the view tree then prints each shown
 * text, or an empty field's hint, in layout order.
 */
package com.huawei.echannel.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.echannel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * README "Start": signs in as chenwei on the sign-in screen against the stand-in server named by
 * echannel.host, picks the supply app in the sign-in dialog and prints the visible texts of the
 * supply home it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowSupplyHome {

    @Test
    public void show() throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_order_login_name)).setText("chenwei");
        ((EditText) screen.findViewById(R.id.edt_order_login_pass)).setText("Chen@2016");
        screen.findViewById(R.id.btn_order_login).performClick();
        Intent next = null;
        // picked makes sure the dialog is answered only once, even while it stays the latest
        // dialog on later turns of the loop.
        boolean picked = false;
        // Polls every 20 ms for up to 10 seconds, and stops as soon as the sign-in screen has
        // started another activity.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!picked && dialog != null && dialog.isShowing() && dialog.findViewById(R.id.sure) != null) {
                dialog.findViewById(R.id.rb_isupply_login_isupply_dialog).performClick();
                dialog.findViewById(R.id.sure).performClick();
                picked = true;
            }
            next = shadowOf(screen).getNextStartedActivity();
        }
        // If nothing starts in time, screen is still the sign-in screen, and its texts are printed
        // instead.
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Gives the new screen's requests two seconds of looper turns to answer before its
            // texts are read.
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        collect(screen.getWindow().getDecorView());
    }

    private static void collect(View view) {
        // isShown also checks the ancestors, so a hidden group drops all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty edit text prints its hint, unlike SupplyTestSupport.texts, which skips
            // empty texts.
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
