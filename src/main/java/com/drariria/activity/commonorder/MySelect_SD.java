/*
 * Lets the user pick one customer account from the server's customer list and returns the choice
 * to the calling screen. The "type" extra sets the header and decides whether a pick must first
 * pass a credit-association check. The "AdvanceActivity" extra adds an authorization check on the
 * tapped account. On success the name, number and type are put on the launching intent and
 * returned with result code 101. The picked name and number are kept in fields so the asynchronous
 * credit check can return them when its reply arrives.
 */
package com.drariria.activity.commonorder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.adorkable.iosdialog.AlertDialog;
import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.ClientBean;
import com.drariria.model.User;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelect_SD extends BaseActivity {
  private ListView mListView;

  private String sessionid;
  /**
   * Read from the "type" extra in init; besides the values named here, 1, 2 and 3 select the
   * sold-to, ship-to and bill-to/payer headers. It is sent back unchanged so the caller can tell
   * which field the pick belongs to.
   */
  private int type = 0;// 默认为0 收款账户为-1 客户为4
  /**
   * name and number hold the last tapped row; they are set before any credit check and read by
   * setResultData once its reply comes back.
   */
  private String name;
  private String number;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_select__sd);
    init();
    // Without a network the list is never requested and stays empty.
    if (isNetWork()) {
      MyHttpRequest();
    }
  }

  private void init() {
    sessionid = SPUtils.getString(this, "sessionId");
    this.type = getIntent().getIntExtra("type", 0);
    if (type == 1) {
      initHeader("请选择售达方");
    } else if (type == 2) {
      initHeader("请选择送达方");
    } else if (type == 3) {
      initHeader("请选择收票／付款方");
    } else if (type == 4) {
      initHeader("请选择客户");
    } else if (type == -1) {
      initHeader("请选择收款账户");
    } else {
      initHeader("请选择");
    }
    initVisibleRight(false);
    mListView = (ListView) findViewById(R.id.listview_myselect_sd);
  }

  private void MyHttpRequest() {
    // The list is requested for the logged-in customerNo stored in preferences, not for any value
    // passed by the caller.
    String customerNo = SPUtils.getString(this, "customerNo");
    String sessionId = SPUtils.getString(this, "sessionId");// 得到sessionId
    String url = "https:/app1.cement-order.example:8083/xPhone/service";
    String actionType = "crm.mobile.common.customerList";
    String paramsValues = GsonUtils
        .bean2Json(new User().new Client(customerNo));
    HttpPost.loadData(this, url, actionType, paramsValues, sessionId,
        new MyStringCallback(this) {
          @Override
          public void onResponse(String response, int id) {
            super.onResponse(response, id);
            Log.e("Cat", response);
            ClientBean clientBean = GsonUtils.json2Bean(response,
                ClientBean.class);
            List<ClientBean.Result> mlist = clientBean.getResult();
            // A missing or empty list sets no adapter, so the screen shows no rows.
            if (mlist != null && mlist.size() != 0) {
              mListView.setAdapter(new MyBaseAdapter(mlist));
            }
          }
        });
  }

  /**
   * Asks the server whether subCustomerNo has a credit association with the main account; called
   * only when type is -1.
   */
  private void xinDaiCheck(final String subCustomerNo) {
    String url = "https:/app1.cement-order.example:8083/xPhone/service";
    String actionType = "crm.mobile.pay.creditAssociationCheck";
    // JSONObject.quote wraps and escapes the number, so quotes or backslashes in it still give
    // valid JSON; for example 123 becomes {"subCustomerNo":"123"}.
    String paramsValues = "{\"subCustomerNo\":" + JSONObject.quote(subCustomerNo) + "}";
    String sessionID = sessionid;// 得到sessionId
    HttpPost.loadData(this, url, actionType, paramsValues, sessionID,
        new MyStringCallback(this) {

          @Override
          public void onResponse(String response, int id) {
            super.onResponse(response, id);
            setLog_E(response);
            if (response != null) {
              setResultData(response);
            }
          }
        });
  }

  /**
   * Only status "1" is acted on. A result of "X" blocks the pick with a dialog and keeps the
   * screen open; any other result returns the stored name and number exactly as a direct pick
   * does. Another status, or a reply missing these keys, does nothing beyond logging.
   */
  private void setResultData(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      String status = jsonObject.getString("status");// 状态
      if ("1".equals(status)) {
        String result = jsonObject.getString("result"); // =X
                                                        // 不可付款打印条幅为:此分户和主户存在信贷关联关系,不能对其进行付款
        if ("X".equals(result)) {
          // 给出弹出框
          new AlertDialog(this).builder()
              .setMsg("此分户和主户存在信贷关联关系,不能对其进行付款")
              .show();
        } else {
          // getIntent() returns the intent that started this screen, so the extras it already
          // carried travel back along with the new ones.
          Intent intent = getIntent();
          Log.e("Cat", "getIntent====" + intent);
          intent.putExtra("type", this.type);
          Log.e("Cat", "" + this.type);// 存储选择的是售达方还是送达方
          intent.putExtra("name", name);
          intent.putExtra("number", number);
          setResult(101, intent);
          finish();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  class MyBaseAdapter extends BaseAdapter {
    private List<ClientBean.Result> mList;

    public MyBaseAdapter(List<ClientBean.Result> mList) {
      super();
      this.mList = mList;
    }

    @Override
    public int getCount() {
      return mList.size();
    }

    @Override
    public Object getItem(int position) {
      return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView,
        ViewGroup parent) {

      // A fresh holder is created on each call but is replaced by the tagged one when a view is
      // recycled, so only newly inflated rows use it.
      VerHolder verholdr = new VerHolder();
      if (convertView == null) {
        convertView = View.inflate(MySelect_SD.this,
            R.layout.select_client_listview_item, null);
        verholdr.clientImage = (ImageView) convertView
            .findViewById(R.id.selectCilent_image);
        verholdr.clientName = (TextView) convertView
            .findViewById(R.id.selectCilent_Name);
        verholdr.clientNumber = (TextView) convertView
            .findViewById(R.id.selectCilent_Number);
        verholdr.select_Client_linearlayout = (LinearLayout) convertView
            .findViewById(R.id.select_Client_linearlayout);
        convertView.setTag(verholdr);
      } else {

        verholdr = (VerHolder) convertView.getTag();
      }
      // 得到Name并赋值
      if (mList.get(position).getCustomerType().equals("SUB")) {
        verholdr.clientImage.setImageResource(R.drawable.fenhuming);
      }
      verholdr.clientName.setText(mList.get(position).getCustomerName());
      verholdr.clientNumber.setText(mList.get(position).getCustomerNo());// 获取编号
      // 监听选择的客户信息
      verholdr.select_Client_linearlayout
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // 从预付款页面进入时检查分户是否已绑卡授权
              String stringExtra = getIntent()
                  .getStringExtra("AdvanceActivity");
              // The authorization check runs only when the caller marked itself with the
              // "AdvanceActivity" extra; then an account whose authorized flag is "FALSE" cannot
              // be picked.
              if ("AdvanceActivity".equals(stringExtra)) {
                String authorized = mList.get(position).getAuthorized();
                if ("FALSE".equals(authorized)) {
                  new AlertDialog(MySelect_SD.this).builder()
                      .setMsg("该分户未进行绑卡授权")
                      .show();
                  return;
                }
              }
              name = mList.get(position).getCustomerName();
              number = mList.get(position).getCustomerNo();// 获取编号
              // type -1 goes through the server credit check, which finishes the screen only if it
              // passes; every other type returns at once.
              if (type == -1) {
                xinDaiCheck(number);// 进行信贷校验
              } else {
                Intent intent = getIntent();
                Log.e("Cat", "getIntent====" + intent);
                intent.putExtra("type", type);
                Log.e("Cat", "" + type);// 存储选择的是售达方还是送达方
                intent.putExtra("name", name);
                intent.putExtra("number", number);
                // 101 is the result code the caller must match to read this picker's extras.
                setResult(101, intent);
                finish();
              }

            }
          });
      return convertView;
    }
  }

  /** 列表项的viewholder */
  class VerHolder {
    ImageView clientImage;
    TextView clientName;
    TextView clientNumber;
    LinearLayout select_Client_linearlayout;
  }
}
