/*
 * Base for row holders: the constructor builds the root view, wires listeners and tags the view
 * with the holder; setData passes an item to the subclass's refreshView.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.content.Context;
import android.view.View;

public abstract class BasicHolder<T> {

    protected Context context;
    protected View mRootView;

    public BasicHolder(Context context) {
        this.context = context;
        // Called from the base constructor, so a subclass's own field initializers have not yet
        // run here.
        this.mRootView = initRootView(context);
        initListener();
        mRootView.setTag(this);
    }

    public abstract View initRootView(Context context);

    public abstract void refreshView(T data);

    public void initListener(){

    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View mRootView) {
        this.mRootView = mRootView;
    }

    public void setData(T data) {
        refreshView(data);
    }

}
