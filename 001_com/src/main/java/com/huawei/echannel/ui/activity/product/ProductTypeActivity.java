/*
 * Shows the distinct product types as the entry list of the goods query and leads from there to
 * the other product screens. onCreate loads types through queryProductType, handleResult keeps the
 * first entry of each productType, and tapping a row opens ProductLineActivity for that type.
 * Searching from the keyboard or picking from the history popup saves the term under type "2" and
 * opens ProductNameActivity for a result. After that, onActivityResult rebinds the history. The
 * header's right button instead opens ProductSearchActivity in search mode with an empty name, and
 * page start and end are reported to StatService over the activity's life.
 */
package com.huawei.echannel.ui.activity.product;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.ProductInfo;
import com.huawei.echannel.model.ProductList;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.network.error.CommonHttpErrorHandler;
import com.huawei.echannel.network.service.impl.ProductService;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ProductTypeActivity extends BaseProductQueryActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.onPageStart(this, "GoodsPage", true);
        findData(String.valueOf(currentPage));
    }

    @SuppressLint("NewApi")
    @Override
    public void initViews() {
        // The popup shows the search history, and bindPopWindowListener attaches its click
        // handling.
        mListPopupWindow = new ListPopupWindow(this);
        // CommonHttpErrorHandler receives the pull-to-refresh list view as well as the activity.
        iProductService = new ProductService(this, new CommonHttpErrorHandler(this, pullToRefreshListView), vhandler);
    }

    @Override
    protected void initHeadView(HeadView headView) {
        super.showSearchView();
        headView.hideSearchView();
        headView.setTitleText(R.string.home_goods_query);
        int padding = DisplayUtils.dip2px(context, 10.0f);
        headView.setRightFirstButtonImageResource(R.drawable.search_submit_icon);
        headView.getRightFirstButton().setPadding(padding, 0, padding, 0);
        headView.setRightFirstButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductTypeActivity.this,ProductSearchActivity.class);
                intent.putExtra("isSearch", true);
                intent.putExtra("productName", "");
                startActivity(intent);
            }
        });
        headView.getLeftFirstButton().setBackgroundColor(getApplicationContext().getResources().getColor(R.color.transparent));
    }

    @Override
    protected void bindEnterKeyListener() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    // Empty text is not written to history, but it still opens ProductNameActivity
                    // with an empty name.
                    final String txt = v.getText().toString();
                    if(!TextUtils.isEmpty(txt)) {
                        SearchHistoryInfo historyVO = new SearchHistoryInfo();
                        historyVO.setSearchType("2");  //2：按产品查询
                        historyVO.setSearchContent(txt);
                        historyVO.setSearchDate(DateUtils.getCurrentTime());
                        CommonDBHelper.getInstance(ProductTypeActivity.this).saveSearchHistory(historyVO);
                    }
                    Intent intent = new Intent(ProductTypeActivity.this,ProductNameActivity.class);
                    intent.putExtra("isSearch", true);
                    intent.putExtra("productName", v.getText().toString());
                    // CN_REQUESTCODE ties the return to onActivityResult, which rebinds the
                    // history once the search screen closes.
                    startActivityForResult(intent, CN_REQUESTCODE);
                    // The history popup is closed once the search is sent.
                    mListPopupWindow.dismiss();
                    isSearching = true;
                }
                // Returning false leaves the action unconsumed, so default IME handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    protected void bindPopWindowListener() {
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mListPopupWindow.dismiss();
                // The last row of searchHistoryVOs acts as the clear entry: choosing it deletes
                // all type "2" history and rebinds. With 3 rows, position 2 clears and positions 0
                // and 1 are search terms.
                if (searchHistoryVOs.size() - 1 == position) {
                    // 清除产品查询的所有搜索记录
                    CommonDBHelper.getInstance(ProductTypeActivity.this).clearSearchHistory("2");
                    bindSearchHistory();
                } else {
                    SearchHistoryInfo historyVO = searchHistoryVOs.get(position);
                    Intent intent = new Intent(ProductTypeActivity.this,ProductNameActivity.class);
                    intent.putExtra("productName",historyVO.getSearchContent());
                    intent.putExtra("isSearch",true);
                    // The chosen entry is saved again before ProductNameActivity opens with its
                    // text.
                    CommonDBHelper.getInstance(ProductTypeActivity.this).saveSearchHistory(historyVO);
                    startActivityForResult(intent, CN_REQUESTCODE);
                }
            }
        });
    }

    @Override
    protected void findData(String... params) {
        // The page parameter is ignored, and all types come from one call.
        iProductService.queryProductType();
    }

    @Override
    public void setItemClickListener(View view, final ProductInfo po) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductTypeActivity.this, ProductLineActivity.class);
                intent.putExtra("productType", po.getProductType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void handleResult(ProductList data) {
        // Builds a fresh list on each result, keeping the first product of each productType in
        // input order, compared with equals. For example, types A, B, A, C give A, B, C. Each
        // candidate is checked against every kept entry, so the work grows with the square of the
        // list size. The empty-list branch only adds the first item.
        productList = new ArrayList<ProductInfo>();
        List<ProductInfo> old = data.getResult();
        for (int i = 0; i < old.size(); i++) {
            if (productList.size() != 0) {
                boolean flag = false;
                for (int j = 0; j < productList.size(); j++) {
                    if (productList.get(j).getProductType().equals(old.get(i).getProductType())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    productList.add(old.get(i));
                }
            } else {
                productList.add(old.get(i));
            }
        }
    }

    @Override
    public void setText(ProductInfo po, TextView... text) {
        // Type rows show only the type name, with the other two text views hidden, and
        // setNextImgVisible shows the row's arrow.
        text[0].setText(po.getProductType());
        text[1].setVisibility(View.GONE);
        text[2].setVisibility(View.GONE);
    }

    @Override
    public void setNextImgVisible(ImageView img) {
        img.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from the searches started here rebind the history.
        if(requestCode == CN_REQUESTCODE) {
            bindSearchHistory();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the "GoodsPage" statistics page that onCreate started.
        StatService.onPageEnd(this, "GoodsPage", true);
    }
}
