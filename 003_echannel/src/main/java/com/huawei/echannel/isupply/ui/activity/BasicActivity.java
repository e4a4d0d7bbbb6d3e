/*
 * Gives activities a shared head bar with a left back control that closes the activity, and builds
 * the screen body through a fixed series of subclass hooks. The parent's head hook receives the
 * configured bar. Subclasses adjust it in initHeadView and supply their body in initView.
 * showSearchView switches the same bar into search mode once setup is done.
 */
package com.huawei.echannel.isupply.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.echannel.isupply.ISupplyApp;
import com.huawei.echannel.isupply.R;
import com.huawei.echannel.isupply.ui.widget.HeadView;
import com.huawei.echannel.utils.DisplayUtils;

public abstract class BasicActivity extends com.huawei.echannel.utils.ui.BasicActivity {
  /**
   * Assigned only in initViewHead, so showSearchView must not run before the head has been built.
   */
  private HeadView mHeadView;

  @Override
  protected ViewGroup initViewHead(){
    mHeadView = new HeadView(View.inflate(BasicActivity.this, R.layout.layout_head_view, null));
    mHeadView.setTitleText(R.string.app_name);
    mHeadView.setLeftContainerVisibility(View.VISIBLE);
    mHeadView.setLeftFirstButtonVisibility(View.VISIBLE);
    mHeadView.setLeftFirstButtonImageResource(R.drawable.head_left);
    mHeadView.setLeftContainerClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        finish();
      }
    });
    // The left buttons are made non-clickable so they do not take the tap themselves; it can then
    // reach the left container, whose listener calls finish().
    mHeadView.getLeftSecondButton().setClickable(false);
    mHeadView.getLeftFirstButton().getContentView().setClickable(false);
    mHeadView.getLeftFirstButton().setClickable(false);
    int padding = DisplayUtils.dip2px(context, 10);
    mHeadView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
    mHeadView.getRightFirstButton().setPadding(padding, 0, padding, 0);
    mHeadView.getRightSecondButton().setPadding(padding, 0, padding, 0);
    // Runs after all defaults are applied, so a subclass override can replace any of them.
    initHeadView(mHeadView);
    return (ViewGroup)mHeadView.getHeadView();
  }

  public void initHeadView(HeadView headView) {
  }

  protected void initContentView(View contentView) {
    // Registers with the app, then runs the hooks in order. The view exists before listeners are
    // attached, and initDatas comes last so it can fill views that are already wired.
    ISupplyApp.getInstance().addActivity(this);
    init();
    prepareData();
    setContentView(initView());
    initListener();
    initDatas();
  }

  protected void init() {
    
  }

  protected void prepareData() {
    
  }

  protected abstract View initView();

  protected void initListener() {
    
  }

  protected void initDatas() {
    
  }
  
  public void showSearchView(){
    mHeadView.showSearchView();
    mHeadView.setLeftFirstButtonImageResource(R.drawable.head_left);
    // HeadView.showSearchView hides the right first button, but this call makes it visible again,
    // so the search head keeps it with the order_select image.
    mHeadView.setRightFirstButtonImageResource(R.drawable.order_select);
    mHeadView.getLeftFirstButton().setBackgroundResource(R.drawable.selector_nav_bar_button_bg);
    
    int padding = DisplayUtils.dip2px(BasicActivity.this, 10);
    mHeadView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
    mHeadView.getRightFirstButton().setPadding(padding, 0, padding, 0);
    mHeadView.setLeftFirstButtonClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View arg0) {
        finish();
      }
    });
  }

}
