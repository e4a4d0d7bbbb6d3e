/*
 * Abstract screen base that builds a shared header bar and fixes the order in which subclasses set
 * up their content. initViewHead inflates the header, gives it the app title and a back button
 * that closes the screen, pads its buttons and then passes it to the initHeadView hook.
 * initContentView runs init, prepareData, initView, initListener and initDatas in that order.
 * showSearchView restyles the header that initViewHead stored.
 */
package com.huawei.echannel.provisibility.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.ui.wight.HeadView;
import com.huawei.echannel.utils.DisplayUtils;

public abstract class BasicActivity extends com.huawei.echannel.utils.ui.BasicActivity {

  private HeadView mHeadView;


  protected void prepareData() {

  }

  protected void initListener() {

  }

  protected void initDatas() {

  }

  /**
   * Relies on mHeadView, which is set only in initViewHead, so call this only after the header has
   * been built.
   */
  public void showSearchView() {
    mHeadView.showSearchView();
    mHeadView.setLeftFirstButtonImageResource(R.drawable.head_left);
    mHeadView.setRightFirstButtonImageResource(R.drawable.order_select);
    mHeadView.getLeftFirstButton().setBackgroundResource(R.drawable.selector_nav_bar_button_bg);
    // Converts 10 dp to pixels so the side padding scales with screen density.
    int dp_10 = DisplayUtils.dip2px(this, 10.0F);
    mHeadView.getLeftFirstButton().setPadding(dp_10, 0, dp_10, 0);
    mHeadView.getRightFirstButton().setPadding(dp_10, 0, dp_10, 0);
    mHeadView.setLeftFirstButtonClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        BasicActivity.this.finish();

      }
    });
  }

  @Override
  protected ViewGroup initViewHead() {

    mHeadView = new HeadView(View.inflate(this, R.layout.layout_head_view, null));
    mHeadView.setTitleText(R.string.app_name);
    mHeadView.setLeftContainerVisibility(View.VISIBLE);
    mHeadView.setLeftFirstButtonVisibility(View.VISIBLE);
    mHeadView.setLeftFirstButtonImageResource(R.drawable.head_left);
    mHeadView.setLeftContainerClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        BasicActivity.this.finish();

      }
    });
    // The inner buttons are made non-clickable so they do not consume taps, which leaves the back
    // action to the container listener set above.
    mHeadView.getLeftSecondButton().setClickable(false);
    mHeadView.getLeftFirstButton().getContentView().setClickable(false);
    mHeadView.getLeftFirstButton().setClickable(false);
    int dp_10 = DisplayUtils.dip2px(context, 10.0F);
    mHeadView.getLeftFirstButton().setPadding(dp_10, 0, dp_10, 0);
    mHeadView.getRightFirstButton().setPadding(dp_10, 0, dp_10, 0);
    mHeadView.getRightSecondButton().setPadding(dp_10, 0, dp_10, 0);
    // The hook runs after all the defaults are set, so changes a subclass makes there override
    // them.
    initHeadView(mHeadView);
    return (ViewGroup) mHeadView.getHeadView();
  }

  public void initHeadView(HeadView headView) {

  }



  protected void initContentView(View contentView) {
    init();
    prepareData();

    // initView must run before initListener and initDatas because those hooks work on the views it
    // creates.
    setContentView(initView());
    initListener();
    initDatas();



  }

  protected void init() {


  }

  protected abstract View initView();
}
