/*
 * Shows one bank card's details, fetched from the card-detail service for the "cardId" extra the
 * screen was started with, and lets the user delete, unbind or resubmit that card. The reply fills
 * the text fields and masks the card number to its last four characters. The card's status decides
 * which of the success, fail and reason panels are visible. Delete and unbind each open a MyDialog
 * confirmation whose OK button calls getFinish with a different service method, and the screen
 * closes once that call replies. The again button hands the same cardId to BankAddActivity and
 * closes this screen.
 */
package com.drariria.activity.mybank;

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
import com.drariria.model.BankInfoBeanHead;
import com.drariria.model.User;
import com.drariria.model.bank.BankInfoBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MyDialog;
import com.drariria.utils.SPUtils;

public class BankInfoActivity extends BaseActivity {
    private TextView tv_bank_info_state, bank_info_customerName, bank_info_bankName, bank_info_cardCode,
            bank_info_cardType, bank_info_mobile, bank_info_cardHolder, bank_info_idCard, tv_bank_info_reason;
    private LinearLayout ly_bank_info_fail, ly_bank_info_success, ly_bank_info_reason;
    private Button bank_info_delete, bank_info_again, bank_info_unlock;

    /**
     * cardId identifies the card in every request this screen sends, and getStringExtra gives null
     * when the extra is absent. bank_info_state keeps the last status string received.
     */
    private String cardId, bank_info_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);
        initHeader("银行卡信息");
        initVisibleRight(false);
        // Read before initData, which serialises it into the request body.
        cardId = getIntent().getStringExtra("cardId");
        // initView has to run before initData and initClick, since both the reply handler and the
        // listeners use the view fields it sets.
        initView();
        initData();
        initClick();
    }

    private void initClick() {
        bank_info_delete.setOnClickListener(btn);
        bank_info_again.setOnClickListener(btn);
        bank_info_unlock.setOnClickListener(btn);
    }

    private void initData() {
        String SESSIONID = SPUtils.getString(this, "sessionId");
        // The body is the cardId wrapped in User.BankCardInfo and turned into JSON; getFinish
        // sends the same body.
        String object = GsonUtils.bean2Json(new User().new BankCardInfo(cardId));
        HttpPost.loadData(this, "https:/api.example:8083/xPhone/service", "crm.mobile.bank.getBankCardDetail", object, SESSIONID, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    BankInfoBeanHead bankInfoBeanHead = GsonUtils.json2Bean(response, BankInfoBeanHead.class);
                    BankInfoBean bankInfoBean = bankInfoBeanHead == null ? null : bankInfoBeanHead.getResult();
                    // An error body, whose message the callback has shown, or text that does not
                    // parse leaves the screen as laid out.
                    if (bankInfoBean == null) {
                        return;
                    }
                    bank_info_customerName.setText(bankInfoBean.getCustomerName());
                    // A missing bank name is shown as a fixed placeholder label instead of an
                    // empty field.
                    if (bankInfoBean.getBankName() == null) {
                        bank_info_bankName.setText("未知银行");
                    } else {
                        bank_info_bankName.setText(bankInfoBean.getBankName());
                    }
                    String code = bankInfoBean.getCardCode();

                    // 卡号只显示后四位
                    if (code != null && code.length() > 4) {
                        code = code.substring(code.length() - 4, code.length());
                    }
                    bank_info_cardCode.setText("**** **** **** " + code);
                    bank_info_cardType.setText(bankInfoBean.getCardType());
                    bank_info_mobile.setText(bankInfoBean.getMobile());
                    bank_info_cardHolder.setText(bankInfoBean.getCardHolder());
                    bank_info_idCard.setText(bankInfoBean.getIdCard());

                    bank_info_state = bankInfoBean.getStatus();
                    // Status "1" means bound and shows only the success panel. Status "2" means
                    // failed and shows the fail panel and the reason row. Status "3" and any other
                    // value, or none, are treated as binding in progress, with all three panels
                    // hidden.
                    switch (bank_info_state == null ? "" : bank_info_state) {
                        case "1":
                            ly_bank_info_fail.setVisibility(View.GONE);
                            ly_bank_info_reason.setVisibility(View.GONE);
                            ly_bank_info_success.setVisibility(View.VISIBLE);
                            tv_bank_info_state.setText("已绑定");
                            break;
                        case "2":
                            tv_bank_info_state.setText("绑定失败");
                            ly_bank_info_success.setVisibility(View.GONE);
                            ly_bank_info_fail.setVisibility(View.VISIBLE);
                            ly_bank_info_reason.setVisibility(View.VISIBLE);
                            // The reason text is set only for a failed card; the other branches
                            // hide its row.
                            tv_bank_info_reason.setText(bankInfoBean.getReason());
                            break;
                        case "3":
                            tv_bank_info_state.setText("绑定中");
                            ly_bank_info_fail.setVisibility(View.GONE);
                            ly_bank_info_success.setVisibility(View.GONE);
                            ly_bank_info_reason.setVisibility(View.GONE);
                            break;
                        default:
                            tv_bank_info_state.setText("绑定中");


                            ly_bank_info_fail.setVisibility(View.GONE);
                            ly_bank_info_reason.setVisibility(View.GONE);
                            ly_bank_info_success.setVisibility(View.GONE);

                            break;
                    }
                }
            }
        });
    }

    private void initView() {
        tv_bank_info_state = (TextView) findViewById(R.id.tv_bank_info_state);
        bank_info_customerName = (TextView) findViewById(R.id.bank_info_customerName);
        bank_info_bankName = (TextView) findViewById(R.id.bank_info_bankName);
        bank_info_cardCode = (TextView) findViewById(R.id.bank_info_cardCode);
        bank_info_cardType = (TextView) findViewById(R.id.bank_info_cardType);
        bank_info_mobile = (TextView) findViewById(R.id.bank_info_mobile);
        bank_info_cardHolder = (TextView) findViewById(R.id.bank_info_cardHolder);
        bank_info_idCard = (TextView) findViewById(R.id.bank_info_idCard);
        tv_bank_info_reason = (TextView) findViewById(R.id.tv_bank_info_reason);
        ly_bank_info_fail = (LinearLayout) findViewById(R.id.ly_bank_info_fail);
        ly_bank_info_success = (LinearLayout) findViewById(R.id.ly_bank_info_success);
        ly_bank_info_reason = (LinearLayout) findViewById(R.id.ly_bank_info_reason);
        bank_info_delete = (Button) findViewById(R.id.bank_info_delete);
        bank_info_again = (Button) findViewById(R.id.bank_info_again);
        bank_info_unlock = (Button) findViewById(R.id.bank_info_unlock);

    }

    View.OnClickListener btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Delete and unbind only open a confirmation,
            // while the again button acts at once.
            switch (v.getId()) {
                case R.id.bank_info_delete:
                    mDialogDelete("确定删除？");
                    break;
                case R.id.bank_info_again:

                    Intent intent = new Intent(BankInfoActivity.this,BankAddActivity.class);
                    intent.putExtra("cardId",cardId);
                    startActivity(intent);
                    // Finishing here drops this screen from the back stack, so leaving
                    // BankAddActivity does not return to these details.
                    finish();

                    break;
                case R.id.bank_info_unlock:
                    DialogUnlock("确定解绑？");
                    break;
                default:
                    break;
            }
        }
    };

    private void mDialogDelete(String msg) {
        MyDialog dialog = new MyDialog(this);
        dialog.showDiglog(msg, new MyDialog.myDialogBtn() {
            @Override
            public void btnOK() {
                // Only confirming sends the delete request; cancel does nothing and keeps the
                // screen open.
                getFinish("crm.mobile.bank.deleteBankCard");
            }

            @Override
            public void btnCancel() {

            }
        });
    }

    private void DialogUnlock(String msg) {
        MyDialog dialog = new MyDialog(this);
        dialog.showDiglog(msg, new MyDialog.myDialogBtn() {
            @Override
            public void btnOK() {
                // Same flow as delete, differing only in the service method name.
                getFinish("crm.mobile.bank.unBindBankCard");
            }

            @Override
            public void btnCancel() {

            }
        });
    }

    /**
     * Posts the cardId body, with the stored session id, to the service method the caller names.
     * It closes the screen from onResponse, whatever the body says.
     */
    private void getFinish(String methodName) {
        String SESSIONID = SPUtils.getString(this, "sessionId");
        String userJson = GsonUtils.bean2Json(new User().new BankCardInfo(cardId));
        HttpPost.loadData(this, "https:/api.example:8083/xPhone/service", methodName, userJson, SESSIONID, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Called after the base callback has handled the reply, so any message it shows is
                // raised before the screen closes.
                finish();
            }
        });
    }
}
