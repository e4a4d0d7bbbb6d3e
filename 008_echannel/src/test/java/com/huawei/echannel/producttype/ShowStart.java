/*
 * Runs the product search screen under Robolectric and prints what the user sees. The bundle
 * proxy's startPluginActivity only records an intent on the shadow application. That intent then
 * builds the activity, a search action is fired on the search field, and the main looper is
 * drained before the view tree is printed depth first.
 */
package com.huawei.echannel.producttype;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.echannel.midl.ProductTypeBundleService;
import com.huawei.echannel.producttype.ui.ProductSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** README "Start": opens the goods search as the bus does, runs an empty search and prints the visible texts. */
@RunWith(RobolectricTestRunner.class)
public class ShowStart
{
    @Test
    public void show() throws InterruptedException
    {
        Application app = RuntimeEnvironment.getApplication();
        ProductTypeBundleService.Proxy.asInterface().startPluginActivity(app, null);
        // Robolectric does not launch the activity by itself, so the recorded intent is taken here
        // and passed to buildActivity.
        Intent started = shadowOf(app).getNextStartedActivity();
        ProductSearchActivity activity = Robolectric.buildActivity(ProductSearchActivity.class, started).setup().get();
        ((EditText)activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits about three seconds in 100 rounds of 30 ms, idling the main looper each round so
        // that tasks posted to it in the meantime are run.
        for (int i = 0; i < 100; i++)
        {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity.getWindow().getDecorView());
    }
    
    static void print(View view)
    {
        // An EditText with no text gives its hint instead, so an empty search box still appears in
        // the output.
        CharSequence text = view instanceof EditText && ((EditText)view).getText().length() == 0
            ? ((EditText)view).getHint() : view instanceof TextView ? ((TextView)view).getText() : null;
        if (view.isShown() && text != null && text.length() > 0)
        {
            System.out.println(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
        {
            print(((ViewGroup)view).getChildAt(i));
        }
    }
}
