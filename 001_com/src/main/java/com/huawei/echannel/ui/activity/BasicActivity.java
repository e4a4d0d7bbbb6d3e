/*
 * Base activity that shows every screen as a shared header above a body frame: subclasses call
 * setContentView as usual, and their view is put into the body frame. onCreate inflates the base
 * layout, wraps the header in a HeadView, applies defaults through the overridable initHeadView,
 * creates the database helper if needed, and registers a receiver that closes the screen and opens
 * LoginActivity. Resource lookups follow the stored app language, and each touch is first handed
 * to a keyboard-hiding helper. The network receiver is registered only when a subclass calls
 * registerBroadcastReceiver, and onDestroy removes what was registered.
 */
package com.huawei.echannel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.db.DBHelper;
import com.huawei.echannel.receiver.NetConnectionReceiver;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.InputMethodUtils;
import com.huawei.mjet.activity.MPFragmentActivity;
import com.huawei.mjet.utility.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.huawei.mjet.widget.MPNavigationBar;

import java.util.Locale;

/**
 * @ClassName:BasicActivity
 * @Description: 把公共UI部分抽取出来写一个基类
 */
public class BasicActivity extends MPFragmentActivity
{
    /**
     * Evaluated per instance with the runtime class, so in a subclass it holds the subclass's
     * simple name.
     */
    protected String tag = getClass().getSimpleName();

    protected HeadView headView;

    /**
     * Every setContentView overload clears this frame before adding, so it holds only the latest
     * content view.
     */
    protected FrameLayout bodyView;

    private LayoutInflater inflater;

    /**
     * Null until onCreate assigns this activity. initHeadView needs it for the dp conversion and
     * the connect callback needs it for the toast, so both depend on onCreate having run.
     */
    public Context context;

    // 消息接收器
    private ChatReceiver newChatReceiver = new ChatReceiver();

    private boolean netReceiverRegistered;

    // 网络状态变化的监听器
    private NetConnectionReceiver networkChangeReceiver = new NetConnectionReceiver(
            new NetConnectionReceiver.OnNetworkChangeListener()
            {
                @Override
                public void onDisconnect()
                {
                    
                }

                @Override
                public void onConnect()
                {
                    AppUtils.toast(context, "网络变化监听器回调：已连接网络");
                }
            });
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 头像、聊天图片由 UIL 显示，使用前先初始化（已初始化时不再改动）
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // The superclass version is called on purpose: the overrides below add to bodyView, which
        // exists only after this base layout is set.
        super.setContentView(R.layout.layout_base);
        context=this;
        inflater = LayoutInflater.from(this);
        headView = new HeadView(findViewById(R.id.head_view));
        bodyView = (FrameLayout) findViewById(R.id.body_view);

        // 为头部设置标题
        initHeadView(headView);
        
        // Initialises the shared database helper only when no manager exists, so later activities
        // reuse it.
        if(DBHelper.getManager()==null){
        	DBHelper.init(this);
        }
        
