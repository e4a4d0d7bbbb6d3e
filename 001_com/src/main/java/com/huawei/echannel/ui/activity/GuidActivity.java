/*
 * Shows a swipeable run of guide images, picking four Chinese or two English pictures by the
 * device language. initData fills imgsContainer and adds one grey dot per image. A layout listener
 * measures the gap between the first two dots, and the page listener slides mFocusPoint by that
 * gap to follow the pager. On the last page the dots give way to a login image whose click opens
 * LoginActivity, stores isFirstStart as false and closes the guide.
 */
package com.huawei.echannel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 引导页
 *
 */
public class GuidActivity extends Activity {
	private LinearLayout mPointContainer;
	private ViewPager mGuidViewPager;
	private View mFocusPoint;
	private ImageView mToLoginImager;
	private List<ImageView> imgsContainer = new ArrayList<ImageView>();
	/**
	 * Pixel distance between the left edges of neighbouring dots; it is set by the layout listener
	 * and read on every scroll.
	 */
	private int mDistance;
	private int[] imgs = { R.drawable.guid1, R.drawable.guid2,R.drawable.guid3,R.drawable.guid4};
	private int imgs_en[] = {R.drawable.guid1_en,R.drawable.guid2_en};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initEvent();
	}
	
	/**
	 * 绑定控件与事件
	 */
	private void initView() {
		setContentView(R.layout.acitivity_guid);
		mGuidViewPager = (ViewPager) findViewById(R.id.vp_activity_guide);
		mToLoginImager = (ImageView) findViewById(R.id.iv_activity_guide);
		
		if(isZh()){
			mToLoginImager.setImageResource(R.drawable.btn_guid5);
		} else {
			mToLoginImager.setImageResource(R.drawable.btn_login_en);
		}
		
		mPointContainer= (LinearLayout) findViewById(R.id.ll_activity_guide_point_container);
		mFocusPoint = findViewById(R.id.v_activity_guid_point_focus);
		//获取小圆点之间间距（layout完成后，计算）
		mPointContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs after each layout pass, so the gap is measured once the dots have real
				// positions. It needs at least two dots, which both image sets provide.
				mDistance = mPointContainer.getChildAt(1).getLeft() - mPointContainer.getChildAt(0).getLeft();
			}
		});
	}
	
	private boolean isZh(){
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		// Compares only the language code, so Chinese with any country part gets the Chinese
		// images.
		if (language.endsWith("zh"))
			return true;
		else
			return false;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// 循环创建图片和点（灰）
		if (isZh()){
			for (int i = 0; i < imgs.length; i++) {
				ImageView iv = new ImageView(this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageResource(imgs[i]);
				imgsContainer.add(iv);
	
				View point = new View(this);
				point.setBackgroundResource(R.drawable.shape_activity_point_normal);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						Utils.dip2px(this, 6), Utils.dip2px(this, 6));
				// The first dot has no left margin and each later one has 7dp, so dot positions
				// step by the dot width plus that margin.
				if (i != 0) {
					params.setMargins(Utils.dip2px(this, 7), 0, 0, 0);
				}
				mPointContainer.addView(point, params);
	
			}
		}else{
			for (int i = 0; i < imgs_en.length; i++) {
				ImageView iv = new ImageView(this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageResource(imgs_en[i]);
				imgsContainer.add(iv);
	
				View point = new View(this);
				point.setBackgroundResource(R.drawable.shape_activity_point_normal);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						Utils.dip2px(this, 6), Utils.dip2px(this, 6));
				if (i != 0) {
					params.setMargins(Utils.dip2px(this, 7), 0, 0, 0);
				}
				mPointContainer.addView(point, params);
	
			}
		}

		mGuidViewPager.setAdapter(new GuidAdapter());
	}

	class GuidAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count is the number of images built in initData: 4 for Chinese, 2 otherwise.
			return imgsContainer != null ? imgsContainer.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same ImageView objects are handed out every time. destroyItem removes them from
			// the pager first, which is required because a view can have only one parent.
			ImageView iv = imgsContainer.get(position);
			container.addView(iv);
			return iv;
		}

	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		//设置viewpager滚动监听
		mGuidViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			//某个item的滚动的监听
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFocusPoint.getLayoutParams();
				// 设置点的跟图片的对应
				params.setMargins((int) (mDistance * position
						+ positionOffset *mDistance+ 0.5f ), 0, 0, 0);
				mFocusPoint.setLayoutParams(params);
			}
			//某个item被选中的监听
			@Override
			public void onPageSelected(int position) {
				// 最后一个图片下面显示登录按钮
				mToLoginImager.setVisibility(position == imgsContainer.size() - 1 ? View.VISIBLE
						: View.GONE);
				mPointContainer.setVisibility(position == imgsContainer.size() - 1 ? View.GONE
						: View.VISIBLE);
				mFocusPoint.setVisibility(position != imgsContainer.size() - 1 ? View.VISIBLE: View.GONE);
			}
			
			//滚动状态发生改变的监听
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mToLoginImager.setOnClickListener((new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadLoginPage();
				// Clearing isFirstStart marks the guide as seen before this screen finishes.
				Preferences.put("isFirstStart", false);
				GuidActivity.this.finish();
			}
		}));
	}

	/**
	 * 跳转登陆
	 */
	private void loadLoginPage() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

}
