/*
 * Runs the orders screen: a tab bar (overview, PO, project, and site/DU/qitao tabs when
 * AppPreferences.isBrazilPermission() is true), a search box above it, a center fragment area and
 * a right-hand drawer. onCreate applies the container locale, wires the header buttons, puts the
 * filter or overview-settings fragment into the drawer, then builds the search box and the tabs.
 * Each tab change goes through doCheckTab, which swaps the center fragment and drawer fragment,
 * sets the drawer lock and header icons, and changes the search hint and history type. It also
 * grows or shrinks the search area. Searches go to the project list or the PO list fragment
 * depending on mCurrentTab, the state most of these methods share.
 */
package com.huawei.echannel.povisibility.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.fragment.FiltrateIsupplyFragment;
import com.huawei.echannel.povisibility.ui.fragment.OverviewFragment;
import com.huawei.echannel.povisibility.ui.fragment.PoListFragment;
import com.huawei.echannel.povisibility.ui.fragment.ProjectListFragment;
import com.huawei.echannel.povisibility.ui.fragment.SettingOverviewFragment;
import com.huawei.echannel.utils.ActivityMgr;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.InputToolUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.echannel.utils.widget.HeaderView;
import com.huawei.echannel.utils.widget.HistoryWindowHelper;
import com.huawei.echannel.utils.widget.PagerTabGroup;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 主activity
 * 
 */
public class MyOrdersActivity extends BasicActivity {
	
	private DrawerLayout mDrawerLayout;
	private HeaderView mHeader;
	
	/**
	 * Tab tags are Integer objects, so every comparison uses equals. For PO-side searches the
	 * current tag is also passed on as the search type.
	 */
	public static final Integer TAB_OVERVIEW = 1;
	public static final Integer TAB_PO = 2;
	public static final Integer TAB_PROJECT = 3;
	public static final Integer TAB_SITE = 4;
	public static final Integer TAB_DU = 5;
	public static final Integer TAB_QITAO = 6;

	public static final String EXTRA_KEY_JUMP_TAB = "from_where";// itemClick和超链接的跳转写入tab_id
	public static final String EXTRA_KEY_OVERVIEW_PO_LIST = "isOverview";// 决定是否显示“总览列表”
	public static final String EXTRA_KEY_PROJECT_NAME = "project_name"; // Project 名称

	/**
	 * Holds the tag of the tab last handled by doCheckTab, or the tag chosen in initNavTabs;
	 * setSlidingMenuEnable and doSearchAction read it.
	 */
	private Integer mCurrentTab;

    private OverviewFragment mOverviewFragment;
    private PoListFragment mPoListFragment;
    private ProjectListFragment mProjectListFragment; 

    @Override
    protected boolean needAddHeader() {
        return false;
    }

	@Override
	protected int defaultLoadingDialogStyle() {
		return 2;
	}
	
