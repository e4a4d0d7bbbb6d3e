/*
 * Shows an OrderPoSearchFragment full-size in the body frame that BasicIsupplyActivity builds,
 * with the header hidden. onCreate runs its steps in a fixed order: the base class sets up the
 * header and body frame, initView puts this screen's layout into that body, bindFragment fills its
 * frame, and then the header is hidden.
 */
package com.huawei.echannel.povisibility;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.huawei.echannel.povisibility.ui.BasicIsupplyActivity;
import com.huawei.echannel.povisibility.ui.fragment.OrderPoSearchFragment;

/**
 *
 * 订单可视化模块入口类
 */
public class MainActivity extends BasicIsupplyActivity {
  private FrameLayout mRl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    // Must come after initView, because the frame replaced here exists only once that layout has
    // been inserted.
    bindFragment();
    hideHeadView();
  }

  private void initView(){
      setContentView(R.layout.acitivity_orderposearch);
      mRl = (FrameLayout) findViewById(R.id.fl_orderPoSearch);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

   /*绑定fragment*/
  private void bindFragment() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    OrderPoSearchFragment orderPoSearchFragment = new OrderPoSearchFragment();
    transaction.replace(R.id.fl_orderPoSearch, orderPoSearchFragment);
    transaction.commit();
  }

}
