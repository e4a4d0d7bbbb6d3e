/*
 * Lists products either by a name search or by the product type and line passed in the intent,
 * with paged pull-to-refresh and a search-history dropdown. initHeadView sets mHeadView and
 * edtSearch, which initViews then uses to read the intent and to build ProductService with both an
 * error handler and the base result handler. Searches go through search(), which saves history,
 * switches to name mode and requests page 1; pulls go through the two-argument findData. While a
 * pull is pending, touches are swallowed, and a tap below the history list closes it.
 */
package com.huawei.echannel.ui.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class ProductNameActivity extends BaseProductQueryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the paging that the base leaves off; in search mode nothing loads until the user
        // searches.
        pullToRefreshListView.setPullToRefreshEnabled(true);
        if (!isSearch) {
            findData(String.valueOf(currentPage));
        }
        listView.setItemsCanFocus(false);
    }

    @Override
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        this.mHeadView = headView;
        // Back goes through onBackPressed, so an open history list is closed before leaving.
        headView.getLeftFirstButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        headView.setSearchHint(R.string.data_query_searchhint);
        int padding = DisplayUtils.dip2px(context, 10);
        headView.setRightFirstButtonImageResource(R.drawable.search_submit_icon);
        headView.getRightFirstButton().setPadding(padding, 0, padding, 0);
        headView.setRightFirstButtonClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Opens a separate search screen in name mode with an empty query.
                Intent intent=new Intent(ProductNameActivity.this, ProductSearchActivity.class);
                intent.putExtra("isSearch", true);
                intent.putExtra("productName", "");
                startActivity(intent);
            }
        });
        edtSearch = headView.getSearchEditText();
    }

    @SuppressLint("NewApi")
    @Override
    public void initViews() {
        Intent intent = getIntent();
        
        isSearch = intent.getBooleanExtra("isSearch", false);
        productName = intent.getStringExtra("productName");
        productType = intent.getStringExtra("productType");
        productLine = intent.getStringExtra("productLine");
        mHeadView.setTitleText(productLine);
        // On a failed request isRefresh is also cleared; otherwise dispatchTouchEvent would keep
        // swallowing every touch.
        MPHttpErrorHandler errorHandler = new MPHttpErrorHandler(this) {
            
            @Override
            protected void handleErrorMessage(Message msg) {
                super.handleErrorMessage(msg);
                if(isRefresh){
                    isRefresh = false;
                }
            }
        };
        iProductService = new ProductService(this, errorHandler,vhandler);

        searchHistoryLv = (ListView) findViewById(R.id.search_history);
        if (isSearch) {
            mHeadView.showSearchView();
            mHeadView.setRightFirstButtonVisibility(View.VISIBLE);
            // In search mode the productName extra must be non-null, as its length is read to
            // place the cursor.
            edtSearch.setText(productName);
            edtSearch.setSelection(productName.length());
        } else {
            searchHistoryLv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindPopWindowListener() {
    }

    @Override
    protected void bindEnterKeyListener() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String serachContent = "";
                // Only the keyboard search action triggers a query; returning false lets the
                // default editor action run as well.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    productName = v.getText().toString();
                    serachContent = productName.isEmpty() ? "" : productName;
                    search(serachContent);
                }
                return false;
            }
        });
    }

    @Override
    protected void findData(String... serachText) {
        if(isSearch){
            // serachText[0] is the page number string; a null name is sent as empty text.
            if(null==productName){
                productName = "";
            }
            iProductService.queryProductByName(productName,serachText[0]);
        }else{
            iProductService.queryProductByTypeAndLine(productType, productLine,serachText[0]);
        }

    }
    
    @Override
    protected void findData(boolean isFresh, String... serachText) {
        // Same as the one-argument form, but passes the refresh flag on to the service.
        if(isSearch){
            if(null==productName){
                productName = "";
            }
            iProductService.queryProductByName(isFresh,productName,serachText[0]);
        }else{
            iProductService.queryProductByTypeAndLine(isFresh,productType, productLine,serachText[0]);
        }

    }

    /**
     * Rows here get no click action.
     */
    @Override
    public void setItemClickListener(View v, ProductInfo po) {

    }

    @Override
    public void setText(ProductInfo po, TextView... text) {

        text[0].setText(po.getProductName());
        text[1].setText(getResources().getString(R.string.data_query_name_data));
        // Days column: the sla value followed by the day suffix string, e.g. an sla of 3 becomes 3
        // plus that suffix.
        text[2].setText(new StringBuilder().append(po.getSla()).append(
                getResources().getString(R.string.data_query_day)).toString());
    }

    /**
     * 搜索
     * 
     * @param serachText 搜索内容
     */
    private void search(String serachText) {
        // Resets first so the new results replace the list and paging restarts; empty text still
        // searches but is not saved.
        modeReset();
        if (!TextUtils.isEmpty(serachText)) {
            SearchHistoryInfo historyVO = new SearchHistoryInfo();
            historyVO.setSearchType(SEARCHTYPE);
            historyVO.setSearchContent(serachText);
            historyVO.setSearchDate(DateUtils.getCurrentTime());
            CommonDBHelper.getInstance(this).saveSearchHistory(historyVO);
            bindSearchHistory();
        }
        // Forces name mode, so later pulls also page through name results.
        isSearch = true;
        findData("1");
        searchHistoryLv.setVisibility(View.GONE);
        // Tells the edit box's click listener to skip reopening history on the next tap.
        isSearching = true;
    }

    @Override
    public void onBackPressed() {
        // isShown is true only if the list and all its ancestors are visible; back then just
        // closes the list.
        if (searchHistoryLv.isShown()) {
            searchHistoryLv.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override 
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a pull request is pending, every touch is consumed without reaching any view.
        if(isRefresh){
            return true;
        }
        // The cut-off is the head's left container height plus the history list height plus its
        // first row height, e.g. 100 + 400 + 60 = 560 px; a touch lower than that closes the list
        // and the keyboard and is not passed on.
        if (searchHistoryLv.getVisibility()==View.VISIBLE && ev.getY()
                > mHeadView.getLeftContainer().getHeight() + searchHistoryLv.getHeight() + searchHistoryLv.getChildAt(0).getHeight()) {
            searchHistoryLv.setVisibility(View.GONE);
            InputMethodUtils.hide(this);
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
