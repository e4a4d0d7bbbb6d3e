/*
 * Shows one PO as three swipeable pages, info, batch and BOQ, built from the OrderPoInfoVo passed
 * under the "orderPoInfoVo" extra. onCreate reads that object first because the title, the error
 * marker and the fragments' contract number all come from it. initViews wires the three tabs to
 * tabListener with indices 0 to 2, matching the order of fragmentList, and initViewPager gives
 * each fragment the same argument bundle. MyOnPageChangeListener keeps currIndex, the tab colors
 * and the cursor bar in step with the pager and posts a message to the batch or BOQ handler when
 * those pages are selected.
 */
package com.huawei.echannel.ui.activity.isupply;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.OPVisibilityApp;
import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderPoInfoVo;
import com.huawei.echannel.ui.activity.BasicIsupplyActivity;
import com.huawei.echannel.ui.fragment.isupply.OrderPoBatchFragment;
import com.huawei.echannel.ui.fragment.isupply.OrderPoBoqFragment;
import com.huawei.echannel.ui.fragment.isupply.OrderPoInfoFragment;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;
import com.huawei.mjet.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPoDetailActivity extends BasicIsupplyActivity
{

    private ViewPager mPager;

    private List<Fragment> fragmentList;

    private String currContractNo;

    private OrderPoInfoVo currPoInfoVo;

    private String currTitle;

    private LinearLayout batchTab;

    // 信息
    private TextView infoTab;

    private TextView batchTitle;

    private TextView errorImg;

    private TextView boqTab;

    /**
     * Selected page: 0 info, 1 batch, 2 BOQ; starts at 0 and is changed only in onPageSelected,
     * and setTextColor and the cursor math read it.
     */
    private int currIndex;

    private TextView barText;

    /**
     * Passed to sendMessage as Handler instances, each built around one fragment in initViewPager.
     */
    private OPVisibilityApp batchHandler, boqHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_podetail_main);
        // Precondition: the launching intent must carry an OrderPoInfoVo under this key, as
        // OrderPOAbnormalListActivity puts it.
        currPoInfoVo = (OrderPoInfoVo) getIntent().getSerializableExtra(
                "orderPoInfoVo");
        currTitle = currPoInfoVo.getPono();
        // Called here after currTitle is set, so the header shows this PO's number.
        initHeadView(headView);
        initViews();
        initViewPager();
    }

    @Override
    protected void onResume()
    {
        // Logs a statistics event each time the screen comes to the front, not just on first
        // creation.
        StatService.onEvent(context, "Carrier Business_order details", "p_057", true);
        super.onResume();
    }

    // 初始化ViewPage
    private void initViewPager()
    {
        mPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        currContractNo = currPoInfoVo.getContractno();
        /* 参数 */
        Bundle bundle = new Bundle();
        // One bundle holding only the contract number is shared by all three fragments.
        bundle.putString("contractno", currContractNo);
        OrderPoInfoFragment orderFragment = new OrderPoInfoFragment();
        orderFragment.setArguments(bundle);
        OrderPoBatchFragment poBatchFragment = new OrderPoBatchFragment();
        poBatchFragment.setArguments(bundle);
        OrderPoBoqFragment orderPoBoqFragment = new OrderPoBoqFragment();
        orderPoBoqFragment.setArguments(bundle);

        // batchHandler and boqHandler wrap the batch and BOQ fragments, and onPageSelected posts
        // to them when those pages are picked.
        batchHandler = new OPVisibilityApp(poBatchFragment);
        boqHandler = new OPVisibilityApp(orderPoBoqFragment);
        fragmentList.add(orderFragment);
        fragmentList.add(poBatchFragment);
        fragmentList.add(orderPoBoqFragment);
        // Keeps one page on each side of the current one, so from the batch page all three
        // fragments stay alive.
        mPager.setOffscreenPageLimit(1);

        mPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),
                fragmentList));
        // Starts on the info page, which matches currIndex starting at 0.
        mPager.setCurrentItem(0);

        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    // 设置TextBar的宽度
    public void initTextBar()
    {
        barText = (TextView) super.findViewById(R.id.cursor);
        // The cursor takes one third of the first value from DisplayUtils.getDisplay, one share
        // per tab.
        int tabLineLength = DisplayUtils.getDisplay(this)[0] / 3;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barText.getLayoutParams();
        lp.width = tabLineLength;
        barText.setLayoutParams(lp);
    }

    // 设置显示字体的颜色
    public void setTextColor()
    {
        // ARGB colors; any currIndex outside 0 to 2 leaves the tab colors unchanged.
        int activeColor = 0xFF03A9F5;
        int inactiveColor = 0xFFB1B8BD;
        switch (currIndex)
        {
            case 0:
                infoTab.setTextColor(activeColor);
                batchTitle.setTextColor(inactiveColor);
                boqTab.setTextColor(inactiveColor);
                break;
            case 1:
                infoTab.setTextColor(inactiveColor);
                batchTitle.setTextColor(activeColor);
                boqTab.setTextColor(inactiveColor);
                break;
            case 2:
                infoTab.setTextColor(inactiveColor);
                batchTitle.setTextColor(inactiveColor);
                boqTab.setTextColor(activeColor);
                break;
        }
    }

    /**
     * Tab点击切换页面
     *
     */
    public class tabListener implements View.OnClickListener {
        private int index = 0;

        public tabListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
            setTextColor();
            // Each tab index logs its own statistics event; the index also drives the page jump
            // above.
            switch (index) {
                    case 0:
                        StatService.onEvent(context, "Carrier Business_info", "Carrier Business_info", true);
                        break;

                    case 1:
                        StatService.onEvent(context, "Carrier Business_Batch", "Carrier Business_Batch", true);
                        break;

                    case 2:
                        StatService.onEvent(context, "Carrier Business_Product", "Carrier Business_Product", true);
                        break;
            }
        }
    };

    /**
     *
     * <br>
     * <b>功能：</b>标题栏初始化 <br>
     * <b>用法：</b>标题栏初始化 <br>
     *
     * @param headView
     */
    @Override
    protected void initHeadView(HeadView headView)
    {
        super.initHeadView(headView);
        // Empty numbers show "PO"; numbers over 21 characters are cut to 16 plus "...", so a
        // 25-character number shows 16 characters and a 21-character one shows whole.
        if ((TextUtils.isEmpty(currTitle)))
        {
            headView.setTitleText("PO");
        }
        else
        {
            if (currTitle.length() > 21)
            {
                String title = currTitle.substring(0, 16) + "...";
                headView.setTitleText(" PO:" + title);
            }
            else
            {
                headView.setTitleText(" PO:" + currTitle);
            }
        }
        // INVISIBLE hides the right button but keeps its space in the header.
        headView.setRightFirstButtonVisibility(View.INVISIBLE);
    }

    private void initViews()
    {

        batchTab = (LinearLayout) findViewById(R.id.batchTab);
        // 信息
        infoTab = (TextView) findViewById(R.id.infoTab);
        batchTitle = (TextView) findViewById(R.id.batchTitle);
        boqTab = (TextView) findViewById(R.id.boqTab);
        errorImg = (TextView) findViewById(R.id.errorImg);

        barText = (TextView) findViewById(R.id.cursor);

        infoTab.setOnClickListener(new tabListener(0));
        batchTab.setOnClickListener(new tabListener(1));
        boqTab.setOnClickListener(new tabListener(2));

        // The error marker is shown only when the flag is exactly "Y"; otherwise it keeps the
        // visibility set in the layout.
        if (!(StringUtils.isEmptyOrNull(currPoInfoVo.getIsbatcherrored())))
        {
            if ("Y".equals(currPoInfoVo.getIsbatcherrored()))
            {
                errorImg.setVisibility(View.VISIBLE);
            }
        }

    }

    // Onpage Listener
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) barText.getLayoutParams();

            // Dragging forward from the current page: with a 300-pixel bar, currIndex 1 and offset
            // 0.5 the margin is 300 + 150 + 40 = 490. Dragging back from currIndex 2 to position 1
            // at offset 0.5 gives 600 - 150 + 40 = 490; a position above currIndex leaves the
            // margin unchanged.
            if (currIndex == position)
            {
                ll.leftMargin = (int) (currIndex * barText.getWidth()
                        + barText.getWidth() * positionOffset + currIndex * 40);// 紧跟着手滑动的距离像右
            }
            else if (currIndex > position)
            {
                ll.leftMargin = (int) (currIndex * barText.getWidth()
                        - (1 - positionOffset) * barText.getWidth() + 40);// 紧跟着手滑动的距离像右
            }

            barText.setLayoutParams(ll);
        }

        @Override
        public void onPageSelected(int position)
        {

            // The outgoing fragment's onPause is called directly, and the incoming one's onResume
            // only once it is attached.
            fragmentList.get(currIndex).onPause();

            if (fragmentList.get(position).isAdded())
            {
                fragmentList.get(position).onResume();
            }

            currIndex = position;
            setTextColor();

            // Page 1 posts what 0 to the batch handler, page 2 posts what 1 to the BOQ handler,
            // and page 0 posts nothing.
            if (1 == currIndex)
            {
                sendMessage(0, batchHandler);
            }
            else if (2 == currIndex)
            {
                sendMessage(1, boqHandler);
            }

        }

        public void sendMessage(int what, Handler handler)
        {
            // A new Message is built for each post rather than reused.
            Message msg = new Message();
            msg.what = what;
            handler.sendMessage(msg);
        }

    }

    /**
     * Serves fragments straight from the list it is given, so page positions follow the list order
     * info, batch, BOQ.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter
    {
        List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> list)
        {
            super(fm);
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return fragmentList.size();
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        return super.dispatchTouchEvent(event);
    }

}
