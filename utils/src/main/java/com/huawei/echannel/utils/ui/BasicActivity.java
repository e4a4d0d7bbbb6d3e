/*
 * Base activity that registers itself with ActivityMgr, applies the app language, and by default
 * wraps its content in a vertical layout of a header over a body. onCreate runs the required
 * setup, then builds the header frame, then runs initContentView, which calls prepareData,
 * createContentView, initListener and initDatas in that order. Both setContentView overloads are
 * redirected into the body while needAddHeader is true. The activity also keeps portrait
 * orientation unless a subclass opts out, hides the keyboard on touches, shares one loading
 * dialog, and finishes itself on a kill-activity broadcast.
 */
package com.huawei.echannel.utils.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.huawei.echannel.utils.ActivityMgr;
import com.huawei.echannel.utils.AppPackUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.InputToolUtils;
import com.huawei.echannel.utils.PermisionUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.ui.dialog.DialogFactory;
import com.huawei.echannel.utils.widget.HeaderView;

public abstract class BasicActivity extends FragmentActivity implements
        DialogLoadable, DialogLoadable2 {
    
    private HeaderView mHeaderView;
    
    private LinearLayout bodyView;

    private KillActivityBroadcast killBroadcast;
    
    /**
     * Points at this activity from onCreate on and is null before that.
     */
    public Context context; // 上下文

    // 加载对话框
    private Dialog mLoadingDialog;
    /**
     * dismissLoadingDialog only dismisses while this count is 0.
     */
    private int mCallLoadingCount = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logTest("ACTIVITY_MANAGER", getClass().getName() + ".onCreate");
        
        // The required setup runs first, so context is set and the activity is registered before
        // any subclass hook builds views.
        initMustDo();
        initOptionDo();
    }

    private void initMustDo() {
        context = this; // 赋值当前上下文
        // Registered here and removed in onDestroy.
        ActivityMgr.getInstance().addActivity(this);
        IntererLanguageUtil.updateLangConfiguration(this);// 应用语言包更新
    }

    private void initOptionDo() {
        // A subclass head from initViewHead replaces the HeaderView; the frame is set before
        // initContentView, so setContentView there fills the body.
        View headView = initViewHead();
        if (needAddHeader()) {
            setContentWithHeader(headView);
        }
        initContentView(headView);
    }

    /**
     * 子类自定义的头部，返回 null 时使用 HeaderView
     * */
    protected View initViewHead() {
        return null;
    }

    /**
     * Builds the content once: prepareData, createContentView, then listeners and data after the
     * views are attached. Subclasses that override it run their own steps instead.
     * */
    protected void initContentView(View headView) {
        prepareData();
        View contentView = createContentView();
        if (null != contentView) {
            setContentView(contentView);
        }
        initListener();
        initDatas();
    }

    /**
     * 创建Activity内容部分
     * */
    protected View createContentView() {
        return null;
    }
    
    /**
     * 如果此有上部的Header，创建Header + contentBody
     * */
    private void setContentWithHeader(View headView) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        LinearLayout roolLayout = new LinearLayout(this);
        roolLayout.setOrientation(LinearLayout.VERTICAL);
        roolLayout.setLayoutParams(lp);
        
        // Only the default HeaderView is kept in mHeaderView, so with a custom head setTitle
        // changes only the window title and getHeaderView returns null.
        if (null == headView) {
            mHeaderView = new HeaderView(this);
            headView = mHeaderView;
        }
        
        bodyView = new LinearLayout(this);
        bodyView.setOrientation(LinearLayout.VERTICAL);
        bodyView.setLayoutParams(lp);
        
        roolLayout.addView(headView);
        roolLayout.addView(bodyView);
        // Calls super directly because this class's setContentView(View) override would add the
        // root into bodyView, which is the root's own child.
        super.setContentView(roolLayout);
    }
    
    /**
      * 初始化页面前的准备工作
      * 
      * */
    protected void prepareData() {
    }

    /**
     * 设置监听器
     * */
    protected void initListener() {
    }

    /**
     * 初始化数据
     * */
    protected void initDatas() {
    }
    
    @Override
    public void setContentView(int layoutResID) {
        // With a header, this replaces whatever is in bodyView. bodyView is only set during
        // onCreate, so a call before that throws NullPointerException.
        if (needAddHeader()) {
            //把要显示的内容放到bodyView去
            setContentView(View.inflate(this, layoutResID, null));
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (needAddHeader()) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Clearing first makes each call replace the body's content instead of stacking views.
            bodyView.removeAllViews();
            bodyView.addView(view, lp);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logTest("ACTIVITY_MANAGER", getClass().getName() + ".onPause");
    }

    @Override
    protected void onResume() {
        // A subclass that returns true from setScreenOrientation keeps its own orientation;
        // otherwise any non-portrait request is forced back to portrait on every resume.
        if (Configuration.ORIENTATION_PORTRAIT != this.getRequestedOrientation()
                && !setScreenOrientation()) {// 子类未自定义屏幕方向时，恢复到竖屏模式
            this.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
        
        super.onResume();
        // The null check makes repeated resumes register only once; the receiver stays registered
        // through pauses until onDestroy.
        registerEvaluateBroadcastReceiver();
        LogUtils.logTest("ACTIVITY_MANAGER", getClass().getName() + ".onResume");
    }

    protected boolean setScreenOrientation() {return false;}

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the activity goes away avoids leaking its window.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        ActivityMgr.getInstance().removeActivity(this);
        super.onDestroy();
        LogUtils.logTest("ACTIVITY_MANAGER", getClass().getName() + ".onDestroy");
        // Unregisters the receiver and clears the field, so a later register would create a new
        // one.
        unregisterEvaluateBroadcastReceiver();
    }
    
    /**
     * 点击空白自动隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to hideInput first, and the result still comes from super, so the event
        // is not consumed here.
        handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * 隐藏软键盘
     * @param ev
     */
    protected void handleTouchEvent(MotionEvent ev) {
        InputToolUtils.hideInput(this, ev);
    }
    
    private void registerEvaluateBroadcastReceiver() {
        if (killBroadcast == null) {
            killBroadcast = new KillActivityBroadcast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.huawei.echannel.action.killactivity");
            // Registered through ContainerBundleUtils together with the permission from
            // PermisionUtils, not with registerReceiver.
            ContainerBundleUtils.registerPermissionBroadcast(killBroadcast, filter, PermisionUtils.getKillActivityPermission());
        }
    }

    private void unregisterEvaluateBroadcastReceiver() {
        if (killBroadcast != null) {
            ContainerBundleUtils.unregisterPermissionBroadcast(killBroadcast);
            killBroadcast = null;
        }
    }

    private class KillActivityBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes only when the calling uid equals this process's uid and the action matches.
            if (Binder.getCallingUid() == android.os.Process.myUid()) {
                // 同一个应用才操作
                if ("com.huawei.echannel.action.killactivity".equals(intent.getAction())) {
                    
                    finish();  //销毁当前活动窗口
                    
                }
            }
        }
    }
 
    /**
     * 是否需要添加上面的Header布局，如果否，就只是创建一个Activity
     * */
    protected boolean needAddHeader() {
        return true;
    }
    
    
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (null != mHeaderView) {
            mHeaderView.setTitleTxt(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (null != mHeaderView) {
            mHeaderView.setTitleTxt(titleId);
        }
    }
    
    /**
     * Returns null when a subclass supplied its own head or needAddHeader returns false.
     */
    public HeaderView getHeaderView(){
        return mHeaderView;
    }

    /**
     * 显示加载蒙板
     * @param dialogStyle
     */
    @Override
    public void showLoadingDialog(int dialogStyle) {
        // Does nothing while the activity is finishing. The dialog is created once with the first
        // style it receives, so calling showLoadingDialog(2) after showLoadingDialog(0) shows the
        // style-0 dialog again.
        if(!AppPackUtils.activityIsFinish(this)) {
            if (null == mLoadingDialog) {
                mLoadingDialog = DialogFactory.createLoadingDialog(this, dialogStyle);
            }
            // createLoadingDialog may return null, and then nothing is shown.
            if (null != mLoadingDialog) {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(defaultLoadingDialogStyle());
    }
    
    /**
     * Subclasses override this to change the style that the no-argument showLoadingDialog uses.
     */
    protected int defaultLoadingDialogStyle() {
        return 0;
    }

    @Override
    public void dismissLoadingDialog() {
        if(!AppPackUtils.activityIsFinish(this)) {
            if (0 == mCallLoadingCount) {
                if (null != mLoadingDialog) {
                    mLoadingDialog.dismiss();
                }
            }
        }
    }
}
