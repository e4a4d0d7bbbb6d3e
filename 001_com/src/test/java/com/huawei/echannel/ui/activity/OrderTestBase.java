package com.huawei.echannel.ui.activity;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.db.DBHelper;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the stand-in server and signs in through the legacy sign-in screen, as the order app starts. */
public abstract class OrderTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // the legacy screens set the image loader up with their test's application; later tests set up their own
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // the local database is kept in static fields; the next test class starts with its own
        for (Class<?> holder : new Class<?>[] {DBHelper.class, CommonDBHelper.class}) {
            for (String name : new String[] {"manager", "instance"}) {
                try {
                    Field f = holder.getDeclaredField(name);
                    f.setAccessible(true);
                    f.set(null, null);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // the class keeps no such field
                }
            }
        }
    }

    /**
     * The tests read the app's words in Chinese: the choice the host's language screens store (which the order
     * and supply screens, the sign-in and the plug-ins read) is set before any screen starts.
     */
    @Before
    public void storeChinese() {
        AppPreferences.setLanguage("zh");
    }

    /** The order app's bundle as the bus reaches it (the plug-ins are apps of their own): opens its screen. */
    public static class OrderApp extends BaseServiceProvider {
        public void startPluginActivity(Context context, Intent intent) {
            context.startActivity(new Intent(context, PluginScreen.class));
        }
    }

    /** A plug-in's screen: the plug-ins' base screen, which reads the chosen language, with a word of theirs as its title. */
    public static class PluginScreen extends com.huawei.echannel.utils.ui.BasicActivity {
        @Override
        protected void initDatas() {
            setTitle(R.string.ulib_last_search_hint);
        }
    }

    /**
     * As after a restart: the words of the sign-in screen, then, signed in there, those of the plug-in screen
     * the sign-in opens over the bus.
     */
    protected static List<String> signInAndPluginWords() throws Exception {
        MBusAccessProviderService.setServiceProvider("EchannelOrderBundle", new OrderApp());
        com.huawei.echannel.ui.login.LoginActivity login =
                Robolectric.buildActivity(com.huawei.echannel.ui.login.LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.edt_order_login_name);
        EditText password = login.findViewById(R.id.edt_order_login_pass);
        TextView signIn = login.findViewById(R.id.btn_order_login);
        List<String> words = new ArrayList<String>(Arrays.asList(name.getHint().toString(),
                password.getHint().toString(), signIn.getText().toString()));
        name.setText("star_partner");
        password.setText("Star@2016");
        touch(signIn);
        words.addAll(SupplyTestSupport.texts(open(nextStarted(login)).getWindow().getDecorView()));
        return words;
    }

    protected static void idle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the activity starts another one. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /** Starts the activity the intent names and lets its requests answer. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        return activity;
    }

    /** Types the name and password on the legacy sign-in screen and taps sign-in. */
    static LoginActivity submitSignIn(String login, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_order_login_name)).setText(login);
        ((EditText) screen.findViewById(R.id.edt_order_login_pass)).setText(password);
        screen.findViewById(R.id.btn_order_login).performClick();
        return screen;
    }

    /** Signs in on the legacy sign-in screen and opens the order home it starts. */
    protected static MainActivity signIn(String login, String password) throws Exception {
        LoginActivity screen = submitSignIn(login, password);
        Intent next = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Signs the inner account chenwei in, takes the order app the sign-in offers and opens the home's order list. */
    protected static OrderMainActivity innerOrderList() throws Exception {
        LoginActivity screen = submitSignIn("chenwei", "Chen@2016");
        idle(1500);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        MainActivity home = open(nextStarted(screen));
        touch(home.getWindow().getDecorView(), home.getString(R.string.text_order_query));
        return open(nextStarted(home));
    }

    /** The texts of the list's data rows (row 0 is the pull header). */
    static List<String> rows(ListView list, int textId) {
        List<String> out = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Clicks data row i (counting from 0) of the list. */
    static void clickRow(ListView list, int i) {
        int pos = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }
}
