/*
 * Shows the result of closing or modifying a demand plan, using only Intent extras and no network
 * call. The "type" extra picks the heading: "0" means closed and "1" means modified. The plan
 * number, amount, product, send time and address are filled only for those two values; any other
 * value, or a missing extra, leaves the layout defaults.
 */
package com.drariria.activity.delivermanage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;

/*需求计划禁用*/
public class DemandPlan_Disable extends BaseActivity {

    private TextView tv_planNo;
    private TextView tv_demandAmount;
    private TextView tv_materialName;
    private TextView tv_sendTime;
    private TextView tv_detailedAddress;
    /**
     * Starts as "0", but initData overwrites it with the extra, which is null when the extra is
     * absent.
     */
    private String type = "0";
    private TextView tv_order_text;
    private TextView tv_xuqiuMessage_title;
    private TextView tv_danhao;
    private TextView tv_productname;
    private TextView tv_amount;
    private TextView tv_sendtime;
    private TextView tv_shouhuodizhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demandplan_disable_layout);
        initView();
        initData();
    }

    private void initView() {
        // The header is set here, in initView, before the views are looked up.
        initHeader("需求计划状态");
        initVisibleRight(false);
        tv_order_text = (TextView) findViewById(R.id.tv_order_text);


        tv_planNo = (TextView) findViewById(R.id.planNo);
        tv_demandAmount = (TextView) findViewById(R.id.demandAmount);
        tv_materialName = (TextView) findViewById(R.id.materialName);
        tv_sendTime = (TextView) findViewById(R.id.sendTime);
        tv_detailedAddress = (TextView) findViewById(R.id.detailedAddress);
        tv_xuqiuMessage_title = (TextView) findViewById(R.id.tv_xuqiuMessage_title);
        tv_danhao = (TextView) findViewById(R.id.tv_danhao);
        tv_productname = (TextView) findViewById(R.id.tv_productname);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_sendtime = (TextView) findViewById(R.id.tv_sendtime);
        tv_shouhuodizhi = (TextView) findViewById(R.id.tv_shouhuodizhi);

    }

    private void initData() {
        Intent intent = getIntent();
        // If either the Intent or the type is null, nothing is filled in.
        if (intent != null) {
            type = intent.getStringExtra("type");
            if (type != null) {
                // An unknown type matches no case and leaves tv_order_text unchanged.
                switch (type) {
                    case "0":
                        tv_order_text.setText("需求计划已关闭");
                        break;
                    case "1":
                        tv_order_text.setText("需求计划修改成功");
                        break;
                }
                // The same two values gate the detail fields; for example, type "5" shows neither
                // a heading nor any details.
                if ("0".equals(type) || "1".equals(type)) {
                    String planNo = intent.getStringExtra("planNo");
                    String demandAmount = intent.getStringExtra("demandAmount");
                    // The extra key is "productName", but its value goes into the materialName
                    // view.
                    String materialName = intent.getStringExtra("productName");
                    String sendTime = intent.getStringExtra("sendTime");
                    String detailedAddress = intent.getStringExtra("detailedAddress");

                    tv_planNo.setText(planNo);
                    tv_demandAmount.setText(demandAmount);
                    tv_materialName.setText(materialName);
                    tv_sendTime.setText(sendTime);
                    tv_detailedAddress.setText(detailedAddress);
                }
            }
        }
    }
}
