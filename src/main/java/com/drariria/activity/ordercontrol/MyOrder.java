/*
 * Shows the signed-in user's orders as a paged pull-to-refresh list and filters them from a
 * right-hand drawer. Every drawer control writes into the public filter string fields, and each
 * list request serializes those fields into one OrderControl body. A full reload (resume,
 * pull-down or confirm) sets page to 1 and swaps in a new adapter, while load-more increments page
 * and appends into deliveryDealLists, the list object the adapter holds. Tapping a row opens its
 * details with request code 100, and the result patches that row in place through myposition and
 * the row's viewHolder tag. Each row's action button reads its own label to decide which screen or
 * dialog to open.
 */
package com.drariria.activity.ordercontrol;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.advance.AdvanceActivity;
import com.drariria.activity.deliverydeal.CreateDeliveryActivity;
import com.drariria.activity.deliverydeal.DeliveryToMeActivity;
import com.drariria.base.BaseActivity;
import com.drariria.base.myorder.Order_GridView_BaseAdapter;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.ClientBean;
import com.drariria.model.FactoryBean;
import com.drariria.model.User;
import com.drariria.model.deliverydeal.DeliveryDeal;
import com.drariria.model.deliverydeal.DeliveryDealBase;
import com.drariria.utils.AppUtil;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MyPopupWindow;
import com.drariria.utils.SPUtils;
import com.drariria.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import maxwin.view.XListView;

public class MyOrder extends BaseActivity implements View.OnClickListener {

    /**
     * Order number of the row opened last. It is written on each row tap and kept apart from the
     * orderNo filter, so opening details does not change the next search.
     */
    private String openedOrderNo = "0";

    /**
     * Filter values copied, in this order, into the OrderControl body of every order-list request.
     * The drawer controls set them, and btn_reset puts them back to empty strings.
     */
    public String orderType = "";
    public String startDate = "";
    public String endDate = "";
    public String customerNo = "";
    public String factoryNo = "";
    public String orderNo = "";
    /**
     * Rewritten from page just before each list request, so the "0" that btn_reset stores never
     * reaches the server.
     */
    public String pageNo = "";
    /**
     * Starts at 8 rows per page. After btn_reset it stays at 5 for all later requests.
     */
    public String pageSize = "8";
    public String orderStatus = "";
    public String contractNo = "";

    /**
     * One-based page counter. Full reloads set it to 1. Load-more increments it before requesting
     * and decrements it again when the response carries no list.
     */
    public int page = 1;
    private String sessionid;
    /**
     * Rebuilt on every full reload. Load-more only notifies it, so it must already exist and wrap
     * deliveryDealLists.
     */
    private MyBaseAdapter adapter;

    /**
     * The list object held by the current adapter. Load-more appends pages to it, and
     * onActivityResult edits single entries.
     */
    private List<DeliveryDeal> deliveryDealLists;
    private MyPopupWindow myPopupWindow;
    private ListView mListView;
    /**
     * Factory list shown in the drawer grid. A grid click looks up factoryNo here by position, so
     * it must match the grid's adapter.
     */
    private List<FactoryBean.Result> mlist_gridview;
    /**
     * Written both when a client is picked and by every list row bind, where it takes that row's
     * sold-to name.
     */
    private String customerName;

    private ImageView pupop_lift_image;
    private RelativeLayout rl_start;
    private RelativeLayout rl_end;
    private TextView tv_time_start;
    private TextView tv_time_end;
    private ImageView image_xiangyou;
    private ImageView iamge_xiangxia;

    private RelativeLayout jh_factory_relativelayout;
    private RelativeLayout heitonghao_relativelayout;
    private RelativeLayout rl_heitonghao_bottom;
    private RelativeLayout select_client_reltiveLayout;

    private DrawerLayout drawer;
    private EditText heitonghao_edittext;
    private EditText et_heitonghao_bottom;
    private MyGridView gridview;
    private XListView mXListView;


    /**
     * Position of the last row tapped. It stays -1 until a tap and lets the request-100 result
     * find the row again.
     */
    private int myposition = -1;
    private int myGridViewPosition = -1;
    private TextView shoukuangongcheng;

    private TextView tv_enable;
    private TextView tv_guanbi;
    private TextView tv_jinyong;
    private TextView tv_dongjie;
    private TextView tv_peisong;
    private TextView tv_ziti;
    private Button btn_reset;
    private Button btn_confirm;
    /**
     * 0 until the first pull-to-refresh and 1 after it. myHttpRequest then skips the loading
     * indicator. Nothing here sets it back to 0.
     */
    private int type = 0;
    /**
     * 0 after the tv_peisong type button is chosen and 1 after tv_ziti. btn_reset does not clear
     * it.
     */
    private int tv_ziOrPs = -1;
    /**
     * Toggle for the factory grid. Starting at -1, the first click takes the else branch: the grid
     * is hidden and the value becomes 0. The next click shows the grid and sets it to 1. Closing
     * the drawer sets it back to 0.
     */
    private int imageBQ = -1;
    private boolean fh_refresh = false;

