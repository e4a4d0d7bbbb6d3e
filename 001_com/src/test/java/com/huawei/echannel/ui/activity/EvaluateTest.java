package com.huawei.echannel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.echannel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Evaluating an order (the list row's evaluate icon) and viewing the evaluation. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest extends OrderTestBase {

    /** As the order list row's evaluate icon opens it for an order not evaluated yet. */
    static Intent evaluate(String number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class);
        intent.putExtra("hwContractName", "深圳地铁无线覆盖二期");
        intent.putExtra("w3Account", "chenwei");
        intent.putExtra("customerName", "深圳星网通信有限公司");
        intent.putExtra("hwContractNO", number);
        return intent;
    }

    @Test
    public void submittedEvaluationIsAnnouncedAndShownWhenViewed() throws Exception {
        server.signIn("star_partner");
        final List<Intent> announced = new ArrayList<Intent>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent);
            }
        }, new IntentFilter("com.huawei.echannel.action.broadcastreceiver.evaluate"));
        EvaluateActivity screen = open(evaluate("1Y01601001"));
        ((EditText) screen.findViewById(R.id.et_evaluate_text)).setText("到货及时");
        screen.findViewById(R.id.bt_submit).performClick();
        idle(1500);

        assertTrue(screen.isFinishing());
        assertEquals(1, announced.size());
        Intent view = new Intent(RuntimeEnvironment.getApplication(), QueryEvaluateActivity.class);
        view.putExtra("hwContractNO", "1Y01601001");
        QueryEvaluateActivity shown = open(view);
        assertEquals("到货及时", ((TextView) shown.findViewById(R.id.tv_evaluate_text)).getText().toString());
    }

    @Test
    public void emptyEvaluationIsRefused() throws Exception {
        server.signIn("star_partner");
        EvaluateActivity screen = open(evaluate("1Y01601001"));
        screen.findViewById(R.id.bt_submit).performClick();
        idle(500);

        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.envalation_cannot_null), ShadowToast.getTextOfLatestToast());
    }
}
