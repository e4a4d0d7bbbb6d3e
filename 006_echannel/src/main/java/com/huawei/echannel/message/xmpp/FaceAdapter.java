/*
 * Adapts one page of emojis to an AdapterView. Each cell comes from the face_item layout and shows
 * that emoji's drawable. Items are the ChatEmoji objects and item IDs are their positions.
 */
package com.huawei.echannel.message.xmpp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.echannel.message.R;

import java.util.List;

/**
 * 一页表情（布局 face_item）
 */
public class FaceAdapter extends BaseAdapter {

    private final Context context;

    private final List<ChatEmoji> emojis;

    public FaceAdapter(Context context, List<ChatEmoji> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its image is replaced, so every cell must come from
        // face_item for the item_iv_face lookup to find an ImageView.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.face_item, null);
        ((ImageView) view.findViewById(R.id.item_iv_face)).setImageResource(emojis.get(position).getId());
        return view;
    }
}
