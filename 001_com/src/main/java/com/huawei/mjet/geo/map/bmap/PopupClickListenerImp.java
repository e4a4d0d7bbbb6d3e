package com.huawei.mjet.geo.map.bmap;

import com.baidu.mapapi.map.PopupClickListener;
import com.huawei.mjet.geo.map.callback.overlay.OnMapInfoWindowClickListener;
import com.huawei.mjet.geo.map.entity.Mark;

/**
 * Turns a click on the popup into an info window click on the mark the popup shows.
 */
class PopupClickListenerImp implements PopupClickListener {
    private Mark mark;
    private OnMapInfoWindowClickListener infoWindowClickListener;

    public void setMark(Mark mark) {
        this.mark = mark;
    }

    public void setInfoWindowClickListener(OnMapInfoWindowClickListener infoWindowClickListener) {
        this.infoWindowClickListener = infoWindowClickListener;
    }

    @Override
    public void onClickedPopup(int index) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(mark);
        }
    }
}
