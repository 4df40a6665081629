/*
 * Shows the signed-in user's account details. Stored profile values fill a list header, and on
 * each resume a server request fetches the account list: the entry of type MAIN goes into the
 * header and every other entry goes into the list below. onCreate reads the stored values,
 * inflates the header and binds its views, so onResume can then run initData, which relies on
 * those bindings. The response callback refills the accounts and subAccounts fields and replaces
 * the list adapter each time it arrives.
 */
package com.drariria.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.adapter.Customer.CustomerAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.customer.CustomerBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerActivity extends BaseActivity {
    private List<CustomerBean.Result> accounts;
    private CustomerAdapter customerAdapter;
    private ListView customer_list;
    /**
     * Header view holding both the profile fields and the main-account fields; it is inflated once
     * and added to the list only on the first initData.
     */
    private View customerView;
    /**
     * Non-MAIN entries of the latest response, kept in response order; this list backs the
     * adapter.
     */
    private List<CustomerBean.Result> subAccounts;
    private String customerNo;
    private String username;
    private String customerName;
    private String servicePhone;
    private String customerService;

    private TextView
            customr_userName,   //用户名称
            customr_customerName,   //会员名称
            customr_customerService,    //商务代表
            customr_servicePhone;   //服务代表电话

    private TextView
            customer_customerNo,//主账户
            customer_customerName;//主账户名称
    private LinearLayout add_head_customerType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);

        initHeader("账户信息");
        initVisibleRight(false);
        // These are read once at creation, so a later resume shows the same stored values again;
        // customerNo also keys the account request.
        customerNo = SPUtils.getString(CustomerActivity.this, "customerNo");
        username = SPUtils.getString(CustomerActivity.this, "username");
        customerName = SPUtils.getString(CustomerActivity.this, "customerName");
        customerService = SPUtils.getString(CustomerActivity.this, "customerService");
        servicePhone = SPUtils.getString(CustomerActivity.this, "servicePhone");
        // Inflated with no parent before initView, because initView looks up the header's text
        // views inside this view rather than in the activity layout.
        customerView = View.inflate(CustomerActivity.this, R.layout.customer_add_head_list, null);
        
        initView();



    }

    private void initData() {
        // onResume runs on every return to the screen, so this count check keeps the header from
        // being added twice; it also puts the header in place before any adapter is set.
        if (customer_list.getHeaderViewsCount() == 0) {
            customer_list.addHeaderView(customerView);
            customr_userName.setText(username);
            customr_customerName.setText(customerName);
            customr_customerService.setText(customerService);
            customr_servicePhone.setText(servicePhone);
        }


        String SESSIONID = SPUtils.getString(CustomerActivity.this, "sessionId");
        HttpPost.loadData(CustomerActivity.this, "https:/app1.mall-service.example:8083/xPhone/service", "crm.mobile.common.customerList", GsonUtils.bean2Json(new User().new Client(customerNo)), SESSIONID, new MyStringCallback(CustomerActivity.this) {


            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    CustomerBean customerBean = GsonUtils.json2Bean(response, CustomerBean.class);
                    accounts = customerBean.getResult();
                    // A new list on every response, so sub accounts from an earlier load are not
                    // carried over.
                    subAccounts = new ArrayList<>();
                    if (accounts != null) {
                        for (int i = 0; i < accounts.size(); i++) {
                            // For results [A of type MAIN, then B and C of other types], the
                            // header shows A's number and name and the list shows B then C; if
                            // several entries are MAIN, the last one wins.
                            if (accounts.get(i).getCustomerType().equals("MAIN")) {
                                customer_customerNo.setText(accounts.get(i).getCustomerNo());
                                customer_customerName.setText(accounts.get(i).getCustomerName());


                            } else {
                                subAccounts.add(accounts.get(i));
                            }
                        }
                        // With no sub accounts, the sub-account section of the header is hidden,
                        // but the adapter is still set with the empty list.
                        if (subAccounts.size() == 0) {
                            add_head_customerType.setVisibility(View.GONE);
                        }

                        customerAdapter = new CustomerAdapter(CustomerActivity.this, subAccounts);
                        customer_list.setAdapter(customerAdapter);
                    }
                }

            }
        });

    }

    /**
     * Binds the list from the activity layout and the other views from the inflated header.
     */
    private void initView() {
        customer_list=(ListView)findViewById(R.id.customer_list);
        customr_userName = (TextView) customerView.findViewById(R.id.customr_userName);   //用户名称
        customr_customerName = (TextView) customerView.findViewById(R.id.customr_customerName); //会员名称
        customr_customerService = (TextView) customerView.findViewById(R.id.customr_customerService);    //商务代表
        customr_servicePhone = (TextView) customerView.findViewById(R.id.customr_servicePhone);
        customer_customerNo = (TextView) customerView.findViewById(R.id.customer_customerNo);
        customer_customerName = (TextView) customerView.findViewById(R.id.customer_customerName);
        add_head_customerType = (LinearLayout) customerView.findViewById(R.id.add_head_customerType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, which also covers the first display after onCreate.
        initData();
    }
}
