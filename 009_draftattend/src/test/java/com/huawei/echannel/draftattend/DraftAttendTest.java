package com.huawei.echannel.draftattend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.echannel.draftattend.ui.MainActivity;
import com.huawei.echannel.midl.DraftAttendBundleService;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DraftAttendTest
{
    /** The title these tests read is English: the language the user chose. */
    @Before
    public void chooseEnglish()
    {
        IntererLanguageUtil.setAppLanguage("en");
    }
    
    /** The draft tile of the order home page calls the bundle with a null intent: the main screen opens. */
    @Test
    public void busEntryOpensTheMainScreen()
    {
        Application app = RuntimeEnvironment.getApplication();
        DraftAttendBundleService.Proxy.asInterface().startPluginActivity(app, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
    
    /** The launcher shows the header (title, back arrow) once, above the body, and the back area closes it. */
    @Test
    public void mainScreenHasOneHeaderWhoseBackAreaCloses()
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        TextView title = (TextView)root.findViewById(R.id.title_textview);
        assertEquals("Draft query", title.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_left_left).getVisibility());
        int titles = 0;
        for (View v : root.getTouchables())
        {
            titles += v.getId() == R.id.head_left_container ? 1 : 0;
        }
        assertEquals(1, titles);
        root.findViewById(R.id.head_left_container).performClick();
        assertTrue(activity.isFinishing());
    }
}
