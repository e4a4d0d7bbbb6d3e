/*
 * Shows a full-screen popup list of search-type options and reports the tapped row's position to a
 * LeavePopListener. The adapter is built from typeStr and currPositon. A row click marks that
 * position as selected, notifies the listener and closes the popup, and releasing a touch below
 * the list also closes it.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.adpater.OrderPopAdapter;

/**
 * 选择搜索枚举对象
 */
public class SelectSearchType extends PopupWindow {

    private View mMenuView;

    private ListView typeList;

    private OrderPopAdapter adapter;

    /**
     * Holds this instance so the anonymous item listener can check isShowing and dismiss it.
     */
    private final PopupWindow popupWindow;

    public SelectSearchType(final Activity context, String typeStr, String currPositon, final LeavePopListener leavePopListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.order_batch_popwindow, null);
        mMenuView.setContentDescription("order_selectsearchtyp");
        setContentView(mMenuView);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        ColorDrawable dw = new ColorDrawable(0x7d000000);
        setBackgroundDrawable(dw);
        setTouchable(true);
        setFocusable(true);
        // Uses the platform dialog animation when the popup is shown and hidden.
        setAnimationStyle(android.R.style.Animation_Dialog);
        typeList = (ListView) mMenuView.findViewById(R.id.typeList);
        popupWindow = this;
        adapter = new OrderPopAdapter(context, typeStr, currPositon);
        typeList.setAdapter(adapter);
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection here is by row position, so the listener receives the zero-based index
                // of the tapped row within the adapter.
                adapter.setMySelection(position);
                leavePopListener.getPosition(position);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Only an ACTION_UP below the list's bottom edge dismisses; returning true consumes
            // every touch on the content view, including those inside the list area.
            public boolean onTouch(View v, MotionEvent event) {
                int height = typeList.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
