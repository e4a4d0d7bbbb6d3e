/*
 * Shows the first-run guide pages in a ViewPager, choosing image sets by display language: zh, ja,
 * or English for anything else. A focus dot moves with scrolling. On the last page, a welcome
 * image is shown and the dots are hidden. Tapping that image, or flinging on the last page, calls
 * loadLoginPage, which marks the guide as seen and then opens LoginActivity or restores a saved
 * login through LoginService. Setup runs in initDatas, called from BasicActivity.onCreate, in a
 * fixed order: views, then pages, then listeners, then the gesture detector.
 */
package com.huawei.echannel.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.login.LoginActivity;
import com.huawei.echannel.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.adapter.SimpleViewPagerAdapter;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidActivity extends BasicActivity {
    /**
     * Fed by the ViewPager touch listener. It is assigned in the same initDatas call, so it exists
     * before any touch event arrives.
     */
    private GestureDetector mDetectoer;
    private ViewPager mGuidViewPager;
    private LinearLayout mPointContainer;
    /**
     * Pixel step for the focus dot per page, used in onPageScrolled.
     */
    private int mDistance;
    private View mFocusPoint;
    private ImageView mToLoginImager;
    private List<View> imgsContainer = new ArrayList<>();
    /**
     * The Japanese set has three pages while the others have four, so last-page checks use
     * imgsContainer.size() - 1 rather than a fixed index.
     */
    private int[] imgs = new int[]{R.drawable.guid1, R.drawable.guid2, R.drawable.guid3, R.drawable.guid4};
    private int[] imgs_en = new int[]{R.drawable.guid1_en, R.drawable.guid2_en, R.drawable.guid3_en, R.drawable.guid4_en};
    private int[] imgs_ja = new int[]{R.drawable.guid1_ja, R.drawable.guid2_ja, R.drawable.guid3_ja};

    private void initDetector() {
        mDetectoer = new GestureDetector(GuidActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float downX = e1.getX();
                float downY = e1.getY();
                float UpX = e2.getX();
                float UPY = e2.getY();
                float disX = UpX - downX;
                float disY = UPY - downY;
                // disX < 10 matches any leftward swipe and small horizontal moves. For example,
                // going from x=300 to x=100 gives -200, which opens login, but only when the
                // current page is the last one.
                if (disX < 10 && (imgsContainer.size() - 1 == mGuidViewPager.getCurrentItem())){
                    loadLoginPage();
                    return true;
                }
                // On other pages, or for rightward flings, the default handling is used.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public void initView() {
        setContentView(R.layout.acitivity_guid);
        mGuidViewPager = (ViewPager) findViewById(R.id.vp_activity_guide);
        mToLoginImager = (ImageView) findViewById(R.id.iv_activity_guide);
        // Uses the same three-way language choice as initData, so the welcome image matches the
        // language of the guide pages.
        if ("zh".equalsIgnoreCase(getEnvLanguage())){
            mToLoginImager.setImageResource(R.drawable.welcome_guid);
        } else if ("ja".equalsIgnoreCase(getEnvLanguage())) {
            mToLoginImager.setImageResource(R.drawable.welcome_guid_ja);
        } else {
            mToLoginImager.setImageResource(R.drawable.welcome_guid_en);
        }
        mPointContainer = (LinearLayout) findViewById(R.id.ll_activity_guide_point_container);
        mFocusPoint = findViewById(R.id.v_activity_guid_point_focus);
        ViewTreeObserver vto = mPointContainer.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
            }
        });
    }

    private String getEnvLanguage(){
        return IntererLanguageUtil.getCurrentDisplayLang();
    }

    @Override
    protected void initDatas() {
        initView();
        initData();
        initEvent();
        initDetector();
    }

    private void initData() {
        if ("zh".equalsIgnoreCase(getEnvLanguage())){
            for (int i = 0; i < imgs.length; i++) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(imgs[i]);
                imgsContainer.add(iv);
            }
        } else if ("ja".equalsIgnoreCase(getEnvLanguage())) {
            for (int i = 0; i < imgs_ja.length; i++) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(imgs_ja[i]);
                imgsContainer.add(iv);
            }
        } else {
            for (int i = 0; i < imgs_en.length; i++) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(imgs_en[i]);
                imgsContainer.add(iv);
            }
        }
        // The adapter receives the views built above; their count sets the number of pages.
        mGuidViewPager.setAdapter(new SimpleViewPagerAdapter(imgsContainer));
    }

    private void initEvent() {
        mGuidViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetectoer.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the ViewPager still pages
                // normally while the detector watches for flings.
                return false;
            }
        });
        mGuidViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFocusPoint.getLayoutParams();
                // Margin equals mDistance times the fractional page position, and the +0.5f rounds
                // to the nearest pixel on the int cast. With mDistance 40, position 1 and offset
                // 0.5, the result is 60.5, which becomes 60.
                int left_move_distance = (int) (mDistance * positionOffset + mDistance * position + 0.5f);
                params.setMargins(left_move_distance, 0, 0, 0);
                mFocusPoint.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page shows the welcome image, and the dot row and focus dot are
                // hidden there.
                mToLoginImager.setVisibility(position == imgsContainer.size() - 1 ? View.VISIBLE : View.GONE);
                mPointContainer.setVisibility(position == imgsContainer.size() - 1 ? View.GONE : View.VISIBLE);
                mFocusPoint.setVisibility(position == imgsContainer.size() - 1 ? View.GONE : View.VISIBLE);
            }
        });
        mToLoginImager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                loadLoginPage();
            }
        });
    }

    private void loadLoginPage() {
        // The first-start flag is written before either branch, so the guide is marked as seen
        // whichever way the user leaves it.
        Preferences.put("is_first_start", true);
        String loginResult = AppPreferences.getLoginResultInfo();
        // With no saved login result, the user goes to the login screen and the guide finishes.
        // Otherwise the saved result is handed to LoginService with a loading dialog.
        if (EtextUtils.isEmpty(loginResult)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // setLoadingDialog returns the LoginService, which lets onAnalysedUserInfo be chained.
            mLoginService.setLoadingDialog(new LoadingDialog(GuidActivity.this))
                    .onAnalysedUserInfo(loginResult);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }
}
