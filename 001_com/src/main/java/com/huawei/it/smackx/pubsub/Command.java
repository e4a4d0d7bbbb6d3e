/*
 * Plain holder of one command exchange whose setters store values as given.
 */
package com.huawei.it.smackx.pubsub;

/**
 * A command for the pubsub command service: node, code, text and manual go out; error and content
 * come back with them.
 */
public class Command {

    private String node;

    private String code;

    private String text;

    /**
     * manual is false unless it is set.
     */
    private boolean manual;

    /**
     * error and content remain null until they are set.
     */
    private String error;

    private String content;

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
