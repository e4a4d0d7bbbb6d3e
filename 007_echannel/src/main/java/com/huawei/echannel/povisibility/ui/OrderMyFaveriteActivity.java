/*
 * Shows the user's followed items on two swipeable pages, purchase orders first and projects
 * second, and lets the user unfollow every item on the visible page at once. createContentView
 * builds the pager and a tab strip that keep each other's selection in step, and wires a drag
 * button whose confirm dialog calls doUnfollowClick. That method chooses a request by the pager's
 * current index. Both requests go to the same service path, and on a SUCCESS status each toasts
 * and reloads only the fragment it changed. The two fragment fields are shared between setup and
 * the success callbacks, so createContentView must run before any unfollow request.
 */
package com.huawei.echannel.povisibility.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.fragment.PoListFragment;
import com.huawei.echannel.povisibility.ui.fragment.ProjectListFragment;
import com.huawei.echannel.povisibility.ui.model.PoFollowVO;
import com.huawei.echannel.povisibility.ui.model.ProjectFollowVO;
import com.huawei.echannel.povisibility.ui.widget.DragButton;
import com.huawei.echannel.povisibility.ui.widget.SimpleDialog;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.adapter.SimpleFragmentPagerAdapter;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.echannel.utils.widget.PagerTabGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏页面
 */
public class OrderMyFaveriteActivity extends BasicActivity {
    /**
     * Its current item decides which unfollow request doUnfollowClick sends, so page indexes must
     * match the fragment list order.
     */
    private ViewPager mViewPager;
    /**
     * Kept as fields so the success callbacks reload the same instances the pager is showing.
     */
    private PoListFragment mPoListFragment;
    private ProjectListFragment mProjectListFragment;

    @Override
    protected View createContentView() {
        setTitle(R.string.right_cy_01);
        final View rootView = View.inflate(this, R.layout.ordermyfaveriteactivity, null);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_item_detail_list);
        // With only two pages, a limit of 2 keeps both fragments alive, so neither list is rebuilt
        // when the user swipes.
        mViewPager.setOffscreenPageLimit(2);

        final PagerTabGroup navTab = (PagerTabGroup)rootView.findViewById(R.id.nav_tab);
        // Tab titles follow the fragment order added below: index 0 is the PO list and index 1 is
        // the project list.
        navTab.setTitleStrs(new String[]{"PO", getString(R.string.project_name)});
        navTab.setOnTabChangeListener(new PagerTabGroup.OnTabChangeListener() {
            @Override
            public void onTabChange(int selectedPos, View selectedView) {
                mViewPager.setCurrentItem(selectedPos);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping a tab.
                navTab.check(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        mPoListFragment = new PoListFragment();
        mProjectListFragment = new ProjectListFragment();

        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(mPoListFragment);
        fragmentList.add(mProjectListFragment);

        DragButton btnRemoveFav = (DragButton) rootView.findViewById(R.id.btn_remove_fav);
        btnRemoveFav.setOnButtonClickListener(new DragButton.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v) {
                // Unfollowing happens only after the dialog is confirmed, and the dialog is
                // dismissed before the request starts.
                final SimpleDialog simpleDialog = new SimpleDialog(v.getContext());
                simpleDialog.setConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        simpleDialog.dismiss();
                        doUnfollowClick();
                    }
                });
                simpleDialog.show();
            }
        });

        mViewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));

        // Checking tab 0 fires the tab listener, which moves the pager to the PO page.
        navTab.check(0);

        return rootView;
    }

    private void doUnfollowClick() {
        // Only indexes 0 and 1 send a request; any other index does nothing.
        switch (mViewPager.getCurrentItem()) {
            case 0:
                cancelAllPoFollows();
                break;
            case 1:
                cancelAllProjectFollows();
                break;
        }
    }

    /**
     * 取消关注所有的PO
     */
    private void cancelAllPoFollows() {
        // Each key is a parameter name that buildHanaParamMap packs under the procedure name given
        // as its second argument. The login name ties the request to the current user.
        Map<String,String> xmlParams = new HashMap<String, String>();
        xmlParams.put("P_CONTRACT_NUMBER", "");
        xmlParams.put("P_OPERATE", "D");
        xmlParams.put("P_SHIPMENT_BATCH", "");
        xmlParams.put("P_TYPE", "0");
        xmlParams.put("P_W3_ACCOUNT", AppPreferences.getLoginName());

        Map<String,Object> params = ReqeustParamUtils.buildHanaParamMap(xmlParams, "addorcancelpotomyfollows");
        final JsonRequestTask reqTask = new JsonRequestTask.Builder(this, "services/customer/getCustomerScmServer", PoFollowVO.class)
                .setCoreJsonType(1)
                .setReqParams(params)
                .setTaskListener(new SimpleTaskListener<PoFollowVO>(this) {
                    @Override
                    public boolean onTaskSuccess(PoFollowVO resultEntity) {
                        Context ctx = mCtxRef.get();
                        // Putting the constant first means a null status falls to the error toast
                        // instead of throwing, and any value other than SUCCESS counts as a
                        // failure.
                        if ("SUCCESS".equals(resultEntity.getX_RETURN_STATUS())) {
                            LogUtils.toast(OrderMyFaveriteActivity.this.context, R.string.follow_cancel);
                            mPoListFragment.reloadData();
                        } else {
                            LogUtils.toast(ctx, R.string.query_request_modification_error);
                        }
                        return true;
                    }
                })
                .build();
        reqTask.asyncStart();
    }

    /**
     * 取消关注所有的Project
     */
    private void cancelAllProjectFollows() {
        Map<String,String> xmlParams = new HashMap<String, String>();
        // HashMap accepts a null value, so the project number key is present with no value.
        xmlParams.put("P_PROJECT_NUMBER", null);
        xmlParams.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
        xmlParams.put("P_ATT_TYPE", "3");
        xmlParams.put("P_ATT_FLAG", "A");

        Map<String,Object> params = ReqeustParamUtils.buildHanaParamMap(xmlParams, "attentionProject");
        final JsonRequestTask reqTask = new JsonRequestTask.Builder(this, "services/customer/getCustomerScmServer", ProjectFollowVO.class)
                .setCoreJsonType(1)
                .setReqParams(params)
                .setTaskListener(new SimpleTaskListener<ProjectFollowVO>(this) {
                    @Override
                    public boolean onTaskSuccess(ProjectFollowVO resultEntity) {
                        Context ctx = mCtxRef.get();
                        // The project response reports its status through a different getter than
                        // the PO response, but it uses the same SUCCESS check.
                        if ("SUCCESS".equals(resultEntity.getProc_return_status())) {
                            LogUtils.toast(OrderMyFaveriteActivity.this.context, R.string.follow_cancel);
                            mProjectListFragment.reloadData();
                        } else {
                            LogUtils.toast(ctx, R.string.query_request_modification_error);
                        }
                        return true;
                    }
                })
                .build();
        reqTask.asyncStart();
    }
}
