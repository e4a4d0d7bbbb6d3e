package com.huawei.mjet.widget.slidingmenu;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The content layer that lies over the menus of CustomViewBehind. While sliding is enabled a
 * horizontal drag moves it aside to show the menu behind; CustomViewBehind turns sliding off when it
 * holds no menu.
 */
public class CustomViewAbove extends FrameLayout {
  private boolean slidingEnabled = true;
  private float lastX;

  public CustomViewAbove(Context context) {
    super(context);
  }

  public void setSlidingEnabled(boolean enabled) {
    slidingEnabled = enabled;
  }

  public boolean isSlidingEnabled() {
    return slidingEnabled;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (!slidingEnabled) {
      return false;
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastX = ev.getX();
        return true;
      case MotionEvent.ACTION_MOVE:
        scrollBy((int) (lastX - ev.getX()), 0);
        lastX = ev.getX();
        return true;
      default:
        return true;
    }
  }
}
