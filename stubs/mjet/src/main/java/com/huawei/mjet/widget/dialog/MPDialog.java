// Stands in for the MJet SDK's MPDialog (an Android Dialog with a title, a body and three buttons).
package com.huawei.mjet.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MPDialog extends Dialog implements IDialog {
	private final LinearLayout titleLayout;
	private final TextView titleView;
	private final TextView bodyView;
	private final LinearLayout contentLayout;
	private final LinearLayout bottomLayout;
	private final Button[] buttons = new Button[3];

	public MPDialog(Context context) {
		this(context, 0);
	}

	/** A dialog in that theme (0: the context's default dialog theme). */
	public MPDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad / 2);

		titleLayout = new LinearLayout(context);
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setVisibility(View.GONE);
		titleLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, pad / 2, 0, pad / 2);
		bodyView = new TextView(context);
		bodyView.setTextColor(Color.DKGRAY);
		bodyView.setTextSize(15);
		bodyView.setGravity(Gravity.CENTER);
		bodyView.setVisibility(View.GONE);
		contentLayout.addView(bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		bottomLayout = new LinearLayout(context);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < buttons.length; i++) {
			Button button = new Button(context);
			button.setVisibility(View.GONE);
			buttons[i] = button;
			bottomLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(bottomLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	/** The area between the body text and the buttons, where subclasses add their views. */
	protected LinearLayout getContentLayout() {
		return contentLayout;
	}

	/** The row that holds the title. */
	public LinearLayout getTitleLayout() {
		return titleLayout;
	}

	/** Puts the view in the body, under the body text (null params: full width, own height). */
	public void setBodyContentView(View view, ViewGroup.LayoutParams params) {
		contentLayout.addView(view, params != null ? params
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** The bottom button: 1 left, 2 middle, 3 right. */
	public Button getBottomButton(int which) {
		return buttons[which - 1];
	}

	@Override
	public void setTitleText(CharSequence title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}

	@Override
	public void setBodyText(CharSequence body) {
		bodyView.setText(body);
		bodyView.setVisibility(View.VISIBLE);
	}

	@Override
	public TextView getBodyTextView() {
		return bodyView;
	}

	@Override
	public void setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_LEFT, text, listener);
	}

	@Override
	public void setMiddleButton(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_MIDDLE, text, listener);
	}

	@Override
	public void setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_RIGHT, text, listener);
	}

	/** The button's listener gets this dialog and which (1 left, 2 middle, 3 right); nothing else happens on a tap. */
	private void setButton(final int which, CharSequence text, final DialogInterface.OnClickListener listener) {
		Button button = buttons[which - 1];
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(MPDialog.this, which);
				}
			}
		});
	}

	@Override
	public void setBottomVisibility(int visibility) {
		bottomLayout.setVisibility(visibility);
	}
}
