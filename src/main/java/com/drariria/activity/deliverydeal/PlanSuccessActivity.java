/*
 * Confirms that a demand plan was created by fetching the plan's detail and showing it. The plan
 * id comes from the launching intent. If the id is present, a detail request is posted with the
 * session id read in initView, and the callback parses the reply into a PlanBean and fills five
 * text views. Because the session id is read in initView, that method has to run before
 * initSendData.
 */
package com.drariria.activity.deliverydeal;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.delivermanager.PlanBean;
import com.drariria.model.deliverydeal.CreateDemandPlan;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

public class PlanSuccessActivity extends BaseActivity {
    private TextView tv_orderno;
    private TextView tv_deliveryamount;
    private TextView tv_materialname;
    private TextView tv_deliverytime;
    private TextView tv_platenumber;
    private String sessionid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_success);
        initHeader("需求计划创建成功");
        initVisibleRight(false);
        initView();
        initSendData();
    }

    /**
     * 获取控件
     */
    private void initView() {
        // The session id is read here rather than where it is used, so initView must run before
        // initSendData triggers initData.
        sessionid = SPUtils.getString(PlanSuccessActivity.this, "sessionId");

        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_deliveryamount = (TextView) findViewById(R.id.tv_deliveryamount);
        tv_materialname = (TextView) findViewById(R.id.tv_materialname);
        tv_deliverytime = (TextView) findViewById(R.id.tv_deliverytime);
        tv_platenumber = (TextView) findViewById(R.id.tv_platenumber);

    }

    /**
     * 获取传过来的值
     */
    private void initSendData() {
        CreateDemandPlan createDemandPlan = (CreateDemandPlan) getIntent().getSerializableExtra("createDemandPlan");
        String demandPlanId = getIntent().getStringExtra("demandPlanId");
        setLog_E(demandPlanId);

        // An empty or missing plan id sends no request, and the views keep their layout text.
        if(!TextUtils.isEmpty(demandPlanId)) {
            initData(demandPlanId);
        }
    }

    /**
     * 需求计划详情网络数据
     * @param demandPlanId 需求计划id
     */
    private void initData(String demandPlanId) {
        String url = "https:/app1.service.example:8083/xPhone/service";
        String method_name = "crm.mobile.demandPlan.demandPlanDetail";
        // The single-key JSON body is built by concatenation, e.g. id 7 gives
        // {"demandPlanId":"7"}.
        String data = "{\"demandPlanId\":\""+demandPlanId+"\"}";

        HttpPost.loadData(PlanSuccessActivity.this, url, method_name, data, sessionid, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if(response!=null) {
                    setLog_E(response);
                    // Runs only for a non-null response; a null one leaves the screen unchanged.
                    setData(response);      //解析数据
                }
            }
        });
    }

    /**
     * 解析数据,并且赋值
     * @param response 网络数据
     */
    private void setData(String response) {
        PlanBean planBean = GsonUtils.json2Bean(response, PlanBean.class);
        // Guards against both a failed parse and a reply with no result field; either one leaves
        // the views unchanged.
        PlanBean.Result result = planBean != null ? planBean.getResult() : null;

        if(result!=null) {
            tv_orderno.setText(result.getPlanNo());
            // The demand amount is shown with a tonne suffix appended.
            tv_deliveryamount.setText(result.getDemandAmount()+"吨");
            tv_materialname.setText(result.getProductName());
            tv_deliverytime.setText(result.getSendTime());
            // The view with the plate-number id is reused here to show the detailed address.
            tv_platenumber.setText(result.getDetailedAddress());
        }
    }
}
