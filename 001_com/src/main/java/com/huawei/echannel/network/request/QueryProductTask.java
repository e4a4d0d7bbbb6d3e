/*
 * Fetches product data. The resultMsg text handed over by RequestAsyncTask is parsed into one
 * ProductList object rather than a list.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.ProductList;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

public class QueryProductTask extends RequestAsyncTask<ProductList> {

    private Context context;

    public QueryProductTask(Context context, IHttpErrorHandler errorHandler, Handler handler) {
        super(context, errorHandler, handler);
        setMessageWhat(10006);
        this.context = context;
    }

    /**
     * Lets a caller pick the message code, so the same request and parsing can be reported under a
     * code other than the default 10006.
     */
    public QueryProductTask(Context context, IHttpErrorHandler errorHandler, Handler handler, int messageType) {
        super(context, errorHandler, handler);
        setMessageWhat(messageType);
        this.context = context;
    }

    @Override
    protected ProductList parseRequestResult(String result) {
        // Returned as null when the text is empty; the toast is the only signal the user gets.
        ProductList productList = null;
        if (!StringUtils.isEmptyOrNull(result)) {
            productList = JsonUtils.parseJson2Object(result, ProductList.class);
        } else {
        	AppUtils.toast(context, R.string.query_request_error);
        }
        return productList;
    }
}
