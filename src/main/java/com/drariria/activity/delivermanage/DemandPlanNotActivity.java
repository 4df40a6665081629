/*
 * Shows the details of one demand plan, fetched from the server. onCreate reads the plan id from
 * the launching Intent, binds the views, sends the detail request and wires a click that opens
 * DistriButionMessage for the same id. The response callback parses the reply into PlanBean, fills
 * every TextView and picks the status button background from the plan status code. initView must
 * run before initData, because the asynchronous callback writes straight into the view fields that
 * initView assigns.
 */
package com.drariria.activity.delivermanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.delivermanager.PlanBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

/*需求计划详情*/
public class DemandPlanNotActivity extends BaseActivity {

    /**
     * These view fields are assigned in initView and written only from the response callback in
     * initData.
     */
    private TextView demand_plan_not_planNo;//需求单号
    private TextView demand_plan_not_productName;//产品名称
    private TextView demand_plan_not_factoryName;//收货工厂
    private TextView demand_plan_not_demandAmount;//需求数量
    private TextView demand_plan_not_sendTime;//发货时间
    private TextView demand_plan_not_detailedAddress;//收货详址
    private TextView demand_plan_not_linkUser;//提货联系人
    private TextView demand_plan_not_linkPhone;//联系电话
    private TextView demand_plan_not_remarks;//备注
    private TextView demand_plan_not_orderNo;//订单号
    private TextView demand_plan_not_soldToName;//购货客户
    private TextView demand_plan_not_orderStatusTxt;//订单状态
    /**
     * Shows planStatusTxt as its label, with a background chosen from the planStatus code.
     */
    private Button demand_plan_not_planStatus;//需求计划状态
    /**
     * The only view given a click listener; tapping it opens the delivery info screen.
     */
    private LinearLayout ly_demand_plan;//需求计划点击跳转事件，显示配送信息

