/*
 * Wraps an inflated head-bar layout and looks up its title, left, middle and right areas, four
 * buttons and search field once, exposing setters and getters for them. Most setters that change a
 * button's text, image or listener, or a side container's background or listener, first make that
 * view visible, so configuring a control also shows it. showSearchView and hideSearchView switch
 * between a title layout and a search layout by toggling several visibilities together. The
 * wrapped view must contain every looked-up id, because findViewById returns null for a missing
 * one.
 */
package com.huawei.echannel.isupply.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.isupply.R;

/**
 * 界面头部组件类
 */
public class HeadView {
  
  /**
   * Root of the inflated layout: returned by getHeadView and used to reach resources in the color
   * setters.
   */
  private View mHeadView;
  
  private TextView titleTextView;   //标题文本框
  
  private LinearLayout leftContainer; //最左边按钮区域
  
  private LinearLayout rightContainer; //最右边按钮区域
  
  private LinearLayout middleContainer; //中间文字区域，用于显示标题
  
  /**
   * "First" means outermost: leftFirstButton is bound to btn_left_left and leftSecondButton to
   * btn_left_right.
   */
  private ImageButton leftFirstButton; //左侧第一个按钮
  
  private ImageButton leftSecondButton; //左侧第二个按钮
  
  /**
   * Likewise rightFirstButton is btn_right_right, on the outer edge, and rightSecondButton is
   * btn_right_left.
   */
  private ImageButton rightFirstButton; //右侧第一个按钮
  
  private ImageButton rightSecondButton; //右侧第二个按钮
  
  /**
   * Shown by showSearchView and hidden by hideSearchView, always opposite to the middle title
   * container.
   */
  private RelativeLayout searchView; //搜索框类型头部布局
  
  private ClearEditText searchEditText; //搜索文本框
  
  /**
   * 构造函数
   * @param headView 头部的顶层View
   */
  public HeadView(View headView) {
    // The root is kept so later calls can change its background and visibility; initView then
    // caches the children so no setter searches the tree again.
    mHeadView = headView;
    initView(headView);
  }
  
  /**
   * 初始化界面成员变量
   * 
   */
  public void initView(View headView) {
    // Each lookup searches the given view's tree. A missing id leaves the field null, and the
    // setter that later uses it throws NullPointerException. A cast throws ClassCastException if
    // the id belongs to another view type.
    titleTextView = (TextView)headView.findViewById(R.id.title_textview);
    middleContainer = (LinearLayout)headView.findViewById(R.id.head_middle_container);
    leftContainer = (LinearLayout)headView.findViewById(R.id.head_left_container);
    rightContainer = (LinearLayout)headView.findViewById(R.id.head_right_container);
    
    leftFirstButton = (ImageButton)headView.findViewById(R.id.btn_left_left);
    leftSecondButton = (ImageButton)headView.findViewById(R.id.btn_left_right);
    
    rightFirstButton = (ImageButton)headView.findViewById(R.id.btn_right_right);
    rightSecondButton = (ImageButton)headView.findViewById(R.id.btn_right_left);
    
    searchView = (RelativeLayout) headView.findViewById(R.id.searchview_container);
    searchEditText = (ClearEditText) headView.findViewById(R.id.searchview_edittext);
  }
  
  /**
   * 获取标题文本框
   * 
   * @return TextView
   */
  public TextView getTitleTextView() {
    return titleTextView;
  }
  
  /**
   * 设置标题
   * 
   * @param title 标题字符串
   */
  public void setTitleText(String title) {
    titleTextView.setText(title);
  }
  
  /**
   * 设置标题
   * 
   * @param resid 标题字符串的资源id
   */
  public void setTitleText(int resid) {
    // resid is a string resource id, so a number passed here is looked up as a resource rather
    // than displayed as text.
    titleTextView.setText(resid);
  }
  
  /**
   * 设置标题颜色
   * 
   * @param colorId 标题颜色资源id
   */
  public void setTitleColor(int colorId) {
    // colorId must be a color resource id, not an ARGB value, because it is resolved through the
    // head's Resources, which throw NotFoundException for an unknown id.
    titleTextView.setTextColor(mHeadView.getResources().getColor(colorId));
  }
  
  /**
   * 设置中间部分布局界面是否可见
   * 
   * @param visible
   */
  public void setMiddleContainerVisibility(int visible) {
    middleContainer.setVisibility(visible);
  }
  
  /**
   * 设置标题文本框是否可见
   * 
   * @param visible
   */
  public void setTitleTextViewVisibility(int visible) {
    titleTextView.setVisibility(visible);
  }
  
  /**
   * 设置左侧按钮布局界面是否可见
   * 
   * @param visible
   */
  public void setLeftContainerVisibility(int visible) {
    leftContainer.setVisibility(visible);
  }

  /**
   * 设置左侧第一个按钮是否可见
   * 
   * @param visible
   */
  public void setLeftFirstButtonVisibility(int visible) {
    leftFirstButton.setVisibility(visible);
  }
  
