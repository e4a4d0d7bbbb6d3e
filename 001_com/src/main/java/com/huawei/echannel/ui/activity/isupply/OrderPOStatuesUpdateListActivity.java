package com.huawei.echannel.ui.activity.isupply;

import com.huawei.echannel.ui.activity.BasicActivity;

/**
 * Description: Description: Po状态同步未及时更新界面
 */
public class OrderPOStatuesUpdateListActivity extends BasicActivity {

}