    /**
     * Only the factory grid is requested here. The order list is loaded by onResume, which Android
     * always calls after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_main_layout);
        init();
        MyFactoryHttpRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the flag that init clears to false. Its value does not change the reload below.
        fh_refresh = SPUtils.getBoolean(this, "fh_refresh");
        if (fh_refresh) {
        }
        // Every return to this screen reloads page one. Pages appended by load-more are dropped,
        // and changes made on the detail or delivery screens become visible.
        page = 1;
        myHttpRequest();
    }

    private void init() {
        initHeader(getResources().getString(R.string.myorder));
        // Clears the shared refresh flag whenever the activity is created.
        SPUtils.put(this, "fh_refresh", false);
        int[] wh = AppUtil.getScreenDispaly(MyOrder.this);
        sessionid = SPUtils.getString(MyOrder.this, "sessionId");

        // The client popup is a right-aligned window at five sixths of the screen width. For
        // example, a width of 1080 gives 1080 * 5 / 6 = 900 pixels.
        myPopupWindow = new MyPopupWindow(MyOrder.this, R.layout.order_shaixuan_select_client, Gravity.RIGHT, wh[0] * 5 / 6, ViewGroup.LayoutParams.MATCH_PARENT, R.style.popwin_anim_style_x);

        drawer = (DrawerLayout) findViewById(R.id.myorder_drawer_layout);
        gridview = (MyGridView) findViewById(R.id.myorder_gridview);

        heitonghao_relativelayout = (RelativeLayout) findViewById(R.id.hetonghao_relativelayout);
        select_client_reltiveLayout = (RelativeLayout) findViewById(R.id.select_client_reltiveLayout);
        jh_factory_relativelayout = (RelativeLayout) findViewById(R.id.jh_factory_relativelayout);
        rl_start = (RelativeLayout) findViewById(R.id.rl_start);
        rl_end = (RelativeLayout) findViewById(R.id.rl_end);
        rl_heitonghao_bottom = (RelativeLayout) findViewById(R.id.rl_heitonghao_bottom);
        shoukuangongcheng = (TextView) findViewById(R.id.shoukuangongcheng);
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        // Must run after both date labels are found, because it writes the default week into them.
        setTime();
        et_heitonghao_bottom = (EditText) findViewById(R.id.et_heitonghao_bottom);
        heitonghao_edittext = (EditText) findViewById(R.id.hetonghao_edittext);
        mXListView = (XListView) findViewById(R.id.xlistview_select_product);

        image_xiangyou = (ImageView) findViewById(R.id.image_xiangyou);
        iamge_xiangxia = (ImageView) findViewById(R.id.iamge_xiangxia);

        tv_enable = (TextView) findViewById(R.id.tv_enable);
        tv_guanbi = (TextView) findViewById(R.id.tv_guanbi);
        tv_jinyong = (TextView) findViewById(R.id.tv_jinyong);
        tv_dongjie = (TextView) findViewById(R.id.tv_dongjie);
        tv_peisong = (TextView) findViewById(R.id.tv_peisong);
        tv_ziti = (TextView) findViewById(R.id.tv_ziti);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        tv_enable.setOnClickListener(this);
        tv_guanbi.setOnClickListener(this);
        tv_jinyong.setOnClickListener(this);
        tv_dongjie.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        tv_ziti.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        rl_heitonghao_bottom.setOnClickListener(this);

        jh_factory_relativelayout.setOnClickListener(this);
        heitonghao_relativelayout.setOnClickListener(this);
        heitonghao_edittext.setOnClickListener(this);
        findViewById(R.id.rl_choose).setOnClickListener(this);
        select_client_reltiveLayout.setOnClickListener(this);
        rl_start.setOnClickListener(this);
        rl_end.setOnClickListener(this);

        // Load-more starts enabled. The list request handlers turn it off when a response has no
        // rows.
        mXListView.setPullLoadEnable(true);
        MyDrawerLayoutListeren();
        MyGridViewListener();
        MyXListViewListener();

    }

    /**
     * Pull-down reloads from page one and switches later full reloads to run without the loading
     * indicator. Pull-up fetches the next page through myHttpRequest_Refresh.
     */
    private void MyXListViewListener() {

        mXListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                type = 1;
                page = 1;
                myHttpRequest();
            }

            @Override
            public void onLoadMore() {
                myHttpRequest_Refresh();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more animation, since either one may be running. Both
     * list response handlers call it first.
     */
    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime("刚刚");
    }

