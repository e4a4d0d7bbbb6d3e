/*
 * Filter screen whose query button returns the trimmed contents of the contract, packing-list and
 * shipment fields as three extras with RESULT_OK.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.utils.ui.BasicActivity;

/**
 * 物流查询的筛选：合同号、装箱单号、货运单号，返回 contact_input、PL_input、sd_input
 */
public class LogisticfiltActivity extends BasicActivity
{
    @Override
    protected View createContentView()
    {
        setTitle(R.string.logistics_filter);
        final View view = View.inflate(this, R.layout.activity_logistic_filt, null);
        view.findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Every extra is always set; a field left blank comes back as an empty string, not
                // null.
                Intent data = new Intent();
                data.putExtra("contact_input", text(view, R.id.et_contract));
                data.putExtra("PL_input", text(view, R.id.et_pl));
                data.putExtra("sd_input", text(view, R.id.et_shipment));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        return view;
    }
    
    /**
     * Trimming makes input of only spaces count as empty; the cast assumes each id names an
     * EditText.
     */
    private static String text(View root, int id)
    {
        return ((EditText)root.findViewById(id)).getText().toString().trim();
    }
}
