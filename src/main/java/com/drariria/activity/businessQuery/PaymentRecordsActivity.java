/*
 * Shows a paged list of payment records fetched from a remote service, with an end-side drawer for
 * filtering by date range, loan type, customer and company. One PaymentRecords object is the
 * request body for every query. initData and ChooseConfirm reset it to page 1, ChooseConfirm also
 * copies the drawer choices into it, and loadMoreData raises its page number and appends the
 * results. Pull-to-refresh and pull-to-load on the XListView lead to initData and loadMoreData,
 * and each reply either replaces or extends the list the adapter shows. Customer and company
 * choices come back from other activities through onActivityResult, and dates come from a date
 * picker that checks them against each other.
 */
package com.drariria.activity.businessQuery;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.mycontract.ContractSendActivity;
import com.drariria.activity.mycontract.SignCompanyActivity;
import com.drariria.adapter.paymentRecords.PaymentRecordsAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.paymentRecords.PaymentRecords;
import com.drariria.model.paymentRecords.PaymentRecordsBase;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import maxwin.view.XListView;
import okhttp3.Call;

public class PaymentRecordsActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    private XListView xListView;
    private DrawerLayout drawer_layout;
    private PaymentRecordsAdapter paymentRecordsAdapter;
    /**
     * List from the latest first-page reply; loadMoreData appends later pages to this same list.
     */
    private List<PaymentRecords> paymentRecordsList;
    /**
     * Filter and paging request reused by every query; its fields persist between calls, so a
     * refresh sends whatever filters the last confirm set.
     */
    private PaymentRecords paymentRecords = new PaymentRecords();
    /**
     * The loan type, customer and company chosen in the drawer; confirm copies them into the filter.
     */
    private String loanType, customerNo, companyNo;
    private String sessionId;
    /**
     * Page number of the last requested page; starts at 1 and goes back to 1 on refresh and
     * confirm.
     */
    private int count = 1;
    private CheckBox cb_xianjin, cb_huipiao, cb_zhuanzhang, cb_gongsizhuanzhang, cb_quanbu;
    private TextView tv_time_start, tv_time_end, tv_customername, tv_companyname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which uses xListView; initView also fills in the
        // default dates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_records);
        initHeader("缴款记录");
        initVisibleRight(true);
        initView();
        initData();
    }

    private void initView() {

        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        View rl_choose = findViewById(R.id.rl_choose);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the filter row toggles the end-side drawer open or shut.
                if (!drawer_layout.isDrawerOpen(Gravity.END)) {
                    drawer_layout.openDrawer(Gravity.END);
                } else {
                    drawer_layout.closeDrawer(Gravity.END);
                }
            }
        });
        cb_xianjin = (CheckBox) findViewById(R.id.cb_xianjin);
        cb_huipiao = (CheckBox) findViewById(R.id.cb_huipiao);
        cb_zhuanzhang = (CheckBox) findViewById(R.id.cb_zhuanzhang);
        cb_gongsizhuanzhang = (CheckBox) findViewById(R.id.cb_gongsizhuanzhang);
        cb_quanbu = (CheckBox) findViewById(R.id.cb_quanbu);
        cb_xianjin.setOnClickListener(this);
        cb_huipiao.setOnClickListener(this);
        cb_zhuanzhang.setOnClickListener(this);
        cb_gongsizhuanzhang.setOnClickListener(this);
        cb_quanbu.setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.bt_reset).setOnClickListener(this);
        findViewById(R.id.rl_start).setOnClickListener(this);
        findViewById(R.id.rl_end).setOnClickListener(this);
        // The date labels are looked up before setTime, which writes into them.
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        setTime();//默认赋值最近一周时间
        findViewById(R.id.rl_choose_client).setOnClickListener(this);
        tv_customername = (TextView) findViewById(R.id.tv_customername);
        findViewById(R.id.rl_choose_company).setOnClickListener(this);
        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        xListView.setPullLoadEnable(true);
        // Without a stored session id nothing is requested, so the list stays as it was.
        sessionId = SPUtils.getString(this, "sessionId");
        if (!TextUtils.isEmpty(sessionId)) {
            // Refresh restarts at page 1 but leaves the other filter fields as the last confirm
            // set them.
            count = 1;
            paymentRecords.setPageNo(count + "");
            HttpPost.loadData(this,
                    "https:/app1.server.example:8083/xPhone/service",
                    "crm.mobile.query.customerLoan",
                    GsonUtils.bean2Json(paymentRecords),
                    sessionId,
                    new MyStringCallback(this) {
                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            // Both the refresh and load-more indicators stop before parsing, so
                            // they stop even when the reply is empty or does not parse.
                            onLoad();
                            if (!TextUtils.isEmpty(response)) {
                                PaymentRecordsBase paymentRecordsBase = GsonUtils.json2Bean(response, PaymentRecordsBase.class);
                                if (paymentRecordsBase != null) {
                                    paymentRecordsList = paymentRecordsBase.getResult();
                                    if (paymentRecordsList != null) {
                                        // A null result keeps the old list and adapter on screen.
                                        setData(paymentRecordsList);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void setData(List<PaymentRecords> paymentRecordsList) {
        // A new adapter on each call, so a refresh or confirm replaces the shown rows instead of
        // adding to them.
        paymentRecordsAdapter = new PaymentRecordsAdapter(this, paymentRecordsList);
        xListView.setAdapter(paymentRecordsAdapter);
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // Paging is turned on before the request; the reply turns it off again if the page is
        // empty.
        xListView.setPullLoadEnable(true);
        // Pre-increment, so the first load-more after a refresh or confirm asks for page 2. The
        // same filter object is reused, so paging keeps the current filters.
        paymentRecords.setPageNo(++count + "");
        Log.i("test", paymentRecords.toString());
        HttpPost.loadData(this,
                "https:/app1.server.example:8083/xPhone/service",
                "crm.mobile.query.customerLoan",
                GsonUtils.bean2Json(paymentRecords),
                sessionId,
                new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        onLoad();
                        if (!TextUtils.isEmpty(response)) {
                            PaymentRecordsBase paymentRecordsBase = GsonUtils.json2Bean(response, PaymentRecordsBase.class);
                            if (paymentRecordsBase != null) {
                                List<PaymentRecords> LoadMoreList = paymentRecordsBase.getResult();
                                // An empty page ends paging by turning off pull-to-load. Every
                                // later refresh or confirm turns it back on. A page without a list,
                                // or no first-page list to append to, counts as empty.
                                if (LoadMoreList == null || LoadMoreList.size() == 0 || paymentRecordsList == null) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                    // Appends to the list handed to setData, then redraws the
                                    // rows.
                                    paymentRecordsList.addAll(LoadMoreList);
                                    paymentRecordsAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The page did not arrive, so the next load-more asks for it again.
                        count--;
                    }
                });
    }


    /**
     * 抽屉里面点击确认按钮的处理
     */

    private void ChooseConfirm() {
        // Turns paging back on in case an empty page turned it off.
        xListView.setPullLoadEnable(true);
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        }
        count = 1;
        paymentRecords.setPageNo(count + "");
        // Dates are read from the labels only here, so a picked date takes effect on confirm.
        String start = tv_time_start.getText().toString().trim();
        String end = tv_time_end.getText().toString().trim();
        paymentRecords.setBeginDate(start);
        paymentRecords.setEndDate(end);
        // Loan type, customer and company reach the request only here, so drawer choices do
        // nothing until confirm.
        paymentRecords.setLoanType(loanType);
        paymentRecords.setCustomerNo(customerNo);
        paymentRecords.setCompanyNo(companyNo);
        HttpPost.loadData(this,
                "https:/app1.server.example:8083/xPhone/service",
                "crm.mobile.query.customerLoan",
                GsonUtils.bean2Json(paymentRecords),
                sessionId,
                new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);

                        if (!TextUtils.isEmpty(response)) {
                            PaymentRecordsBase paymentRecordsBase = GsonUtils.json2Bean(response, PaymentRecordsBase.class);
                            if (paymentRecordsBase != null) {
                                // The list and adapter are replaced only when the reply parses;
                                // otherwise the previous results stay.
                                paymentRecordsList = paymentRecordsBase.getResult();
                                if (paymentRecordsList != null) {
                                    setData(paymentRecordsList);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 重置按钮对应事件
     */

    private void reSet() {
        // Clearing the choices drops loan type, customer and company numbers from the next
        // confirm; the shown list and its paging keep their filter until then. The dates are read
        // from their text views again on confirm, and the name labels keep their text.
        loanType = null;
        customerNo = null;
        companyNo = null;
        cb_xianjin.setChecked(false);
        cb_huipiao.setChecked(false);
        cb_zhuanzhang.setChecked(false);
        cb_gongsizhuanzhang.setChecked(false);
        cb_quanbu.setChecked(false);
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh reloads page 1 with the current filter.
        initData();
    }

    @Override
    public void onLoadMore() {
        // Pull-up asks for the next page.
        loadMoreData();
    }

    /**
     * 停止下拉
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                ChooseConfirm();
                break;
            case R.id.rl_start:
                // 0 and 1 tell showDialogTime which label to fill.
                showDialogTime(0);
                break;
            case R.id.rl_end:
                showDialogTime(1);
                break;
            case R.id.rl_choose_client:
                // The customer reply is recognised in onActivityResult by result code 2.
                readyGoForResultAndString(ContractSendActivity.class, 2, "type", "-1");
                break;
            case R.id.bt_reset:

                reSet();

                break;
            case R.id.rl_choose_company:
                // Request code 1 is how onActivityResult recognises the company reply.
                readyGoForResult(SignCompanyActivity.class, 1);
                break;
            // The five loan-type boxes act as a single-choice group. Each click keeps its type
            // code for confirm and leaves only the clicked box checked.
            case R.id.cb_xianjin:
                loanType = "1";
                 cb_xianjin.setChecked(true);
                cb_huipiao.setChecked(false);
                cb_zhuanzhang.setChecked(false);
                cb_gongsizhuanzhang.setChecked(false);
                cb_quanbu.setChecked(false);

                break;
            case R.id.cb_huipiao:
                loanType = "2";
                cb_xianjin.setChecked(false);
                cb_huipiao.setChecked(true);
                cb_gongsizhuanzhang.setChecked(false);
                cb_quanbu.setChecked(false);
                cb_zhuanzhang.setChecked(false);


                break;
            case R.id.cb_zhuanzhang:
                loanType = "3";
                cb_xianjin.setChecked(false);
                cb_huipiao.setChecked(false);
                cb_gongsizhuanzhang.setChecked(false);
                cb_quanbu.setChecked(false);
                cb_zhuanzhang.setChecked(true);

                break;
            case R.id.cb_gongsizhuanzhang:
                loanType = "4";
                cb_xianjin.setChecked(false);
                cb_huipiao.setChecked(false);
                cb_zhuanzhang.setChecked(false);
                cb_quanbu.setChecked(false);
                cb_gongsizhuanzhang.setChecked(true);
                break;
            case R.id.cb_quanbu:
                loanType = "5";
                cb_xianjin.setChecked(false);
                cb_huipiao.setChecked(false);
                cb_zhuanzhang.setChecked(false);
                cb_gongsizhuanzhang.setChecked(false);
                cb_quanbu.setChecked(true);

                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The customer branch tests the result code and the company branch the request code; each
        // puts the name in its label and keeps the number for the next confirm. A null intent
        // changes nothing.
        if (resultCode == 2 && data != null) {
            tv_customername.setText(data.getStringExtra("name"));
            customerNo = data.getStringExtra("no");
        }
        if (requestCode == 1 && data != null) {
            String companyName = data.getStringExtra("name");
            companyNo = data.getStringExtra("no");
            tv_companyname.setText(companyName);
        }

    }

    /**
     * 添加时间
     *
     * @param type 0：开始时间，1：结束时间
     */
    private void showDialogTime(int type) {
        DatePickerDialog.OnDateSetListener dateListener;
        // The listener captures type, so which label it fills is fixed when the dialog opens.
        dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                // DatePicker and Calendar both count months from 0, so month passes through
                // unchanged; the time of day stays as now, but the format drops it.
                calendar.set(year, month, dayOfMonth);
                Date time = calendar.getTime();

                switch (type) {
                    case 0:
                        tv_time_start.setText(simpleDateFormat.format(time));
                        // Each pick is checked against the other label; a start after the end
                        // resets both labels to the default week.
                        comPareTimeSize(tv_time_start.getText().toString(), tv_time_end.getText().toString());
                        break;
                    case 1:
                        tv_time_end.setText(simpleDateFormat.format(time));
                        comPareTimeSize(tv_time_start.getText().toString(), tv_time_end.getText().toString());
                        break;

                }
            }
        };
        //获取日历的一个实例，里面包含了当前的年月日
        Calendar calendar = Calendar.getInstance();
        // The dialog always opens on today, not on the date already in the label.
        DatePickerDialog dialog = new DatePickerDialog(this, dateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 设置默认时间
     */
    private void setTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Start is 7 days before today and end is today; Calendar.add rolls over month and year
        // borders, so a date early in a month gives a start in the month before.
        calendar.add(Calendar.DATE, -7); // 在当前日期减7天
        Date time = calendar.getTime();
        tv_time_start.setText(simpleDateFormat.format(time) + "");
        tv_time_end.setText(simpleDateFormat.format(date) + "");
    }

    private boolean comPareTimeSize(String startTime, String endTime) {


        // Dropping the dashes turns yyyy-MM-dd into an 8-digit yyyyMMdd number. Because each part
        // has a fixed width and the year comes first, these numbers order the same way as the
        // dates. Equal dates pass, and text that is not in that form makes parseInt throw.
        int start_time = Integer.parseInt(startTime.replace("-", ""));
        int end_time = Integer.parseInt(endTime.replace("-", ""));

        if (start_time > end_time) {
            CommenUtils.showSingleToast(this, "开始日期大于结束日期，请重新选择");
            setTime();//如果开始时间大于结束时间选择错误，则重置为默认时间
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // shut.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }
}
