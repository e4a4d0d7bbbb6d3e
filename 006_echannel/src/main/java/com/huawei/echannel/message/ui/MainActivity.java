/*
 * Sample screen for the database layers. prepareData opens a database through the DBBundle proxy
 * and replaces the base DBHelper setup, and initView inflates a fixed layout. initDatas creates a
 * second database in the cache folder, saves two Person records and logs every Person it reads
 * back. The base class calls these methods in order, so the bundle database is opened before the
 * layout is built.
 */
package com.huawei.echannel.message.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.db.model.Person;
import com.huawei.echannel.utils.DBUtils;
import com.huawei.echannel.utils.database.DbManager;
import com.huawei.echannel.utils.database.ex.DbException;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.hae.mcloud.bundle.midl.DBBundle;

import java.io.File;
import java.util.List;

public class MainActivity extends BasicActivity {

    @Override
    protected void initListener() {

    }

    @SuppressLint("InflateParams") 
    @Override
    protected View initView() {
        return LayoutInflater.from(this).inflate(R.layout.fragment_main, null);
    }

    @Override
    protected  void prepareData() {
        //通过业务包打开数据库调用
        DBBundle.Proxy.asInterface().open(this, "my_message.db");
    }
    
    @Override
    protected void initDatas() {

        // 通过路径+数据库名字获取数据库对象
        File cacheDir = context.getExternalCacheDir();
        // The external cache is null when shared storage is not available, so the internal cache
        // directory is used instead.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        String pathCache = cacheDir.getAbsolutePath() + File.separator
                + "databases";
        DbManager daoConfig = DBUtils.getCreatDB(this, pathCache, "test1_echannel.db");

        Person item1 = new Person();
        item1.setPersionID(1123);
        item1.setPersionName("赵小姐");
        // 存person的第一条数据
        try {
            // Each save has its own try block, so a failure on the first record still lets the
            // second be saved.
            daoConfig.save(item1);
        } catch (DbException e1) {
            e1.printStackTrace();
        }

        Person item2 = new Person();
        item2.setPersionID(1124);
        item2.setPersionName("赵先生");
        // 存person的第二条数据
        try {
            daoConfig.save(item2);
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        // 查询存入的person
        List<Person> lstPerson;
        try {
            // findAll reads all Person rows. If it throws, nothing is logged.
            lstPerson = daoConfig.findAll(Person.class);
            for (Person person : lstPerson) {
                LogUtils.logInfo("测试", "person id:" + person.getId());
                LogUtils.logInfo("测试", "person persionID:" + person.getPersionID());
                LogUtils.logInfo("测试", "person persionName:" + person.getPersionName());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
}
