/*
 * Shows a full-screen popup that lists batch types, built entirely in the constructor from the
 * order_batchtype_list layout. The caller's current position string seeds the list adapter. The
 * caller's LeavePopListener receives the index of each tapped row. Tapping a row, or lifting a
 * finger below the list, closes the popup. The window is touchable and focusable, so it takes
 * input while it is shown.
 */
package com.huawei.echannel.povisibility.ui.fragment;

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
import com.huawei.echannel.povisibility.ui.widget.LeavePopListener;

public class SelectBatchType extends PopupWindow {
    
    private View mMenuView;
    
    private ListView typeList;
    
    private BatchTypeAdataper adapter;
    
    /**
     * Holds this window so the anonymous click listener can check and dismiss it, since inside
     * that listener this means the listener; it is assigned once in the constructor.
     */
    private final PopupWindow popupWindow;
    
    public SelectBatchType(Context context, String currPositon, final LeavePopListener popListener) {
        super(context);
        
        LayoutInflater inflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.order_batchtype_list, null);
        
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        
        // The drawable fills the whole MATCH_PARENT window behind the list, so the area around the
        // list is tinted too.
        ColorDrawable dw = new ColorDrawable(0x7D000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setTouchable(true);
        this.setFocusable(true);
        
        typeList = (ListView)mMenuView.findViewById(R.id.typeList);
        popupWindow = this;
        adapter = new BatchTypeAdataper(context, currPositon);
        typeList.setAdapter(adapter);
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                // The adapter learns of the selection before the listener runs, and the popup is
                // dismissed only if it is still showing.
                adapter.setMySelection(position);
                popListener.getPosition(position);
                
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                
            }
            
        });
        
        // 点击列表下方区域时关闭弹出窗体
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch y is in the content view's coordinates and getBottom is the list's
                // lower edge. Example: with a bottom of 600, a release at y 750 closes the popup
                // and a release at 400 does not.
                int height = typeList.getBottom();
                int y = (int)event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the root view consumes all touches that reach
                // it, not only the ones that close the window.
                return true;
            }
        });
    }
}
