/*
 * Lets the user pick a product offered to a given sold-to account and returns it to the caller.
 * init reads the "lable" and "soldToNumber" extras and prepares the pull-to-refresh list. onCreate
 * then requests the product list once if a network is available. Each row shows the product name
 * with an image chosen by material group. Tapping a row puts the name, material number, group and
 * bag weight on the launching intent and finishes with result code 104.
 */
package com.drariria.activity.commonorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.commonorder.ProDuctBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

public class SelectProduct extends BaseActivity {

  private XListView mXListView;
  private String sessionid;
  /**
   * Account number from the "soldToNumber" extra; it is the only parameter of the product list
   * request.
   */
  private String soldToNumber;
  private String lable = "";// 定义标签
  private String materialName;
  private String materialNo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_product_layout);
    init();
    if (isNetWork()) {
      ClientProductHttpRequest();
    }
  }

  private void init() {
    initVisibleRight(false);
    lable = getIntent().getStringExtra("lable");
    // Only the "DeliveryRecordActivity" label changes the header; any other value, including a
    // missing extra, uses the R.string.XZPZ resource.
    if ("DeliveryRecordActivity".equals(lable)) {
      initHeader("请选择");
    } else {
      initHeader(getResources().getString(R.string.XZPZ));
    }
    sessionid = SPUtils.getString(this, "sessionId");
    soldToNumber = this.getIntent().getStringExtra("soldToNumber");
    mXListView = (XListView) findViewById(R.id.xlistview_select_product);
    // Paging is turned off, so only a pull-to-refresh gesture reaches the listener.
    mXListView.setPullLoadEnable(false);
    MyXListViewItemListener();
  }

  /**
   * 设置XListView相关的列表监听
   */
  private void MyXListViewItemListener() {
    // Both callbacks only end the pull animation; no new request is sent, so the list stays the
    // one loaded in onCreate.
    mXListView.setXListViewListener(new XListView.IXListViewListener() {
      @Override
      public void onRefresh() {
        onLoad();
      }

      @Override
      public void onLoadMore() {
        onLoad();
      }
    });
  }

  private void onLoad() {
    mXListView.stopRefresh();
    mXListView.stopLoadMore();
    // Sets the refresh-time text the list header shows.
    mXListView.setRefreshTime("刚刚");
  }

  private void ClientProductHttpRequest() {
    String url = "https:/app1.cement-order.example:8083/xPhone/service";
    String actionType = "crm.mobile.common.productList";
    String paramsValues = GsonUtils
        .bean2Json(new User().new Client(soldToNumber));
    HttpPost.loadData(this, url, actionType, paramsValues, sessionid,
        new MyStringCallback(this) {
          @Override
          public void onResponse(String response, int id) {
            super.onResponse(response, id);
            ProDuctBean proDuctBean = GsonUtils.json2Bean(response,
                ProDuctBean.class);
            List<ProDuctBean.Result> mList = proDuctBean.getResult();
            // A missing list (e.g. an expired session) leaves the list without an adapter.
            if (mList != null) {
              mXListView.setAdapter(new MyBaseAdapter(mList));
            }
          }
        });
  }

  class MyBaseAdapter extends BaseAdapter {
    private List<ProDuctBean.Result> list;

    public MyBaseAdapter(List<ProDuctBean.Result> mList) {
      super();
      this.list = mList;
    }

    @Override
    public int getCount() {
      return list.size();
    }

    @Override
    public Object getItem(int position) {
      return list.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      VerHolder verHolder = new VerHolder();
      if (convertView == null) {
        convertView = View
            .inflate(SelectProduct.this, R.layout.select_product_xlistview_item, null);
        verHolder.product_name_tv = (TextView) convertView
            .findViewById(R.id.product_name_tv);
        verHolder.linearlayout_product = (LinearLayout) convertView
            .findViewById(R.id.linearlayout_product);
        verHolder.bankcardImage = (ImageView) convertView
            .findViewById(R.id.bankcardImage);
        convertView.setTag(verHolder);
      } else {
        verHolder = (VerHolder) convertView.getTag();
      }
      // materialName is overwritten for every row drawn, so after scrolling it holds the last
      // bound row; the click handler therefore reads the name from the list again.
      materialName = list.get(position).getMaterialName();
      verHolder.product_name_tv.setText(materialName);
      // 根据materialGroup进行过滤 根据 materialGroup中获得不同的图片
      String materialGroup = list.get(position).getMaterialGroup();
      // Group "Z20" gets shuiniguanche and every other group gets shuinidai; both branches set the
      // image, so a recycled row always shows the picture for its own group.
      if ("Z20".equals(materialGroup)) {
        verHolder.bankcardImage.setImageResource(R.drawable.shuiniguanche);
      } else {
        verHolder.bankcardImage.setImageResource(R.drawable.shuinidai);
      }

      verHolder.linearlayout_product.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          materialNo = list.get(position).getMaterialNo();
          materialName = list.get(position).getMaterialName();
          String MaterialGroup = list.get(position).getMaterialGroup();
          String bagWeight = list.get(position).getBagWeight();// 袋装带来的吨级
          // The caller's own intent is returned, so extras it sent, such as soldToNumber and
          // lable, come back along with the four new ones.
          Intent intent = getIntent();
          intent.putExtra("product", materialName);
          intent.putExtra("materialNo", materialNo);
          intent.putExtra("MaterialGroup", MaterialGroup);
          intent.putExtra("bagWeight", bagWeight);
          // 104 is the result code the caller must match to read this picker's extras.
          setResult(104, intent);
          finish();
        }
      });
      return convertView;
    }

  }

  /** 列表项的viewholder */
  class VerHolder {
    TextView product_name_tv;
    LinearLayout linearlayout_product;
    ImageView bankcardImage;
    TextView dj_money;
  }

}
