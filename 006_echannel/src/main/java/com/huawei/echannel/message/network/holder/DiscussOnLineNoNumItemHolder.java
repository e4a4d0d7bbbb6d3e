/*
 * Reuses the discussion row, but titles the header row with strName. It falls back to
 * contractCoordinator when strName is null or empty.
 */
package com.huawei.echannel.message.network.holder;

import android.content.Context;

import java.util.Map;

/**
 * 没有合同号的讨论的一行：同合同讨论，抬头是协调人
 */
public class DiscussOnLineNoNumItemHolder extends DiscussOnLineItemHolder {

    public DiscussOnLineNoNumItemHolder(Context context, Map<String, String> params) {
        super(context, params);
    }

    @Override
    protected String topText() {
        String name = params.get("strName");
        return name == null || name.isEmpty() ? params.get("contractCoordinator") : name;
    }
}
