/*
 * Builds a menu screen of four FragmnetFirstItem entries and routes all their clicks through one
 * listener. Each entry gets an icon, a title and a 16sp title size. onCreateView inflates the
 * layout, fills the items in initView, and then registers this fragment as their listener in
 * initEvent. The items must be found before initEvent runs, or it throws on a null field.
 */
package com.huawei.echannel.povisibility;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.echannel.povisibility.ui.fragment.BasicFragment;
import com.huawei.echannel.povisibility.ui.widget.FragmnetFirstItem;

/**
 * demo主页面，提供入口
 *
 */
public class Mainfragment extends BasicFragment implements View.OnClickListener {


    private FragmnetFirstItem mPo;
    private FragmnetFirstItem mProject;
    private FragmnetFirstItem mMessage;
    private FragmnetFirstItem mFarvert;
    /**
     * imgs and fonts are parallel arrays. Indexes 0 to 3 each pair one icon with one title, in the
     * order order-visibility, project, message, favorites.
     */
    private int[] imgs = {R.drawable.po_visibility, R.drawable.project_visibility, R.drawable.my_message, R.drawable.my_favorites};
    private int[] fonts = {R.string.po_visibility_main, R.string.po_project_main, R.string.po_my_message_main, R.string.po_my_favorites_main};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument plays no part in this view's layout
        // params.
        View mainView = View.inflate(getActivity(), R.layout.fragment_main, null);
        initView(mainView);
        initEvent();
        return mainView;
    }


    private void initEvent() {
        mPo.setOnClickListener(this);
        mProject.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mFarvert.setOnClickListener(this);
    }


    private void initView(View mainView) {
        mPo = (FragmnetFirstItem) mainView.findViewById(R.id.ll_po_visialbe);
        mPo.setImage(imgs[0]);
        mPo.setTitleText(fonts[0]);
        mPo.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        mProject = (FragmnetFirstItem) mainView.findViewById(R.id.ll_project_visiable);
        mProject.setImage(imgs[1]);
        mProject.setTitleText(fonts[1]);
        mProject.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        mMessage = (FragmnetFirstItem) mainView.findViewById(R.id.ll_my_message);
        mMessage.setImage(imgs[2]);
        mMessage.setTitleText(fonts[2]);
        mMessage.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        mFarvert = (FragmnetFirstItem) mainView.findViewById(R.id.ll_my_farvert);

        mFarvert.setImage(imgs[3]);
        mFarvert.setTitleText(fonts[3]);
        mFarvert.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    @Override
    public void onClick(View v) {
        // Only the order-visibility item has a case, and it opens OrderPoSearchActivity. Clicks on
        // the other three items reach this switch and do nothing.
        switch (v.getId()) {
            case R.id.ll_po_visialbe:
                Intent intent = new Intent(getActivity(), OrderPoSearchActivity.class);
                startActivity(intent);
                break;
        }

    }
}
