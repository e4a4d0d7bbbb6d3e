/*
 * Builds the emoji table once and serves it two ways: as picker pages and as a converter from
 * written forms to images. The constructor resolves the first field of each line to a drawable id
 * and keeps the second as the written form. getInstace builds the single instance lazily from the
 * application context. addFace and getExpressionString both attach ImageSpans whose drawables come
 * from sized.
 */
package com.huawei.echannel.xmpp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.huawei.echannel.App;
import com.huawei.echannel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情：从 assets 的 emoji 文件（每行 "图片名,写法"）读出的表情，按页（每页 20 个加一个删除键）分好，
 * 以及把文字中的表情写法换成图片
 */
public final class FaceConversionUtil {

	private static final int PAGE_SIZE = 20;

	private static FaceConversionUtil instance = null;

	/** 表情页，每页最后一个是删除键（R.drawable.del_icon） */
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

	private List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();

	private FaceConversionUtil(Context context) {
		// With no context nothing is read, so there are no emojis and no pages.
		List<String> lines = context == null ? null : FaceFileUtils.getEmojiFile(context);
		if (lines != null) {
			for (String line : lines) {
				String[] parts = line.split(",");
				// Lines with fewer than two fields, and names matching no drawable (getIdentifier
				// gives 0), are skipped.
				int id = parts.length < 2 ? 0
						: context.getResources().getIdentifier(parts[0].trim(), "drawable", context.getPackageName());
				if (id != 0) {
					emojis.add(new ChatEmoji(id, parts[1].trim()));
				}
			}
		}
		// For example, 45 emojis give pages of 20, 20 and 5, each plus the delete key, so the
		// sizes are 21, 21 and 6.
		for (int start = 0; start < emojis.size(); start += PAGE_SIZE) {
			List<ChatEmoji> page = new ArrayList<ChatEmoji>(emojis.subList(start,
					Math.min(emojis.size(), start + PAGE_SIZE)));
			page.add(new ChatEmoji(R.drawable.del_icon, ""));
			emojiLists.add(page);
		}
	}

	public static synchronized FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil(App.getInstance_2());
		}
		return instance;
	}

	/** 表情写法 character 显示为图片 imgId */
	public SpannableString addFace(Context context, int imgId, String character) {
		SpannableString text = new SpannableString(character);
		text.setSpan(new ImageSpan(sized(context, imgId)), 0, character.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/** 文字中的每个表情写法显示为它的图片 */
	public SpannableString getExpressionString(Context context, String str) {
		String source = str == null ? "" : str;
		SpannableString text = new SpannableString(source);
		for (ChatEmoji emoji : emojis) {
			// Searching resumes at the end of each match, so every occurrence of a written form
			// gets its own span.
			int index = source.indexOf(emoji.getCharacter());
			while (index >= 0) {
				int end = index + emoji.getCharacter().length();
				text.setSpan(new ImageSpan(sized(context, emoji.getId())), index, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				index = source.indexOf(emoji.getCharacter(), end);
			}
		}
		return text;
	}

	private static Drawable sized(Context context, int imgId) {
		Drawable drawable = context.getResources().getDrawable(imgId);
		// A density of 2.0 gives 40 px, so emojis stay 20 dp square on any screen.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}
}
