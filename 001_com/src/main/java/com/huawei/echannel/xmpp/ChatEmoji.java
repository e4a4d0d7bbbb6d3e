/*
 * Pairs an emoji image resource id with the text token that stands for it in chat messages, both
 * fixed at construction.
 */
package com.huawei.echannel.xmpp;

/**
 * 一个表情：图片资源 id 和它在文字中的写法，如 [微笑]
 */
public class ChatEmoji {

	private int id;

	private String character;

	public ChatEmoji(int id, String character) {
		this.id = id;
		this.character = character;
	}

	public int getId() {
		return id;
	}

	public String getCharacter() {
		return character;
	}
}
