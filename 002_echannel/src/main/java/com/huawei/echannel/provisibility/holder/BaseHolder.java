/*
 * Base for view holders that lazily build one root view, keep one data item, and redraw when data
 * arrives. Subclasses supply initView and refreshView. Callers must call getRootView before
 * setData, because refreshView uses the views that initView created. Position and last-position
 * flags must be set before setData, because refreshView reads them.
 */
package com.huawei.echannel.provisibility.holder;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder<T> {

    private static final String TAG = BaseHolder.class.getSimpleName();

    protected View root;

    private T mData;

    protected Context mProContext;

    /**
     * Stays -1 until setCurrentPosition is called.
     */
    private int position = -1;

    private boolean isLastPosition;

    public BaseHolder(Context context) {
        mProContext = context;
    }

    protected abstract View initView();

    public View getRootView() {
        if (this.root == null) {
            this.root = initView();
            // Tagging the root with its holder lets code that holds only the view get this holder
            // back.
            this.root.setTag(this);
        }
        return this.root;
    }

    public void setData(T data) {
        // Null data is ignored: the previous item and the views stay as they were.
        if (data != null) {
            // The stored item is replaced only when it differs, yet refreshView and setListener
            // run on every non-null call.
            if (this.mData == null || !this.mData.equals(data)) {
                this.mData = data;
            }
            refreshView();
            setListener();
        }

    }

    protected void setListener() {

    }

    public T getData() {
        return this.mData;
    }

    public void setCurrentPosition(int position) {
        this.position = position;
    }

    public int getCurrentPosition() {
        return this.position;
    }

    protected abstract void refreshView();

    public boolean isLastPosition() {
        return isLastPosition;
    }

    public void setLastPosition(boolean isLastPosition) {
        this.isLastPosition = isLastPosition;
    }
    
}
