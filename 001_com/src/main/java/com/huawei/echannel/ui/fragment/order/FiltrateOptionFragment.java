/*
 * Presents an order filter panel and hands the chosen filter to FiltrateResultActivity.
 * onCreateView inflates the layout, binds every control in initviews, and only then attaches
 * listeners in setinitListener. Whether the user is at general level picks which order-state group
 * is shown and which state array is sent. The account type picks which of two radio options is
 * visible. The send button packs the radio states, a send-time code (0 to 4) and a boolean state
 * array into the Intent. It then calls showRight on the host, so the host must be an
 * OrderMainActivity.
 */
package com.huawei.echannel.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.ui.activity.order.FiltrateResultActivity;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;
import com.huawei.echannel.utils.AppUtils;

public class FiltrateOptionFragment extends Fragment {
	// 订单自定义筛选
	private RadioButton cbx_screen_all, cbx_screen_eye, cbx_screen_myOrder,
			cbx_screen_exceptioncode;
	private CheckBox cbx_screen_send01, cbx_screen_send02, cbx_screen_send03,
			cbx_screen_send04;

	private CheckBox cbx_screen_g_order10, cbx_screen_g_order20,
			cbx_screen_g_order30, cbx_screen_g_order60, cbx_screen_g_order70,
			cbx_screen_g_order80, cbx_screen_g_order90, cbx_screen_g_order100;
	private CheckBox cbx_screen_order20, cbx_screen_order30,
			cbx_screen_order40, cbx_screen_order50, cbx_screen_order60;
	private Button btn_screen_send, tn_screen_clear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container passed in is not used.
		final View view = inflater.inflate(R.layout.right, null);
		// Listeners are attached to fields that initviews assigns, so this order is required or
		// setinitListener would hit null fields.
		initviews(view);
		setinitListener();
		return view;
	}

	private void initviews(View view) {
		cbx_screen_all = (RadioButton) view.findViewById(R.id.cbx_screen_all);
		cbx_screen_eye = (RadioButton) view.findViewById(R.id.cbx_screen_eye);
		cbx_screen_myOrder = (RadioButton) view.findViewById(R.id.cbx_screen_myOrder);
		cbx_screen_exceptioncode = (RadioButton) view.findViewById(R.id.cbx_screen_exceptioncode);
		cbx_screen_send01 = (CheckBox) view.findViewById(R.id.cbx_screen_send01);
		cbx_screen_send02 = (CheckBox) view.findViewById(R.id.cbx_screen_send02);
		cbx_screen_send03 = (CheckBox) view.findViewById(R.id.cbx_screen_send03);
		cbx_screen_send04 = (CheckBox) view.findViewById(R.id.cbx_screen_send04);

		// These two containers are held only locally, because they are only shown or hidden once,
		// below.
		LinearLayout laygeneral = (LinearLayout) view
				.findViewById(R.id.lay_right_general_order);
		LinearLayout laybibasic = (LinearLayout) view
				.findViewById(R.id.lay_right_bibasic_order);

		cbx_screen_g_order10 = (CheckBox) view.findViewById(R.id.cbx_screen_g_order10);
		cbx_screen_g_order20 = (CheckBox) view.findViewById(R.id.cbx_screen_g_order20);
		cbx_screen_g_order30 = (CheckBox) view.findViewById(R.id.cbx_screen_g_order30);
		cbx_screen_g_order60 = (CheckBox) view.findViewById(R.id.cbx_screen_g_order60);
		cbx_screen_g_order70 = (CheckBox) view.findViewById(R.id.cbx_screen_g_order70);
		cbx_screen_g_order80 = (CheckBox) view.findViewById(R.id.cbx_screen_g_order80);
		cbx_screen_g_order90 = (CheckBox) view.findViewById(R.id.cbx_screen_g_order90);
		cbx_screen_g_order100 = (CheckBox) view.findViewById(R.id.cbx_screen_g_order100);

		cbx_screen_order20 = (CheckBox) view.findViewById(R.id.cbx_screen_order20);
		cbx_screen_order30 = (CheckBox) view.findViewById(R.id.cbx_screen_order30);
		cbx_screen_order40 = (CheckBox) view.findViewById(R.id.cbx_screen_order40);
		cbx_screen_order50 = (CheckBox) view.findViewById(R.id.cbx_screen_order50);
		cbx_screen_order60 = (CheckBox) view.findViewById(R.id.cbx_screen_order60);
		btn_screen_send = (Button) view.findViewById(R.id.btn_screen_send);
		tn_screen_clear = (Button) view.findViewById(R.id.tn_screen_clear);
		// At general level, the exception-code option and the eight-box general state group are
		// shown and the five-box group is hidden; otherwise it is the reverse. The send button
		// applies the same test to choose the matching array.
		if (CommonUtil.isGeneralLevel()) {
			cbx_screen_exceptioncode.setVisibility(View.VISIBLE);
			laygeneral.setVisibility(View.VISIBLE);
			laybibasic.setVisibility(View.GONE);
		} else {
			cbx_screen_exceptioncode.setVisibility(View.GONE);
			laygeneral.setVisibility(View.GONE);
			laybibasic.setVisibility(View.VISIBLE);
		}
		// For a uniportal account the eye option is shown and cbx_screen_myOrder keeps whatever
		// visibility the layout gives it; otherwise cbx_screen_myOrder is shown and the eye option
		// is hidden.
		if (AppUtils.isUniportalAccount()) {
			cbx_screen_eye.setVisibility(View.VISIBLE);
		} else {
			cbx_screen_myOrder.setVisibility(View.VISIBLE);
			cbx_screen_eye.setVisibility(View.GONE);
		}
	}

    private void setinitListener() {
		// Each send-time box gets its own onCheckBoxClick instance; the listener keeps no state,
		// so sharing one would behave the same.
		cbx_screen_send01.setOnClickListener(new onCheckBoxClick());
		cbx_screen_send02.setOnClickListener(new onCheckBoxClick());
		cbx_screen_send03.setOnClickListener(new onCheckBoxClick());
		cbx_screen_send04.setOnClickListener(new onCheckBoxClick());
		btn_screen_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						FiltrateResultActivity.class);
				// Every radio state is sent, including options hidden above; a hidden option
				// simply reports its current checked state.
				intent.putExtra("screen_all", cbx_screen_all.isChecked());
				intent.putExtra("screen_eye", cbx_screen_eye.isChecked());
				intent.putExtra("screen_my_order", cbx_screen_myOrder.isChecked());
				intent.putExtra("screen_exceptioncode",
						cbx_screen_exceptioncode.isChecked());
				intent.putExtra("screen_time", GetSendTimeCheckClick());

				if (CommonUtil.isGeneralLevel()) {
					// The general array has 10 slots and the other array has 6, so the receiver
					// gets a different length for "screen_state" depending on level.
					intent.putExtra("screen_state", GetGeneralOrderStateCheckClick());
				} else {
					intent.putExtra("screen_state", GetBibasicOrderStateCheckClick());
				}
				// The cast throws ClassCastException if the fragment is hosted by any activity
				// other than OrderMainActivity.
				getActivity().startActivity(intent);
				((OrderMainActivity) getActivity()).showRight();
			}
		});
		tn_screen_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AllCheckBoxClear();
			}
		});
	}

	/**
	 * Makes the four send-time boxes act as a single choice that can also be cleared. A click that
	 * leaves the box checked clears all four and re-checks the clicked one. A click that unchecks
	 * it clears all four. Example: send02 is checked and the user taps send04, so all four are
	 * cleared and send04 is set, leaving only send04.
	 */
	class onCheckBoxClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (((CheckBox) v).isChecked()) {
				SendTimeCheckClickFalse();
				((CheckBox) v).setChecked(true);
			} else {
				SendTimeCheckClickFalse();
			}
		}
	}

	// 通用订单，订单状态筛选
	private boolean[] GetGeneralOrderStateCheckClick() {
		// Returns 10 slots, but indices 3 and 4 are never assigned and always stay false. Boxes
		// map as 10,20,30 to 0,1,2 and 60 through 100 to 5 through 9. Example: only g_order60 is
		// checked, so only index 5 is true.
		boolean[] listItemChecked = new boolean[9 + 1];
		listItemChecked[0] = cbx_screen_g_order10.isChecked();
		listItemChecked[1] = cbx_screen_g_order20.isChecked();
		listItemChecked[2] = cbx_screen_g_order30.isChecked();
		listItemChecked[5] = cbx_screen_g_order60.isChecked();
		listItemChecked[6] = cbx_screen_g_order70.isChecked();
		listItemChecked[7] = cbx_screen_g_order80.isChecked();
		listItemChecked[8] = cbx_screen_g_order90.isChecked();
		listItemChecked[9] = cbx_screen_g_order100.isChecked();
		return listItemChecked;
	}

	private boolean[] GetBibasicOrderStateCheckClick() {
		// Index 0 is never assigned and stays false; order20 through order60 fill indices 1
		// through 5.
		boolean[] listItemChecked = new boolean[5 + 1];
		listItemChecked[1] = cbx_screen_order20.isChecked();
		listItemChecked[2] = cbx_screen_order30.isChecked();
		listItemChecked[3] = cbx_screen_order40.isChecked();
		listItemChecked[4] = cbx_screen_order50.isChecked();
		listItemChecked[5] = cbx_screen_order60.isChecked();
		return listItemChecked;
	}

	/**
	 * Returns the first checked box in order 1 to 4, or 0 when none is checked. onCheckBoxClick
	 * keeps at most one checked, so the earliest-wins order matters only if boxes are set some
	 * other way.
	 */
	private int GetSendTimeCheckClick() {
		if (cbx_screen_send01.isChecked()) {
			return 1;
		}
		if (cbx_screen_send02.isChecked()) {
			return 2;
		}
		if (cbx_screen_send03.isChecked()) {
			return 3;
		}
		if (cbx_screen_send04.isChecked()) {
			return 4;
		}
		return 0;
	}
	/**
	 * Puts the panel back to its default: the "all" option is checked and the eye and
	 * exception-code options are unchecked. Both state groups are cleared whichever one is
	 * currently visible.
	 */
	public void AllCheckBoxClear() {
		cbx_screen_all.setChecked(true);
		cbx_screen_eye.setChecked(false);
		cbx_screen_exceptioncode.setChecked(false);
		SendTimeCheckClickFalse();
		GeneralOrderStateCheckClickFalse();
		BibasicOrderStateCheckClickFalse();
	}

	/**
	 * Shared by the clear button and onCheckBoxClick; the latter calls it before re-checking the
	 * clicked box.
	 */
	private void SendTimeCheckClickFalse() {
		cbx_screen_send01.setChecked(false);
		cbx_screen_send02.setChecked(false);
		cbx_screen_send03.setChecked(false);
		cbx_screen_send04.setChecked(false);
	}

	private void GeneralOrderStateCheckClickFalse() {
		cbx_screen_g_order10.setChecked(false);
		cbx_screen_g_order20.setChecked(false);
		cbx_screen_g_order30.setChecked(false);
		cbx_screen_g_order60.setChecked(false);
		cbx_screen_g_order70.setChecked(false);
		cbx_screen_g_order80.setChecked(false);
		cbx_screen_g_order90.setChecked(false);
		cbx_screen_g_order100.setChecked(false);
	}

	private void BibasicOrderStateCheckClickFalse() {
		cbx_screen_order20.setChecked(false);
		cbx_screen_order30.setChecked(false);
		cbx_screen_order40.setChecked(false);
		cbx_screen_order50.setChecked(false);
		cbx_screen_order60.setChecked(false);
	}
}
