/*
 * Lists customer invoices fetched page by page from the mobile service, and lets the user narrow
 * them by date range, customer and company in a right-hand drawer. One InvoiceInformation object
 * serves as the query. initData and ChooseConfirm fill it and load page 1, while loadMoreData
 * raises its page number and appends the next page. The XListView's pull gestures drive these
 * through onRefresh and onLoadMore. Drawer choices sit in the date labels and in customerNo and
 * companyNo, and reach the query only when confirm is pressed; the customer and company numbers
 * come back from picker screens through onActivityResult.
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
import android.widget.DatePicker;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.mycontract.ContractSendActivity;
import com.drariria.activity.mycontract.SignCompanyActivity;
import com.drariria.adapter.invoiceInformation.InvoiceInformationAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.invoiceInformation.InvoiceInformation;
import com.drariria.model.invoiceInformation.InvoiceInformationBase;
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

public class InvoiceInformationActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

    private XListView xListView;
    private TextView tv_time_start,tv_time_end;
    private TextView tv_customername,tv_companyname;
    private DrawerLayout drawer_layout;

    /**
     * The rows now shown. A full reload replaces this list with a fresh first page, and load-more
     * extends it in place.
     */
    private List<InvoiceInformation> invoiceInformationList;
    private InvoiceInformationAdapter invoiceInformationAdapter;
    private String sessionId;
    /**
     * The query sent with every request. Its fields persist between requests, so a refresh keeps
     * the customer and company numbers from the last confirm while setting new dates.
     */
    private InvoiceInformation invoiceInformation = new InvoiceInformation();
    /**
     * The customer and company chosen in the drawer; confirm copies them into the query.
     */
    private String customerNo, companyNo;
    /**
     * The 1-based page number last requested; it goes back to 1 whenever the list reloads from its
     * first page.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_information);
        initHeader("发票信息");
        initVisibleRight(true);
        // initView must run first: it finds xListView, which the response handler of initData
        // fills, and the date labels that setTime writes.
        initView();
        initData();
    }

    private void initView() {
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        View rl_choose = findViewById(R.id.rl_choose);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The filter row toggles the drawer on the right edge: a tap opens it when closed and
        // closes it when open.
        rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!drawer_layout.isDrawerOpen(Gravity.END)){
                    drawer_layout.openDrawer(Gravity.END);
                }else{
                    drawer_layout.closeDrawer(Gravity.END);
                }
            }
        });
        //选择按钮。
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.bt_reset).setOnClickListener(this);
        findViewById(R.id.rl_start).setOnClickListener(this);
        findViewById(R.id.rl_end).setOnClickListener(this);
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        // Fills the date labels with the default range of the last seven days; the labels must
        // already be found above.
        setTime();
        //收票方选择
        findViewById(R.id.rl_choose_client).setOnClickListener(this);
        tv_customername = (TextView) findViewById(R.id.tv_customername);
        //公司选择
        findViewById(R.id.rl_choose_company).setOnClickListener(this);
        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
    }

    private void initData() {
        sessionId = SPUtils.getString(this,"sessionId");
        // The first load asks for one month back from today, while the drawer labels start at
        // seven days back, so labels and query differ until confirm is pressed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        calendar.add(Calendar.MONTH,-1);
        Date beforeDate = calendar.getTime();
        invoiceInformation.setBeginDate(""+simpleDateFormat.format(beforeDate));
        invoiceInformation.setEndDate(""+simpleDateFormat.format(endDate));
        count = 1;
        invoiceInformation.setPageNo(""+count);
        Log.i("test",invoiceInformation.toString());
        // Without a stored session id no request is made and the list stays as it was.
        if(!TextUtils.isEmpty(sessionId)){
            HttpPost.loadData(this, "https:/app1.crm.example:8083/xPhone/service", "crm.mobile.query.customerInvoice", GsonUtils.bean2Json(invoiceInformation), sessionId, new MyStringCallback(this){
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    // An empty body or a null parse result leaves the list and adapter untouched;
                    // a null result list is still stored in the field below, after which load-more
                    // appends nothing.
                    if (!TextUtils.isEmpty(response)) {
                        InvoiceInformationBase invoiceInformationBase = GsonUtils.json2Bean(response,InvoiceInformationBase.class);
                        if(invoiceInformationBase!=null){
                            invoiceInformationList = invoiceInformationBase.getResult();
                            if(invoiceInformationList!=null){
                                setData(invoiceInformationList);
                            }
                        }
                    }
                }
            });
        }
    }

    private void setData(List<InvoiceInformation> invoiceInformationList) {
        // Each full reload builds a new adapter over the given list instead of updating the old
        // one.
        invoiceInformationAdapter = new InvoiceInformationAdapter(this,invoiceInformationList);
        xListView.setAdapter(invoiceInformationAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_confirm:
                ChooseConfirm();
                break;
            case R.id.rl_start:
                showDialogTime(0);
                break;
            case R.id.rl_end:
                showDialogTime(1);
                break;
            case R.id.rl_choose_client:
                readyGoForResultAndString(ContractSendActivity.class,2,"type","-1");
                break;
            case R.id.bt_reset:
                reSet();
                break;
            case R.id.rl_choose_company:
                // onActivityResult uses this request code 1 to take the company name and number.
                readyGoForResult(SignCompanyActivity.class,1);
                break;
        }
    }
    //加载更多
    private void loadMoreData() {
        // The page number advances before the request. It is rolled back if the request fails,
        // but not if it is skipped or returns nothing.
        count++;
        invoiceInformation.setPageNo(""+count);
        if(!TextUtils.isEmpty(sessionId)){
            HttpPost.loadData(this, "https:/app1.crm.example:8083/xPhone/service", "crm.mobile.query.customerInvoice", GsonUtils.bean2Json(invoiceInformation), sessionId, new MyStringCallback(this){
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    if (!TextUtils.isEmpty(response)) {
                        InvoiceInformationBase invoiceInformationBase = GsonUtils.json2Bean(response,InvoiceInformationBase.class);
                        if(invoiceInformationBase!=null){
                            List<InvoiceInformation> loadMoreData = invoiceInformationBase.getResult();
                            // A page is appended only after a first page has been stored;
                            // otherwise the fetched rows are dropped while the page number stays
                            // advanced.
                            if(loadMoreData!=null&&invoiceInformationList!=null){
                                invoiceInformationList.addAll(loadMoreData);
                                invoiceInformationAdapter.notifyDataSetChanged();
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
    }
    //重置。
    private void reSet() {
        tv_customername.setText("请选择收票方");
        tv_companyname.setText("请选择开票公司");
        // Clears the chosen customer and company numbers. No request is sent until confirm is
        // pressed, so the shown list and its paging keep their query until then.
        customerNo = null;
        companyNo = null;
        setTime();
    }
    //确认筛选条件并重新查询
    private void ChooseConfirm() {
        // Confirm restarts the filtered query at page 1, so later load-more calls continue from
        // page 2 of the new query.
        count = 1;
        if(drawer_layout.isDrawerOpen(Gravity.END)){
            drawer_layout.closeDrawer(Gravity.END);
        }
        invoiceInformation.setPageNo(""+count);
        // The dates are taken as shown, in the yyyy-MM-dd form that setTime and the date dialog
        // both write.
        String start = tv_time_start.getText().toString().trim();
        String end = tv_time_end.getText().toString().trim();
        invoiceInformation.setBeginDate(start);
        invoiceInformation.setEndDate(end);
        // After a reset these are null, replacing any numbers sent with an earlier confirm.
        invoiceInformation.setCustomerNo(customerNo);
        invoiceInformation.setCompanyNo(companyNo);
        if(!TextUtils.isEmpty(sessionId)){
            HttpPost.loadData(this, "https:/app1.crm.example:8083/xPhone/service", "crm.mobile.query.customerInvoice", GsonUtils.bean2Json(invoiceInformation), sessionId, new MyStringCallback(this){
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    if (!TextUtils.isEmpty(response)) {
                        InvoiceInformationBase invoiceInformationBase = GsonUtils.json2Bean(response,InvoiceInformationBase.class);
                        if(invoiceInformationBase!=null){
                            List<InvoiceInformation> resultList = invoiceInformationBase.getResult();
                            if(resultList!=null){
                                // The stored list is replaced only by a non-null result, so a
                                // response without rows keeps the previous ones and load-more can
                                // still append to them.
                                invoiceInformationList = resultList;
                                setData(invoiceInformationList);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        initData();
        // The indicators are stopped as soon as the request is issued, not when its response
        // arrives.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
        onLoad();
    }
    //选择开始日期，结束日期。
    private void showDialogTime(final int timeType){
        DatePickerDialog.OnDateSetListener dateListener= new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                // DatePicker months start at 0, as Calendar's do, so they pass straight through;
                // the current time of day is kept but the format drops it.
                calendar.set(year,month,dayOfMonth);
                Date date = calendar.getTime();
                switch (timeType){
                    case 0:
                        tv_time_start.setText(simpleDateFormat.format(date));
                        // A start later than the end makes the check reset both labels to the
                        // default week.
                        comPareTimeSize(tv_time_start.getText().toString(),tv_time_end.getText().toString());
                        break;
                    case 1:
                        tv_time_end.setText(simpleDateFormat.format(date));
                        comPareTimeSize(tv_time_start.getText().toString(),tv_time_end.getText().toString());
                        break;
                }
            }
        };

        Calendar calendar = Calendar.getInstance();
        // The dialog opens on today's date, not on the date already shown in the label.
        DatePickerDialog dialog = new DatePickerDialog(this,dateListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void setTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        calendar.add(Calendar.DAY_OF_MONTH,-7);
        Date beforeDate = calendar.getTime();
        tv_time_start.setText(""+simpleDateFormat.format(beforeDate));
        tv_time_end.setText(""+simpleDateFormat.format(endDate));
    }

    private boolean comPareTimeSize(String startTime,String endTime){
        // Removing the hyphens turns yyyy-MM-dd into an eight-digit yyyyMMdd number. Because the
        // fields have fixed width from year down to day, numeric order matches calendar order, and
        // equal dates pass the check.
        startTime = startTime.replace("-","");
        endTime = endTime.replace("-","");
        int start_time = Integer.parseInt(startTime);
        int end_time = Integer.parseInt(endTime);
        boolean isright = true;
        if(start_time>end_time){
            CommenUtils.showSingleToast(this,"开始日期大于结束日期，请重新选择");
            // Both labels go back to the seven-day default, not just the one just picked.
            setTime();
            isright = false;
        }
        return isright;
    }

    private void onLoad() {
        // Called right after a request is issued, so both pull indicators close before any
        // response arrives.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }
    /**
     * 接收选择的收票方或开票公司，确认时写入查询条件。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The customer branch checks result code 2, while the company branch checks request code
        // 1. A null intent leaves both the choice and the label unchanged.
        if (resultCode==2) {
            //收票方信息
            if (data != null) {
                tv_customername.setText(data.getStringExtra("name"));
                customerNo = data.getStringExtra("no");
            }
        }
        if (requestCode==1) {
            //公司信息
            if (data != null) {
                String companyName = data.getStringExtra("name");
                companyNo = data.getStringExtra("no");
                tv_companyname.setText(companyName);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if(drawer_layout.isDrawerOpen(Gravity.END)){
            drawer_layout.closeDrawer(Gravity.END);
        }else{
            super.onBackPressed();
        }
    }
}