    /**
     * Highlights the tapped factory cell, restores all other cells, and stores the tapped
     * factory's number in factoryNo. The list is filtered by it only after confirm. getChildAt(i)
     * only reaches laid-out children, so this loop needs every grid item on screen at once.
     */
    private void MyGridViewListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < parent.getCount(); i++) {
                    TextView tv = (TextView) gridview.getChildAt(i).findViewById(R.id.tv);
                    if (position == i) {
                        myGridViewPosition = position;
                        tv.setBackgroundResource(R.drawable.bj_miaobian_blue);
                        tv.setTextColor(Color.rgb(1, 150, 190));
                        factoryNo = mlist_gridview.get(position).getFactoryNo();
                    } else {
                        tv.setTextColor(Color.rgb(0, 0, 0));
                        tv.setBackgroundResource(R.drawable.yuanjuxing);
                    }

                }
            }
        });
    }

    /**
     * Requests the page after the current one without a loading indicator (false is the same flag
     * myHttpRequest passes as showLoading). From page 1, it sets page to 2 and sends pageNo "2".
     * The log lines print pageNo before it is updated.
     */
    private void myHttpRequest_Refresh() {
        Log.e("Cat", "pageNo===" + pageNo);
        Log.e("Cat", "pageSize===" + pageSize);
        page++;
        pageNo = page + "";
        HttpPost.loadData(MyOrder.this, "https:/api.example:8083/xPhone/service", "crm.mobile.order.orderListSearch", GsonUtils.bean2Json(new User().new OrderControl(orderType, startDate, endDate, customerNo, factoryNo, orderNo, pageNo, pageSize, orderStatus, contractNo)), sessionid, new MyStringCallback(MyOrder.this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                onLoad();
                DeliveryDealBase deliveryDealBase = GsonUtils.json2Bean(response, DeliveryDealBase.class);
                // If the response does not parse, nothing changes and page keeps its incremented
                // value.
                if (deliveryDealBase != null) {
                    List<DeliveryDeal> deliveryDealLists_refresh = deliveryDealBase.getResult();
                    // A non-empty page is appended to deliveryDealLists. This is the same list
                    // object the adapter was built with, so notifyDataSetChanged is enough. An
                    // empty page turns off pull-to-load. A missing list loaded no page, so the
                    // next load-more asks for the same page again.
                    if (deliveryDealLists_refresh == null) {
                        page--;
                    } else if (deliveryDealLists_refresh.size() > 0) {
                        mXListView.setPullLoadEnable(true);
                        deliveryDealLists.addAll(deliveryDealLists_refresh);
                        adapter.notifyDataSetChanged();
                    } else {
                        mXListView.setPullLoadEnable(false);
                    }
                }
            }
        });


    }

    /**
     * A single handler for every drawer control. The input method manager is fetched on each click
     * for the two text-field cases.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            // Toggles the filter drawer on the right. Opening it hides the grid first.
            // onDrawerOpened then runs setInitData, which shows the grid again if a factory is
            // already chosen.
            case R.id.rl_choose:
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                    gridview.setVisibility(View.INVISIBLE);
                }
                break;
            // Date picker mode 0 sets the start date and mode 1 sets the end date.
            case R.id.rl_start:
                showDialogTime(0);
                break;
            case R.id.rl_end:
                showDialogTime(1);
                break;
            // Replaces the order-number placeholder with its edit field, focuses it and toggles
            // the keyboard. onDrawerClosed swaps them back and clears the text.
            case R.id.hetonghao_relativelayout:
                heitonghao_relativelayout.setVisibility(View.GONE);
                heitonghao_edittext.setVisibility(View.VISIBLE);
                heitonghao_edittext.setFocusable(true);
                heitonghao_edittext.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            // Each of the four status buttons clears all four to the unselected look, highlights
            // itself and sets orderStatus: tv_guanbi "A", tv_jinyong "B", tv_enable "C",
            // tv_dongjie "D". Only the last one pressed stays highlighted.
            case R.id.tv_guanbi:
                myBtnListener();
                tv_guanbi.setTextColor(Color.rgb(1, 150, 190));
                tv_guanbi.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                orderStatus = "A";

                break;
            case R.id.select_client_reltiveLayout:
                // mListView must be assigned before MyPopupWindowHttpRequest runs, because that
                // response handler sets its adapter. Both views are looked up again on every open.
                View view = myPopupWindow.MyPopupWindowShow();
                mListView = (ListView) view.findViewById(R.id.listview_myselect_sd);
                pupop_lift_image = (ImageView) view.findViewById(R.id.pupop_lift_image);
                view.findViewById(R.id.pupop_lift_image).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myPopupWindow.setPopupDisMiss();
                    }
                });
                MyPopupWindowHttpRequest();
                break;

            // Shows or hides the factory grid and swaps the two arrow images, using imageBQ as the
            // toggle (see the field).
            case R.id.jh_factory_relativelayout:

                if (imageBQ == 0) {
                    gridview.setVisibility(View.VISIBLE);
                    image_xiangyou.setVisibility(View.GONE);
                    iamge_xiangxia.setVisibility(View.VISIBLE);

                    imageBQ = 1;
                } else {
                    gridview.setVisibility(View.INVISIBLE);
                    image_xiangyou.setVisibility(View.VISIBLE);
                    iamge_xiangxia.setVisibility(View.GONE);
                    imageBQ = 0;
                }

                break;
            //合同号
            case R.id.rl_heitonghao_bottom:
                // The same swap as the order-number field, for the contract-number input that
                // confirm reads.
                rl_heitonghao_bottom.setVisibility(View.GONE);
                et_heitonghao_bottom.setVisibility(View.VISIBLE);
                et_heitonghao_bottom.setFocusable(true);
                et_heitonghao_bottom.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            // The two type buttons clear each other and set orderType: tv_peisong sends "ZCR2" and
            // tv_ziti sends "ZCR1".
            case R.id.tv_peisong:
                myBtnListener_PZ();
                orderType = "ZCR2";
                tv_ziOrPs = 0;
                tv_peisong.setTextColor(Color.rgb(1, 150, 190));
                tv_peisong.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));

                break;
            case R.id.tv_ziti:
                myBtnListener_PZ();
                orderType = "ZCR1";
                tv_ziOrPs = 1;
                tv_ziti.setTextColor(Color.rgb(1, 150, 190));
                tv_ziti.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));

                break;
            case R.id.tv_jinyong:
                myBtnListener();
                tv_jinyong.setTextColor(Color.rgb(1, 150, 190));
                tv_jinyong.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                orderStatus = "B";

                break;
            case R.id.tv_enable:
                myBtnListener();
                tv_enable.setTextColor(Color.rgb(1, 150, 190));
                tv_enable.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                orderStatus = "C";

                break;
            case R.id.tv_dongjie:
                myBtnListener();
                tv_dongjie.setTextColor(Color.rgb(1, 150, 190));
                tv_dongjie.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                orderStatus = "D";

                break;
            // Clears every filter and both button groups and restores the default week in the date
            // labels. The list is not reloaded. startDate and endDate stay empty until the drawer
            // opens again or a date is picked, so a confirm right after reset sends no dates while
            // the labels show a week.
            case R.id.btn_reset:
                orderType = "";
                orderStatus = "";
                startDate = "";
                endDate = "";
                customerNo = "";
                factoryNo = "";
                orderNo = "";
                pageNo = "0";
                pageSize = "5";
                contractNo = "";
                shoukuangongcheng.setText("请选择客户");
                myBtnListener();
                myBtnListener_PZ();
                setTime();
                // Rebuilding the grid's adapter also clears the highlighted factory cell. This is
                // done only while the grid is visible.
                if (gridview.getVisibility() == View.VISIBLE) {
                    MyFactoryHttpRequest();
                }
                break;
            case R.id.btn_confirm:
                // Both text fields must be read before the drawer closes, because onDrawerClosed
                // empties them.
                orderNo = heitonghao_edittext.getText().toString().trim();
                contractNo = et_heitonghao_bottom.getText().toString().trim();
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                }
                // Confirm always starts again at page one with the filters as they stand now.
                page = 1;
                myHttpRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date picker at today's date. dateType 0 writes the start label and startDate, and 1
     * writes the end label and endDate.
     */
    private void showDialogTime(final int dateType) {
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                // The picker reports months from zero, hence the +1. Single digits get a leading
                // zero, so month index 2 and day 5 become "03" and "05" in a yyyy-MM-dd label.
                String mouth_a = month + 1 + "";
                String dayOfMonth_a = dayOfMonth + "";
                switch (dateType) {
                    case 0:
                        if (mouth_a.length() <= 1) {
                            mouth_a = "0" + mouth_a;
                        }
                        if (dayOfMonth_a.length() <= 1) {
                            dayOfMonth_a = "0" + dayOfMonth_a;
                        }
                        tv_time_start.setText(year + "-" + mouth_a + "-" + dayOfMonth_a);
                        // If the start would fall after the end, this resets both labels to the
                        // default week. The line below reads the label after that, so a rejected
                        // pick stores the default start instead of the picked date.
                        comPareTimeSize(tv_time_start.getText().toString(), tv_time_end.getText().toString());
                        startDate = tv_time_start.getText().toString().replace("-", "");
                        Log.e("Cat", "startDate====" + startDate);
                        break;
                    case 1:
                        if (mouth_a.length() <= 1) {
                            mouth_a = "0" + mouth_a;
                        }
                        if (dayOfMonth_a.length() <= 1) {
                            dayOfMonth_a = "0" + dayOfMonth_a;
                        }
                        tv_time_end.setText(year + "-" + mouth_a + "-" + dayOfMonth_a);
                        comPareTimeSize(tv_time_start.getText().toString(), tv_time_end.getText().toString());
                        endDate = tv_time_end.getText().toString().replace("-", "");
                        Log.e("Cat", "endDate===" + endDate);

                        break;
                }
            }
        };
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(MyOrder.this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Full reload of the page held in page. pageNo is set from it here, and the request carries
     * all current filters. The loading indicator shows only while type is still 0.
     */
    private void myHttpRequest() {
        Log.e("Cat", "pageNo===" + pageNo);
        Log.e("Cat", "pageSize===" + pageSize);
        pageNo = page + "";
        boolean showLoading = true;
        if (type == 0) {
            showLoading = true;
        } else {
            showLoading = false;
        }
        setLog_E("endDate" + endDate);
        setLog_E("startDate" + startDate);
        // Turned on again before each full request, so an earlier empty page does not keep
        // load-more off. The response handler turns it off if this result is empty.
        mXListView.setPullLoadEnable(true);
        HttpPost.loadData(MyOrder.this, "https:/api.example:8083/xPhone/service", "crm.mobile.order.orderListSearch", GsonUtils.bean2Json(new User().new OrderControl(orderType, startDate, endDate, customerNo, factoryNo, orderNo, pageNo, pageSize, orderStatus, contractNo)), sessionid, new MyStringCallback(MyOrder.this, showLoading) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                onLoad();
                DeliveryDealBase deliveryDealBase = GsonUtils.json2Bean(response, DeliveryDealBase.class);
                if (deliveryDealBase != null) {
                    // Each full reload replaces the list and builds a new adapter. An empty result
                    // still installs the empty adapter, which clears old rows, and shows a toast.
                    // A null result leaves the previous list and adapter in place.
                    List<DeliveryDeal> deliveryDealLists_reload = deliveryDealBase.getResult();

                    if (deliveryDealLists_reload != null) {
                        deliveryDealLists = deliveryDealLists_reload;
                        if (deliveryDealLists.size() == 0) {
                            mXListView.setPullLoadEnable(false);
                            CommenUtils.showSingleToast(MyOrder.this, "没有相关信息");
                        }
                        adapter = new MyBaseAdapter(deliveryDealLists);
                        mXListView.setAdapter(adapter);
                    }
                }
            }
        });

    }

    /**
     * 设置日期：开始为七天前，结束为今天
     */
    private void setTime() {
        // 设置日期格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        //时间
        Date date = new Date(); // 取时间

        // Calendar.add rolls across months and years. From the 3rd of a month, going back seven
        // days after a 31-day month gives the 27th of that month.
        Calendar   aCalendar   = Calendar.getInstance();
        aCalendar.setTime(date);
        aCalendar.add( Calendar.DATE, -7 );
        Date time = aCalendar.getTime();

        // Only the labels change here. startDate and endDate are copied from them when the drawer
        // opens or a date is picked.
        tv_time_start.setText("" + df.format(time));
        tv_time_end.setText("" + df.format(date));
    }

    /**
     * 判断开始时间和结束时间的大小
     */
    private boolean comPareTimeSize(String start_time, String end_time) {
        // Removing the dashes turns each fixed-width yyyy-MM-dd label into an eight-digit number.
        // Numeric order then matches calendar order. Equal dates pass. Callers ignore the return
        // value, so the toast and the reset are the only effects.
        boolean flag = true;
        int st = Integer.parseInt(start_time.replace("-", ""));
        int et = Integer.parseInt(end_time.replace("-", ""));
        if (st > et) {
            CommenUtils.showSingleToast(this, "开始日期大于结束日期，请重新选择");
            setTime();
            flag = false;
        }
        return flag;
    }

    /**
     * Handles what the order detail screen returns. Result 101 may carry a new amount and status
     * text for the row at myposition. onResume runs after this and reloads page one, which
     * replaces the list when its response arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Cat", "dfdsfsdfsadf");
        Log.e("Cat", "requestCode===" + requestCode);
        Log.e("Cat", "resultCode====" + resultCode);
        Log.e("Cat", "data====" + data);

        if (requestCode == 100) {

            switch (resultCode) {

                case 101:
                    setLog_E("data====" + data);

                    String orderAmount = data.getStringExtra("orderAmount");
                    String orderStatusDesc = data.getStringExtra("orderStatusDesc");
                    // the list's first child is the header, hence the -1
                    int firstVisiblePosition = mXListView.getFirstVisiblePosition() - 1;
                    // For example, with myposition 5 and a first visible position of 3 (header
                    // included), firstVisiblePosition is 2 and index is 3, the fourth child on
                    // screen. A row scrolled above the top gives a negative index, and nothing is
                    // updated.
                    int index = myposition - firstVisiblePosition;
                    if (index >= 0) {
                        View view = mXListView.getChildAt(index);
                        // The view and the backing list entry are both edited only when the row's
                        // view is found. A row below the screen is left as it was.
                        if (view != null) {
                            viewHolder viewHolder1 = (viewHolder) view.getTag();
                            if (orderAmount != null) {
                                viewHolder1.surplusAmount.setText(orderAmount);
                                deliveryDealLists.get(myposition).setSurplusAmount(orderAmount);
                            }
                            if (orderStatusDesc != null) {

                                viewHolder1.orderStateCode.setText(orderStatusDesc);
                                deliveryDealLists.get(myposition).setOrderStatusDesc(orderStatusDesc);
                            }
                            setLog_E("statrCod=1111=======" + orderStatusDesc);
                            setTxtColor(orderStatusDesc, viewHolder1.orderStateCode);
                        }
                    }

                    break;

            }
        }

    }

    /**
     * Only two status texts get a color. Any other text keeps the color the view already has, and
     * null returns at once.
     */
    private void setTxtColor(String statrCode, TextView orderStateCode) {
        setLog_E("statrCod==22222======" + statrCode);
        if (statrCode == null) {
            return;
        }
        switch (statrCode) {

            case "停用":
                orderStateCode.setTextColor(getResources().getColor(R.color.red));
                break;
            case "正常":
                orderStateCode.setTextColor(getResources().getColor(R.color.Blue));
                break;

        }

    }

    /**
     * Sets up a row's two buttons. orderType chooses their first labels, then the state code picks
     * a case that sets the status color and the action button's visibility, and may relabel it.
     * For example, ZCR2 with OVER_FROZEN first gets "送货给我" and is then relabeled "预付款" in red. The
     * click handler acts on that label. Both codes must be non-null, since a switch on a null
     * String throws NullPointerException.
     */
    private void mySetText(String orderType, String statrCode, Button btn, Button btn_lift, TextView textview, TextView orderStateCode) {
        int i = -1;
        switch (orderType) {
            case "ZCR1":
                btn.setText("创提货单");
                btn_lift.setText("自提");
                break;
            case "ZCR2":
                btn.setText("送货给我");
                btn_lift.setText("配送");
                break;
        }
        switch (statrCode) {
            case "CLOSED":
                i = 1;
                break;
            case "DISABLE":
                i = 2;
                break;
            case "ENABLE":
                i = 3;
                break;
            case "OVERDUE_FROZEN":
                i = 4;
                break;
            case "OVER_FROZEN":
                i = 5;
                break;
            case "OVERDUE_AND_OVER_FROZEN":
                i = 6;
                break;
            case "FINISH":
                i = 0;
                break;
        }
        // An unknown state code leaves i at -1, and a recycled row then keeps the visibility and
        // color of the row it showed before. btn_lift is only ever made visible, in case 3.
        switch (i) {
            case 0:
                orderStateCode.setTextColor(getResources().getColor(R.color.red));
                btn.setVisibility(View.GONE);
                break;
            case 1:
                orderStateCode.setTextColor(getResources().getColor(R.color.red));
                btn.setVisibility(View.VISIBLE);
                btn.setText("联系客服");
                break;
            case 2:
                orderStateCode.setTextColor(getResources().getColor(R.color.red));
                btn.setVisibility(View.GONE);
                break;
            case 3:
                orderStateCode.setTextColor(getResources().getColor(R.color.Blue));
                btn.setVisibility(View.VISIBLE);
                btn_lift.setVisibility(View.VISIBLE);
                break;
            case 4:
                orderStateCode.setTextColor(getResources().getColor(R.color.red));
                btn.setVisibility(View.VISIBLE);
                btn.setText("联系客服");
                break;
            case 5:
                orderStateCode.setTextColor(getResources().getColor(R.color.red));
                btn.setVisibility(View.VISIBLE);
                btn.setText("预付款");
                break;
            case 6:
                orderStateCode.setTextColor(getResources().getColor(R.color.red));
                btn.setVisibility(View.VISIBLE);
                btn.setText("联系客服");
                break;
        }
    }


    /**
     * Back closes an open filter drawer first. Only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else
            super.onBackPressed();
    }


    /**
     * Connects the drawer's touch and open/close events. Closing resets the factory toggle and
     * both text inputs, and opening syncs the controls with the current filters.
     */
    private void MyDrawerLayoutListeren() {
        drawer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard on any touch in the drawer. The return value of the hide
                // call becomes the touch-consumed result; with no focused view nothing is hidden.
                View focus = MyOrder.this.getCurrentFocus();
                return focus != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        });

        drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The next factory-row click after a close then shows the grid instead of hiding
                // it.
                imageBQ = 0;

                heitonghao_edittext.setText("");
                heitonghao_relativelayout.setVisibility(View.VISIBLE);
                heitonghao_edittext.setVisibility(View.GONE);

                rl_heitonghao_bottom.setVisibility(View.VISIBLE);
                et_heitonghao_bottom.setVisibility(View.GONE);
                et_heitonghao_bottom.setText("");


            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                setInitData();
            }
        });
    }

    /**
     * Runs each time the drawer opens. It copies the date labels into startDate and endDate
     * without dashes, so the default week is sent even when no date was picked. It highlights the
     * type button that matches orderType, and shows the factory grid only when factoryNo is set.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setInitData() {
        startDate = tv_time_start.getText().toString().replace("-", "");
        endDate = tv_time_end.getText().toString().replace("-", "");
        if ("ZCR2".equals(orderType)) {
            tv_peisong.setTextColor(Color.rgb(1, 150, 190));
            tv_peisong.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
        } else if ("ZCR1".equals(orderType)) {
            tv_ziti.setTextColor(Color.rgb(1, 150, 190));
            tv_ziti.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
        }

        if (factoryNo.isEmpty()) {
            gridview.setVisibility(View.INVISIBLE);
            image_xiangyou.setVisibility(View.VISIBLE);
            iamge_xiangxia.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.VISIBLE);
            image_xiangyou.setVisibility(View.GONE);
            iamge_xiangxia.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Gives all four status buttons the unselected color and background. orderStatus is left as it
     * is, and callers set or clear it themselves.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void myBtnListener() {
        tv_enable.setTextColor(getResources().getColor(R.color.blacker));
        tv_jinyong.setTextColor(getResources().getColor(R.color.blacker));
        tv_dongjie.setTextColor(getResources().getColor(R.color.blacker));
        tv_guanbi.setTextColor(getResources().getColor(R.color.blacker));
        tv_enable.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_dongjie.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_jinyong.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_guanbi.setBackground(getResources().getDrawable(R.drawable.btn_choose));
    }

    /**
     * Gives both type buttons the unselected look. orderType is left to the caller.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void myBtnListener_PZ() {
        tv_peisong.setTextColor(getResources().getColor(R.color.blacker));
        tv_ziti.setTextColor(getResources().getColor(R.color.blacker));
        tv_peisong.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_ziti.setBackground(getResources().getDrawable(R.drawable.btn_choose));
    }


    /**
     * View references of one client row, kept in the row's tag so a recycled row skips the
     * lookups.
     */
    class VerHolder {
        LinearLayout select_Client_linearlayout;
        ImageView clientImage;
        TextView clientName;
        TextView clientNumber;
    }

    /**
     * Lists the clients returned for the popup. Tapping a row sets the customer filter and closes
     * the popup.
     */
    class MyPopupWindowBaseAdapter extends BaseAdapter {

        private List<ClientBean.Result> mList;


        public MyPopupWindowBaseAdapter(List<ClientBean.Result> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {

            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * A new VerHolder is made on every call but is replaced by the stored tag when the view is
         * recycled.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            VerHolder verholdr = new VerHolder();
            if (convertView == null) {
                convertView = View.inflate(MyOrder.this, R.layout.select_client_listview_item, null);
                verholdr.clientImage = (ImageView) convertView.findViewById(R.id.selectCilent_image);
                verholdr.clientName = (TextView) convertView.findViewById(R.id.selectCilent_Name);
                verholdr.clientNumber = (TextView) convertView.findViewById(R.id.selectCilent_Number);

                verholdr.select_Client_linearlayout = (LinearLayout) convertView.findViewById(R.id.select_Client_linearlayout);


                convertView.setTag(verholdr);
            } else {
                verholdr = (VerHolder) convertView.getTag();
            }
            final String name = mList.get(position).getCustomerName();
            final String number = mList.get(position).getCustomerNo();
            // Only SUB customers get an image set here. Other rows keep the image already in the
            // view. getCustomerType must be non-null for equals to be called.
            if (mList.get(position).getCustomerType().equals("SUB")) {
                verholdr.clientImage.setImageResource(R.drawable.fenhuming);
            }
            verholdr.clientName.setText(name);
            verholdr.clientNumber.setText(number);

            // Picking a client sets customerNo and the label but does not reload. The list changes
            // only after confirm.
            verholdr.select_Client_linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String name = mList.get(position).getCustomerName();
                    final String number = mList.get(position).getCustomerNo();
                    customerNo = number;
                    customerName = name;
                    shoukuangongcheng.setText(customerName);
                    myPopupWindow.setPopupDisMiss();
                }
            });


            return convertView;
        }

    }

    /**
     * Asks for the client list using the customer number and session stored in preferences. The
     * locals shadow the filter fields of the same names. Results are shown only when the response
     * parses and has a list.
     */
    private void MyPopupWindowHttpRequest() {
        String customerNo = SPUtils.getString(MyOrder.this, "customerNo");
        String sessionid = SPUtils.getString(MyOrder.this, "sessionId");
        HttpPost.loadData(MyOrder.this, "https:/api.example:8083/xPhone/service", "crm.mobile.common.customerList", GsonUtils.bean2Json(new User().new Client(customerNo)), sessionid, new MyStringCallback(MyOrder.this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Log.e("Cat", response);
                ClientBean clientBean = GsonUtils.json2Bean(response, ClientBean.class);
                List<ClientBean.Result> mlist = clientBean == null ? null : clientBean.getResult();
                if (mlist != null) {
                    mListView.setAdapter(new MyPopupWindowBaseAdapter(mlist));
                }
            }
        });
    }


    /**
     * Loads the first page of up to ten factories for the current customerNo filter. The locals
     * shadow the paging fields, so this leaves the order list's paging alone. Each response
     * installs a new grid adapter, which clears any highlight, but factoryNo keeps its value.
     */
    private void MyFactoryHttpRequest() {
        String pageNo = "1";
        String pageSize = "10";
        String sessionid = SPUtils.getString(MyOrder.this, "sessionId");
        HttpPost.loadData(MyOrder.this, "https:/api.example:8083/xPhone/service", "crm.mobile.common.relationCompanyList", GsonUtils.bean2Json(new User.BankCard(customerNo, pageSize, pageNo)), sessionid, new MyStringCallback(MyOrder.this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Log.e("Cat", response);
                FactoryBean factoryBean = GsonUtils.json2Bean(response, FactoryBean.class);
                if (factoryBean != null) {
                    mlist_gridview = factoryBean.getResult();
                    if (mlist_gridview != null) {
                        gridview.setAdapter(new Order_GridView_BaseAdapter(MyOrder.this, mlist_gridview));
                    }
                }
            }
        });
    }

    /**
     * Binds order rows from the list it was given. myHttpRequest creates one per full reload, and
     * load-more appends into the same list and notifies it.
     */
    class MyBaseAdapter extends BaseAdapter {

        List<DeliveryDeal> list;


        public MyBaseAdapter(List<DeliveryDeal> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through a viewHolder tag. Every field and listener is set again on
         * each bind, so a reused view shows and acts on the row at the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            if (convertView == null) {
                holder = new viewHolder();
                convertView = View.inflate(MyOrder.this, R.layout.myorder_xlistview_item, null);
                holder.orderParticulars = (LinearLayout) convertView.findViewById(R.id.order_particulars_linearLayout);

                holder.btn_orderType = (Button) convertView.findViewById(R.id.btn_orderType);
                holder.btn_songhuo = (Button) convertView.findViewById(R.id.btn_songhuo);
                holder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
                holder.materialName = (TextView) convertView.findViewById(R.id.materialName);
                holder.orderStateCode = (TextView) convertView.findViewById(R.id.orderStateCode);
                holder.factory_tv_order = (TextView) convertView.findViewById(R.id.factory_tv_order);
                holder.factoryPrice = (TextView) convertView.findViewById(R.id.factoryPrice);
                holder.surplusAmount = (TextView) convertView.findViewById(R.id.surplusAmount);
                holder.contact_service_tv=(TextView)convertView.findViewById(R.id.contact_service_tv);
                holder.iv_myorder_image = (ImageView) convertView.findViewById(R.id.iv_myorder_image);

                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            final String statrCode = list.get(position).getOrderStateCode();
            String orderType = list.get(position).getOrderType();
            holder.orderNo.setText(list.get(position).getOrderNo());
            holder.materialName.setText(list.get(position).getMaterialName());
            holder.factory_tv_order.setText(list.get(position).getFactoryName());
            holder.surplusAmount.setText(list.get(position).getSurplusAmount());
            holder.factoryPrice.setText(list.get(position).getContractPrice());
            holder.orderStateCode.setText(list.get(position).getOrderStatusDesc());
            customerName = list.get(position).getSoldToName();

            String materialGroup = list.get(position).getMaterialGroup();
            // Material group "Z20" gets one image and every other group, null included, gets the
            // other.
            if ("Z20".equals(materialGroup)) {
                holder.iv_myorder_image.setImageResource(R.drawable.shuiniguanche);
            } else {

                holder.iv_myorder_image.setImageResource(R.drawable.shuinidai);
            }

            mySetText(orderType, statrCode, holder.btn_songhuo, holder.btn_orderType, holder.contact_service_tv, holder.orderStateCode);

            holder.orderParticulars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // openedOrderNo holds the last opened order. It is a different field
                    // from the orderNo filter. myposition is kept so the result for request 100
                    // can find the row again.
                    openedOrderNo = list.get(position).getOrderNo();
                    myposition = position;
                    Intent intent = new Intent(MyOrder.this, OrderParticulars.class);
                    intent.putExtra("OrderNo", openedOrderNo);
                    intent.putExtra("lable", "myOrder");
                    startActivityForResult(intent, 100);
                }
            });
            final viewHolder holder1 = holder;
            // The action is chosen from the button's current label, which mySetText set. The label
            // holds one value, so at most one branch runs.
            holder.btn_songhuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("预付款".equals(holder1.btn_songhuo.getText().toString())) {

                        Intent intent = new Intent(MyOrder.this, AdvanceActivity.class);
                        startActivity(intent);

                    }

                    if ("送货给我".equals(holder1.btn_songhuo.getText().toString())) {
                        Intent intent = new Intent(MyOrder.this, DeliveryToMeActivity.class);
                        Bundle bundle = new Bundle();
                        DeliveryDeal deliveryDeal = list.get(position);
                        bundle.putSerializable("deliveryDeal", deliveryDeal);
                        // The orderNo filter holds the row's number only while the intent is
                        // built. startActivity returns at once and the field is cleared, so the
                        // next list request is not filtered by this order.
                        orderNo = list.get(position).getOrderNo();
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtras(bundle);

                        startActivity(intent);
                        orderNo = "";
                    }

                    if ("创提货单".equals(holder1.btn_songhuo.getText().toString())) {
                        Intent intent = new Intent(MyOrder.this, CreateDeliveryActivity.class);
                        Bundle bundle = new Bundle();
                        DeliveryDeal deliveryDeal = new DeliveryDeal();
                        bundle.putSerializable("deliveryDeal", list.get(position));
                        orderNo = list.get(position).getOrderNo();
                        intent.putExtra("orderNo", orderNo);
                        setLog_E("MyOrder.orderNo=======" + orderNo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        orderNo = "";
                    }
                    if ("联系客服".equals(holder1.btn_songhuo.getText().toString())) {
                        contact();
                    }

                }
            });
            return convertView;
        }

    }

    /**
     * View references of one order row. The adapter stores it as the row's tag, and
     * onActivityResult reads it back to patch a visible row.
     */
    class viewHolder {
        LinearLayout orderParticulars;
        Button btn_orderType;
        Button btn_songhuo;
        TextView orderNo;
        TextView materialName;
        TextView orderStateCode;
        TextView factory_tv_order;
        TextView factoryPrice;
        TextView surplusAmount;
        TextView contact_service_tv;
        ImageView iv_myorder_image;
    }

    /**
     * Shows the service contact name and phone from preferences in a dialog. The dialog cannot be
     * cancelled, so only its two buttons close it.
     */
    private void contact() {
        String customerService = SPUtils.getString(MyOrder.this, "customerService");
        String servicePhone = SPUtils.getString(MyOrder.this, "servicePhone");
        View view = getLayoutInflater().inflate(R.layout.main_call_item, null);
        final TextView main_name = (TextView) view.findViewById(R.id.main_name);
        final TextView main_phone = (TextView) view.findViewById(R.id.main_phone);
        final TextView main_btn_ok = (Button) view.findViewById(R.id.main_btn_ok);
        final TextView main_btn_rem = (Button) view.findViewById(R.id.main_btn_rem);
        main_name.setText(customerService);
        main_phone.setText(servicePhone);
        final AlertDialog builder = new AlertDialog.Builder(MyOrder.this)
                .setTitle("联系客服").setView(view)
                .setCancelable(false)
                .show();
        main_btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //弹框消失
                builder.dismiss();
                //拨打电话
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + servicePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        main_btn_rem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //弹框消失
                builder.dismiss();
            }
        });
    }

}
