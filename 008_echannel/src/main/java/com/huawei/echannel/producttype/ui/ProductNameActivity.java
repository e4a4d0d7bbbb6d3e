/*
 * Shows a paged product list that is either browsed by the product type and line from the
 * launching intent or searched by a typed product name. genSearchHeadLayout copies the intent
 * extras into shared fields, and findData turns those fields plus currentPage into a
 * "queryProduct" request of 20 items. A keyboard search goes through search(), which resets
 * paging, saves non-empty text to the history database, switches to search mode and queries again.
 * Touch and back handling close the search history list before doing anything else.
 */
package com.huawei.echannel.producttype.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.echannel.producttype.R;
import com.huawei.echannel.producttype.db.CommonDBHelper;
import com.huawei.echannel.producttype.model.ProductInfo;
import com.huawei.echannel.producttype.model.SearchHistoryInfo;
import com.huawei.echannel.producttype.net.RequestParams;
import com.huawei.echannel.producttype.net.RequestServiceUtil;
import com.huawei.echannel.producttype.ui.widget.refreshlibray.PullToRefreshBase;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.InputToolUtils;
import com.huawei.echannel.utils.PhoneViewUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists products in one of two modes: browse, by product type and line, or search, by product
 * name. isPtSearch picks the mode and is read from the "isSearch" extra.
 */
