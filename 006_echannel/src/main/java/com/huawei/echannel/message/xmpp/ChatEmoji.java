/*
 * Immutable pair of a drawable resource ID and the text code that stands for that image in a
 * message.
 */
package com.huawei.echannel.message.xmpp;

/**
 * 一个表情：图片资源和它在文字里的写法（如 [微笑]）；删除键的写法为空
 */
public class ChatEmoji {

    private final int id;

    private final String character;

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
