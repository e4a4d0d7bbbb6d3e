/*
 * Shows a draft's progress as three steps (10, 20 and 40), each with an icon and a date, plus a
 * link to its check details. The views are looked up in onViewCreated, so setPic must be called
 * only after that, and with a non-null DraftDetailInfo. The link works only inside
 * DraftDetailActivity, reusing the draftId from that activity's launch intent.
 */
package com.huawei.echannel.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.DraftDetailInfo;
import com.huawei.echannel.ui.activity.order.DraftCheckActivity;
import com.huawei.echannel.ui.activity.order.DraftDetailActivity;
import com.huawei.echannel.utils.DateUtils;

/**
 * 草单状态
 */
public class DraftStatuFragment extends Fragment {
	private TextView ofcb_txt_check_detail, txtgeneralstate10, txtgeneralstate20, txtgeneralstate40;
	private ImageView imggeneralstate10, imggeneralstate20, imggeneralstate40;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cargobath_listview_draft_general_item, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initCommentView(view);
		initViewListener();
	}

	protected void initCommentView(View view) {
		ofcb_txt_check_detail = (TextView) view.findViewById(R.id.ofcb_txt_check_detail);
		imggeneralstate10 = (ImageView) view.findViewById(R.id.ofcb_img_general_state10);
		imggeneralstate20 = (ImageView) view.findViewById(R.id.ofcb_img_general_state20);
		imggeneralstate40 = (ImageView) view.findViewById(R.id.ofcb_img_general_state40);
		txtgeneralstate10 = (TextView) view.findViewById(R.id.ofcb_txt_general_state10);
		txtgeneralstate20 = (TextView) view.findViewById(R.id.ofcb_txt_general_state20);
		txtgeneralstate40 = (TextView) view.findViewById(R.id.ofcb_txt_general_state40);
	}

	protected void initViewListener() {
		ofcb_txt_check_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Outside DraftDetailActivity a tap does nothing; the draftId comes from the
				// host's launch intent, where the draft list put it.
				if (getActivity() != null && getActivity() instanceof DraftDetailActivity) {
					DraftDetailActivity detail = (DraftDetailActivity) getActivity();
					Intent intent = new Intent(detail, DraftCheckActivity.class);
					String draftIds = detail.getIntent().getStringExtra("draftId");
					intent.putExtra("draftId", draftIds);
					startActivity(intent);
				}
			}
		});
	}

	public void setPic(DraftDetailInfo detailInfo) {
		// Both dates pass through DateUtils with the two patterns shown, and an empty result
		// steers the branches below.
		String date = DateUtils.dateFormat(detailInfo.getSyndicDate(), "MM/dd/yyyy", "yyyy-MM-dd");
		String submitDate = DateUtils.dateFormat(detailInfo.getSubmitDate(), "MM/dd/yyyy", "yyyy-MM-dd");
		String checkStus = detailInfo.getDraftState();
		// isCheck is false for Inactive, Decision Passed and Returned. Because Inactive and
		// Returned are excluded just below, the else branch is reached only for Decision Passed.
		boolean isCheck = true;
		if ("Inactive".equals(checkStus) || "Decision Passed".equals(checkStus) || "Returned".equals(checkStus)) {
			isCheck = false;
		}
		// Inactive and Returned leave the layout as inflated: no step is highlighted, no dates are
		// set and the link is unchanged.
		if (!"Inactive".equals(checkStus) && !"Returned".equals(checkStus)) {
			// Any other state highlights steps 10 and 20, fills them with the submit and syndic
			// dates, and shows the link; step 40 stays untouched.
			if (isCheck) {
				ofcb_txt_check_detail.setVisibility(View.VISIBLE);
				imggeneralstate10.setImageResource(R.drawable.flowiconhove);
				imggeneralstate20.setImageResource(R.drawable.flowiconhove);
				txtgeneralstate10.setText(submitDate);
				txtgeneralstate20.setText(date);
			} else {
				// Decision Passed with no syndic date: step 10 shows the submit date, and the
				// check below highlights all three steps and shows the link.
				if (TextUtils.isEmpty(date)) {

					if (TextUtils.isEmpty(submitDate)) {

					} else {
						imggeneralstate10.setImageResource(R.drawable.flowiconhove);
						if (isCheck) {
							ofcb_txt_check_detail.setVisibility(View.VISIBLE);
							imggeneralstate10.setImageResource(R.drawable.flowiconhove);
							imggeneralstate20.setImageResource(R.drawable.flowiconhove);
						}
					}
					txtgeneralstate10.setText(submitDate);

					// 决策通过
					if ("Decision Passed".equals(checkStus)) {
						ofcb_txt_check_detail.setVisibility(View.VISIBLE);
						imggeneralstate10.setImageResource(R.drawable.flowiconhove);
						imggeneralstate20.setImageResource(R.drawable.flowiconhove);
						imggeneralstate40.setImageResource(R.drawable.flowiconhove);
					}

				} else {
					// Decision Passed with a syndic date: all three steps are highlighted, step 10
					// gets the submit date, and steps 20 and 40 both get the syndic date.
					ofcb_txt_check_detail.setVisibility(View.VISIBLE);
					imggeneralstate10.setImageResource(R.drawable.flowiconhove);
					imggeneralstate20.setImageResource(R.drawable.flowiconhove);
					imggeneralstate40.setImageResource(R.drawable.flowiconhove);
					txtgeneralstate10.setText(submitDate);
					txtgeneralstate20.setText(date);
					txtgeneralstate40.setText(date);
				}
			}
		}
	}

}
