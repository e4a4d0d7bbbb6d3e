/*
 * Project search screen: the typed name is posted with a page number and page size, the reply is
 * unpacked into ItemBean rows, and the rows appear in a pull-to-refresh list with the matched text
 * shown in red. The search button, pull-down and pull-up all go through searchData, whose callback
 * passes the reply to ParseJson, which ends in reFreshUI or endRefresh. These share currentPager,
 * isPullUp, mSearchContent and projectList, and projectList backs both the adapter and the row
 * click that opens ItemDetailActivity.
 */
package com.huawei.echannel.provisibility.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.modle.ItemBean;
import com.huawei.echannel.provisibility.ui.wight.HeadView;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshBase;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshListView;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.login.model.BaseNetEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProjectActivity extends BasicActivity {


  private ListView mListView;

  private AutoCompleteTextView mSearchEdit;

  private ImageView mClearIcon;

  private ImageButton mBack;

  private ImageButton mSearchBt;

  /**
   * Trimmed text taken only when the search button is pressed; pull refreshes resend it and the
   * adapter highlights it, and before the first search it is null.
   */
  private String mSearchContent;

  private HeadView mHeadView;

  private ItemListAdapter mItemAdatptter;

  private boolean isPullDown;

  /**
   * Decides whether reFreshUI appends a page or replaces the list, and whether endRefresh rolls
   * the page number back.
   */
  private boolean isPullUp;

  /**
   * Page number starts at 1. Pull-down and a new search reset it to 1; pull-up adds one.
   */
  private int currentPager = 1;
  private PullToRefreshListView mPlv;

  /**
   * Sent as pagesize with every request.
   */
  private static final int PAGERSIZE = 10;

  @Override
  protected View initView() {

    View rootview = View.inflate(getApplicationContext(), R.layout.acitivity_serchprojectactivity,
        null);
    mSearchBt = (ImageButton) rootview.findViewById(R.id.ib_project_press_search);
    mSearchEdit = (AutoCompleteTextView) rootview.findViewById(R.id.atv_project_SearchEdt);

    mBack = (ImageButton) rootview.findViewById(R.id.ib_project_search_back);
    LayoutInflater.from(context).inflate(R.layout.order_nodata_found_end, null);
    mPlv = (PullToRefreshListView) rootview.findViewById(R.id.plv_activity_search_project);
    // BOTH enables pulling in either direction, which drives the two callbacks of the refresh
    // listener.
    mPlv.setMode(PullToRefreshBase.Mode.BOTH);
    // 上拉刷新 / 下拉刷新
    mListView = mPlv.getRefreshableView();
    mListView.setDividerHeight(0);

    return rootview;
  }

  @Override
  protected void initListener() {
    super.initListener();


    mPlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts the tapped position down by one to index projectList, except at 0: a tap at
        // position 3 reads row 2, and a tap at position 0 reads row 0.
        if (position != 0) {
          position -= 1;
        }
        Intent intent = new Intent(getApplicationContext(), ItemDetailActivity.class);
        intent.putExtra("projectcode", projectList.get(position).getProjectcode());
        intent.putExtra("projectName", projectList.get(position).getProjectname());
        startActivity(intent);

      }
    });
    mPlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down goes back to page 1, and because isPullUp is left false the reply replaces the
        // list.
        isPullDown = true;
        currentPager = 1;
        searchData(mSearchContent);
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isPullUp = true;
        // The page is advanced before the request is sent; endRefresh undoes this if the request
        // fails, so page 2 moved to 3 goes back to 2.
        currentPager++;
        searchData(mSearchContent);
      }
    });



    mBack.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {// 返回键
        onBackPressed();
      }

    });
    mSearchBt.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        mSearchContent = mSearchEdit.getText().toString().trim();
        // Whitespace-only input trims to empty, shows a toast and sends no request.
        if (!TextUtils.isEmpty(mSearchContent)) {// 判断输入内容不为空

          search(mSearchContent);
        }
        else {
          Toast.makeText(getApplicationContext(), "输入不能为空", Toast.LENGTH_SHORT).show();// 弹出Toast提示
        }

      }
    });
  }

  @Override
  public void initHeadView(HeadView mHeadView) {
    super.initHeadView(mHeadView);
    mHeadView.setVisibility(View.GONE);
  }


  /**
   * A new search always restarts at page 1.
   */
  private void search(String projectName) {
    if (TextUtils.isEmpty(projectName)) {
      Toast.makeText(getApplicationContext(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
    }
    else {
      currentPager = 1;
      searchData(projectName);
    }

  }

  /**
   * An anonymous request subclass supplies the endpoint path and body; the body reads currentPager
   * at the moment the parameters are requested.
   */
  private void searchData(final String ProjectName) {
    super.initDatas();

    NetworkStringRequest mineRequest = new NetworkStringRequest(this) {

      @Override
      protected String getHttpGetMethod() {
        return "isupplyprojectvisibility/search";
      }

      @Override
      protected Map<String, Object> getBodyRequestParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("projectname", ProjectName);
        params.put("pageno", currentPager);
        params.put("pagesize", PAGERSIZE);
        return params;
      }
    };
    mineRequest.setNetworkCallBack(new NetworkCallBack() {

      /**
       * 得到Object类型的数据
       */
      @Override
      public void onDualSuccess(BaseNetEntity obj) {



      }

      @Override
      public void onDualSuccess(String result) {

        // A response that is not valid JSON is logged and ends the refresh; the list stays.
        try {
          JSONObject jo = new JSONObject(result);
          ParseJson(jo);
        } catch (JSONException e) {
          e.printStackTrace();
          endRefresh();
        }


      }

      @Override
      public void onDualFail(String status) {
        endRefresh();

      }


    });
    mineRequest.initHttpMode(547).setLoadingDialog(null);
    mineRequest.requestData();

  }

  /**
   * per_projectList holds the most recently parsed page; projectList holds the rows currently
   * shown.
   */
  private List<ItemBean> per_projectList;
  private List<ItemBean> projectList;


  /**
   * Expects resultMsg to hold a JSON array text with exactly one element, whose BO array's first
   * object carries returncode and resultlist, e.g.
   * [{"BO":[{"returncode":"100","resultlist":[...]}]}].
   */
  private void ParseJson(JSONObject jo) {
    try {
      JSONArray busJSObject;
      busJSObject = new JSONArray(new JSONObject(jo.toString()).getString("resultMsg"));

      // Any array length other than 1 only stops the refresh and leaves the list untouched.
      if ((busJSObject != null) && (1 == busJSObject.length())) {
        JSONObject boJSObject = busJSObject.getJSONObject(0).getJSONArray("BO").getJSONObject(0);
        String returnCode = boJSObject.getString("returncode");
        // "100" marks success; any other code shows the no-data view and passes an empty list,
        // which clears the rows except during pull-up, where it only shows the no-more-data toast.
        if ("100".equals(returnCode)) {
          JSONArray resultArray = boJSObject.getJSONArray("resultlist");
          if (resultArray != null) {
            Gson mGson = new Gson();
            // TypeToken keeps the generic element type so that Gson builds ItemBean objects rather
            // than maps.
            Type mType = new TypeToken<ArrayList<ItemBean>>() {}.getType();
            per_projectList = mGson.fromJson(resultArray.toString(), mType);

            reFreshUI(per_projectList);
          }


        }
        else {
          mPlv.setEmptyView(
              View.inflate(getApplicationContext(), R.layout.order_nodata_found, null));
          List<ItemBean> emptyList = new ArrayList<ItemBean>();
          reFreshUI(emptyList);
        }

      }
      else {
        endRefresh();
      }

    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      endRefresh();
    } catch (JSONException e) {
      e.printStackTrace();
      endRefresh();
    }

  }

  /**
   * Stops the refresh indicator and, for a pull-up, undoes the page increment so the next pull-up
   * asks for the same page again.
   */
  private void endRefresh() {
    mPlv.onRefreshComplete();
    if (isPullUp) {
      currentPager--;
    }
    isPullUp = false;
    isPullDown = false;
  }


  /**
   * A pull-up appends the page, and any other refresh replaces the list reference. The adapter
   * reads the projectList field each time, so notifyDataSetChanged picks up a replaced list.
   */
  private void reFreshUI(List<ItemBean> per_projectList) {
    mPlv.onRefreshComplete();
    if (isPullUp) {
      // An empty page during pull-up keeps the current rows and only clears the flag.
      if (per_projectList == null || per_projectList.size() == 0) {
        Toast.makeText(this, "没有更多数据。。。", Toast.LENGTH_SHORT).show();
        isPullUp = false;

        return;
      }
      if (projectList == null) {
        projectList = new ArrayList<ItemBean>();
      }
      projectList.addAll(per_projectList);
      isPullUp = false;
    }
    else {
      this.projectList = per_projectList;
      isPullDown = false;
    }

    // The adapter is created on the first result, once projectList has been assigned, and is only
    // notified on later results.
    if (mItemAdatptter == null) {
      mItemAdatptter = new ItemListAdapter();

      mListView.setAdapter(mItemAdatptter);
    }
    else {
      mItemAdatptter.notifyDataSetChanged();
    }
  }

  class ItemListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      // Reads the field live, so the count always matches the latest list.
      return projectList.size();
    }

    @Override
    public Object getItem(int position) {
      // Row data is read directly from projectList, so getItem and getItemId are not used for
      // lookups.
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;

      // Recycled rows reuse the TextViews cached in their tag instead of calling findViewById
      // again.
      if (convertView == null) {
        convertView = View.inflate(context, R.layout.item_acitiviy_item_list, null);
        holder = new ViewHolder();
        holder.itemNo = (TextView) convertView.findViewById(R.id.tv_item_no);
        holder.itemName = (TextView) convertView.findViewById(R.id.tv_item_name);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      holder.itemNo.setText(projectList.get(position).getProjectcode());

      String string = projectList.get(position).getProjectname();
      // Setting plain text first clears any red span left on a recycled row whose new name does
      // not match.
      holder.itemName.setText(string);

      String keyWord, searchText;
      searchText = mSearchContent;
      keyWord = projectList.get(position).getProjectname();

      // highlight the searched text inside the project name
      if (searchText != null) {
        // Highlights the first case-insensitive match, covering as many characters as the search
        // text has: searching "ab" in "XAbc" gives start 1 and colours "Ab" at positions 1 to 3.
        int indexKeyWord = searchText.length();
        if (keyWord.toLowerCase().contains(searchText.toLowerCase())) {
          SpannableStringBuilder style = new SpannableStringBuilder(keyWord);

          int start = keyWord.toLowerCase().indexOf(searchText.toLowerCase());

          ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
          style.setSpan(redSpan, start, (start + indexKeyWord),
              Spannable.SPAN_INCLUSIVE_INCLUSIVE);
          holder.itemName.setText(style);
        }
      }
      return convertView;
    }

    class ViewHolder {
      TextView itemNo;
      TextView itemName;
    }


  }

}