  /**
   * 设置左侧第二个按钮是否可见
   * 
   * @param visible
   */
  public void setLeftSecondButtonVisibility(int visible) {
    leftSecondButton.setVisibility(visible);
  }
  
  /**
   * 设置右侧第一个按钮是否可见
   * 
   * @param visible
   */
  public void setRightFirstButtonVisibility(int visible) {
    rightFirstButton.setVisibility(visible);
  }
  
  /**
   * 设置右侧第二个按钮是否可见
   * 
   * @param visible
   */
  public void setRightSecondButtonVisibility(int visible) {
    rightSecondButton.setVisibility(visible);
  }

  /**
   * 获取View
   * 
   * @return View
   */
  public View getHeadView() {
    return mHeadView;
  }

  /**
   * 获取左侧按钮布局界面
   * 
   * @return LinearLayout
   */
  public LinearLayout getLeftContainer() {
    return leftContainer;
  }
  
  /**
   * 获取左侧第一个按钮
   * 
   * @return ImageButton
   */
  public ImageButton getLeftFirstButton() {
    return leftFirstButton;
  }

  /**
   * 获取左侧第二个按钮
   * 
   * @return ImageButton
   */
  public ImageButton getLeftSecondButton() {
    return leftSecondButton;
  }
  
  /**
   * 设置左侧按钮布局背景
   * @param resource
   */
  public void setLeftContainerBackground(int resource) {
    leftContainer.setVisibility(View.VISIBLE);
    leftContainer.setBackgroundResource(resource);
  }

  /**
   * 获取右侧按钮布局界面
   * 
   * @return LinearLayout
   */
  public LinearLayout getRightContainer() {
    return rightContainer;
  }
  
  /**
   * 获取右侧第一个按钮
   * 
   * @return ImageButton
   */
  public ImageButton getRightFirstButton() {
    return rightFirstButton;
  }

  /**
   * 获取右侧第二个按钮
   * 
   * @return ImageButton
   */
  public ImageButton getRightSecondButton() {
    return rightSecondButton;
  }
  
  /**
   * 设置右侧按钮布局背景
   * @param resource
   */
  public void setRightContainerBackground(int resource) {
    rightContainer.setVisibility(View.VISIBLE);
    rightContainer.setBackgroundResource(resource);
  }

  /**
   * 设置左侧按钮布局响应click事件
   * 
   * @param onClickListener  事件处理
   */
  public void setLeftContainerClickListener(View.OnClickListener onClickListener) {
    // Clicks on the container fire this listener. The base screens pair it with non-clickable left
    // buttons, so a tap anywhere on the left area closes the screen.
    leftContainer.setVisibility(View.VISIBLE);
    leftContainer.setOnClickListener(onClickListener);
  }
  
  /**
   * 设置右侧按钮布局响应click事件
   * 
   * @param onClickListener  事件处理
   */
  public void setRightContainerClickListener(View.OnClickListener onClickListener) {
    rightContainer.setVisibility(View.VISIBLE);
    rightContainer.setOnClickListener(onClickListener);
  }
  
  /*******************左侧第一个按钮相关操作************************/
  
  /**
   * 设置左侧第一个按钮上文本
   * 
   * @param text 文本
   */
  public void setLeftFirstButtonText(String text) {
    leftFirstButton.setVisibility(View.VISIBLE);
    leftFirstButton.setText(text);
  }

  /**
   * 设置左侧第一个按钮图片资源
   * 
   * @param resId 图片的资源id
   */
  public void setLeftFirstButtonImageResource(int resId) {
    leftFirstButton.setVisibility(View.VISIBLE);
    leftFirstButton.setImageResource(resId);
  }

  /**
   * 设置左侧第一个按钮响应click事件
   * 
   * @param onClickListener  事件处理
   */
  public void setLeftFirstButtonClickListener(View.OnClickListener onClickListener) {
    leftFirstButton.setVisibility(View.VISIBLE);
    leftFirstButton.setOnClickListener(onClickListener);
  }
  
  /*******************左侧第二个按钮相关操作************************/
  
  /**
   * 设置左侧第二个按钮上文本
   * 
   * @param text 文本
   */
  public void setLeftSecondButtonText(String text) {
    leftSecondButton.setVisibility(View.VISIBLE);
    leftSecondButton.setText(text);
  }

  /**
   * 设置左侧第二个按钮图片资源
   * 
   * @param resId 图片的资源id
   */
  public void setLeftSecondButtonImageResource(int resId) {
    leftSecondButton.setVisibility(View.VISIBLE);
    leftSecondButton.setImageResource(resId);
  }

  /**
   * 设置左侧第二个按钮响应click事件
   * 
   * @param onClickListener  事件处理
   */
  public void setLeftSecondButtonClickListener(View.OnClickListener onClickListener) {
    leftSecondButton.setVisibility(View.VISIBLE);
    leftSecondButton.setOnClickListener(onClickListener);
  }
  
