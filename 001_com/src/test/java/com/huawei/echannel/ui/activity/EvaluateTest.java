/*
 * Tests evaluating a signed order from the order list's evaluate icon and reading the evaluation
 * back from the order detail's menu, and checks that an empty evaluation is refused. evaluate()
 * reuses OrderDetailTest.tapOrderRow to reach the order's row and returns the EvaluateActivity
 * intent that the icon started. Each test opens that intent, edits the text field and submits,
 * then idles through OrderTestBase so the server reply can arrive before the outcome is checked.
 */
package com.huawei.echannel.ui.activity;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.activity.order.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Evaluating a signed order (the list row's evaluate icon) and viewing the evaluation (the detail's evaluate entry). */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest extends OrderTestBase {

    /** Signs in, opens the order list and taps the evaluate icon of the order's row. */
    static Intent evaluate(String number) throws Exception {
        Intent next = OrderDetailTest.tapOrderRow(number, (list, row) -> {
            // Positions of the list's adapter include header views, so the order's data row sits
            // at row plus the header count; with one header, data row 0 is position 1.
            View icon = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_order_list_item_evaluate);
            // performClick fires a hidden view's listener too, so visibility is asserted first, as
            // a user could only tap a shown icon.
            assertEquals(View.VISIBLE, icon.getVisibility());
            icon.performClick();
        });
        assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void submittedEvaluationIsAnnouncedAndShownWhenViewed() throws Exception {
        final List<Intent> announced = new ArrayList<Intent>();
        // The receiver is registered before submitting and keeps every intent it gets, so the
        // count below also catches a repeated announcement.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent);
            }
        }, new IntentFilter("com.huawei.echannel.action.broadcastreceiver.evaluate"));
        EvaluateActivity screen = open(evaluate("1Y01601007"));
        ((EditText) screen.findViewById(R.id.et_evaluate_text)).setText("到货及时");
        screen.findViewById(R.id.bt_submit).performClick();
        idle(1500);

        // An accepted submission closes the screen and announces exactly once.
        assertTrue(screen.isFinishing());
        assertEquals(1, announced.size());
        OrderDetailActivity detail = OrderDetailTest.order("1Y01601007");
        touch(detail.findViewById(R.id.btn_right_right));
        // The detail's menu opens as a popup, and its content is searched for the entry with this
        // label.
        touch(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "对华为的评价");
        // The view entry starts QueryEvaluateActivity, whose text must match the submitted
        // evaluation.
        Intent view = nextStarted(detail);
        assertEquals(QueryEvaluateActivity.class.getName(), view.getComponent().getClassName());
        QueryEvaluateActivity shown = open(view);
        assertEquals("到货及时", ((TextView) shown.findViewById(R.id.tv_evaluate_text)).getText().toString());
    }

    @Test
    public void emptyEvaluationIsRefused() throws Exception {
        EvaluateActivity screen = open(evaluate("1Y01601007"));
        EditText text = (EditText) screen.findViewById(R.id.et_evaluate_text);
        text.setText("到货及时");
        // The clear control is found by its label and touched; the field is checked empty before
        // submitting, so the refusal is caused by empty text.
        touch(screen.getWindow().getDecorView(), "清除");
        assertEquals("", text.getText().toString());
        screen.findViewById(R.id.bt_submit).performClick();
        idle(500);

        // A refused submission keeps the screen open and shows the resource's message as a toast.
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.envalation_cannot_null), ShadowToast.getTextOfLatestToast());
    }
}
