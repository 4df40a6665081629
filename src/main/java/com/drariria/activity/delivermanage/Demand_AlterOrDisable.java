/*
 * Shows the result of closing ("2") or modifying ("3") a delivery order, using Intent extras. For
 * either type it fills the order fields, builds a pickup notice text and copies it to the
 * clipboard as soon as the screen opens. Only type "3" makes the copy-message link visible;
 * tapping it asks for confirmation in MyDialog and then opens an SMS app with the notice as the
 * body. The message field is built in initData and read later by sendMessage, so the SMS body is
 * whatever initData built.
 */
package com.drariria.activity.delivermanage;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.utils.MyDialog;

/*提货单关闭或修改后的状态*/
public class Demand_AlterOrDisable extends BaseActivity {

    private TextView tv_planNo;
    private TextView tv_demandAmount;
    private TextView tv_materialName;
    private TextView tv_sendTime;
    private TextView tv_detailedAddress;
    /**
     * Starts as "-1", but initData overwrites it with the extra, which is null when the extra is
     * absent.
     */
    private String type = "-1";
    private TextView tv_order_text;
    private TextView tv_xuqiuMessage_title;
    private TextView tv_danhao;
    private TextView tv_productname;
    private TextView tv_amount;
    private TextView tv_sendtime;
    private TextView tv_shouhuodizhi;
    private TextView tv_deliveryFactoryName;
    private TextView tv_copy_message;
    /**
     * Built in initData and shared with sendMessage; it stays null for types other than "2" and
     * "3".
     */
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand__alter);
        initView();
        initData();
        myListener();
    }

    private void initView() {
        initHeader("提货单状态");
        initVisibleRight(false);

        tv_order_text = (TextView) findViewById(R.id.tv_order_text);

        tv_planNo = (TextView) findViewById(R.id.planNo);
        tv_demandAmount = (TextView) findViewById(R.id.demandAmount);
        tv_materialName = (TextView) findViewById(R.id.materialName);
        tv_sendTime = (TextView) findViewById(R.id.sendTime);
        tv_detailedAddress = (TextView) findViewById(R.id.detailedAddress);
        // A separate view for the delivering factory, on top of the fields the layout shares with
        // the plan screens.
        tv_deliveryFactoryName = (TextView) findViewById(R.id.tv_deliveryFactoryName);

        tv_xuqiuMessage_title = (TextView) findViewById(R.id.tv_xuqiuMessage_title);
        tv_danhao = (TextView) findViewById(R.id.tv_danhao);
        tv_productname = (TextView) findViewById(R.id.tv_productname);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_sendtime = (TextView) findViewById(R.id.tv_sendtime);
        tv_shouhuodizhi = (TextView) findViewById(R.id.tv_shouhuodizhi);
        tv_copy_message = (TextView) findViewById(R.id.tv_copy_message);

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            if (type != null) {
                switch (type) {
                    case "2":
                        tv_order_text.setText("提货单已关闭");


                        break;
                    case "3":
                        tv_order_text.setText("提货单修改成功");
                        // Only the modified case reveals the link that starts the SMS flow.
                        tv_copy_message.setVisibility(View.VISIBLE);
                        break;
                }
                // Both types fill the fields, build the notice and write it to the clipboard.
                if ("2".equals(type) || "3".equals(type)) {
                    String deliveryNo = intent.getStringExtra("deliveryNo");//单号
                    String deliveryAmount = intent.getStringExtra("deliveryAmount");//数量
                    String deliveryTime = intent.getStringExtra("deliveryTime");//创建时间
                    String deliveryFactoryName = intent.getStringExtra("deliveryFactoryName");//发货工厂
                    String plateNumber = intent.getStringExtra("plateNumber");//车牌号
                    String materialName = intent.getStringExtra("materialName");//产品名称
                    // factoryName appears only inside the notice text and is not shown in any
                    // view.
                    String factoryName = intent.getStringExtra("factoryName");
                    tv_planNo.setText(deliveryNo);
                    tv_demandAmount.setText(deliveryAmount);
                    tv_deliveryFactoryName.setText(deliveryFactoryName);
                    tv_materialName.setText(materialName);
                    tv_sendTime.setText(deliveryTime);
                    // The plate number is shown in the detailedAddress view.
                    tv_detailedAddress.setText(plateNumber);
                    // Example: plate "A1", factory "F", order "D9", product "M" and amount "30"
                    // give "A1:你在F的电子提货委托单号为D9，品种M,数量为30吨，请及时到厂提货。". A missing extra appears as
                    // "null" in the text.
                    message = plateNumber + ":" + "你在" + factoryName + "的电子提货委托单号为" + deliveryNo + "，品种" + materialName + ",数量为" + deliveryAmount + "吨，请及时到厂提货。";
                    // The clipboard is written when the screen opens, with no user action.
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(message);
                }
            }
        }
    }

    /**
     * Confirming in the dialog sends the notice, while cancelling does nothing.
     */
    private void myListener() {
        tv_copy_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyDialog(Demand_AlterOrDisable.this).showDiglog("是否发送短信", new MyDialog.myDialogBtn() {
                    @Override
                    public void btnOK() {

                        sendMessage();
                    }

                    @Override
                    public void btnCancel() {

                    }
                });

            }
        });
    }

    /**
     * Opens an SMS app for the user to choose a recipient, with the notice passed as the
     * "sms_body" extra; request code 1002 is used with startActivityForResult.
     */
    private void sendMessage() {
        Intent intent;
        Uri smsToUri = Uri.parse("smsto:");
        intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", message);
        intent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(intent, 1002);
    }

}