	/**
	 * 设置界面的各个组件及其状态 顶部左中右栏目，中间fragment状态切换
	 * 渲染UI，只调用一次（加载一次）。更新UI只更新局部
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        ActivityMgr.getInstance().addActivity(this);
        AppPreferences.saveSearchWord("");
        // The locale and language configuration are applied before setContentView, so the layout
        // is inflated after they take effect.
        Locale.setDefault(Plugin.getContainerApplication().getResources().getConfiguration().locale);
        IntererLanguageUtil.updateLangConfiguration(this);
        setContentView(R.layout.activity_my_orders);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.activity_drawer_layout);

        mHeader = (HeaderView) findViewById(R.id.header);
        mHeader.setBackgroundColor(Color.TRANSPARENT);
        // On the overview tab the right header button starts the overview fragment's date-range
        // pick; on every other tab it opens the drawer.
        mHeader.setRightBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TAB_OVERVIEW.equals(mCurrentTab)) {
					mOverviewFragment.getPickRangeDateHelper().performDatePick(v);
				}else {
					openSlidingMenu();
				}
			}
		});
        mHeader.setRight2BtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                StatService.onEvent(context, "P0351",  "总览设置", true);
				openSlidingMenu();
			}
		});

		// The account type is read once here; it decides which drawer fragment is shown now and
		// whether switchTabFilter ever swaps it.
		mIsUniportAccount = AppPreferences.isUniportalAccount();
        // 初始化右边滑出菜单Frament：过滤条件和显示列的设置
        mFiltrateIsupplyFragment = new FiltrateIsupplyFragment();
        // Both drawer fragments are created up front because switchTabFilter swaps between them
        // and initNavTabs sets arguments on the filter one. initSearchBox must run before
        // initNavTabs, since doCheckTab uses mSearchEdt and mHistoryWindowHelper on any tab
        // change.
        mSettingOverviewFragment = new SettingOverviewFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        tran.replace(R.id.right_frame, mIsUniportAccount ? mFiltrateIsupplyFragment
                : mSettingOverviewFragment);
        tran.commit();

        // 初始化搜索框
        initSearchBox();
		// 初始化PO标签Tab栏
        initNavTabs();

    }

    private ImageView getOverviewSetView() {
        return mHeader.getRight2BtnImg();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain and loss; the tip overlay is offered only to non-uniportal
        // accounts whose per-user "set_overview" flag is not yet true.
        if (!mIsUniportAccount && !getFirstOverviewUserSet()) {
            showTipBg(getOverviewSetView(), 0);
        }
    }
    
    /**
     * Places the tip overlay so the menu icon sits centred on the target view, with the tip text
     * hanging to the left below it. The text appears 500 ms after the overlay. Tapping the overlay
     * hides it and stores the flag, so the tip is not offered again.
     */
    private void showTipBg(View parent, int realH) {

        if(parent == null)
            return;
        
        // A measure spec of 0 is UNSPECIFIED with size 0, so the view is measured at its wanted
        // size.
        parent.measure(0, 0);
        int[] targetLocation = new int[2];
        parent.getLocationInWindow(targetLocation);
        // target center point (x,y)  放置新隐藏view中间点为按键中心点，此时左上角为(x,y)
        int x = targetLocation[0] + (parent.getWidth()) / 2;
        // Example: a 48x48 px button at window position (600, 40) gives x = 624 (its horizontal
        // centre) and y = 16 (half a height above its top).
        int y = targetLocation[1] - (parent.getHeight()) / 2;
        
        final View diyTipsBg = findViewById(R.id.overview_tip_center);
        diyTipsBg.setVisibility(View.VISIBLE);
        
        View item = findViewById(R.id.menu_icon);
        final View tipsTextView = findViewById(R.id.diy_tips_view);
        
        
        diyTipsBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                diyTipsBg.setVisibility(View.INVISIBLE);
                setFirstOverviewUserSet();
            }
        });
        
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item.measure(width, height);
        int w = item.getMeasuredWidth();
        int h = item.getMeasuredHeight();
        // 使点为中心点
        int halfDiff = (h - realH)/2;
        // Continuing the example, with a 60x60 px icon: X = 624 - 30 = 594. Y = 16 - 30 - 24 =
        // -38, minus a further 1 dp on screens whose density is 3.0 or less.
        item.setX( x - w/2 );
        item.setY( y - h/2 - parent.getMeasuredHeight()/2 - ((DisplayUtils.getDensity(this) > 3.0F) ? 0 : DisplayUtils.dip2px(this, 1.0F)));
        
        int[] viewLocation = new int[2];
        item.getLocationInWindow(viewLocation);
        // view左上角 (x,y)
        int viewX = viewLocation[0];
        int viewY = viewLocation[1];
        
        tipsTextView.measure(width, height);
        int textW = tipsTextView.getMeasuredWidth();
        // Puts the right edge of the tip text 4 dp left of the icon's right edge, and its top 5 dp
        // above the icon's vertical centre.
        tipsTextView.setX(x + w/2 - textW - DisplayUtils.dip2px(this, 4.0F));
        tipsTextView.setY(viewY + h/2 - DisplayUtils.dip2px(this, 5.0F));
        
        diyTipsBg.setVisibility(View.VISIBLE);
        tipsTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipsTextView.setVisibility(View.VISIBLE);
            }
        }, 500);

    }

	private View mTopLayout;
	private EditText mSearchEdt;
    private HistoryWindowHelper mHistoryWindowHelper;

	/**
	 * 初始化搜索框
	 */
	private void initSearchBox() {
		
		mTopLayout = findViewById(R.id.top_layout);
		findViewById(R.id.press_search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSearchAction();
			}
			
		});
		
		mSearchEdt = (EditText) findViewById(R.id.search_edit);
		// A project name passed in the launching intent pre-fills the box. updateSearchBox keeps
		// it on its first call and clears it on later ones.
		String projectName = getIntent().getStringExtra(EXTRA_KEY_PROJECT_NAME);
		mSearchEdt.setText(projectName);
		mSearchEdt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mHistoryWindowHelper.showWindow();
			}
		});
		// Tapping the box and focusing it both open the history window, so a first tap that gives
		// focus can call showWindow twice.
		mSearchEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mHistoryWindowHelper.showWindow();
				}
			}
		});
		mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean ret = false;
				// Action id 3 is EditorInfo.IME_ACTION_SEARCH. A hardware Enter key also starts
				// the search, and the listener then reports the event as handled.
				if (actionId == 3 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ) {
					doSearchAction();
					ret = true;
				}
				return ret;
			}
		});
		
		// The helper is created after the listeners that use it, which is fine because they only
		// reach it when fired.
		mHistoryWindowHelper = new HistoryWindowHelper(mSearchEdt);
		mHistoryWindowHelper.setOnHistoryItemClickListener(new HistoryWindowHelper.OnHistoryItemClickListener() {
			
			@Override
			public void onHistoryItemClick(int position, String item) {
				mSearchEdt.setText(item);
				doSearchAction();
			}
		});
	}

	/**
	 * 初始化标签栏
	 */
	private List<Object> mAllTabTags = new ArrayList<Object>();
	/**
	 * -1 means the box has never been sized, 0 means shown (136 dp tall) and 1 means hidden (88 dp
	 * tall).
	 */
	private int mLastSearchboxStatus = -1;
	private void initNavTabs() {

		List<CharSequence> titleStrs = new ArrayList<CharSequence>();
		
		// Tags and titles are added in matching order, so list position equals tab position: 0
		// overview, 1 PO, 2 project, then 3 site, 4 DU and 5 qitao.
		mAllTabTags.add(TAB_OVERVIEW);
		titleStrs.add(this.getString(R.string.tab_name_overview));
		mAllTabTags.add(TAB_PO);
		mAllTabTags.add(TAB_PROJECT);
		titleStrs.add("PO");
		titleStrs.add(this.getString(R.string.project_name));
		
		boolean isBrazil = AppPreferences.isBrazilPermission();
		if (isBrazil) {
			mAllTabTags.add(TAB_SITE);
			mAllTabTags.add(TAB_DU);
			mAllTabTags.add(TAB_QITAO);
			titleStrs.add(this.getString(R.string.tab_name_site));
			titleStrs.add(this.getString(R.string.tab_name_du));
			titleStrs.add(this.getString(R.string.po_qitaohao));
		}
		
	    PagerTabGroup navTab = (PagerTabGroup) findViewById(R.id.nav_tab);
	    navTab.setTitleStrs(titleStrs);
	    navTab.setTabTags(mAllTabTags);

		/** ---------------------------------------------------------------
	     * 添加页签切换监听 filtrate fragment的页签变化相关设置
		----------------------------------------------------------- */
	    navTab.setOnTabChangeListener(new PagerTabGroup.OnTabChangeListener(){
	        @Override
	        public void onTabChange(int selectedPos, View selectedView) {
	            // Tags other than overview, project, site, DU or qitao fall into the PO branch of
	            // doCheckTab.
	            doCheckTab((Integer) selectedView.getTag());
	        }
	    });

	    // 跳转标签栏主界面
		Integer selectedTag = getIntent().getIntExtra(EXTRA_KEY_JUMP_TAB, -1);
	    // Example: an intent with jump tab 3 (TAB_PROJECT) selects position 2. A missing extra
	    // gives -1, which matches no tag, so position 0 (overview) is used.
	    int tabPosition = findTabPositionByTag(selectedTag);
	    navTab.check(tabPosition);//需要check到上一次的那个标签
        mCurrentTab = (Integer) mAllTabTags.get(tabPosition);
        
        Bundle tempBundle = new Bundle();
        tempBundle.putInt("selectedTab", mCurrentTab);
        
        // The filter fragment receives the starting tab under "selectedTab"; later tab changes
        // reach it through setFromPage instead.
        mFiltrateIsupplyFragment.setArguments(tempBundle);
	}
    
    private void updateSearchBox(boolean isShow) {
    	// On every call but the first, the search text and the project-name and overview-list
    	// extras are cleared, even when the call then returns early.
    	boolean isFirst = mLastSearchboxStatus == -1;
    	if (!isFirst) {
    		mSearchEdt.setText("");
    		getIntent().removeExtra(EXTRA_KEY_PROJECT_NAME);
    		getIntent().removeExtra(EXTRA_KEY_OVERVIEW_PO_LIST);
    	}
    	// Asking for the state the box is already in does nothing, so repeated tab changes within
    	// one group do not restart the animation.
    	if ( !isFirst && isShow && mLastSearchboxStatus == 0 ) {//某个状态也不能多次调用
    		return;
    	}
    	if ( !isShow && mLastSearchboxStatus == 1 ) {
    		return;
    	}
    	
    	// 记录搜索框的显示或隐藏状态
		int start;
		int end;
		if (isShow) {
			mLastSearchboxStatus = 0;//前面if-else判断进入，说明状态不同还是可以变动
			start = DisplayUtils.dip2px(this, 88);
			end   = DisplayUtils.dip2px(this, 136);
		} else {
			mLastSearchboxStatus = 1;
			start = DisplayUtils.dip2px(this, 136);
			end   = DisplayUtils.dip2px(this, 88);
		}
		
		LinearLayout.LayoutParams layoutParams;
		// The first call sets the final height at once, with no animation, because no previous
		// height exists.
		if(isFirst) {
			layoutParams = (LinearLayout.LayoutParams)mTopLayout.getLayoutParams();
			layoutParams.height = end;
	    	mTopLayout.setLayoutParams(layoutParams);
		} else {
	    	// Example: going from overview to PO animates the height from 88 dp to 136 dp over 250
	    	// ms, setting the layout height on each frame.
	    	ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
	    	valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	    		
	    		@Override
	    		public void onAnimationUpdate(ValueAnimator animation) {
	    			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mTopLayout.getLayoutParams();
	    			layoutParams.height = (Integer) animation.getAnimatedValue();
	    			mTopLayout.setLayoutParams(layoutParams);
	    		}
	    	});
	    	valueAnimator.setDuration(250);
	    	valueAnimator.start();
		}
    }
    
    /**
     * 触发搜索
     */
    private void doSearchAction() {
    	String searchContent = mSearchEdt.getText().toString();
		// An empty query only shows a toast. A non-empty one hides the keyboard, closes the
		// history window and records the term before searching.
		if (TextUtils.isEmpty(searchContent)) {
    		LogUtils.toast(MyOrdersActivity.this, R.string.po_search_null);
    	} else {
    		InputToolUtils.hideInput(MyOrdersActivity.this);
    		mHistoryWindowHelper.dismissWindow();
    		mHistoryWindowHelper.updateWindowUI(searchContent);
    		
    		// A project-tab query goes to the project list. Any other tab sends the query to the
    		// PO list with mCurrentTab as searchType, so site, DU and qitao searches are told
    		// apart there.
    		if (isSelectedProjectTab()) {
    			ProjectListFragment.ProjectSearchParamForOuter outerParams = new ProjectListFragment.ProjectSearchParamForOuter();
    			outerParams.searchKey = searchContent;
    			mProjectListFragment.doSearchAction(outerParams);
    		} else {
    			PoListFragment.PoSearchParamForOuter outerParams = new PoListFragment.PoSearchParamForOuter();
    			outerParams.searchKey = searchContent;
    			outerParams.searchType = mCurrentTab;
    			mPoListFragment.doSearchAction(outerParams);
    		}
    	}
    }
	
	// 查找tag对应的页签位置，找不到时返回0
	private int findTabPositionByTag(Integer f_tag) {
	    // Compares with equals, so the boxed tag must equal a stored tag's value; it does not have
	    // to be the same object.
	    int ret = 0;
	    for (int i = 0; i < mAllTabTags.size(); i++) {
	        if (mAllTabTags.get(i).equals(f_tag)) {
	            ret =  i;
	            break;
	        }
	    }
	    return ret;
	}

	// Header样式
	/**
	 * 打开总览页的过滤界面
	 */
	private void openSlidingMenu() {
		mDrawerLayout.openDrawer(Gravity.RIGHT);
	}

	public void closeSlidingMenu() {
		mDrawerLayout.closeDrawer(Gravity.RIGHT);
	}

	/**
	 *  设置菜单能否滑动
	 */
	private void setSlidingMenuEnable(boolean isEnable, int rightImgResid) {
		// Must be called after mCurrentTab is updated, because the filter branch passes it to the
		// filter fragment as the source page.
		if (isEnable) {
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

			// for 总览 potype、状态等多维度过滤（本地化过滤不清空数据）
			if (R.drawable.order_select == rightImgResid) {
				// With the filter icon, the filter fragment is told the current tab and reset, and
				// the second header button is hidden. Otherwise the second button shows the
				// overview-settings icon.
				mFiltrateIsupplyFragment.setFromPage(mCurrentTab);
				mFiltrateIsupplyFragment.resetView();
				
				mHeader.hiddenRight2Btn();
			} else {
				setHeaderViewRight2Img(R.drawable.overview_setting);
			}
			
		} else {
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
		
		// A resource id of 0 hides both right header buttons; doCheckTab uses this together with a
		// locked drawer.
		if(rightImgResid != 0)
			mHeader.setRightBtnImg(rightImgResid);
		else {
			mHeader.hiddenRightBtn();
			mHeader.hiddenRight2Btn();
		}
	}
	
	private void setHeaderViewRight2Img(int right2Img) {
		mHeader.setRight2BtnImg(right2Img);
	}

	// UI脉络，扩展页面功能时有用 for filtrate fragment
	boolean mIsUniportAccount;
	private FiltrateIsupplyFragment mFiltrateIsupplyFragment;
	private SettingOverviewFragment mSettingOverviewFragment;
	
	private void switchTabFilter(Integer tabTag) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction tran = fm.beginTransaction();
		// For uniportal accounts nothing is replaced, so the empty transaction leaves the filter
		// fragment put in by onCreate.
		if (!mIsUniportAccount) {
			if (TAB_OVERVIEW.equals(tabTag)) {
				tran.replace(R.id.right_frame, mSettingOverviewFragment);
			} else {
				tran.replace(R.id.right_frame, mFiltrateIsupplyFragment);
			}
		}
		tran.commit();
	}
	
	// 页签切换的逻辑函数
    private void doCheckTab(Integer tabTag) {
        switchTabFilter(tabTag); // for filtrate fragment
        
        Fragment curFrag = null;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        
        // 总览页侧滑菜单充当显示定制
        if (TAB_OVERVIEW.equals(tabTag)) {
        	// The overview tab locks the drawer shut for uniportal accounts, uses the date-filter
        	// icon and hides the search area.
        	mOverviewFragment = getOverviewFragment();
        	curFrag = mOverviewFragment;
            mCurrentTab = TAB_OVERVIEW;
            
            setSlidingMenuEnable(mIsUniportAccount ? false : true, R.drawable.overview_head_date_filtrate);
			updateSearchBox(false);
        } else if (TAB_PROJECT.equals(tabTag)) {
        	mProjectListFragment = getProjectListFragment();
        	curFrag = mProjectListFragment;
        	
        	mCurrentTab = TAB_PROJECT;
			// The project tab uses history type 1; the PO-side tabs below use PO 0, site 2, DU 3
			// and qitao 4.
			if (mIsUniportAccount) {
				setSlidingMenuEnable(false, 0);
			} else {
				setSlidingMenuEnable(true, R.drawable.order_select);
			}
			
			updateSearchBox(true);
			mSearchEdt.setHint(R.string.project_search_note);
			mHistoryWindowHelper.updateHistoryType(1);
        } else {
        	// mCurrentTab is checked before it is reassigned below. Switching among PO, site, DU
        	// and qitao keeps the current list fragment. Only arriving from overview or project,
        	// or the first visit, replaces the center fragment.
        	if (mPoListFragment == null || TAB_OVERVIEW.equals(mCurrentTab) || TAB_PROJECT.equals(mCurrentTab)) {
        		mPoListFragment = getPoListFragment();
        		curFrag = mPoListFragment;
        	}
        	
			// Site, DU and qitao lock the drawer and hide both right header buttons; only the PO
			// tab keeps the filter drawer.
			if (TAB_DU.equals(tabTag)) {
				mCurrentTab = TAB_DU;
				setSlidingMenuEnable(false, 0);
				
				mHistoryWindowHelper.updateHistoryType(3);
				mSearchEdt.setHint(R.string.po_search_note_du);
			} else if (TAB_SITE.equals(tabTag)) {
				mCurrentTab = TAB_SITE;
				setSlidingMenuEnable(false, 0);
				
				mHistoryWindowHelper.updateHistoryType(2);
				mSearchEdt.setHint(R.string.po_search_note_site);
			} else if (TAB_QITAO.equals(tabTag)) {
				mCurrentTab = TAB_QITAO;
				setSlidingMenuEnable(false, 0);
				
				mHistoryWindowHelper.updateHistoryType(4);
				mSearchEdt.setHint(R.string.po_search_not_qitaohao);
			} else {
				mCurrentTab = TAB_PO;
				setSlidingMenuEnable(true, R.drawable.order_select);
				
				mHistoryWindowHelper.updateHistoryType(0);
				mSearchEdt.setHint(R.string.po_search_note);
			}
			
			updateSearchBox(true);
        }
        
        // When no fragment needs replacing, the started transaction is never committed and the
        // center fragment stays as it was.
        if(curFrag != null) {
        	tran.replace(R.id.center_frame, curFrag);
        	tran.commit();
        }
    }

    @Override
    protected void onResume() {
        // Logs two analytics events on every resume, before the base class handles it.
        StatService.onEvent(this, "Carrier Business_Product", "P0124", true);
        StatService.onEvent(this, "我的订单icon",  "P0157", true);
		super.onResume();
	}

    // 总览fragment
    public OverviewFragment getOverviewFragment() {
        // The fragment getters create their fragment lazily and return the same instance on later
        // calls, so the list fragments keep their state across tab switches.
        if (mOverviewFragment == null) {
            mOverviewFragment = new OverviewFragment();
        }
        return mOverviewFragment;
    }

    // po 总览列表，分类后的列表，包含总览跳转
    public PoListFragment getPoListFragment() {
        if (mPoListFragment == null) {
            mPoListFragment = new PoListFragment();
        }
        return mPoListFragment;
    }
    
    // project
    public ProjectListFragment getProjectListFragment() {
        if (mProjectListFragment == null) {
            mProjectListFragment = new ProjectListFragment();
        }
        return mProjectListFragment;
    }
    
    public boolean isSelectedProjectTab() {
    	return TAB_PROJECT.equals(mCurrentTab);
    }

	public EditText getSearchEdt() {
		return mSearchEdt;
	}
	
    private void setFirstOverviewUserSet() {
        // The flag is stored under a key that AppPreferences.getKeyWithHashUname derives from the
        // user name, so each user sees the tip once.
        ConfigUtils.setCommentValue(AppPreferences.getKeyWithHashUname("set_overview"), "true");
    }

    private boolean getFirstOverviewUserSet() {
        boolean isSet = true;
        try {
            // A stored value with no entry falls back to "false", so the tip is shown.
            // Boolean.valueOf is true only for "true" in any letter case. If reading throws, the
            // method returns true and the tip is suppressed.
            isSet = Boolean.valueOf(ConfigUtils.getCommentValue(AppPreferences.getKeyWithHashUname("set_overview"), "false"));
        } catch (Exception e) {
        }

        return isSet;
    }
}
