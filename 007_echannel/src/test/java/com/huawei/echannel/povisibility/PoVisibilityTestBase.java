package com.huawei.echannel.povisibility;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the stand-in server in-process and signs a user in as the host would have. */
public abstract class PoVisibilityTestBase
{
    protected StandInServer server;
    
    protected Application app;
    
    /** The host's screen that calls the bus (the host passes its activity as the context). */
    protected Activity host;
    
    @Before
    public void startServer()
    {
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
        server.signIn("chenwei");
        app = RuntimeEnvironment.getApplication();
        // the tests read the English words (and the server's English names): the stored choice, as the language screen saves it
        IntererLanguageUtil.setAppLanguage("en");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigUtils.setCommentValue("login_name", "chenwei");
        MainPreferences.put("login_name", "chenwei");
        Preferences.put("login_name", "chenwei");
    }
    
    @After
    public void stopServer()
    {
        server.stop();
    }
    
    /** Runs the main looper until done holds (background requests post their results there). */
    protected static void await(Callable<Boolean> done) throws Exception
    {
        for (int i = 0; i < 600 && !done.call(); i++)
        {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
    
    /** Idles the main looper while requests run. */
    protected static void settle()
    {
        for (int i = 0; i < 30; i++)
        {
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
    
    /** The activity the last bus call started, created and resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startedActivity() throws Exception
    {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing started", started);
        Class<T> c = (Class<T>)Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(c, started).setup().get();
    }
    
    protected static List<String> shownTexts(View view)
    {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }
    
    private static void collect(View view, List<String> out)
    {
        if (view.isShown() && view instanceof TextView && ((TextView)view).getText().length() > 0)
        {
            out.add(((TextView)view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
        {
            collect(((ViewGroup)view).getChildAt(i), out);
        }
    }
    
    protected static boolean showsText(Activity activity, String part)
    {
        for (String t : shownTexts(activity.getWindow().getDecorView()))
        {
            if (t.contains(part))
            {
                return true;
            }
        }
        return false;
    }
    
    /** The keyboard's search key on the focused box. */
    protected static void pressSearchKey(Activity activity)
    {
        activity.getWindow().getDecorView().findFocus().onCreateInputConnection(new EditorInfo())
            .performEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
