// Stands in for Baidu map's PopupClickListener: a click on a popup (index of the clicked picture).
package com.baidu.mapapi.map;

public interface PopupClickListener {

    void onClickedPopup(int index);
}
