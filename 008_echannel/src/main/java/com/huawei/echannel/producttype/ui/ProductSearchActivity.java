/*
 * Runs a product list that is either browsed by the type and line from the intent or searched by
 * name, switching between the two modes in place. The right header icon does the switching: from
 * browse mode it reveals the search box, clears the list and turns isPtSearch on; in search mode
 * it logs a "goodssearch" event and runs search(). findData builds a 20-item "queryProduct"
 * request from the shared name, type, line and currentPage fields. setText highlights the searched
 * name inside each product name. Touch and back handling close the search history list first.
 */
package com.huawei.echannel.producttype.ui;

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
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.InputToolUtils;
import com.huawei.echannel.utils.PhoneViewUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductSearchActivity extends BaseProductQueryActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mPtPullToRefreshListView.setPullToRefreshEnabled(true);
        mPtPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Only browse mode loads at start. In search mode the list stays empty until a query is
        // submitted.
        if (false == isPtSearch)
        {
            findData("" + currentPage);
        }
    }

    private void onClickHeadView()
    {
        // The box text is captured before either branch, so a later findData sends it even when
        // this click only switches modes.
        mPtProductName = edtPtSearch.getText().toString();
        if (isPtSearch)
        {
            // Records a "goodssearch" analytics event through StatService before the query is run.
            StatService.onEvent(getApplicationContext(), "goodssearch", "goodssearch", true);
            search(mPtProductName);
        }
        else
        {
            // Switching from browse to search does several things: it rebinds history, shows the
            // box in place of the title, toggles the keyboard, resets paging and replaces the list
            // with an empty one. The empty list keeps browse results from lingering under the
            // search box.
            bindOnSearchHistory();
            edtPtSearch.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_title).setVisibility(View.GONE);
            InputToolUtils.toggle(this);
            isPtSearch = true;
            modeReset();
            resetData(new ArrayList<ProductInfo>());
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
                onBackPressed();
            }
        });

        View againSearch = inflate.findViewById(R.id.img_right);
        againSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // What the icon does depends on the current mode; onClickHeadView decides.
                onClickHeadView();
            }
        });

        // These extras fill the fields shared with findData and setText. productName also decides
        // whether setText highlights matches.
        mPtProductName = ProductSearchActivity.this.getIntent().getStringExtra("productName");
        mPtProductType = ProductSearchActivity.this.getIntent().getStringExtra("productType");
        isPtSearch = ProductSearchActivity.this.getIntent().getBooleanExtra("isSearch", false);
        mPtProductLine = ProductSearchActivity.this.getIntent().getStringExtra("productLine");
        edtPtSearch = (EditText)inflate.findViewById(R.id.et_search);
        if (isPtSearch)
        {
            edtPtSearch.setText(mPtProductName);
            // With isSearch true, a productName extra is required, since length() is called on it.
            // ProductNameActivity sends an empty one, which puts the cursor at 0.
            edtPtSearch.setSelection(mPtProductName.length());
            edtPtSearch.setHint(R.string.data_query_searchhint);
        }
        else
        {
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
    protected void initListener()
    {
        super.initListener();
        edtPtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action queries. Returning false lets the editor's
                // default handling continue.
                if (EditorInfo.IME_ACTION_SEARCH == actionId)
                {
                    mPtProductName = v.getText().toString();
                    search(mPtProductName.isEmpty() ? "" : mPtProductName);
                }
                return false;
            }
        });
    }

    @Override
    public void findData(String... params)
    {
        Map<String, String> headParams =
            RequestParams.getDefaultHeadParams("queryProduct", IntererLanguageUtil.getCurrentDisplayLang());
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        if (isPtSearch)
        {

            // Once replaced with "", the name is non-null, so setText highlights against the empty
            // string from then on.
            if (null == mPtProductName)
            {
                mPtProductName = "";
            }

            bodyParams.put("productName", "" + mPtProductName);
            // The page size is fixed at 20, and curPage is currentPage as text, e.g. 2 becomes
            // "2".
            bodyParams.put("pageSize", "20");
            bodyParams.put("curPage", "" + currentPage);
            RequestServiceUtil.getContextService(this, vHandler, bodyParams, headParams);
        }
        else
        {
            // Browse mode sends the intent's type and line, which may be null, instead of a name.
            bodyParams.put("productType", mPtProductType);
            bodyParams.put("productLine", mPtProductLine);
            bodyParams.put("pageSize", "20");
            bodyParams.put("curPage", "" + currentPage);
            RequestServiceUtil.getContextService(this, vHandler, bodyParams, headParams);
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
        // When a name is known, EtextUtils.setTextOnLight marks it inside each product name;
        // otherwise the plain name is shown. text needs at least three views: name, label and SLA.
        if (null != mPtProductName)
        {
            text[0].setText(EtextUtils.setTextOnLight(po.getProductName(), mPtProductName));
        }
        else
        {
            text[0].setText(po.getProductName());
        }
        text[1].setText(this.getResources().getString(R.string.data_query_name_data));
        text[2].setText(po.getSla() + this.getResources().getString(R.string.data_query_day));
    }

    private void search(String serachText)
    {
        // Paging is reset first so that the new query starts a fresh result list.
        modeReset();
        // Only non-empty text goes into history, as type "2" with the current time. An empty
        // submit still queries with an empty name.
        if (TextUtils.isEmpty(serachText) == false)
        {
            SearchHistoryInfo historyVO = new SearchHistoryInfo();
            historyVO.setSearchType("2");
            historyVO.setSearchContent(serachText);
            historyVO.setSearchDate(EDateUtils.getCurrentTime());
            CommonDBHelper.getInstance(this).saveSearchHistory(historyVO);
            bindOnSearchHistory();
        }
        // Set before findData so the request takes the name branch even when this screen began in
        // browse mode.
        isPtSearch = true;
        findData("1");
        mPtSearchProHistoryLv.setVisibility(View.GONE);
        isSearchingFlag = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean result = false;
        // While isRefresh is set, touches are swallowed by returning true without dispatching.
        if (isRefresh)
        {
            result = true;
        }
        else
        {
            // A touch below the list height plus 48 dp plus the first row's height hides the
            // history list and the keyboard, and the touch is not dispatched. E.g. a 200 px list,
            // 96 px for 48 dp and a 60 px row give a 356 px cut-off.
            if (mPtSearchProHistoryLv.getVisibility() == View.VISIBLE && mPtSearchProHistoryLv.getChildCount() > 0
                && event.getY() > mPtSearchProHistoryLv.getHeight()
                    + DisplayUtils.dip2px(this, 48)
                    + mPtSearchProHistoryLv.getChildAt(0).getHeight())
            {
                mPtSearchProHistoryLv.setVisibility(View.GONE);
                InputToolUtils.hide(this);
            }
            else
            {
                result = super.dispatchTouchEvent(event);
            }
        }
        return result;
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

}
