/*
 * Shows a three-tab screen for updating the PO status of the batch number passed in the intent.
 * The buttons and the ViewPager are kept in step: a click only changes the page, and the
 * page-change listener restyles the buttons, so swipes and clicks look the same. Each tab's
 * fragment receives its index and the batch number as arguments, and node_name picks the tab
 * opened first. Callbacks from row holders are routed to the fragment of the given tab, and
 * StatService page start and end calls bracket each resume and pause.
 */
package com.huawei.echannel.message.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.OrderPoStatusBatchVo;
import com.huawei.echannel.message.network.holder.MymsgPOStatusUpdateHolder;
import com.huawei.echannel.message.ui.fragment.OrderPOStatusItemFragment;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.List;

/**
 * ClassName: OrderPOStatuesUpdateListActivity 
 * Function: 批量更新PO状态 
 */
@SuppressLint("UseSparseArrays")
public class OrderPOStatuesUpdateListActivity extends BasicActivity implements
        View.OnClickListener, MymsgPOStatusUpdateHolder.OnRefreshExport {

    /**
     * The three buttons map to pages 0, 1 and 2 in the order declared.
     */
    private Button bt_postatus_manufacture; // 制造完工
    private Button bt_postatus_shipment;    // 集货/清关
    private Button bt_postatus_arrival;     // 抵达目的地

    private ViewPager order_postatus_detail_vp;     // Fragment底层

    /**
     * Put into every fragment's arguments under the key "patchNumber".
     */
    private String patchNumber; // 传递过来的批次号
    /**
     * Read only by loadData, to choose the first tab.
     */
    private String node_name;
    
    @Override  
	protected void prepareData() {
    	super.prepareData();
    	// loadData and the adapter's getItem read these fields, so they must be set before
    	// initDatas runs.
    	patchNumber = getIntent().getStringExtra("p_batch_number");
    	node_name = getIntent().getStringExtra("node_name");
	}

    @Override
    protected void initDatas() {
        loadData();
    }

    @Override
    protected View createContentView() {
        setTitle(R.string.order_po_status_update);
        View view = View.inflate(this, R.layout.order_postatus_update, null);
        bt_postatus_manufacture = (Button) view.findViewById(R.id.bt_postatus_manufacture);
        bt_postatus_shipment = (Button) view.findViewById(R.id.bt_postatus_shipment);
        bt_postatus_arrival = (Button) view.findViewById(R.id.bt_postatus_arrival);
        order_postatus_detail_vp = (ViewPager) view.findViewById(R.id.order_postatus_detail_vp);
        return view;
    }

    @Override
    protected void initListener() {
        bt_postatus_manufacture.setOnClickListener(this);
        bt_postatus_shipment.setOnClickListener(this);
        bt_postatus_arrival.setOnClickListener(this);
        // The selected tab's button gets the selected background and the ec_ms_02a8f2 text colour,
        // and the other two go transparent with ec_ms_787878.
        order_postatus_detail_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        bt_postatus_manufacture.setBackgroundResource(R.drawable.msg_update_batch_selected_bg);
                        bt_postatus_shipment.setBackgroundResource(android.R.color.transparent);
                        bt_postatus_arrival.setBackgroundResource(android.R.color.transparent);
                        bt_postatus_manufacture.setTextColor(getResources()
                                .getColor(R.color.ec_ms_02a8f2));
                        bt_postatus_shipment.setTextColor(getResources()
                                .getColor(R.color.ec_ms_787878));
                        bt_postatus_arrival.setTextColor(getResources()
                                .getColor(R.color.ec_ms_787878));
                        break;
                    case 1:
                        bt_postatus_manufacture.setBackgroundResource(android.R.color.transparent);
                        bt_postatus_shipment.setBackgroundResource(R.drawable.msg_update_batch_selected_bg);
                        bt_postatus_arrival.setBackgroundResource(android.R.color.transparent);
                        bt_postatus_manufacture.setTextColor(getResources()
                                .getColor(R.color.ec_ms_787878));
                        bt_postatus_shipment.setTextColor(getResources()
                                .getColor(R.color.ec_ms_02a8f2));
                        bt_postatus_arrival.setTextColor(getResources()
                                .getColor(R.color.ec_ms_787878));
                        break;
                    case 2:
                        bt_postatus_manufacture.setBackgroundResource(android.R.color.transparent);
                        bt_postatus_shipment.setBackgroundResource(android.R.color.transparent);
                        bt_postatus_arrival.setBackgroundResource(R.drawable.msg_update_batch_selected_bg);
                        bt_postatus_manufacture.setTextColor(getResources()
                                .getColor(R.color.ec_ms_787878));
                        bt_postatus_shipment.setTextColor(getResources()
                                .getColor(R.color.ec_ms_787878));
                        bt_postatus_arrival.setTextColor(getResources()
                                .getColor(R.color.ec_ms_02a8f2));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// The same page id and label are used in onResume and onPause, so each start is paired
		// with an end.
		StatService.onPageStart(this, "Pg044", "运营商_PO状态更新页", true);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "Pg044", "运营商_PO状态更新页", true);
	}

    /**
     * 加载数据
     */
    private void loadData() {        
        // The match is case-insensitive: "asd" opens page 1, "ATA" opens page 2, and null or any
        // other value opens page 0.
        POStatusDetailAdapter adapter = new POStatusDetailAdapter(getSupportFragmentManager());
        order_postatus_detail_vp.setAdapter(adapter);
        if ("ASD".equalsIgnoreCase(node_name)) {//出货
        	order_postatus_detail_vp.setCurrentItem(1);
        } else if ("ATA".equalsIgnoreCase(node_name)) {//抵达
        	order_postatus_detail_vp.setCurrentItem(2);
        } else {
        	order_postatus_detail_vp.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the page is changed here; the highlighting follows from onPageSelected.
        switch (v.getId()) {
            case R.id.bt_postatus_manufacture:
                order_postatus_detail_vp.setCurrentItem(0);
                break;
            case R.id.bt_postatus_shipment:
                order_postatus_detail_vp.setCurrentItem(1);
                break;
            case R.id.bt_postatus_arrival:
                order_postatus_detail_vp.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Caches one fragment per position. FragmentPagerAdapter calls getItem only when the fragment
     * manager has no fragment for that position yet.
     */
    private class POStatusDetailAdapter extends FragmentPagerAdapter {

        HashMap<Integer, OrderPOStatusItemFragment> mapFragment = null;

        public POStatusDetailAdapter(FragmentManager fm) {
            super(fm);
            mapFragment = new HashMap<Integer, OrderPOStatusItemFragment>();
        }

        @Override
        public Fragment getItem(int position) {
            // A first request for a position builds a fragment carrying "index" and "patchNumber".
            if (!mapFragment.containsKey(position)) {
                OrderPOStatusItemFragment fragment = new OrderPOStatusItemFragment();
                // 设置参数
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                bundle.putString("patchNumber", patchNumber);
                fragment.setArguments(bundle);

                mapFragment.put(position, fragment);
            } else {
                // 实例化item
                OrderPOStatusItemFragment fragment = mapFragment.get(position);
                // A cached fragment that is null or detached is replaced by a new one with the
                // same arguments.
                if (fragment == null || fragment.isDetached()) {
                    OrderPOStatusItemFragment fragment1 = new OrderPOStatusItemFragment();
                    // 设置参数
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    bundle.putString("patchNumber", patchNumber);
                    fragment1.setArguments(bundle);
                    mapFragment.put(position, fragment1);
                }
            }

            // 获取对应的Fragment
            return mapFragment.get(position);
        }

        @Override
        public int getCount() {
            // Three pages, one per status button.
            return 3;
        }
    }

    @Override
    public void onRefreshItem(int position, int index) {
        // instantiateItem returns the fragment already added for that tab, or creates one through
        // getItem, so the update reaches the fragment on screen. position is the row inside that
        // fragment.
        Object obj = order_postatus_detail_vp.getAdapter()
                .instantiateItem(order_postatus_detail_vp, index);
        if (obj != null && obj instanceof OrderPOStatusItemFragment) {
            OrderPOStatusItemFragment fragment = (OrderPOStatusItemFragment) obj;
            fragment.notifyItemExportStatus(position);
        }
    }

    @Override
    public void onSaveShipmentData(int position, int index, List<OrderPoStatusBatchVo> shipments) {
        // Same tab lookup as onRefreshItem, but it hands the row's shipment list to the fragment.
        Object obj = order_postatus_detail_vp.getAdapter()
                .instantiateItem(order_postatus_detail_vp, index);
        if (obj != null && obj instanceof OrderPOStatusItemFragment) {
            OrderPOStatusItemFragment fragment = (OrderPOStatusItemFragment) obj;
            fragment.notifyItemExportBatchList(position, shipments);
        }
    }

}
