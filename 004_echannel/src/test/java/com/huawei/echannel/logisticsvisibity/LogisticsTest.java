package com.huawei.echannel.logisticsvisibity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.service.BluetoothService;
import com.huawei.echannel.logisticsvisibity.ui.activity.ScanMainActivity;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.utils.ConfigUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The logistics plug-in as the container runs it: LogisticsVisibityApp is the application, its
 * screens talk to the stand-in server started here.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest
{
    private StandInServer server;
    
    @Before
    public void setUp()
    {
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
    }
    
    @After
    public void tearDown()
    {
        server.stop();
    }
    
    /** The carrier account's configuration as the host leaves it after sign-in. */
    static void carrier()
    {
        // the host binds services for real; Robolectric needs to be given the service's binder
        BluetoothService service = Robolectric.setupService(BluetoothService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            new ComponentName(RuntimeEnvironment.getApplication(), BluetoothService.class), service.onBind(null));
        ConfigUtils.setCommentValue("is_China", "true");
        ConfigUtils.setCommentValue("isuniportal", "false");
        ConfigUtils.setCommentValue("login_name", "carrier_hz");
        ConfigUtils.setCommentValue("customer_code", "K20001,K20002");
        ConfigUtils.setCommentValue("user_country", "CN");
    }
    
    /** Idles the main looper until the condition holds (replies come from background threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
    
    static String text(Activity activity, int id)
    {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }
    
    /** Job 3: the carrier's ASNs are downloaded, stored and listed. */
    @Test
    public void carrierSeesItsAsns() throws Exception
    {
        server.signIn("carrier_hz");
        carrier();
        final ScanMainActivity activity = Robolectric.buildActivity(ScanMainActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_sign_shipment).length() > 0);
        assertEquals("4 ASNs to receive", text(activity, R.id.tv_sign_shipment));
    }
}