public class ProductNameActivity extends BaseProductQueryActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Mode.BOTH allows pulling from both the start and the end of the list.
        mPtPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtPullToRefreshListView.setPullToRefreshEnabled(true);

        // This check needs isPtSearch to already hold the "isSearch" extra, which
        // genSearchHeadLayout reads. Browse mode loads its first page at once, while search mode
        // waits for submitted text.
        if (false == isPtSearch)
        {
            findData("" + currentPage);
        }
    }

    @Override
    protected View genSearchHeadLayout()
    {
        View inflate = super.genSearchHeadLayout();
        View cvLeft = inflate.findViewById(R.id.img_left);
        cvLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Goes through onBackPressed below, so a visible history list is closed first
                // instead of leaving the screen.
                onBackPressed();
            }
        });

        View againSearch = inflate.findViewById(R.id.img_right);
        againSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ProductNameActivity.this, ProductSearchActivity.class);
                // The empty name matters because that screen calls length() on it in search mode.
                intent.putExtra("isSearch", true);
                intent.putExtra("productName", "");
                startActivity(intent);
            }
        });

        // These fields are what findData later sends. A missing productType or productLine stays
        // null and is put into the request body as a null value in browse mode.
        mPtProductName = ProductNameActivity.this.getIntent().getStringExtra("productName");
        mPtProductType = ProductNameActivity.this.getIntent().getStringExtra("productType");
        isPtSearch = ProductNameActivity.this.getIntent().getBooleanExtra("isSearch", false);
        mPtProductLine = ProductNameActivity.this.getIntent().getStringExtra("productLine");

        edtPtSearch = (EditText)inflate.findViewById(R.id.et_search);
        // When "isSearch" is true the caller must also pass "productName", because length() on a
        // null name throws.
        if (isPtSearch)
        {
            // Puts the cursor after the incoming name, e.g. "P40" gives selection 3.
            edtPtSearch.setText(mPtProductName);
            edtPtSearch.setSelection(mPtProductName.length());
            edtPtSearch.setHint(R.string.data_query_searchhint);
        }
        else
        {
            // Browse mode shows the product line as a marquee title and hides both the search box
            // and the history list.
            TextView tvName = (TextView)inflate.findViewById(R.id.tv_title);
            PhoneViewUtils.setViewMarquee(tvName);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(mPtProductLine);
            mPtSearchProHistoryLv.setVisibility(View.GONE);
            edtPtSearch.setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    protected boolean needAddHeader()
    {
        return false;
    }

    @Override
    public void initListener()
    {
        super.initListener();
        edtPtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action starts a query. Returning false leaves the
                // action unconsumed, so the editor's default handling still runs.
                if (EditorInfo.IME_ACTION_SEARCH == actionId)
                {
                    // The text is stored before search() runs, so findData sends it as
                    // productName.
                    mPtProductName = v.getText().toString();
                    search(mPtProductName.isEmpty() ? "" : mPtProductName);
                }
                return false;
            }
        });
    }

    /**
     * The page sent is always currentPage, which modeReset() sets back to 1; params is never read.
     */
    @Override
    public void findData(String... params)
    {
        Map<String, String> headParam =
            RequestParams.getDefaultHeadParams("queryProduct", IntererLanguageUtil.getCurrentDisplayLang());
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        if (isPtSearch)
        {
            // A null name is replaced because "" + null would send the literal text "null".
            if (null == mPtProductName)
            {
                mPtProductName = "";
            }
            bodyParams.put("productName", "" + mPtProductName);
            // The page size is fixed at 20, and curPage is currentPage as text, e.g. 3 becomes
            // "3".
            bodyParams.put("pageSize", "20");
            bodyParams.put("curPage", "" + currentPage);
            RequestServiceUtil.getContextService(this, vHandler, bodyParams, headParam);
        }
        else
        {
            // Browse mode filters by type and line instead of by name.
            bodyParams.put("productType", mPtProductType);
            bodyParams.put("productLine", mPtProductLine);
            bodyParams.put("pageSize", "20");
            bodyParams.put("curPage", "" + currentPage);
            RequestServiceUtil.getContextService(this, vHandler, bodyParams, headParam);
        }

    }

    @Override
    public void findData(boolean isFresh, String... params)
    {
        // isFresh and params are ignored, so both overloads send the same query for currentPage.
        findData(params);
    }

    @Override
    public void setText(ProductInfo po, TextView... text)
    {
        // text must hold at least three views: the name, a fixed label, and the SLA followed by
        // the day unit string.
        text[0].setText(po.getProductName());
        text[1].setText(this.getResources().getString(R.string.data_query_name_data));
        text[2].setText(po.getSla() + this.getResources().getString(R.string.data_query_day));
    }

    private void search(String serachText)
    {
        // Paging is reset first so that a new search does not continue the previous result pages.
        modeReset();

        // Only non-empty text is saved, as search type "2" with the current time. An empty submit
        // still queries with an empty name.
        if (TextUtils.isEmpty(serachText) == false)
        {
            SearchHistoryInfo historyVO = new SearchHistoryInfo();
            historyVO.setSearchType("2");
            historyVO.setSearchContent(serachText);
            historyVO.setSearchDate(EDateUtils.getCurrentTime());
            CommonDBHelper.getInstance(this).saveSearchHistory(historyVO);
            bindOnSearchHistory();
        }
        // Set before findData so the request takes the name branch even when the screen started in
        // browse mode.
        isPtSearch = true;
        findData("1");
        mPtSearchProHistoryLv.setVisibility(View.GONE);
        isSearchingFlag = true;
    }

    @Override
    public void onBackPressed()
    {
        // The first back press only hides a visible history list, and the next one leaves the
        // screen.
        if (mPtSearchProHistoryLv.isShown())
        {
            mPtSearchProHistoryLv.setVisibility(View.GONE);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        boolean result = false;
        // While isRefresh is set, every touch is swallowed: true is returned and nothing is
        // dispatched.
        if (isRefresh)
        {
            result = true;
        }
        else
        {
            // A touch below the history list's height plus 48 dp plus its first row's height
            // closes the list and the keyboard without being dispatched. E.g. a 300 px list, 96 px
            // for 48 dp and an 80 px row give a 476 px cut-off, so a touch at y = 500 hides the
            // list.
            if (mPtSearchProHistoryLv.getVisibility() == View.VISIBLE && mPtSearchProHistoryLv.getChildCount() > 0
                && motionEvent.getY() > mPtSearchProHistoryLv.getHeight()
                    + DisplayUtils.dip2px(this, 48)
                    + mPtSearchProHistoryLv.getChildAt(0).getHeight())
            {
                mPtSearchProHistoryLv.setVisibility(View.GONE);
                InputToolUtils.hide(this);
            }
            else
            {
                result = super.dispatchTouchEvent(motionEvent);
            }
        }
        return result;
    }
}