  /*******************右侧第一个按钮相关操作************************/
  
  /**
   * 设置右侧第一个按钮上文本
   * 
   * @param text 文本
   */
  public void setRightFirstButtonText(String text) {
    rightFirstButton.setVisibility(View.VISIBLE);
    rightFirstButton.setText(text);
  }
  
  /**
   * 设置右侧第一个按钮上文本，文本颜色为白色
   * 
   * @param text 文本
   */
  public void setRightFirstButtonTextCorlor(String text) {
    rightFirstButton.setVisibility(View.VISIBLE);
    // The color is fixed to white here; setRightFirstButtonText leaves the current color
    // unchanged.
    rightFirstButton.setTextColor(Color.WHITE);
    rightFirstButton.setText(text);
  }

  /**
   * 设置右侧第一个按钮图片资源
   * 
   * @param resId 图片的资源id
   */
  public void setRightFirstButtonImageResource(int resId) {
    rightFirstButton.setVisibility(View.VISIBLE);
    rightFirstButton.setImageResource(resId);
  }

  /**
   * 设置右侧第一个按钮响应click事件
   * 
   * @param onClickListener  事件处理
   */
  public void setRightFirstButtonClickListener(View.OnClickListener onClickListener) {
    rightFirstButton.setVisibility(View.VISIBLE);
    rightFirstButton.setOnClickListener(onClickListener);
  }
  
  /*******************右侧第二个按钮相关操作************************/
  
  /**
   * 设置右侧第二个按钮上文本
   * 
   * @param text 文本
   */
  public void setRightSecondButtonText(String text) {
    rightSecondButton.setVisibility(View.VISIBLE);
    rightSecondButton.setText(text);
  }

  /**
   * 设置右侧第二个按钮图片资源
   * 
   * @param resId 图片的资源id
   */
  public void setRightSecondButtonImageResource(int resId) {
    rightSecondButton.setVisibility(View.VISIBLE);
    rightSecondButton.setImageResource(resId);
  }

  /**
   * 设置右侧第二个按钮响应click事件
   * 
   * @param onClickListener  事件处理
   */
  public void setRightSecondButtonClickListener(View.OnClickListener onClickListener) {
    rightSecondButton.setVisibility(View.VISIBLE);
    rightSecondButton.setOnClickListener(onClickListener);
  }
  
  /********************search box relevant operations************************/
  
  /**
   * 显示搜索框
   */
  public void showSearchView() {
    // Hides the middle title area and both second buttons, keeping only the left first button so
    // the search container has room. A caller that wants a right control must show it again
    // afterwards.
    setMiddleContainerVisibility(View.GONE);
    setLeftSecondButtonVisibility(View.GONE);
    setRightSecondButtonVisibility(View.GONE);
    setLeftFirstButtonVisibility(View.VISIBLE);
    setRightFirstButtonVisibility(View.GONE);
    searchView.setVisibility(View.VISIBLE);
  }
  
  /**
   * hide search box
   */
  public void hideSearchView() {
    // Restores the title area and both first buttons, but leaves both second buttons GONE even if
    // they were visible before showSearchView, so a caller must show them again.
    setMiddleContainerVisibility(View.VISIBLE);
    setLeftSecondButtonVisibility(View.GONE);
    setRightSecondButtonVisibility(View.GONE);
    setLeftFirstButtonVisibility(View.VISIBLE);
    setRightFirstButtonVisibility(View.VISIBLE);
    searchView.setVisibility(View.GONE);
  }
  
  /**
   * 获取搜索文本框
   * @return EditText
   */
  public EditText getSearchEditText() {
    return searchEditText;
  }
  
  /**
   * 设置头部搜索框的提示信息
   * @param text
   */
  public void setSearchHint(String text) {
    // Unlike the other setters this one checks for null, so a layout without the search field
    // simply ignores the hint.
    if (searchEditText != null) {
      searchEditText.setHint(text);
    }
  }
  
  /**
   * 设置头部搜索框的提示信息
   * @param resId
   */
  public void setSearchHint(int resId) {
    // Same null check for the resource form; resId is a string resource id.
    if (searchEditText != null) {
      searchEditText.setHint(resId);
    }
  }
  
  /**
   * 设置头部背景色
   * 
   * @param colorId 背景颜色id
   */
  public void setHeadBackground(int colorId) {
    // As in setTitleColor, colorId is resolved as a color resource. The color is applied to the
    // root, and child areas that have their own backgrounds draw over it.
    mHeadView.setBackgroundColor(mHeadView.getResources().getColor(colorId));
  }
  
  public void setVisibility(int visibility) {
    // Hides or shows the whole bar, including the search field. The inner visibility states set by
    // other methods are kept and apply again when the bar is shown.
    mHeadView.setVisibility(visibility);
  }
}
