/*
 * Shows a paged list of delivery records from the "crm.mobile.order.handleDeliveryList" service
 * and lets the user filter it from a right-hand drawer. The filters are a date range, a customer
 * picked in ContractSendActivity, a factory chosen from a grid, an order type, an order number and
 * a contract number. Confirm copies the filter state into the shared DeliveryDeal bean and asks
 * for page 1. Pull-to-refresh and load-more reuse that bean, with the page number kept in count.
 * Reset clears the filters and sets bl_reset, so the next confirm or drawer close asks for the
 * list with a fresh, empty bean.
 */
package com.drariria.activity.deliverydeal;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.mycontract.ContractSendActivity;
import com.drariria.adapter.FactoryGridAdapter;
import com.drariria.adapter.deliverydeal.DeliveryDealAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.UserIn;
import com.drariria.model.advance.Advance;
import com.drariria.model.advance.AdvanceList;
import com.drariria.model.deliverydeal.DeliveryDeal;
import com.drariria.model.deliverydeal.DeliveryDealBase;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;
import com.drariria.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import maxwin.view.XListView;

/**
 * 办理发货
 */
public class DeliveryDealActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {

    /**
     * Endpoint for every request in this screen; each call passes the service method name to
     * HttpPost.loadData separately, with the JSON body and the stored session id.
     */
    private static final String url = "https:/app1.example:8083/xPhone/service";

    private XListView xListView;
    private DrawerLayout drawer_layout;
    private View ll_gridview;
    private MyGridView gridview;
    private ImageView iv_arrow;
    private TextView tv_time_start, tv_time_end;
    private TextView tv_customername;
    private CheckBox cb_delivery, cb_take;
    private View hetonghao_relativelayout;
    private EditText hetonghao_edittext;
    private View rl_heitonghao_bottom;
    private EditText et_heitonghao_bottom;
    private DrawerLayout drawer;
    private static final String TAG = "DeliveryDealActivity";
    private List<DeliveryDeal> deliveryDealLists;
    private DeliveryDealAdapter adapter;
    /**
     * The filter and paging bean sent by confirm, refresh and load-more. It keeps its fields
     * between requests until resetHttpRequest replaces it with a new one.
     */
    private DeliveryDeal deliveryDeal = new DeliveryDeal();
    private String customerNo;
    private String factoryNo;
    /**
     * Current page number. Confirm, refresh and reset set it to 1, and loadMoreData raises it
     * before each request.
     */
    private int count = 1;
    /**
     * Holds the last position reported by the adapter's add-click callback below.
     */
    int myposition = -1;
    private String sessionId;
    private String orderType;
    /**
     * Set only by the Reset button and cleared by any other filter action. While it is true,
     * confirm and onDrawerClosed send the unfiltered request instead of building a filter.
     */
    private boolean bl_reset = false;
    private boolean isRefresh = false;

