/*
 * Lists products in one of two modes chosen by the "isSearch" intent extra: browsing by
 * productType and productLine, or searching by productName. In both modes findData sends the page
 * number to the matching ProductService query, and setText fills each row with the name, a fixed
 * label and the SLA in days. The header's right button either switches browse mode into search
 * mode or runs the search, and the keyboard's search action also runs it. search saves non-empty
 * text to the history store under type "2", requests page "1" and hides the history list, which
 * back presses and touches below the list also hide.
 */
package com.huawei.echannel.ui.activity.product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.ProductInfo;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.network.service.impl.ProductService;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.echannel.utils.InputMethodUtils;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.DisplayUtils;

import java.util.ArrayList;

public class ProductSearchActivity extends BaseProductQueryActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull to refresh is enabled in both modes, but only browse mode loads a first page here,
        // since search mode waits for the user to submit text.
        pullToRefreshListView.setPullToRefreshEnabled(true);
        if (!isSearch) {
            findData(String.valueOf(currentPage));
        }
    }

    @Override
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        mHeadView = headView;
        headView.getLeftFirstButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headView.setSearchHint(R.string.data_query_searchhint);
        int padding = DisplayUtils.dip2px(context, 10.0f);
        headView.setRightFirstButtonImageResource(R.drawable.search_submit_icon);
        headView.getRightFirstButton().setPadding(padding,0,padding,0);
        headView.setRightFirstButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current box text becomes productName before either branch, so a later
                // findData in search mode queries by it.
                productName = edtSearch.getText().toString();
                if(isSearch) {
                    search(productName);
                } else {
                    // 显示搜索框
                    mHeadView.showSearchView();
                    // 搜索按钮设为可见
                    mHeadView.setRightFirstButtonVisibility(View.VISIBLE);
                    // 绑定点击事件
                    bindListener();
                    // 绑定搜索记录
                    bindSearchHistory();
                    // 打开软键盘
                    InputMethodUtils.toggle(ProductSearchActivity.this);
                    // isSearch must be true before modeReset and the empty resetData, so that the
                    // next load goes through queryProductByName instead of the type-and-line
                    // query.
                    isSearch = true;
                    modeReset();
                    resetData(new ArrayList<ProductInfo>());
                }
            }
        });
        edtSearch = headView.getSearchEditText();
    }

    @SuppressLint("NewApi")
    @Override
    public void initViews() {
        isSearch = getIntent().getBooleanExtra("isSearch",false);
        productName = getIntent().getStringExtra("productName");
        productType = getIntent().getStringExtra("productType");
        productLine = getIntent().getStringExtra("productLine");
        mHeadView.setTitleText(productLine);
        // The error handler clears isRefresh after a failed request; otherwise dispatchTouchEvent
        // would keep swallowing every touch.
        iProductService = new ProductService(this,new MPHttpErrorHandler(this){
            @Override
            protected void handleErrorMessage(Message msg) {
                super.handleErrorMessage(msg);
                if(isRefresh) isRefresh = false;
            }
        },vhandler);
        searchHistoryLv = (ListView)findViewById(R.id.search_history);
        // 搜索模式显示搜索输入框
        if(isSearch) {
            mHeadView.showSearchView();
            mHeadView.setRightFirstButtonVisibility(View.VISIBLE);
            edtSearch.setText(productName);
            edtSearch.setSelection(productName.length());
        } else {
            searchHistoryLv.setVisibility(View.GONE);
        }
    }


    @Override
    protected void bindEnterKeyListener() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    productName = v.getText().toString();
                    // 在数据非法时，查询提示词为“”
                    search(productName.isEmpty()?"":productName);
                }
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs after the search.
                return false;
            }
        });
    }

    @Override
    protected void bindPopWindowListener() {

    }

    /**
     * params[0] is the page number as text: onCreate passes currentPage and search passes "1". A
     * null productName is sent as an empty string.
     */
    @Override
    protected void findData(String... params) {
        if(isSearch) {
            if(productName == null) {
                productName = "";
            }
            iProductService.queryProductByName(productName, params[0]);
        } else {
            iProductService.queryProductByTypeAndLine(productType, productLine, params[0]);
        }

    }

    /**
     * Uses the same routing as the one-argument form and passes isFresh through to the service
     * call.
     */
    @Override
    protected void findData(boolean isFresh, String... params) {
        if(isSearch) {
            if(productName == null) {
                productName = "";
            }
            iProductService.queryProductByName(isFresh,productName, params[0]);
        } else {
            iProductService.queryProductByTypeAndLine(isFresh,productType, productLine, params[0]);
        }
    }

    @Override
    public void setText(ProductInfo po, TextView... text) {
        text[0].setText(po.getProductName());
        text[1].setText(getResources().getString(R.string.data_query_name_data));
        // The third text is the SLA value followed by the day unit string, so an SLA of 5 shows as
        // "5" followed by that string.
        text[2].setText(new StringBuilder().append(po.getSla()).append(getResources().getString(R.string.data_query_day)).toString());
    }

    @Override
    public void setItemClickListener(View v, ProductInfo po) {

    }


    /**
     * Empty text is still searched but is not written to history. After a save the history list is
     * rebound so that it shows the new entry.
     */
    private void search(String serachText) {
        modeReset();
        if(!TextUtils.isEmpty(serachText)) {
            SearchHistoryInfo historyVO = new SearchHistoryInfo();
            historyVO.setSearchType("2");  //2：按产品查询
            historyVO.setSearchContent(serachText);
            historyVO.setSearchDate(DateUtils.getCurrentTime());
            CommonDBHelper.getInstance(this).saveSearchHistory(historyVO);
            bindSearchHistory();
        }
        isSearch = true;
        findData("1");
        searchHistoryLv.setVisibility(View.GONE);
        isSearching = true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open history list, and only a second press leaves the activity.
        if(searchHistoryLv.isShown()) {
            searchHistoryLv.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While a refresh is running, every touch is consumed and dropped.
        if(isRefresh) {
            return true;
        } else {
            // A touch whose y lies below the header's left container height plus the list height
            // plus one row height counts as outside the history. It hides the list and the
            // keyboard, then returns false without dispatching the event to any view.
            if (searchHistoryLv.getVisibility() == View.VISIBLE &&
                    event.getY() > searchHistoryLv.getHeight() + mHeadView.getLeftContainer().getHeight()+searchHistoryLv.getChildAt(0).getHeight()) {
                searchHistoryLv.setVisibility(View.GONE);
                InputMethodUtils.hide(this);
                return false;
            }
            return super.dispatchTouchEvent(event);
        }
    }

}
