/*
 * Shows the order search fragment after applying a language fetched through AppUtils. onCreate
 * puts the layout into the base body and then asks for the language. The fragment is bound and the
 * header hidden only inside the callback, so the body stays empty until the callback runs.
 */
package com.huawei.echannel.povisibility;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.huawei.echannel.povisibility.ui.BasicIsupplyActivity;
import com.huawei.echannel.povisibility.ui.adpater.AppUtils;
import com.huawei.echannel.povisibility.ui.fragment.OrderPoSearchFragment;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

import java.util.Locale;

public class OrderPoSearchActivity extends BasicIsupplyActivity {
  private FrameLayout mRl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    loadLanguage();
  }

  private void loadLanguage() {
    AppUtils.getLanguage(new Callback<Object>() {
        @Override
        public void callResult(boolean success, Object result) {
            if(success){
                // The result is cast straight to String, so a successful callback must deliver a
                // String.
                String language = (String)result;
                Resources resources = getBaseContext().getResources();
                Configuration config = resources.getConfiguration();
                // "en" selects English; any other value, null included, selects Simplified
                // Chinese.
                if("en".equals(language)){
                    config.locale = Locale.ENGLISH;
                }else{
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                }
                DisplayMetrics dm = resources.getDisplayMetrics();
                // Updating the resources before bindFragment means the fragment inflates its views
                // with the chosen locale already in effect.
                resources.updateConfiguration(config, dm);
                onConfigurationChanged(config);
            }
            // Reached whether or not the call succeeded; on failure the current locale stays as it
            // was.
            bindFragment();
            hideHeadView();
        }
    });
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
