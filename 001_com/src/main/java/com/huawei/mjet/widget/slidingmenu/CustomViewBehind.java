/*
 * Hosts the left and right menu containers that sit under a sliding CustomViewAbove. It works out
 * which menus exist from the child counts of the two containers, and through that it chooses
 * scroll positions, bounds, page mapping and which swipes and touches are allowed.
 * setCustomViewAbove must run before any method that reads the mode, because working out the mode
 * also turns sliding on or off in the above view. The Fragment-based menu setters need
 * setFragmentManager to be called first.
 */
package com.huawei.mjet.widget.slidingmenu;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CustomViewBehind extends ViewGroup {

  /**
   * getMode dereferences this field, so every mode-dependent method fails until it is set.
   */
  private CustomViewAbove mViewAbove;

  /**
   * 0: touch allowed in the quick-return area; 1: touch allowed everywhere.
   */
  private int mTouchMode = 0;

  /**
   * The pixel width of the edge strip where marginTouchAllowed accepts a touch.
   */
  private int mMarginThreshold;

  /**
   * While false, both touch methods return true, so this view takes every touch and its menu
   * children never see one.
   */
  private boolean mChildrenEnabled;

  private FrameLayout leftMenu;
  private FrameLayout rightMenu;

  /**
   * -1 means the width is unset; onMeasure then measures the menu at width 0.
   */
  private int leftMenuWidth = -1;
  private int rightMenuWidth = -1;

  private FragmentManager fragmentManager;

  public CustomViewBehind(Context context) {
    super(context);
    initMenu();
  }

  private void initMenu() {
    leftMenu = new FrameLayout(getContext());
    // Fixed ids let the fragment transactions name these containers as their targets.
    leftMenu.setId(74566);
    rightMenu = new FrameLayout(getContext());
    rightMenu.setId(74567);

    addView(leftMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    addView(rightMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public void setCustomViewAbove(CustomViewAbove customViewAbove) {
    mViewAbove = customViewAbove;
  }

  public void setLeftMenuWidth(int leftMenuWidth) {
    this.leftMenuWidth = leftMenuWidth;
    requestLayout();
  }

  public void setRightMenuWidth(int rightMenuWidth) {
    this.rightMenuWidth = rightMenuWidth;
    requestLayout();
  }

  public void setMarginThreshold(int marginThreshold) {
    mMarginThreshold = marginThreshold;
  }

  public int getMarginThreshold() {
    return mMarginThreshold;
  }

  /**
   * Returns the measured and laid-out width of the left menu, which is 0 before the first layout.
   */
  public int getBehindWidth() {
    return leftMenu.getWidth();
  }

  private int getLeftMenuWidth() {
    return leftMenu.getWidth();
  }

  public int getRightMenuWidth() {
    return rightMenu.getWidth();
  }

  public void setLeftMenu(Fragment f) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // The fixed tag decides between add and replace, so repeated calls swap the fragment instead
    // of stacking a new one.
    if (fragmentManager.findFragmentByTag("leftMenu") == null) {
      transaction.add(leftMenu.getId(), f, "leftMenu");
    } else {
      transaction.replace(leftMenu.getId(), f, "leftMenu");
    }

    transaction.commit();
  }

  public void setLeftMenu(View v) {
    if (v != null) {
      // Each call adds another child and never removes earlier ones. Any child makes getMode count
      // the left menu as present.
      leftMenu.addView(v);
    }
  }

  public View getLeftMenu() {
    return leftMenu;
  }

  public void setRightMenu(Fragment f) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    if (fragmentManager.findFragmentByTag("rightMenu") == null) {
      transaction.add(rightMenu.getId(), f, "rightMenu");
    } else {
      transaction.replace(rightMenu.getId(), f, "rightMenu");
    }

    transaction.commit();
  }

  public void setRightMenu(View v) {
    if (v != null) {
      rightMenu.addView(v);
    }
  }

  public View getRightMenu() {
    return rightMenu;
  }

  public void setChildrenEnabled(boolean enabled) {
    mChildrenEnabled = enabled;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return !mChildrenEnabled;
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    return !mChildrenEnabled;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int height = b - t;
    // Both menus are placed at the origin. The right menu is brought into view by scrolling this
    // view in scrollBehindTo, not by placing it.
    leftMenu.layout(0, 0, leftMenuWidth, height);
    rightMenu.layout(0, 0, rightMenuWidth, height);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int width = getDefaultSize(0, widthMeasureSpec);
    final int height = getDefaultSize(0, heightMeasureSpec);
    setMeasuredDimension(width, height);

    // A non-negative childDimension gives an exact spec, for example EXACTLY 300 when the width
    // was set to 300, or EXACTLY 0 when it is unset.
    final int leftContentWidth = getChildMeasureSpec(widthMeasureSpec, 0,
        leftMenuWidth == -1 ? 0 : leftMenuWidth);
    final int rightContentWidth = getChildMeasureSpec(widthMeasureSpec, 0,
        rightMenuWidth == -1 ? 0 : rightMenuWidth);
    // The menus get the full height measured for this view.
    final int contentHeight = getChildMeasureSpec(heightMeasureSpec, 0, height);
    leftMenu.measure(leftContentWidth, contentHeight);
    rightMenu.measure(rightContentWidth, contentHeight);
  }

  /**
   * 0.left menu;1.content;2.right menu;
   */
  public int getMenuPage(int whichChild) {
    // Clamps any input to 0, 1 or 2, for example 5 becomes 2 and -3 becomes 0.
    whichChild = (whichChild > 1) ? 2 : (whichChild < 1) ? 0 : whichChild;
    int mode = getMode();
    int menuPage = whichChild;
    // With only a left menu, a request for the right page (2) maps to the left page 0. With only a
    // right menu, page 0 maps to 2. Modes 2 and 3 keep the clamped value.
    if (mode == 0) {
      if (whichChild > 1) {
        menuPage = 0;
      } else {
        menuPage = whichChild;
      }
    } else if (mode == 1) {
      if (whichChild < 1) {
        menuPage = 2;
      } else {
        menuPage = whichChild;
      }
    } else
      return menuPage;

    return menuPage;
  }

  public void scrollBehindTo(View content, int curX, int curY) {
    int vis = View.VISIBLE;
    int mode = getMode();
    if (mode == 0) {
      // In left-only mode the menu layer is hidden once the scroll reaches the content's left
      // edge, where no menu shows.
      if (curX >= content.getLeft()) {
        vis = View.INVISIBLE;
      }
      scrollTo(0, curY);
    } else if (mode == 1) {
      if (curX <= content.getLeft()) {
        vis = View.INVISIBLE;
      }
      // Lines the right menu up with this view's right edge: for a width of 1080 and a right menu
      // of 300, it scrolls to -780.
      scrollTo(getRightMenuWidth() - getWidth(), curY);
    } else if (mode == 2) {
      leftMenu.setVisibility((curX >= content.getLeft()) ? View.INVISIBLE : View.VISIBLE);
      rightMenu.setVisibility((curX <= content.getLeft()) ? View.INVISIBLE : View.VISIBLE);
      // With both menus present, the layer is hidden only when curX is exactly 0. Each menu's own
      // visibility is set above from its side of the content edge.
      if (curX == 0) {
        vis = View.INVISIBLE;
      } else {
        vis = View.VISIBLE;
      }
      if (curX <= content.getLeft()) {
        scrollTo(0, curY);
      } else {
        scrollTo(getRightMenuWidth() - getWidth(), curY);
      }
    }
    setVisibility(vis);
  }

  /**
   * Returns -1 for null content. For page 1, for mode 3, or for a page not handled by the mode, it
   * returns the content's left edge.
   */
  public int getMenuLeft(View content, int page) {
    if (content == null)
      return -1;
    int mode = getMode();
    if (mode == 0) {
      switch (page) {
        case 0:
          // For example, with the content left at 0 and a 300-wide left menu, the menu page starts
          // at -300.
          return content.getLeft() - getLeftMenuWidth();
        case 2:
          return content.getLeft();
      }
    } else if (mode == 1) {
      switch (page) {
        case 0:
          return content.getLeft();
        case 2:
          return content.getLeft() + getRightMenuWidth();
      }
    } else if (mode == 2) {
      switch (page) {
        case 0:
          return content.getLeft() - getLeftMenuWidth();

        case 2:
          return content.getLeft() + getRightMenuWidth();
      }
    }
    return content.getLeft();
  }

  /**
   * The left end of the scroll range: the left menu's width to the left of the content when a left
   * menu exists, otherwise the content edge. It returns 0 when there is no menu.
   */
  public int getAbsLeftBound(View content) {
    int mode = getMode();

    if (mode == 0 || mode == 2) {
      return content.getLeft() - getLeftMenuWidth();
    } else if (mode == 1) {
      return content.getLeft();
    }
    return 0;
  }

  public int getAbsRightBound(View content) {
    int mode = getMode();
    if (mode == 0) {
      return content.getLeft();
    } else if (mode == 1 || mode == 2) {
      return content.getLeft() + getRightMenuWidth();
    }
    return 0;
  }

  public boolean marginTouchAllowed(View content, int x) {

    int left = content.getLeft();
    int right = content.getRight();
    int mode = getMode();
    if (mode == 0) {
      // Both ends are inclusive: with the left at 0 and a threshold of 50, x from 0 to 50 passes.
      return (x >= left && x <= left + mMarginThreshold);
    } else if (mode == 1) {
      return (x <= right && x >= right - mMarginThreshold);
    } else if (mode == 2) {
      return (x >= left && x <= left + mMarginThreshold) || (x <= right && x >= right - mMarginThreshold);
    }
    return false;
  }

  public void setTouchMode(int mode) {
    mTouchMode = mode;
  }

  public boolean menuOpenTouchAllowed(View content, int currPage, float x) {
    // A touch mode other than 0 or 1 blocks every open-menu touch.
    switch (mTouchMode) {
      case 0:
        return menuTouchInQuickReturn(content, currPage, x);
      case 1:
        return true;
    }
    return false;
  }

  public boolean menuTouchInQuickReturn(View content, int currPage, float x) {
    int mode = getMode();
    // When a menu is open, only touches on the part of the content still showing are accepted,
    // which is right of its left edge for the left menu and left of its right edge for the right
    // menu.
    if ((mode == 0) || (mode == 2 && currPage == 0)) {
      return x >= content.getLeft();
    } else if (mode == 1 || (mode == 2 && currPage == 2)) {
      return x <= content.getRight();
    } else
      return false;
  }

  public boolean menuClosedSlideAllowed(float dx) {

    int mode = getMode();
    if (mode == 0) {
      // When closed, the left menu opens only on a rightward drag and the right menu only on a
      // leftward drag. With both menus, either direction is allowed.
      return (dx > 0);
    } else if (mode == 1) {
      return (dx < 0);
    } else if (mode == 2) {
      return true;
    } else
      return false;
  }

  public boolean menuOpenSlideAllowed(float dx) {

    int mode = getMode();

    if (mode == 0) {
      return (dx < 0);
    } else if (mode == 1) {
      return (dx > 0);
    } else if (mode == 2) {
      return true;
    } else
      return false;
  }

  public void setFragmentManager(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  /**
   * 0.left only;1.right only;2.both;3.none;
   */
  private int getMode() {
    int mode;
    // Recounts children on every call and, as a side effect, pushes the sliding state to
    // mViewAbove. Mode 3, with no menu at all, disables sliding.
    if (leftMenu.getChildCount() > 0 && rightMenu.getChildCount() == 0) {
      mode = 0;
      mViewAbove.setSlidingEnabled(true);
    } else if (leftMenu.getChildCount() == 0 && rightMenu.getChildCount() > 0) {
      mode = 1;
      mViewAbove.setSlidingEnabled(true);
    } else if (leftMenu.getChildCount() > 0 && rightMenu.getChildCount() > 0) {
      mode = 2;
      mViewAbove.setSlidingEnabled(true);
    } else {
      mode = 3;
      mViewAbove.setSlidingEnabled(false);
    }
    return mode;
  }
}
