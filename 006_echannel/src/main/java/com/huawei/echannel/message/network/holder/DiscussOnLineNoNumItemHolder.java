package com.huawei.echannel.message.network.holder;

import android.content.Context;

import java.util.Map;

/**
 * 没有合同号的讨论的一行：同合同讨论，但没有抬头行（讨论页的列表里第 0 行就是消息）
 */
public class DiscussOnLineNoNumItemHolder extends DiscussOnLineItemHolder {

    public DiscussOnLineNoNumItemHolder(Context context, Map<String, String> params) {
        super(context, params);
    }

    @Override
    protected String topText() {
        return null;
    }
}
