/*
 * Shows the distinct product lines of the product type passed in the intent, one row per line, and
 * opens ProductNameActivity for the tapped line. The list is loaded once after the base setup. The
 * base's pull-to-refresh stays disabled here, so results replace the list, and handleResult
 * narrows each result to the first entry of each product line.
 */
package com.huawei.echannel.ui.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.model.ProductInfo;
import com.huawei.echannel.model.ProductList;
import com.huawei.echannel.network.service.impl.ProductService;
import com.huawei.echannel.ui.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

public class ProductLineActivity extends BaseProductQueryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads at once, since this screen takes no search input.
        findData(String.valueOf(currentPage));
    }

    @Override
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        // productType is read here and used by findData, so it must be set before the first load.
        productType = getIntent().getStringExtra("productType");
        headView.setTitleText(productType);
    }

    @Override
    public void initViews() {
        iProductService = new ProductService(this, vhandler);
    }


    @Override
    protected void bindPopWindowListener() {
    }

    @Override
    protected void findData(String... serachText) {
        // The page argument is unused; the whole result for productType is requested at once.
        iProductService.queryProductLine(productType);
    }

    @Override
    protected void bindEnterKeyListener() {
    }

    @Override
    public void setItemClickListener(View view, final ProductInfo po) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductInfo info = po;
                Intent intent = new Intent(ProductLineActivity.this, ProductNameActivity.class);
                intent.putExtra("productLine", info.getProductLine());
                intent.putExtra("productName", info.getProductName());
                intent.putExtra("productType", info.getProductType());
                // isSearch false makes ProductNameActivity list by type and line instead of by
                // name.
                intent.putExtra("isSearch", false);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void handleResult(ProductList data) {
        // Keeps the first entry for each product line in result order, comparing with equals, e.g.
        // lines A, B, A, C become A, B, C; the base then shows this list when resetting.
        productList = new ArrayList<ProductInfo>();
        List<ProductInfo> old = data.getResult();
        for(int i=0;i<old.size();i++){
            if(productList.size() != 0){
               boolean duplicate = false;
                for(int j = 0;j<productList.size();j++){
                    if(productList.get(j).getProductLine().equals(old.get(i).getProductLine())){
                        duplicate = true;
                        break;
                    }
                }
                if(!duplicate){
                    productList.add(old.get(i));
                }
            }else{
                productList.add(old.get(i));
            }
        }
    }
    @Override
    public void setText(ProductInfo po, TextView... text) {
        text[0].setText(po.getProductLine());
        // Only the line name is shown; the other two cells are hidden.
        text[1].setVisibility(View.GONE);
        text[2].setVisibility(View.GONE);
    }
    
    @Override
    public void setNextImgVisible(ImageView img){
        img.setVisibility(View.VISIBLE);
    }
}