    /**
     * Taken from the "demandPlanId" Intent extra and null if the caller did not supply it; it is
     * used for the detail request and also forwarded to DistriButionMessage.
     */
    private String demandPlanId;//需求计划id
    /**
     * Display label taken from the server reply; planStatus below holds the code that the
     * background switch compares.
     */
    private String planStatusTxt;//需求计划状态
    private String planStatus;//需求计划状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_plan_not);
        // The id is read before initData because the request body is built from it.
        demandPlanId = getIntent().getStringExtra("demandPlanId");
        initHeader("需求计划详情");
        initVisibleRight(false);
        // Order matters: views first, then the request whose callback fills them, then the click
        // wiring.
        initView();
        initData();
        initClick();

    }

    /**
     * Registers the shared listener btn, which dispatches by view id.
     */
    private void initClick() {
        ly_demand_plan.setOnClickListener(btn);

    }
    /*
    //点击事件
            */
    View.OnClickListener btn = new View.OnClickListener() {
        // Only ly_demand_plan has a case; clicks from any other view fall to default and do
        // nothing.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_demand_plan:
                    Intent intent = new Intent(DemandPlanNotActivity.this, DistriButionMessage.class);
                    // Passing the same id makes the next screen query delivery info for this plan.
                    intent.putExtra("demandPlanId", demandPlanId);
                    startActivity(intent);
                    break;
                default:
                    break;

            }
        }
    };

    private void initData() {
        // The session id saved under the key "sessionId" is sent with the request.
        final String SESSIONID = SPUtils.getString(this, "sessionId");

        // demandPlan is an inner class of User, so an outer User instance is needed to create it.
        User.demandPlan demandPlan = (new User()).new demandPlan(demandPlanId);


        String url = "https:/app1.service-host.example:8083/xPhone/service";
        // The request object is serialized to the JSON body with GsonUtils.
        String json = GsonUtils.bean2Json(demandPlan);
        // The method name selects the plan detail operation; DistriButionMessage calls the same
        // endpoint with "crm.mobile.demandPlan.demandPlanInfo" instead.
        String method = "crm.mobile.demandPlan.demandPlanDetail";
        // The reply arrives asynchronously in onResponse, after onCreate has returned.
        HttpPost.loadData(DemandPlanNotActivity.this, url, method, json, SESSIONID, new MyStringCallback(DemandPlanNotActivity.this) {
            @Override
            public void onResponse(String response, int id) {
                // The base MyStringCallback handling runs first, before this screen reads the
                // reply.
                super.onResponse(response, id);
                // A null or empty reply skips every update, so the views keep their layout
                // defaults.
                if (!TextUtils.isEmpty(response)) {
                    PlanBean planBean = GsonUtils.json2Bean(response, PlanBean.class);
                    PlanBean.Result result = planBean.getResult();
                    planStatusTxt = result.getPlanStatusTxt();//需求计划状态中文名
                    planStatus = result.getPlanStatus();
                    demand_plan_not_planNo.setText(result.getPlanNo());//需求单号
                    demand_plan_not_productName.setText(result.getProductName());//产品名称
                    demand_plan_not_factoryName.setText(result.getFactoryName());//收货工厂
                    demand_plan_not_demandAmount.setText(result.getDemandAmount());//需求数量
                    demand_plan_not_sendTime.setText(result.getSendTime());//发货时间
                    demand_plan_not_detailedAddress.setText(result.getDetailedAddress());//收货详址
                    demand_plan_not_linkUser.setText(result.getLinkUser());//提货联系人
                    demand_plan_not_linkPhone.setText(result.getLinkPhone());//联系电话
                    demand_plan_not_remarks.setText(result.getRemarks());//备注
                    demand_plan_not_orderNo.setText(result.getOrderNo());//订单号
                    demand_plan_not_soldToName.setText(result.getSoldToName());//购货客户
                    demand_plan_not_orderStatusTxt.setText(result.getOrderStatusTxt());//订单状态
                    demand_plan_not_planStatus.setText(planStatusTxt);
                    // Maps each of the five known codes to a background; any other code keeps the
                    // default background. For example, "ALLOTTED" selects yuanjiaokuang_lan, while
                    // "WAIT_PAY" and "CLOSED" share yuanjiaokuang_hui.
                    switch (planStatus) {
                        /*需求计划状态*/
                        case "WAIT_ALLOT":
                            demand_plan_not_planStatus.setBackgroundResource(R.drawable.yuanjiaokuang_lv);
                            break;
                        case "ALLOTTED":
                            demand_plan_not_planStatus.setBackgroundResource(R.drawable.yuanjiaokuang_lan);
                            break;
                        case "WAIT_PAY":
                            demand_plan_not_planStatus.setBackgroundResource(R.drawable.yuanjiaokuang_hui);
                            break;
                        case "FINISHED":
                            demand_plan_not_planStatus.setBackgroundResource(R.drawable.yuanjiaokuang_hong);
                            break;
                        case "CLOSED":
                            demand_plan_not_planStatus.setBackgroundResource(R.drawable.yuanjiaokuang_hui);
                            break;
                    }

                }

            }
        });
    }

    /**
     * Must run before initData, because the response callback uses these fields.
     */
    private void initView() {
        ly_demand_plan = (LinearLayout) findViewById(R.id.ly_demand_plan);
        demand_plan_not_planNo = (TextView) findViewById(R.id.demand_plan_not_planNo);//需求单号
        demand_plan_not_productName = (TextView) findViewById(R.id.demand_plan_not_productName);//产品名称
        demand_plan_not_factoryName = (TextView) findViewById(R.id.demand_plan_not_factoryName);//收货工厂
        demand_plan_not_demandAmount = (TextView) findViewById(R.id.demand_plan_not_demandAmount);//需求数量
        demand_plan_not_sendTime = (TextView) findViewById(R.id.demand_plan_not_sendTime);//发货时间
        demand_plan_not_detailedAddress = (TextView) findViewById(R.id.demand_plan_not_detailedAddress);//收货详址
        demand_plan_not_linkUser = (TextView) findViewById(R.id.demand_plan_not_linkUser);//提货联系人
        demand_plan_not_linkPhone = (TextView) findViewById(R.id.demand_plan_not_linkPhone);//联系电话
        demand_plan_not_remarks = (TextView) findViewById(R.id.demand_plan_not_remarks);//备注
        demand_plan_not_orderNo = (TextView) findViewById(R.id.demand_plan_not_orderNo);//订单号
        demand_plan_not_soldToName = (TextView) findViewById(R.id.demand_plan_not_soldToName);//购货客户
        demand_plan_not_orderStatusTxt = (TextView) findViewById(R.id.demand_plan_not_orderStatusTxt);//订单状态
        demand_plan_not_planStatus = (Button) findViewById(R.id.demand_plan_not_planStatus);//需求计划状态

    }
}
