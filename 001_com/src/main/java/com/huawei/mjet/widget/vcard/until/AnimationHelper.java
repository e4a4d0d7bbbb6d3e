package com.huawei.mjet.widget.vcard.until;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides between the three pages of the card: forward (the page leaves to the left, the next comes
 * in from the right) to the secretary or, with setShowView(true), to the phone list; back (from the
 * left) to the main page or, with setFromSecShow(true), to the secretary. DisplayNextView and
 * DisplayPreView show the page slid to and hide the others.
 */
public class AnimationHelper {
	private static final long DURATION = 300;

	private final View mainView;
	private final View secretaryView;
	private final View phoneListView;
	private Context vcardContext;
	private boolean showView;
	private boolean fromSecShow;
	private Animation left_in;
	private Animation left_out;
	private Animation right_in;
	private Animation right_out;

	public final Animation.AnimationListener DisplayNextView = new PageListener() {
		@Override
		View target() {
			return showView ? phoneListView : secretaryView;
		}
	};

	public final Animation.AnimationListener DisplayPreView = new PageListener() {
		@Override
		View target() {
			return fromSecShow ? secretaryView : mainView;
		}
	};

	public AnimationHelper(View mainView, View secretaryView, View phoneListView) {
		this.mainView = mainView;
		this.secretaryView = secretaryView;
		this.phoneListView = phoneListView;
	}

	public void setVcardContext(Context vcardContext) {
		this.vcardContext = vcardContext;
	}

	public Context getVcardContext() {
		return vcardContext;
	}

	/** Builds the four slides. */
	public void setAnim() {
		left_in = slide(-1, 0);
		left_out = slide(0, -1);
		right_in = slide(1, 0);
		right_out = slide(0, 1);
	}

	private static Animation slide(float fromX, float toX) {
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		a.setDuration(DURATION);
		return a;
	}

	public void setShowView(boolean showView) {
		this.showView = showView;
	}

	public void setFromSecShow(boolean fromSecShow) {
		this.fromSecShow = fromSecShow;
	}

	public Animation getLeft_in() {
		return left_in;
	}

	public Animation getLeft_out() {
		return left_out;
	}

	public Animation getRight_in() {
		return right_in;
	}

	public Animation getRight_out() {
		return right_out;
	}

	private abstract class PageListener implements Animation.AnimationListener {
		abstract View target();

		@Override
		public void onAnimationStart(Animation animation) {
			target().setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			View shown = target();
			for (View page : new View[] { mainView, secretaryView, phoneListView }) {
				page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
			}
		}
	}
}