        //注册Xmpp重复登陆广播
        regiserXMPPReceiver();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// This undoes the registration made in onCreate. The network receiver is unregistered
    	// here if it was registered.
    	unregisterReceiver(newChatReceiver);
    	if (netReceiverRegistered) {
    		unregisterReceiver(networkChangeReceiver);
    		netReceiverRegistered = false;
    	}
    }
    
    @Override
    protected void initNavigationResource(MPNavigationBar navigationBar) {
    	// Hides the navigation bar the parent class provides; the header shown is the HeadView
    	// built in onCreate.
    	navigationBar.setVisibility(View.GONE);
    }
    
    @Override
    public void setContentView(int layoutResID)
    {
        // With a null parent the XML root's layout params are dropped, so the body always uses
        // MATCH_PARENT in both directions.
        View view = inflater.inflate(layoutResID, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    
        bodyView.removeAllViews();
        bodyView.addView(view, lp);
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
    	bodyView.removeAllViews();
        bodyView.addView(view, params);
    }
    
    @Override
    public void setContentView(View view)
    {
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	bodyView.removeAllViews();
        bodyView.addView(view, lp);
    }
    
    /**
     * 为headView设置显示的资源
     * @Title:initHeadView
     * @param headView
     */
    protected void initHeadView(HeadView headView)
    {
    	headView.setTitleText(R.string.app_name);
    	headView.setLeftContainerVisibility(View.VISIBLE);;
    	headView.setLeftFirstButtonVisibility(View.VISIBLE);
       	headView.setLeftFirstButtonImageResource(R.drawable.head_left);
    	headView.setLeftContainerClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    	// Making the left buttons non-clickable keeps them from consuming taps, which then reach
    	// the left container and its finish listener.
    	headView.getLeftSecondButton().getContentView().setClickable(false);
    	headView.getLeftSecondButton().setClickable(false);
    	headView.getLeftFirstButton().getContentView().setClickable(false);
    	headView.getLeftFirstButton().setClickable(false);
    	// 10 dp in pixels for the current density; at density 2.0 this gives 20 px of padding on
    	// each side.
    	int iParddingD=DisplayUtils.dip2px(context,10);
    	headView.getLeftFirstButton().setPadding(iParddingD, 0, iParddingD, 0);
        headView.getRightFirstButton().setPadding(iParddingD, 0, iParddingD, 0);
        headView.getRightSecondButton().setPadding(iParddingD, 0, iParddingD, 0);
      	return;
    }
    
    /**
     * 头部不可见
     * @Title:hideHeadView
     */
    public void hideHeadView()
    {
        headView.setVisibility(View.GONE);
    }
    
    /**
     * 头部可见
     * @Title:showHeadView
     */
    public void showHeadView()
    {
        headView.setVisibility(View.VISIBLE);
    }
    
    public HeadView getHeadView()
    {
        return headView;
    }

    @Override
    public void setTitle(int resId)
    {
    	headView.setTitleText(resId);
       
    }
    
    public void setTitle(String title)
    {
        headView.setTitleText(title);
    }
    
    /**
     * Unlike initHeadView, this sets the finish listener on the left first button itself, and it
     * leaves the second right button's padding untouched.
     */
    public void showSearchView(){
    	headView.showSearchView();
    	headView.setLeftFirstButtonImageResource(R.drawable.head_left);
    	headView.setRightFirstButtonImageResource(R.drawable.order_select);
    	headView.getLeftFirstButton().setBackgroundResource(R.drawable.selector_nav_bar_button_bg);
    	int iParddingD=DisplayUtils.dip2px(this,10);
    	headView.getLeftFirstButton().setPadding(iParddingD, 0, iParddingD, 0);
        headView.getRightFirstButton().setPadding(iParddingD, 0, iParddingD, 0);
        headView.setLeftFirstButtonClickListener(new View.OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{
        		finish();
        	}
        });
    }
    
    public void hideMiddleTitleView(){
    	headView.setMiddleContainerVisibility(View.GONE);
    }
    
    /**
     * Runs on every resource lookup. A stored language of exactly "zh" selects Simplified Chinese
     * and any other value selects English, and the shared Resources object is updated in place, so
     * loaded text follows the app setting rather than the device locale.
     */
    @Override
    public Resources getResources() {
    	Resources srcres = super.getResources();
    	Configuration srcconf = srcres.getConfiguration();
    	DisplayMetrics srcdis = srcres.getDisplayMetrics();
    	String strLang=AppPreferences.getLanguage();
    	if (strLang.equals("zh")) {
    		srcconf.locale = Locale.SIMPLIFIED_CHINESE;
		} else {
			srcconf.locale = Locale.ENGLISH;
		}
    	srcres.updateConfiguration(srcconf, srcdis);
    	return srcres;
    }
    
    /**
     * The superclass result is returned unchanged, so hiding the keyboard never stops an event
     * from reaching its view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        handleTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
    
    /**
     * 处理界面的事件，使得软键盘隐藏
     * 
     * @Title:handleTouchEvent
     * @param event
     */
    protected void handleTouchEvent(MotionEvent event)
    {
        InputMethodUtils.hideInput(this, event);
    }

    /**
     * 注册网络变化广播接收器
     * @Title:registerBroadcastReceiver
     */
    public void registerBroadcastReceiver()
    {
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, netFilter);
        // Lets onDestroy unregister only when this method has run.
        netReceiverRegistered = true;
    }
    
    /**
     * 注册Xmpp重复登陆广播接收器
     * @Title:regiserXMPPReceiver
     */
    public void regiserXMPPReceiver() {
    	IntentFilter chatFilter = new IntentFilter();
        // Only this action is accepted, and the permission argument means only senders holding it
        // can deliver the broadcast.
        chatFilter.addAction("100001");
        registerReceiver(newChatReceiver, chatFilter, "com.huawei.echannel.permission.XmppExitPermission", null);
    }

    class ChatReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, Intent intent)
        {
        	// finish runs before the action check, so any delivered broadcast closes this
        	// activity. For the matching action, the received intent is reused with login_flag set
        	// to "true".
        	finish();
            // XMPP重复登陆，跳转到登录界面
            if ("100001".equals(intent.getAction()))
            {
                intent.putExtra("login_flag", "true");
                intent.setClass(context.getApplicationContext(),
                        LoginActivity.class);
                // Needed because the launch goes through the application context rather than an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        }
    };
}
