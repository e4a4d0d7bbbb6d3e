package com.huawei.echannel.provisibility;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshBase;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test helpers: the stand-in server for a test class, the language chosen, waiting for replies, pulls and visible texts. */
public abstract class Screens {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
        server.signIn("chenwei");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The screens read their words in the language the user chose: Chinese here. */
    @Before
    public void chooseChinese() {
        IntererLanguageUtil.setAppLanguage("zh");
    }

    /** Runs the main looper until the condition holds (replies come back from other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met");
    }

    /** Lets outstanding replies and delayed tasks run. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger drag over the view, scrolled to the end it pulls from, released 300px further. */
    public static void pull(PullToRefreshBase<?> view, boolean up) {
        if (view.getRefreshableView() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getRefreshableView();
            list.setSelection(up ? list.getCount() - 1 : 0);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        float from = up ? 400 : 100;
        float to = up ? 100 : 400;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
    }

    /** The shown texts (hints of empty edit boxes) below the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
                ? ((EditText) view).getHint() : view instanceof TextView ? ((TextView) view).getText() : null;
        if (view.isShown() && text != null && text.length() > 0) {
            out.add(text.toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
