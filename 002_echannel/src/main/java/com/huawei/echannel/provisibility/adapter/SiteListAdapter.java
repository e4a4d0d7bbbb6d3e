/*
 * Shows sites in a list with two row layouts. A plain row shows the status name and finish date. A
 * direct-delivery row can expand to show a group of status dots. Each row's title joins the DU or
 * site code, the site id and the customer site name, and is passed with the fragment's current
 * search content to EtextUtils.setTextOnLight. Expansion state lives on each SiteInfoBean, so
 * tapping a direct row flips its flag, and notifyDataSetChanged rebinds it with the dots shown or
 * hidden.
 */
package com.huawei.echannel.provisibility.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.modle.SiteInfoBean;
import com.huawei.echannel.provisibility.ui.fragment.SiteFragment2;
import com.huawei.echannel.provisibility.ui.wight.StatusDotGroupView;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.NumberUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SiteListAdapter extends ArrayAdapter<SiteInfoBean> {
  /**
   * View type ids returned by getItemViewType. They must stay within 0 to getViewTypeCount() minus
   * 1.
   */
  private static final int VIEW_NORMAL = 0;

  private static final int VIEW_DIRECT = 1;

  /**
   * A single formatter that reformatDateStr reuses for every row.
   */
  private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * Supplies the current search content each time a row is bound.
   */
  private final SiteFragment2 siteFragment2;

  /**
   * Node status labels, loaded once in the constructor. convertToStatusDotBean indexes into this
   * array with the status code minus one.
   */
  private String[] mNodeStatusLabels;

  private final class ViewHolder {
    private TextView du;

    private TextView siteStatus;

    private TextView finishDate;

    private View statusLinearLayout;

    private ImageView directArrow;

    private StatusDotGroupView siteDuDotStatus;

    /**
     * Finds every child view and stores itself as the row's tag, so a recycled row returns the
     * same holder from getTag.
     */
    public ViewHolder(View convertView) {
      this.du = (TextView) convertView.findViewById(R.id.tv_du);
      this.siteStatus = (TextView) convertView.findViewById(R.id.tv_site_status);
      this.finishDate = (TextView) convertView.findViewById(R.id.tv_finsih_date);
      this.statusLinearLayout = convertView.findViewById(R.id.sitelist_status_ll);
      this.directArrow = (ImageView) convertView.findViewById(R.id.sitelist_arrow);
      this.siteDuDotStatus = (StatusDotGroupView) convertView.findViewById(R.id.site_du_status);
      convertView.setTag(this);
    }
  }

  /**
   * 站点列表适配器
   * @param context 上下文
   */
  public SiteListAdapter(Context context, final SiteFragment2 siteFragment2) {
    super(context, 0);
    this.siteFragment2 = siteFragment2;
    mNodeStatusLabels =
        getContext().getResources().getStringArray(R.array.du_site_node_status_labels);
  }

  @Override
  public int getItemViewType(int position) {
    SiteInfoBean item = getItem(position);
    return item.isDirectScene() ? VIEW_DIRECT : VIEW_NORMAL;
  }

  /**
   * With two types, the list recycles views only between rows of the same layout, so the holder
   * cast from the tag always matches the layout.
   */
  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final SiteInfoBean item = getItem(position);
    StringBuilder sb = new StringBuilder();
    // The parts are joined with "/" as given, and StringBuilder appends any null part as the text
    // "null".
    sb.append(item.getDuorsitecode()).append("/").append(item.getSiteid()).append("/")
        .append(item.getCustomersitename());

    Spanned duText = EtextUtils.setTextOnLight(sb.toString(), siteFragment2.getSearchContent());
    int itemViewType = getItemViewType(position);
    if (VIEW_DIRECT == itemViewType) {
      ViewHolder viewHolder;
      if (convertView == null) {
        convertView = View.inflate(getContext(), R.layout.item_sitelist_expand_direct, null);
        viewHolder = new ViewHolder(convertView);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      // Both branches set the arrow and the dot group, because a recycled row may have been left
      // in the other state.
      if (item.isDirectExpand()) {
        viewHolder.directArrow.setImageResource(R.drawable.order_site_up_img);
        viewHolder.siteDuDotStatus.setVisibility(View.VISIBLE);
        viewHolder.siteDuDotStatus.setStatusDotBeens(convertToStatusDotBean(item.getSitestatuslist()));
      } else {
        viewHolder.directArrow.setImageResource(R.drawable.order_site_down_img);
        viewHolder.siteDuDotStatus.setVisibility(View.GONE);
      }

      viewHolder.statusLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          item.setDirectExpand(!item.isDirectExpand());
          notifyDataSetChanged();
          // Records a statistics event for each tap.
          StatService.onEvent(v.getContext(), "P0295", "DUID_展开查看直发履行节点", true);
        }
      });

      viewHolder.du.setText(duText);

    } else {
      ViewHolder viewHolder;

      if (convertView == null) {
        convertView = View.inflate(getContext(), R.layout.item_sitelist, null);
        viewHolder = new ViewHolder(convertView);

      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      viewHolder.siteStatus.setText(SiteFragment2.changeName(item.getSitestatus()));
      viewHolder.finishDate.setText(reformatDateStr(item.getFinishdate()));
      viewHolder.du.setText(duText);
    }

    return convertView;
  }

  /**
   * Builds one dot per site status, in list order. The description code is 1-based: code "3" gives
   * index 2 and the third label, while a code outside 1 to the label count gives a null label. The
   * dot status is the parsed dotstatus, and the second constructor argument is always null.
   */
  private List<StatusDotGroupView.StatusDotBean> convertToStatusDotBean(
      List<SiteInfoBean.SitestatusBean> sitestatuslist) {
    List<StatusDotGroupView.StatusDotBean> dotBeans = new ArrayList<>();
    for (SiteInfoBean.SitestatusBean sitestatusBean : sitestatuslist) {
      int index = NumberUtils.parseIntSafely(sitestatusBean.getDescriptioncode()) -1;
      String label = null;
      if (index >= 0 && index < mNodeStatusLabels.length) {
        label = mNodeStatusLabels[index];
      }
      int status = NumberUtils.parseIntSafely(sitestatusBean.getDotstatus());
      StatusDotGroupView.StatusDotBean dotBean =
          new StatusDotGroupView.StatusDotBean(label, null, status);
      dotBeans.add(dotBean);
    }
    return dotBeans;
  }
  //将日期字段统一为yyyy-MM-dd格式
  private String reformatDateStr(String originDate){
    // Returns "" for null or empty input and when parsing throws. Otherwise the date is parsed
    // with the yyyy-MM-dd pattern and formatted back, which zero-pads month and day. Any trailing
    // text, such as a time, is dropped because SimpleDateFormat.parse stops where the pattern
    // ends.
    String reformatDate = "";
    if (!TextUtils.isEmpty(originDate)) {
      try {
        reformatDate = formatter.format(formatter.parse(originDate));
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return reformatDate;
  }
}
