/*
 * Builds the shared title bar for this module's fragments. The header is inflated from a layout
 * and titled with the app name, and its left area closes the host activity when tapped. Subclasses
 * adjust it by overriding initHeadView, which runs after these defaults are applied.
 */
package com.huawei.echannel.orderquery.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.ui.widget.HeadView;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.ui.BasicFragment;

public class EcBasicFragment extends BasicFragment {

    private HeadView mHeadView;

    @Override
    protected View initViewHead() {
        mHeadView = new HeadView(View.inflate(getActivity(), R.layout.layout_head_view, null));
        mHeadView.setTitleText(R.string.app_name);
        mHeadView.setLeftContainerVisibility(View.VISIBLE);
        mHeadView.setLeftFirstButtonVisibility(View.VISIBLE);
        mHeadView.setLeftFirstButtonImageResource(R.drawable.head_left);
        mHeadView.setLeftContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The left buttons are made non-clickable so they do not consume taps, which leaves the
        // click to the left container's listener set above.
        mHeadView.getLeftSecondButton().setClickable(false);
        mHeadView.getLeftFirstButton().getContentView().setClickable(false);
        mHeadView.getLeftFirstButton().setClickable(false);
        // Ten density-independent pixels, converted to pixels, become the horizontal padding on
        // both sides of three buttons.
        int padding = DisplayUtils.dip2px(context, 10);
        mHeadView.getLeftFirstButton().setPadding(padding, 0, padding, 0); 
        mHeadView.getRightFirstButton().setPadding(padding, 0, padding, 0); 
        mHeadView.getRightSecondButton().setPadding(padding, 0, padding, 0);
        // This runs last so that a subclass override can replace any default set above.
        initHeadView(mHeadView);
        return (ViewGroup) mHeadView.getHeadView();
    }
    
    public void initHeadView(HeadView headView) {
    }
}
