package com.huawei.echannel.utils;

import java.util.ArrayList;

/**
 * 简单的 XML 文本取值：按标签名截取内容，不解析属性与嵌套的同名标签。
 */
public final class SimpleXml {

    private SimpleXml() {
    }

    /**
     * The contents of every &lt;tag&gt;…&lt;/tag&gt; in xml, in order (attributes on the open
     * tag are allowed).
     */
    public static ArrayList<String> getXmlNodes(String xml, String tag) {
        ArrayList<String> nodes = new ArrayList<String>();
        if (xml == null) {
            return nodes;
        }
        String close = "</" + tag + ">";
        int from = 0;
        while (true) {
            int start = findOpenTagEnd(xml, tag, from);
            if (start < 0) {
                break;
            }
            int end = xml.indexOf(close, start);
            if (end < 0) {
                break;
            }
            nodes.add(xml.substring(start, end));
            from = end + close.length();
        }
        return nodes;
    }

    /** 第一个 tag 的内容；没有时为 null */
    public static String getXmlValue(String xml, String tag) {
        ArrayList<String> nodes = getXmlNodes(xml, tag);
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    /** Index just after the first open tag &lt;tag&gt; or &lt;tag …&gt; at or after from, else -1. */
    private static int findOpenTagEnd(String xml, String tag, int from) {
        String open = "<" + tag;
        int index = xml.indexOf(open, from);
        while (index >= 0) {
            int after = index + open.length();
            if (after < xml.length() && (xml.charAt(after) == '>' || Character.isWhitespace(xml.charAt(after)))) {
                int gt = xml.indexOf('>', after);
                return gt < 0 ? -1 : gt + 1;
            }
            index = xml.indexOf(open, after);
        }
        return -1;
    }
}
