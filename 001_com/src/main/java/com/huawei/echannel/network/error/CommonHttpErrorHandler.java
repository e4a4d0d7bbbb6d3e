/*
 * Extends the library's HTTP error handling so that a failed request can also end a
 * pull-to-refresh list's refresh and choose which placeholder the list shows. The base handling
 * runs first. Then, if a list was given, its refresh is ended and it shows the error view when the
 * message carries code 1009, or the empty view otherwise. getErrorCode reads that code as the
 * digits between the first "(" and the first ")" of the message text.
 */
package com.huawei.echannel.network.error;

import android.content.Context;
import android.os.Message;

import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.StringUtils;

public class CommonHttpErrorHandler extends MPHttpErrorHandler {

    private Context context;
    /**
     * Null when the one-argument constructor is used; the override then does nothing beyond the
     * base handling.
     */
    private MultifunctionListView pullToRefreshListView;
    
    public CommonHttpErrorHandler(Context context) {
        super(context);
        this.context = context;
    }
    
    public CommonHttpErrorHandler(Context context, MultifunctionListView pullToRefreshListView){
        super(context);
        this.context = context;
        this.pullToRefreshListView = pullToRefreshListView;
    }
    
    @Override
    protected void handleErrorMessage(Message msg) {
        super.handleErrorMessage(msg);
        if(pullToRefreshListView != null){
            pullToRefreshListView.onRefreshComplete();
            
            int errorCode;
            // A null payload maps to code 0, which is not 1009, so the list shows its empty view.
            if(msg.obj == null){
                errorCode = 0;
            }else{
               errorCode = getErrorCode(msg.obj.toString());
            }
            if(1009 == errorCode){
                pullToRefreshListView.showErrorView();
            }else{
                pullToRefreshListView.showEmptyView();
            }
        }
    }
    
    /**
     * Example: "Timeout (1009)" gives 1009, while "(abc)", a text without parentheses, or ")("
     * keeps the unknown-exception code. An empty string returns that code at once. A null message
     * passes the empty check and then throws NullPointerException at indexOf.
     */
    public static int getErrorCode(String message) {
        int code = MPErrorMsgEnum.UNKNOW_EXCEPTION.code;
        String msg = message;
        if ("".equals(msg)) {
            return code;
        }
        int preIndex = msg.indexOf("(");
        int postIndex = msg.indexOf(")");
        if (preIndex != -1 && postIndex > preIndex) {
            String codeStr = msg.substring(preIndex + 1, postIndex);
            boolean flag = StringUtils.isDigit(codeStr);
            if (flag) {
                code = Integer.parseInt(codeStr);
            } else {
                LogTools.e("MPErrorMsgEnum", codeStr + " is not digit...");
            }
        }
        return code;
    }
    
}
