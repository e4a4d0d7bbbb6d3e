/*
 * Builds, for fragments, the same default head bar the activity base builds: a title, a left back
 * control that closes the hosting activity, and equal side padding. The initHeadView hook lets
 * subclasses adjust the bar before it is returned.
 */
package com.huawei.echannel.isupply.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.echannel.isupply.R;
import com.huawei.echannel.isupply.ui.widget.HeadView;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.ui.BasicFragment;

public class EcBasicFragment extends BasicFragment {

  private HeadView mHeadView;

  protected View initViewHead() {
    mHeadView = new HeadView(View.inflate(getActivity(), R.layout.layout_head_view, null));
    mHeadView.setTitleText(R.string.app_name);
    mHeadView.setLeftContainerVisibility(View.VISIBLE);
    mHeadView.setLeftFirstButtonVisibility(View.VISIBLE);
    mHeadView.setLeftFirstButtonImageResource(R.drawable.head_left);
    mHeadView.setLeftContainerClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // Closes the whole hosting activity, not just this fragment; getActivity() is non-null
        // only while the fragment is attached.
        getActivity().finish();
      }
    });
    mHeadView.getLeftSecondButton().setClickable(false);
    mHeadView.getLeftFirstButton().getContentView().setClickable(false);
    mHeadView.getLeftFirstButton().setClickable(false);
    int padding = DisplayUtils.dip2px(context, 10);
    mHeadView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
    mHeadView.getRightFirstButton().setPadding(padding, 0, padding, 0);
    mHeadView.getRightSecondButton().setPadding(padding, 0, padding, 0);
    // Called last, so a subclass's changes override every default set above.
    initHeadView(mHeadView);
    return (ViewGroup)mHeadView.getHeadView();
  }

  public void initHeadView(HeadView headView) {
  }

}
