/*
 * Base for list-row holders. getRootView builds the row view once through initView and tags it
 * with the holder, so an adapter can recover the holder from a recycled view. setData stores an
 * item, then runs refreshView and setListener in that order. Subclasses must have initView assign
 * the fields that refreshView later reads.
 */
package com.huawei.echannel.network.isupplyreqeust.refresh;

import android.content.Context;
import android.view.View;

import com.huawei.mjet.utility.LogTools;

public abstract class BaseHolder<T> {

    private T mData;
    protected Context mContext;
    protected View root;

    /**
     * 当前Holder在listView中的位置
     */
    private int position = -1;

    public BaseHolder(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 返回当前Holder的根View
     * @return 根View
     */
    public View getRootView(){
        if (root == null) {
            root = initView();
            // BaseOrderAdapter.getView reads this tag back to reuse the holder for a recycled row.
            root.setTag(this);
        }
        return root;
    }

    /**
     * 初始化当前Holder的视图内容
     * @return 根元素（例如：FrameLayout）
     */
    protected abstract View initView();

    /**
     * 初始化事件监听器
     */
    protected void setListener(){};

    /**
     * 获取保存在Holder中的数据
     * @return 相应的数据类型
     */
    public T getData(){
        return mData;
    }

    private static final String TAG = "BaseHolder";

    /**
     * 向当前Holder中存入数据（同时根据数据类型刷新视图）
     * @param data 要存入的数据(用户不能传递空指针进来)
     */
    public void setData(T data){
        // Null data is only logged with the position, so the row keeps showing its previous item.
        if (data == null) {
            LogTools.i(TAG, "setData为空！  position" + position);
        } else {

            // If an equal item arrives, the old instance is kept, but the view is refreshed in
            // either case.
            if (mData == null || !mData.equals(data)) {
                mData = data;
            }
            refreshView();
            // Runs after every refresh, so listeners are attached again each time data is set.
            setListener();
        }
    }

    /**
     * 由子类实现，根据当前数据来刷新视图
     */
    protected abstract void refreshView();


    /**
     * 设置当前的Holder缓存在listView中的位置
     * @param position 位置
     */
    public void setCurrentPosition(int position) {
        this.position = position;
    }

    /**
     * 获取当前的Holder缓存在listView中的位置
     * @return 位置
     */
    public int getCurrentPosition() {
        return position;
    }

}
