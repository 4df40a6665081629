/*
 * Looks up a delivery number on the server and shows the factory, material and waiting-car count
 * for it. initView reads the session id and an optional delivery number from the starting intent.
 * If a number was passed in, it queries at once. Otherwise the user taps the placeholder row to
 * reveal the input box, and pressing Enter there runs the query. initData always sends the text
 * currently in the box, and setData fills the detail panel only when both the status and the query
 * flag report success.
 */
package com.drariria.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectWaitShipping extends BaseActivity implements View.OnKeyListener {

    /**
     * Read from shared preferences under "sessionId" when the screen opens and sent with every
     * query.
     */
    private String sessionid;
    /**
     * Delivery number handed in by the starting intent; it may be null, in which case nothing is
     * queried until the user types one.
     */
    private String deliveryNo;
    private TextView factoryName;
    private TextView materialName;//品名
    private TextView waitingCars;//待装
    private RelativeLayout rl_selectwaitshipping;
    private LinearLayout rl_particulars;
    private EditText et_selectwaitshipping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wait_shipping);

        initView();

    }

    private void initView() {
        initHeader("待装查询");
        initVisibleRight(false);
        sessionid = SPUtils.getString(SelectWaitShipping.this, "sessionId");
        deliveryNo = getIntent().getStringExtra("deliveryNo");
        factoryName = (TextView) findViewById(R.id.factoryName);
        materialName = (TextView) findViewById(R.id.materialName);
        waitingCars = (TextView) findViewById(R.id.waitingCars);
        rl_selectwaitshipping = (RelativeLayout) findViewById(R.id.rl_selectwaitshipping);
        rl_particulars = (LinearLayout) findViewById(R.id.rl_particulars);
        et_selectwaitshipping = (EditText) findViewById(R.id.et_selectwaitshipping);
        // Swaps the placeholder row for the input box. The box takes focus before the keyboard is
        // toggled, so typing goes into it.
        rl_selectwaitshipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_selectwaitshipping.setVisibility(View.GONE);
                et_selectwaitshipping.setVisibility(View.VISIBLE);
                et_selectwaitshipping.setFocusable(true);
                et_selectwaitshipping.requestFocus();
                ((InputMethodManager) SelectWaitShipping.this.getSystemService(SelectWaitShipping.this.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        et_selectwaitshipping.setOnKeyListener(this);
        setLog_E("deliveryNo=====" + deliveryNo);
        // A passed-in number skips the tap step. setText must run before initData, because
        // initData reads the box, not this field.
        if (!TextUtils.isEmpty(deliveryNo)) {
            et_selectwaitshipping.setText(deliveryNo);
            rl_selectwaitshipping.setVisibility(View.GONE);
            et_selectwaitshipping.setVisibility(View.VISIBLE);
            initData();
        }
    }

    private void initData() {
        // This local shadows the field. Reading the box means a number the user has edited is the
        // one sent.
        final String deliveryNo = et_selectwaitshipping.getText().toString();
        String url = "https:/app1.service-host.example:8083/xPhone/service";
        String method = "crm.mobile.query.shipmentQuery";
        // JSONObject.quote escapes the typed text, so input such as 12"3 is sent as "12\"3" and
        // the body stays valid JSON. Empty input is sent as "".
        String json = "{\"deliveryNo\":" + JSONObject.quote(deliveryNo) + "}";
        HttpPost.loadData(SelectWaitShipping.this, url, method, json, sessionid, new MyStringCallback(SelectWaitShipping.this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A null response is dropped without any message.
                if (response != null) {
                    setData(response);
                }
            }
        });
    }

    /**
     * The envelope's "result" value is itself a JSON string and is parsed a second time. Any
     * status other than "1" is ignored silently. A missing key throws JSONException, which is only
     * printed; views already set before the failing key keep their new text.
     */
    private void setData(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if ("1".equals(status)) {
                String result = jsonObject.getString("result");
                JSONObject jsonResult = new JSONObject(result);
                /*
                                           message	提示信息	string
                                       queryFlag	true（查询成功）false（查询失败）	string
                              */
                String bl = jsonResult.getString("queryFlag");
                if ("true".equals(bl)) {
                    CommenUtils.showSingleToast(SelectWaitShipping.this, jsonResult.getString("message"));
                    // The panel is only ever made visible here. A later failed query only shows
                    // its message and leaves the panel and its earlier values as they were.
                    rl_particulars.setVisibility(View.VISIBLE);
                    String factoryName_str = jsonResult.getString("factoryName");
                    String materialName_str = jsonResult.getString("materialName");
                    String waitingCars_str = jsonResult.getString("waitingCars");
                    factoryName.setText(factoryName_str);
                    materialName.setText(materialName_str);
                    waitingCars.setText(waitingCars_str);
                } else {
                    CommenUtils.showSingleToast(SelectWaitShipping.this, jsonResult.getString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only on ACTION_DOWN, so one Enter press triggers one query rather than two. Returning
     * false lets the key event continue to normal handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        //按下回车键时查询
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            initData();
        }
        return false;
    }

}
