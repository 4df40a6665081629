/*
 * Lists the delivery info for one demand plan. initView reads the session id and the plan id;
 * initData posts the plan id to the service and hands the reply to setData. setData parses the
 * reply into DeliverParticularsBean. Only when the status is "1" does it fill the transport order
 * number and name and bind the allocated-car list through MyBaseAdapter, which reuses row views
 * through ViewHolder. If the plan id is null, no request is sent and the screen stays empty.
 */
package com.drariria.activity.delivermanage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.delivermanager.DeliverParticularsBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

/*配送信息*/
public class DistriButionMessage extends BaseActivity {

    private ListView lv_distributionMessage_listview;
    /**
     * Read in initView, which runs before initData sends the request.
     */
    private String sessionid;
    private String demandPlanId;
    private TextView tv_transOrderNo;
    private TextView tv_transportName;
    /**
     * Replaced by a new adapter after each successful reply.
     */
    private MyBaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distribution_message_layout);
        initView();
        initData();
    }

    private void initView() {
        initHeader("配送信息");
        initVisibleRight(false);
        sessionid = SPUtils.getString(this, "sessionId");
        demandPlanId = getIntent().getStringExtra("demandPlanId");
        lv_distributionMessage_listview = (ListView) findViewById(R.id.distributionMessage_listview);
        tv_transportName = (TextView) findViewById(R.id.tv_transportName);
        tv_transOrderNo = (TextView) findViewById(R.id.tv_transOrderNo);


    }

    private void initData() {
        Log.e("Cat", "demandPlanId" + demandPlanId);
        if (demandPlanId != null) {
            String url = "https:/app1.service-host.example:8083/xPhone/service";
            // The JSON body is built by hand; for example, the id 42 gives {"demandPlanId":"42"}.
            String json = "{\"demandPlanId\":\"" + demandPlanId + "\"}";
            String method = "crm.mobile.demandPlan.demandPlanInfo";
            HttpPost.loadData(DistriButionMessage.this, url, method, json, sessionid, new MyStringCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    // Only a null reply is skipped here; any other reply goes to setData.
                    if (response != null) {
                        setData(response);

                    }

                }
            });
        }
    }

    private void setData(String response) {
        DeliverParticularsBean deliverParticularsBean = GsonUtils.json2Bean(response, DeliverParticularsBean.class);
        String status = deliverParticularsBean.getStatus();
        Log.e("Cat", "status" + status);
        // Any other status leaves the header fields and the list unchanged.
        if ("1".equals(status)) {
            DeliverParticularsBean.DemandPlanInfoVo result = deliverParticularsBean.getResult();
            tv_transOrderNo.setText(result.getTransOrderNo());
            tv_transportName.setText(result.getTransportName());
            // The list is handed to the adapter as is, and the adapter reads it on every call.
            List<DeliverParticularsBean.AllotCarInfo> carInfoList = result.getCarInfoList();
            adapter = new MyBaseAdapter(carInfoList);
            lv_distributionMessage_listview.setAdapter(adapter);
        }
    }

    /**
     * Adapts the car-allocation list to ListView rows, one row for each AllotCarInfo.
     */
    class MyBaseAdapter extends BaseAdapter {
        List<DeliverParticularsBean.AllotCarInfo> list;

        public MyBaseAdapter(List<DeliverParticularsBean.AllotCarInfo> carInfoList) {
            super();
            this.list = carInfoList;
        }

        /*
        *
        * 返回listview有多少项条目
        * */
        @Override
        public int getCount() {
            // The row count follows the list size at the time ListView asks.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row layout is inflated only when ListView has no view to recycle; its child
            // lookups are stored in a ViewHolder tag, so reused rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(DistriButionMessage.this, R.layout.deliverparticulars_layout_item, null);
                viewHolder.waybillNo = (TextView) convertView.findViewById(R.id.waybillNo);
                viewHolder.travel = (TextView) convertView.findViewById(R.id.travel);
                viewHolder.allotAmount = (TextView) convertView.findViewById(R.id.allotAmount);
                viewHolder.statusTxt = (TextView) convertView.findViewById(R.id.statusTxt);
                viewHolder.createDate = (TextView) convertView.findViewById(R.id.createDate);
                viewHolder.DriverAndPhone = (TextView) convertView.findViewById(R.id.DriverAndPhone);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows are always rewritten with this position's data, so no values carry
            // over from a previous row.
            DeliverParticularsBean.AllotCarInfo allotCarInfo = list.get(position);
            viewHolder.waybillNo.setText(allotCarInfo.getWaybillNo());
            viewHolder.travel.setText(allotCarInfo.getTravel());
            viewHolder.allotAmount.setText(allotCarInfo.getAllotAmount());
            viewHolder.statusTxt.setText(allotCarInfo.getStatusTxt());
            viewHolder.createDate.setText(allotCarInfo.getCreateDate());
            // Joins the driver and phone, so driver "D" with phone "138" shows "D(138)".
            viewHolder.DriverAndPhone.setText(allotCarInfo.getDriver() + "(" + allotCarInfo.getContactPhone() + ")");
            return convertView;
        }
    }

    /**
     * Holds one row's child views so that a recycled row can be refilled without new lookups.
     */
    class ViewHolder {
        TextView waybillNo;
        TextView travel;
        TextView allotAmount;
        TextView statusTxt;
        TextView createDate;
        TextView DriverAndPhone;
    }


}