    private DeliveryDealAdapter.OnAddClickListener mOnAddClickListener = new DeliveryDealAdapter.OnAddClickListener() {
        @Override
        public void onAddClick(int position) {
            myposition = position;
        }
    };
    /**
     * Tracks whether the factory grid is shown, so the next tap on the factory row knows which way
     * to rotate the arrow.
     */
    boolean isOpen = false;
    /**
     * True once a date dialog has been opened. Only then does ChooseConfirm send the dates, and
     * only while it is false does opening the drawer overwrite them with the default week.
     */
    boolean isTimeClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_deal);
        initHeader("办理发货");
        initVisibleRight(true);
        initView();
        initData();
        initGridData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRefresh = SPUtils.getBoolean(this, "isRefresh");
        if (isRefresh) {
            ChooseConfirm();
            SPUtils.put(this, "isRefresh", false);
        }
    }

    /**
     * drawer_layout and drawer are both looked up from R.id.drawer_layout, so they are the same
     * view. The date fields stay blank until the drawer first opens.
     */
    private void initView() {
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        View rl_choose = findViewById(R.id.rl_choose);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drawer_layout.isDrawerOpen(GravityCompat.END)) {
                    drawer_layout.openDrawer(GravityCompat.END);
                } else {
                    drawer_layout.closeDrawer(GravityCompat.END);
                }
            }
        });
        rl_heitonghao_bottom = findViewById(R.id.rl_heitonghao_bottom);
        findViewById(R.id.rl_choose_factory).setOnClickListener(this);
        ll_gridview = findViewById(R.id.ll_gridview);
        gridview = (MyGridView) findViewById(R.id.gridview);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        View rl_start = findViewById(R.id.rl_start);
        rl_start.setOnClickListener(this);
        findViewById(R.id.rl_end).setOnClickListener(this);

        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        tv_time_start.setText("");
        tv_time_end.setText("");
        findViewById(R.id.rl_choose_client).setOnClickListener(this);
        tv_customername = (TextView) findViewById(R.id.tv_customername);

        cb_delivery = (CheckBox) findViewById(R.id.cb_delivery);
        cb_delivery.setOnClickListener(this);
        cb_take = (CheckBox) findViewById(R.id.cb_take);
        cb_take.setOnClickListener(this);

        findViewById(R.id.bt_reset).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);

        hetonghao_relativelayout = findViewById(R.id.hetonghao_relativelayout);
        hetonghao_relativelayout.setOnClickListener(this);
        rl_heitonghao_bottom.setOnClickListener(this);
        hetonghao_edittext = (EditText) findViewById(R.id.hetonghao_edittext);
        et_heitonghao_bottom = (EditText) findViewById(R.id.et_heitonghao_bottom);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        MyDrawerLayoutListeren();
    }

    /**
     * Fills the range with the last seven days: the end is today and the start is today minus
     * seven. Calendar.add rolls across month and year edges, so on the 3rd of a month the start
     * falls on the 26th or so of the month before.
     */
    private void setTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        aCalendar.add(Calendar.DAY_OF_MONTH, -7);
        Date time = aCalendar.getTime();
        tv_time_start.setText("" + simpleDateFormat.format(time));
        tv_time_end.setText("" + simpleDateFormat.format(date));

    }

    /**
     * Removing the dashes turns "yyyy-MM-dd" into an eight-digit number whose numeric order
     * matches calendar order. Both texts must have that form, since an empty string would make
     * parseInt throw. When the start is later than the end, it shows a toast and both fields go
     * back to the default week.
     */
    private boolean comPareTimeSize(String startTime, String endTime) {
        boolean timeComResult = true;
        int start_time = Integer.parseInt(startTime.replace("-", ""));
        int end_time = Integer.parseInt(endTime.replace("-", ""));
        if (start_time > end_time) {
            CommenUtils.showSingleToast(this, "开始日期大于结束日期，请重新选择");
            timeComResult = false;
            setTime();
        }
        return timeComResult;
    }

    /**
     * Loads the factories for the customer number stored in preferences and builds the selectable
     * grid; nothing is sent when there is no session id. A tapped item highlights its cell, resets
     * the others, and stores its factory number in factoryNo for the next confirm.
     */
    private void initGridData() {
        sessionId = SPUtils.getString(this, "sessionId");
        String customerNo = SPUtils.getString(this, "customerNo");
        AdvanceList advanceList = new AdvanceList();
        advanceList.setCustomerNo(customerNo);
        if (!TextUtils.isEmpty(sessionId)) {
            HttpPost.loadData(this, url, "crm.mobile.common.relationCompanyList", GsonUtils.bean2Json(advanceList), sessionId, new MyStringCallback(this, false) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    if (!response.isEmpty()) {
                        Advance advance = GsonUtils.json2Bean(response, Advance.class);
                        if (advance != null) {
                            final List<AdvanceList> resultforGird = advance.getResult();
                            if (resultforGird != null) {
                                FactoryGridAdapter factoryGridAdapter = new FactoryGridAdapter(DeliveryDealActivity.this, resultforGird);
                                gridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); //点击后背景透明
                                gridview.setAdapter(factoryGridAdapter);
                                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Child i is treated as adapter position i. This holds
                                        // only while the first item on screen is position 0. Any
                                        // pick also cancels a pending reset. The factory is read
                                        // from the grid's current adapter, which a picked customer
                                        // replaces.
                                        for (int i = 0; i < parent.getCount(); i++) {
                                            bl_reset = false;
                                            View v = gridview.getChildAt(i);
                                            TextView tv = (TextView) v.findViewById(R.id.tv);
                                            if (position == i) {
                                                factoryNo = ((AdvanceList) parent.getItemAtPosition(position)).getFactoryNo();
                                                tv.setBackgroundResource(R.drawable.xuanzhekuang);
                                                tv.setTextColor(Color.rgb(1, 150, 190));
                                            } else {
                                                tv.setTextColor(Color.rgb(0, 0, 0));
                                                tv.setBackgroundResource(R.drawable.yuanjuxing);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * First load. It stores the result in deliveryDealLists, which loadMoreData later appends to.
     */
    private void initData() {
        sessionId = SPUtils.getString(this, "sessionId");
        HttpPost.loadData(this, url, "crm.mobile.order.handleDeliveryList", GsonUtils.bean2Json(new UserIn()), sessionId, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!response.isEmpty()) {
                    DeliveryDealBase deliveryDealBase = GsonUtils.json2Bean(response, DeliveryDealBase.class);
                    if (deliveryDealBase != null) {
                        deliveryDealLists = deliveryDealBase.getResult();
                        if (deliveryDealLists != null) {
                            setData(deliveryDealLists);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter on every full load. loadMoreData instead adds rows to deliveryDealLists
     * and calls notifyDataSetChanged on this adapter.
     */
    private void setData(List<DeliveryDeal> deliveryDealLists) {
        Log.e(TAG, "setData:deliveryDealLists=== " + deliveryDealLists);
        adapter = new DeliveryDealAdapter(this, deliveryDealLists, mOnAddClickListener);
        xListView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back closes the filter drawer first and leaves the screen only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Every filter action except Reset and the factory toggle clears bl_reset, so a reset
        // followed by a new choice confirms with the filters again.
        switch (v.getId()) {
            case R.id.bt_confirm:
                if (bl_reset) {
                    // bl_reset is cleared only after this call. closeDrawer animates, so by the
                    // time onDrawerClosed runs the flag is false and the reset request is not sent
                    // twice.
                    resetHttpRequest();
                    bl_reset = false;
                } else {
                    ChooseConfirm();
                }
                break;
            case R.id.rl_start:
                bl_reset = false;
                showDialogTime(0);
                break;
            case R.id.rl_end:
                bl_reset = false;
                showDialogTime(1);
                break;
            case R.id.rl_choose_client:
                bl_reset = false;
                readyGoForResult(ContractSendActivity.class, 2);
                break;
            case R.id.rl_choose_factory:
                // Shows or hides the factory grid and turns the arrow to match. INVISIBLE keeps
                // the grid's space in the layout.
                if (!isOpen) {
                    ll_gridview.setVisibility(View.VISIBLE);
                    rotateRight();
                    isOpen = true;
                } else {
                    rotate();
                    ll_gridview.setVisibility(View.INVISIBLE);
                    isOpen = false;
                }
                break;
            case R.id.hetonghao_relativelayout:
                bl_reset = false;
                // Swaps the order-number placeholder for its edit field, focuses it and toggles
                // the soft keyboard open. onDrawerClosed swaps them back.
                hetonghao_relativelayout.setVisibility(View.GONE);
                hetonghao_edittext.setVisibility(View.VISIBLE);
                hetonghao_edittext.setFocusable(true);
                hetonghao_edittext.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //如果半开半闭状态，弹出软键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.bt_reset:
                bl_reset = true;
                reset();
                break;
            case R.id.rl_heitonghao_bottom:
                bl_reset = false;
                rl_heitonghao_bottom.setVisibility(View.GONE);
                et_heitonghao_bottom.setVisibility(View.VISIBLE);
                et_heitonghao_bottom.setFocusable(true);
                et_heitonghao_bottom.requestFocus();
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //如果半开半闭状态，弹出软键盘
                imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.cb_delivery:
                bl_reset = false;
                // The two type boxes act as a pair: checking one unchecks the other and stores its
                // code as the order type to send.
                orderType = "ZCR2";
                cb_take.setChecked(false);
                break;
            case R.id.cb_take:
                bl_reset = false;
                orderType = "ZCR1";
                cb_delivery.setChecked(false);
                break;
        }

    }

    private void reset() {
        // Clears the on-screen filters and the fields ChooseConfirm reads, but leaves the
        // DeliveryDeal bean as it is. setTime refills the dates right after they are blanked, and
        // isTimeClick=false keeps them from being sent. initGridData reloads the grid for the
        // stored customer, which drops the highlighted factory.
        cb_take.setChecked(false);
        cb_delivery.setChecked(false);
        tv_time_end.setText("");
        tv_time_start.setText("");
        setTime();
        initGridData();
        tv_customername.setText("请选择客户名称");
        customerNo = "";
        orderType = null;
        factoryNo = null;
        et_heitonghao_bottom.setText("");
        hetonghao_edittext.setText("");
        isTimeClick = false;
    }


    private void MyDrawerLayoutListeren() {
        // After every close, the order and contract fields are emptied and collapsed, so typed
        // numbers last only while the drawer is open. If Reset was the last action, the close also
        // sends the unfiltered request, and bl_reset stays true until another filter action.
        drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (bl_reset) {
                    resetHttpRequest();
                }
                hetonghao_edittext.setText("");
                hetonghao_relativelayout.setVisibility(View.VISIBLE);
                hetonghao_edittext.setVisibility(View.GONE);
                rl_heitonghao_bottom.setVisibility(View.VISIBLE);
                et_heitonghao_bottom.setVisibility(View.GONE);
                et_heitonghao_bottom.setText("");
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Opening the drawer shows the default week unless the user has already opened a
                // date dialog.
                if (!isTimeClick) {
                    setTime();
                }
            }
        });
        // Any touch on the drawer hides the keyboard. When nothing has focus it returns false, so
        // the touch is not consumed.
        drawer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus == null) {
                    return false;
                }
                return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        });
    }

    /**
     * Replacing the bean drops every filter for this request and for later refreshes and page
     * loads, until the next confirm fills it again. No page number is set on the new bean.
     */
    private void resetHttpRequest() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
            count = 1;
            deliveryDeal = new DeliveryDeal();
            setLog_E("ordertype======"+deliveryDeal.getOrderType());
            setLog_E("startTime======"+deliveryDeal.getStartDate());
            setLog_E("endTime======"+deliveryDeal.getEndDate());
            setLog_E("custromNo======"+deliveryDeal.getCustomerNo());
            setLog_E("Foctory======"+deliveryDeal.getFactoryNo());
            setLog_E("hetonghao======"+deliveryDeal.getOrderNo());
            HttpPost.loadData(this, url, "crm.mobile.order.handleDeliveryList", GsonUtils.bean2Json(deliveryDeal), sessionId, new MyStringCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    if (!response.isEmpty()) {
                        DeliveryDealBase deliveryDealBase = GsonUtils.json2Bean(response, DeliveryDealBase.class);
                        if (deliveryDealBase != null) {
                            deliveryDealLists = deliveryDealBase.getResult();
                            if (deliveryDealLists != null) {
                                setData(deliveryDealLists);
                            }
                        }
                    }
                }
            });
    }

    /**
     * Reuses the current filters and asks for page 1 again. It turns load-more back on, since an
     * earlier empty page may have turned it off.
     */
    private void refreshData() {
        xListView.setPullLoadEnable(true);
        count = 1;
        deliveryDeal.setPageNo(count + "");
        Log.i("test", deliveryDeal.toString());
        HttpPost.loadData(this, url, "crm.mobile.order.handleDeliveryList", GsonUtils.bean2Json(deliveryDeal), sessionId, new MyStringCallback(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                onLoad();
                if (!response.isEmpty()) {
                    DeliveryDealBase deliveryDealBase = GsonUtils.json2Bean(response, DeliveryDealBase.class);
                    if (deliveryDealBase != null) {
                        deliveryDealLists = deliveryDealBase.getResult();
                        if (deliveryDealLists != null) {
                            setData(deliveryDealLists);
                        }
                    }
                }
            }
        });
    }

    /**
     * Raises count before sending, so the first pull-up after a confirm asks for page "2". An
     * empty or missing page turns off pull-load. Rows are added only when a first page has already
     * been stored.
     */
    private void loadMoreData() {
        count++;
        deliveryDeal.setPageNo(count + "");
        HttpPost.loadData(this, url, "crm.mobile.order.handleDeliveryList", GsonUtils.bean2Json(deliveryDeal), sessionId, new MyStringCallback(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                onLoad();
                if (!response.isEmpty()) {
                    DeliveryDealBase deliveryDealBase = GsonUtils.json2Bean(response, DeliveryDealBase.class);
                    if (deliveryDealBase != null) {
                        List<DeliveryDeal> result = deliveryDealBase.getResult();
                        if (deliveryDealLists != null) {
                            if (result != null && result.size() > 0) {
                                deliveryDealLists.addAll(result);
                                adapter.notifyDataSetChanged();
                            } else {
                                xListView.setPullLoadEnable(false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The fields are read before the drawer's close animation ends, so onDrawerClosed has not yet
     * emptied them. An empty customerNo leaves whatever customer the bean already holds, while
     * order type and factory are always overwritten, even with null.
     */
    private void ChooseConfirm() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
        count = 1;
        if (isTimeClick) {
            // The date texts go into the bean only after a date dialog has been used; otherwise
            // empty strings are sent.
            deliveryDeal.setStartDate(tv_time_start.getText().toString().trim());
            deliveryDeal.setEndDate(tv_time_end.getText().toString().trim());
        } else {
            deliveryDeal.setStartDate("");
            deliveryDeal.setEndDate("");
        }

        Log.e(TAG, "ChooseConfirm:customerNo=== " + customerNo);
        if (!TextUtils.isEmpty(customerNo)) {
            deliveryDeal.setCustomerNo(customerNo);
        }
        String orderNo = hetonghao_edittext.getText().toString().trim();
        String contectNo = et_heitonghao_bottom.getText().toString().trim();

        deliveryDeal.setContractNo(contectNo);
        deliveryDeal.setOrderNo(orderNo);
        deliveryDeal.setPageNo("1");
        deliveryDeal.setOrderType(orderType);
        deliveryDeal.setFactoryNo(factoryNo);
        setLog_E("ordertype======"+deliveryDeal.getOrderType());
        setLog_E("startTime======"+deliveryDeal.getStartDate());
        setLog_E("endTime======"+deliveryDeal.getEndDate());
        setLog_E("custromNo======"+deliveryDeal.getCustomerNo());
        setLog_E("Foctory======"+deliveryDeal.getFactoryNo());
        setLog_E("hetonghao======"+deliveryDeal.getOrderNo());
        Log.e(TAG, "ChooseConfirm:GsonUtils.bean2Json(deliveryDeal)===== " + GsonUtils.bean2Json(deliveryDeal));
        HttpPost.loadData(this, url, "crm.mobile.order.handleDeliveryList", GsonUtils.bean2Json(deliveryDeal), sessionId, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Log.e(TAG, "onResponse: response===" + response);
                if (!TextUtils.isEmpty(response)) {
                    DeliveryDealBase deliveryDealBase = GsonUtils.json2Bean(response, DeliveryDealBase.class);
                    if (deliveryDealBase != null) {
                        deliveryDealLists = deliveryDealBase.getResult();
                        if (deliveryDealLists != null) {
                            setData(deliveryDealLists);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("test", "requestCode" + requestCode);
        Log.i("test", "resultCode" + resultCode);
        // Only resultCode 2 is checked here, not the request code. The picked customer's name and
        // number come from the "name" and "no" extras, and the factory grid is reloaded for that
        // customer.
        if (resultCode == 2) {
            if (data != null) {
                tv_customername.setText(data.getStringExtra("name"));
                customerNo = data.getStringExtra("no");
                initGridData(customerNo);
            }
        }
    }

    /**
     * Reloads the grid for the picked customer. It sets no click listener of its own, so taps are
     * handled by the listener from the first initGridData response, if that response arrived.
     */
    private void initGridData(String customerNo) {
        AdvanceList advanceList = new AdvanceList();
        advanceList.setCustomerNo(customerNo);
        if (!TextUtils.isEmpty(sessionId)) {
            HttpPost.loadData(this, url, "crm.mobile.common.relationCompanyList", GsonUtils.bean2Json(advanceList), sessionId, new MyStringCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    if (!response.isEmpty()) {
                        Advance advance = GsonUtils.json2Bean(response, Advance.class);
                        if (advance != null) {
                            final List<AdvanceList> resultforGird = advance.getResult();
                            if (resultforGird != null) {
                                FactoryGridAdapter factoryGridAdapter = new FactoryGridAdapter(DeliveryDealActivity.this, resultforGird);
                                gridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); //点击后背景透明
                                gridview.setAdapter(factoryGridAdapter);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * i chooses the field: 0 for the start date, 1 for the end date. isTimeClick is set as soon as
     * the dialog opens, even if the user then cancels it. The dialog starts at today.
     */
    private void showDialogTime(final int i) {
        isTimeClick = true;
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar aCalendar = Calendar.getInstance();
                // DatePicker months count from zero, as Calendar's do, so the value goes into
                // Calendar.set unchanged.
                aCalendar.set(year, monthOfYear, dayOfMonth);
                Date time = aCalendar.getTime();
                switch (i) {
                    case 0:
                        tv_time_start.setText(simpleDateFormat.format(time));
                        comPareTimeSize(tv_time_start.getText().toString(), tv_time_end.getText().toString());
                        break;
                    case 1:
                        tv_time_end.setText(simpleDateFormat.format(time));
                        comPareTimeSize(tv_time_start.getText().toString(), tv_time_end.getText().toString());
                        break;
                }
            }
        };
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.show();
    }

    public void rotateRight() {
        // Turns the arrow 90 degrees around its centre over 200 ms. setFillAfter keeps the end
        // angle after the animation stops.
        RotateAnimation rotateAnimation =
                new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200);
        iv_arrow.startAnimation(rotateAnimation);
    }

    public void rotate() {
        // Turns the arrow from 90 degrees back to 0, the reverse of rotateRight.
        RotateAnimation rotateAnimation =
                new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200);
        iv_arrow.startAnimation(rotateAnimation);
    }

    @Override
    public void onRefresh() {
        refreshData();

    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    private void onLoad() {
        // Stops both the refresh header and the load-more footer, whichever one started the
        // request, and sets the refresh time text to "刚刚".
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }
}
