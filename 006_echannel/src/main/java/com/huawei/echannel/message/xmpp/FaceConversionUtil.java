/*
 * Lazily built singleton that holds the emoji pages and turns an emoji code into text that shows
 * its image. The constructor pairs each drawable with its code, slices the list into pages of at
 * most PAGE_SIZE, and appends a delete key to each page. addFace wraps a code in an ImageSpan.
 */
package com.huawei.echannel.message.xmpp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.huawei.echannel.message.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情：按页（每页 20 个加一个删除键）分好的表情列表，和把表情写法换成图片的文字
 */
public final class FaceConversionUtil {

    private static final int PAGE_SIZE = 20;

    private static FaceConversionUtil instance;

    /** 表情页，每页最后一个是删除键（R.drawable.del_icon） */
    public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

    private FaceConversionUtil() {
        List<ChatEmoji> all = new ArrayList<ChatEmoji>();
        int[] faces = {R.drawable.smiley_0, R.drawable.smiley_1, R.drawable.smiley_2, R.drawable.smiley_3};
        String[] names = {"[smile]", "[laugh]", "[sad]", "[ok]"};
        for (int i = 0; i < faces.length; i++) {
            all.add(new ChatEmoji(faces[i], names[i]));
        }
        // Example: the four emojis give one page, from 0 to min(4, 20), plus the delete key, so
        // emojiLists holds one page of five. Forty-five emojis would give pages of 20, 20 and 5,
        // each followed by the delete key.
        for (int start = 0; start < all.size(); start += PAGE_SIZE) {
            List<ChatEmoji> page = new ArrayList<ChatEmoji>(all.subList(start, Math.min(all.size(), start + PAGE_SIZE)));
            page.add(new ChatEmoji(R.drawable.del_icon, ""));
            emojiLists.add(page);
        }
    }

    public static synchronized FaceConversionUtil getInstace() {
        if (instance == null) {
            instance = new FaceConversionUtil();
        }
        return instance;
    }

    /** 表情写法 code 显示为图片 resId */
    public SpannableString addFace(Context context, int resId, String code) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // This is 20 dp converted to pixels, so at density 2.0 the image is 40 by 40 pixels.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        SpannableString text = new SpannableString(code);
        // The span covers the whole code, so the code's characters are displayed as the single
        // image.
        text.setSpan(new ImageSpan(drawable), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
