// Stands in for AMap search's Inputtips: suggests known place names for typed text.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Tips (on the main thread, code 0) for the known places whose name contains the keyword, in
     * the city when one is given. An empty keyword throws.
     */
    public void requestInputtips(final String keyword, final String city) throws AMapException {
        if (keyword == null || keyword.trim().length() == 0) {
            throw new AMapException("empty keyword");
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                List<Tip> tips = new ArrayList<Tip>();
                for (PoiItem p : PlaceData.all()) {
                    if (p.isInCity(city) && p.getTitle() != null
                            && p.getTitle().toLowerCase().contains(keyword.trim().toLowerCase())) {
                        tips.add(new Tip(p.getTitle(), p.getAdName()));
                    }
                }
                if (listener != null) {
                    listener.onGetInputtips(tips, 0);
                }
            }
        });
    }
}
