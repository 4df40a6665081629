/*
 * Looks up a serial code with the server and shows the result. The query button sends the typed
 * code, with the saved sessionId, to the crm.mobile.query.serialQuery service through HttpPost.
 * setData parses the response, clears the input, toasts the server message and shows or hides the
 * details panel. Tapping the details label opens a centred popup that dims the window until it
 * closes, using the shared lp field to restore brightness.
 */
package com.drariria.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.base.BaseEditTextView;
import com.drariria.callback.MyStringCallback;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Query_FalseOrTrue extends BaseActivity {

    private BaseEditTextView et_query_falseOrTrue;
    private Button btn_query;
    private LinearLayout ll_particulars;
    private TextView tv_particulars;
    private TextView outFactoryDate;
    private TextView materialName;
    private TextView sealAreaTxt;
    private TextView sealAmount;
    private String sessionid;
    /**
     * Window attributes saved by popupWindow so that its dismiss listener can set alpha back to
     * 1.0.
     */
    private WindowManager.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_false_or_true);
        initView();
    }

    private void initView() {
        initHeader("防伪查询");
        initVisibleRight(false);

        // Read once when the screen opens and sent with every query.
        sessionid = SPUtils.getString(Query_FalseOrTrue.this, "sessionId");
        et_query_falseOrTrue = (BaseEditTextView) findViewById(R.id.et_query_falseOrTrue);
        ll_particulars = (LinearLayout) findViewById(R.id.rl_particulars);
        tv_particulars = (TextView) findViewById(R.id.tv_particulars);
        outFactoryDate = (TextView) findViewById(R.id.outFactoryDate);
        materialName = (TextView) findViewById(R.id.materialName);
        sealAreaTxt = (TextView) findViewById(R.id.sealAreaTxt);
        sealAmount = (TextView) findViewById(R.id.sealAmount);


        btn_query = (Button) findViewById(R.id.btn_query);
        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        tv_particulars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow();
            }
        });
    }

    private void initData() {

        String serial_code = et_query_falseOrTrue.getText().toString();
        // JSONObject.quote adds the quotes and escapes special characters, e.g. 12345 gives
        // {"serialNo":"12345"} and ab"c gives {"serialNo":"ab\"c"}.
        String param = "{\"serialNo\":" + JSONObject.quote(serial_code) + "}";
        HttpPost.loadData(this, "https:/app1.shop.example:8083/xPhone/service", "crm.mobile.query.serialQuery", param, sessionid, new MyStringCallback(Query_FalseOrTrue.this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A null response leaves the screen unchanged, including the typed code.
                if (response != null) {
                    setLog_E(response);
                    setData(response);
                }
            }
        });
    }

    private void setData(String response) {

        // The typed code is cleared before any parsing, so it is gone whatever the outcome, even
        // when parsing fails.
        et_query_falseOrTrue.setText("");
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // Any status other than "1" shows no message and leaves the details panel as it was.
            if ("1".equals(status)) {
                String result = jsonObject.getString("result");
                if (result != null) {
                    // The result text is parsed again as its own object to read queryFlag, message
                    // and the detail fields.
                    JSONObject jsonresult = new JSONObject(result);
                    String queryFlag = jsonresult.getString("queryFlag");
                    if ("true".equals(queryFlag)) {
                        CommenUtils.showSingleToast(Query_FalseOrTrue.this, jsonresult.getString("message"));
                        // The details panel is only ever made visible here. A later false result
                        // shows just the message and hides the earlier details.
                        ll_particulars.setVisibility(View.VISIBLE);

                        // All four values are read before any is shown, so a missing key throws
                        // JSONException and leaves the earlier texts in a now visible panel.
                        String outFactoryDate_txt = jsonresult.getString("outFactoryDate");
                        String materialName_txt = jsonresult.getString("materialName");
                        String sealAreaTxt_txt = jsonresult.getString("sealAreaTxt");
                        String sealAmount_txt = jsonresult.getString("sealAmount");

                        outFactoryDate.setText(outFactoryDate_txt);
                        materialName.setText(materialName_txt);
                        sealAreaTxt.setText(sealAreaTxt_txt);
                        sealAmount.setText(sealAmount_txt);
                    } else {
                        ll_particulars.setVisibility(View.GONE);
                        CommenUtils.showSingleToast(Query_FalseOrTrue.this, jsonresult.getString("message"));
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key only prints the stack trace; the user sees no
            // message.
            e.printStackTrace();
        }
    }

    private void popupWindow() {
        View view = getLayoutInflater().inflate(R.layout.query_pupopwindow, null);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        // A focusable popup sized to its content. With the background drawable set below, a touch
        // outside or the back key also closes it, and that still runs the dismiss listener.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lp = getWindow().getAttributes();
        // Dims the activity window to 40% opacity while the popup is open; lp is reread on every
        // opening.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);


        popup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, whether from the OK button or from a
                // touch outside.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

    }
}
