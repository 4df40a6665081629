/*
 * Shows a paged list of payment records fetched from a remote service, with a right-side drawer
 * for narrowing it down. The drawer offers a status chosen from four checkboxes, a start and end
 * date, and a factory picked from a grid that a second service method fills. One shared filter
 * object, advanceListforChoose, collects the choices. Confirm, pull-to-refresh and load-more all
 * turn it into JSON and post it with the stored session id. result holds the current rows and is
 * the same list the adapter draws, so load-more appends to it in place while count tracks the last
 * page asked for. Reset clears the filter and sets isReset, so the cleared query goes out on the
 * next confirm or drawer close.
 */
package com.drariria.activity.advance;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drariria.R;
import com.drariria.adapter.FactoryGridAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.advance.Advance;
import com.drariria.model.advance.AdvanceList;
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
import okhttp3.Call;

/**
 * Activity that owns the list, the filter drawer and every request callback; it also handles the
 * clicks that init registers with this as the listener.
 */
public class ConditionSelect extends BaseActivity implements View.OnClickListener {

    /**
     * Session token read from SPUtils before each list request and also sent with the factory-grid
     * request, which relies on initData having read it first.
     */
    private String sessionId;
    /**
     * Rows of the current query. Each first-page response replaces it and a new adapter is built
     * around this same list object, which loadMoreData then appends to.
     */
    private List<AdvanceList> result;
    private XListView mListView;
    private List<AdvanceList> resultLoadMore;
    /**
     * Number of the last page requested; initData, confirm and resetHttpRuest set it back to 1,
     * and loadMoreData raises it before each request.
     */
    private int count = 1;
    private MyBaseAdapter adapter;
    private View rl_start;
    private View ll_gridview;
    private DrawerLayout drawer_a;
    /**
     * Filter sent with every list request except the first; each request path overwrites its page
     * field, so it holds whichever page was asked for last.
     */
    private AdvanceList advanceListforChoose = new AdvanceList();
    private TextView tv_time_start;
    private TextView tv_time_end;
    private MyGridView gridview;
    private CheckBox cb_bank_fail;
    private CheckBox cb_bank_ing;
    private CheckBox cb_h_success;
    private CheckBox cb_h_ing;
    /**
     * Set by reSet so that the cleared filter is sent on the next confirm or drawer close. Picking
     * a date, tapping a factory, pressing confirm or opening the drawer through Right_txt sets it
     * back to false.
     */
    private boolean isReset = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.condton_main_layout);
        initHeader("付款状态");
        initVisibleRight(true);
        // init must run first because the request callbacks use mListView, and initData reads
        // sessionId before initGridData sends it.
        init();
        // The first load uses a fresh AdvanceList with only its page set, not
        // advanceListforChoose, even though the date fields already show a week's range.
        initData(new AdvanceList());
        initGridData();
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators and stamps the refresh time;
     * called when a response arrives so header and footer stop spinning.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    private void init() {
        mListView = (XListView) findViewById(R.id.ListView_FuKuanCondition);
        drawer_a = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Paging starts enabled and is turned off only when a load-more returns no rows.
        mListView.setPullLoadEnable(true);
        // Both gestures act on the shared filter, so a refresh repeats the current filtered query
        // from page 1 rather than the unfiltered first load.
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initData(advanceListforChoose);
            }

            @Override
            public void onLoadMore() {
                loadMoreData(advanceListforChoose);
            }

        });
        findViewById(R.id.rl_choose).setOnClickListener(this);
        findViewById(R.id.chongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSet();
            }
        });
        // This listener only tracks drawerOpen, which the list touch listener and the row click
        // handler read.
        drawer_a.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        rl_start = findViewById(R.id.rl_start);
        rl_start.setOnClickListener(this);
        findViewById(R.id.rl_end).setOnClickListener(this);
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        ll_gridview = findViewById(R.id.ll_gridview);
        ll_gridview.setOnClickListener(this);
        gridview = (MyGridView) findViewById(R.id.gridview);
        findViewById(R.id.rl_choose_factory).setOnClickListener(this);
        cb_bank_ing = (CheckBox) findViewById(R.id.cb_bank_ing);
        cb_bank_fail = (CheckBox) findViewById(R.id.cb_bank_fail);
        cb_h_ing = (CheckBox) findViewById(R.id.cb_h_ing);
        cb_h_success = (CheckBox) findViewById(R.id.cb_h_success);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        initChoose();
        setTime();
        // Registered after the drawerOpen listener, so on close both listeners run.
        MyDrawerLayoutListeren();
    }

    /**
     * Fills the two date fields with today and the day seven days earlier. This is the range shown
     * on start, after reset and after an invalid pick. It only sets text; the filter gets dates in
     * confirm.
     */
    private void setTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();//获取当前时间

        Calendar aCalendar = Calendar.getInstance();
        //获取七天前的日期
        aCalendar.setTime(curDate);//设置calendar的日期为当前系统时间
        aCalendar.add(Calendar.DAY_OF_MONTH, -7);//把日期往前推7天
        Date weekAgo = aCalendar.getTime();//七天前的日期
        tv_time_start.setText(""+df.format(weekAgo));
        tv_time_end.setText(""+df.format(curDate));
    }

    /**
     * True while the filter drawer is fully open; only the drawer callbacks set in init change it.
     */
    private boolean drawerOpen = false;

    //开始，结束选择时，如果开始时间大于结束时间，就需要重新选择
    private boolean comPareTimeSize(String startTime,String endTime) {
        // Removing the dashes turns a yyyy-MM-dd string into an eight-digit yyyyMMdd number, whose
        // numeric order matches calendar order because the fields are zero-padded and run from
        // year down to day. Equal dates pass. When the start is later, both fields go back to the
        // default range.
        int start_time = Integer.parseInt(startTime.replace("-", ""));
        int end_time = Integer.parseInt(endTime.replace("-", ""));
        if(start_time>end_time){
            CommenUtils.showSingleToast(this,"开始时间大于结束时间,请重新选择");
            setTime();
            return false;
        }
        return true;
    }

    /**
     * Makes the four status checkboxes act as one choice. Each click writes its status code into
     * the filter, unchecks the other three and forces its own box checked, so tapping the selected
     * box again does not clear it. The chosen status stays in the filter until reSet replaces the
     * object.
     */
    private void initChoose() {
        //给checkBox 圈起来
        isReset = false;
        setLog_E(cb_bank_ing);
        cb_bank_ing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceListforChoose.setStatus("1");//银行处理中是1
                cb_bank_fail.setChecked(false);
                cb_h_ing.setChecked(false);
                cb_h_success.setChecked(false);
                cb_bank_ing.setChecked(true);
            }
        });
        cb_bank_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceListforChoose.setStatus("2");//付款失败
                cb_bank_ing.setChecked(false);
                cb_h_ing.setChecked(false);
                cb_h_success.setChecked(false);
                cb_bank_fail.setChecked(true);
            }
        });
        cb_h_ing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceListforChoose.setStatus("3");//公司处理中
                cb_bank_fail.setChecked(false);
                cb_bank_ing.setChecked(false);
                cb_h_success.setChecked(false);
                cb_h_ing.setChecked(true);
            }
        });
        cb_h_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceListforChoose.setStatus("4");//［付款成功］
                cb_bank_fail.setChecked(false);
                cb_h_ing.setChecked(false);
                cb_bank_ing.setChecked(false);
                cb_h_success.setChecked(true);
            }
        });
    }

    private String factoryNo;

    /**
     * Sends the drawer's choices as a first-page query and shows the result.
     */
    private void confirm() {
        // Filter results start again from page 1, so load-more continues from there.
        count = 1;
        mListView.setPullLoadEnable(true);
        // After a reset, the cleared filter goes out unchanged through resetHttpRuest. isReset is
        // then cleared so the next confirm applies the choices again.
        if (isReset) {
            resetHttpRuest();
            isReset = false;
        } else {
            String startTime = tv_time_start.getText().toString().trim();
            String endTime = tv_time_end.getText().toString().trim();
            // A date is copied only if its picker was opened since the last confirm or drawer
            // close; otherwise the filter keeps its earlier date, or none.
            if(isStartDate){
                advanceListforChoose.setStartDate(startTime);
                isStartDate = false;
            }
            if(isEndDate){
                advanceListforChoose.setEndDate(endTime);
                isEndDate = false;
            }
            advanceListforChoose.setPage("1");
            // factoryNo is null here until a factory has been tapped.
            advanceListforChoose.setFactoryNo(factoryNo);
            Log.i("test", "" + advanceListforChoose.toString());
            setLog_E("getStatus======"+advanceListforChoose.getStatus());
            setLog_E("startTime======"+advanceListforChoose.getStartDate());
            setLog_E("endTime======"+advanceListforChoose.getEndDate());
            setLog_E("custromNo======"+advanceListforChoose.getCustomerNo());
            setLog_E("Foctory======"+advanceListforChoose.getFactoryNo());

            // On a non-empty response the rows and adapter are replaced and the drawer closes; an
            // empty body leaves the drawer open and the old rows shown.
            HttpPost.loadData(this, "https:/app1.payments.example:8083/xPhone/service", "crm.mobile.pay.getPayDetailList", GsonUtils.bean2Json(advanceListforChoose), sessionId, new MyStringCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        Advance advance = gson.fromJson(response, Advance.class);
                        result = advance.getResult();
                        adapter = new MyBaseAdapter(result);
                        drawer_a.closeDrawer(Gravity.END);
                        mListView.setAdapter(adapter);
                    }
                }
            });
        }
    }
    /**
     * Only clears state and sends nothing; the cleared filter is posted by confirm or when the
     * drawer closes. It reloads the factory grid from the service, restores the default dates and
     * unchecks every status. The dates this class sets on the fresh filter are none, even though
     * the fields show the default range.
     */
    private void reSet() {
        initGridData();
        setTime();
        cb_bank_fail.setChecked(false);
        cb_h_ing.setChecked(false);
        cb_bank_ing.setChecked(false);
        cb_h_success.setChecked(false);
        // A fresh filter object drops status, dates and customer number, and the factory is
        // cleared. Page is set to 1 so the request asks for the first page.
        advanceListforChoose = new AdvanceList();
        factoryNo = null;
        advanceListforChoose.setPage("1");
        isReset = true;
    }
    /**
     * Posts advanceListforChoose as it stands, replaces the rows with the response and closes the
     * drawer, in the same way as confirm. It leaves isReset as it is; confirm clears the flag
     * after calling here.
     */
    public void resetHttpRuest() {
        setLog_E("getStatus======"+advanceListforChoose.getStatus());
        setLog_E("startTime======"+advanceListforChoose.getStartDate());
        setLog_E("endTime======"+advanceListforChoose.getEndDate());
        setLog_E("custromNo======"+advanceListforChoose.getCustomerNo());
        setLog_E("Foctory======"+advanceListforChoose.getFactoryNo());
        // The cleared filter asks for page 1, so load-more continues from there.
        count = 1;
        mListView.setPullLoadEnable(true);
        HttpPost.loadData(this, "https:/app1.payments.example:8083/xPhone/service", "crm.mobile.pay.getPayDetailList", GsonUtils.bean2Json(advanceListforChoose), sessionId, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    Advance advance = gson.fromJson(response, Advance.class);
                    result = advance.getResult();
                    adapter = new MyBaseAdapter(result);
                    drawer_a.closeDrawer(Gravity.END);
                    mListView.setAdapter(adapter);
                }
            }
        });
    }
    private void MyDrawerLayoutListeren() {
        // Closing the drawer also clears the date-picked flags, so dates picked and then abandoned
        // by closing without confirm are not sent by the next confirm. It is added beside the
        // listener init sets for drawerOpen.
        drawer_a.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // A reset without confirm still sends the cleared query when the drawer is closed
                // by swipe, back or the header toggle.
                if (isReset) {
                    resetHttpRuest();
                }
                isStartDate = false;
                isEndDate=false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        });
    }

    /**
     * Asks for the next page of the filter passed in and appends it to result. The filter's page
     * field keeps the new number afterwards.
     */
    private void loadMoreData(AdvanceList advanceList) {
        sessionId = SPUtils.getString(this, "sessionId");
        // count was set to 1 by initData or confirm, so the first load-more asks for page 2, the next for
        // page 3, and so on.
        advanceList.setPage("" + (++count));
        Log.i("test", "" + count);
        HttpPost.loadData(this, "https:/app1.payments.example:8083/xPhone/service", "crm.mobile.pay.getPayDetailList", GsonUtils.bean2Json(advanceList), sessionId, new MyStringCallback(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty response body neither ends the load-more indicator nor changes count.
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    Advance advance = gson.fromJson(response, Advance.class);
                    resultLoadMore = advance.getResult();
                    // The adapter holds the same list object as result, so appending here and
                    // notifying is enough to show the new rows. A page without a list, or no
                    // first-page list to append to, counts as empty.
                    if (resultLoadMore != null && result != null && resultLoadMore.size() > 0) {
                        result.addAll(resultLoadMore);
                        onLoad();
                        adapter.notifyDataSetChanged();
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);// 上拉加载更多不可用
                        onLoad();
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
     * Starts the given filter over at page 1 and replaces the list with the response; used for the
     * first load and for pull-to-refresh.
     */
    private void initData(AdvanceList advanceList) {
        sessionId = SPUtils.getString(this, "sessionId");
        count = 1;
        advanceList.setPage("" + count);
        HttpPost.loadData(this, "https:/app1.payments.example:8083/xPhone/service", "crm.mobile.pay.getPayDetailList", GsonUtils.bean2Json(advanceList), sessionId, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // onLoad runs before the empty check, so the refresh indicator stops even when the
                // body is empty.
                onLoad();
                if (!TextUtils.isEmpty(response)) {
                    // Paging is turned back on because an earlier load-more may have switched it
                    // off at the end of an older result.
                    mListView.setPullLoadEnable(true);
                    Gson gson = new Gson();
                    Advance advance = gson.fromJson(response, Advance.class);
                    result = advance.getResult();
                    adapter = new MyBaseAdapter(result);
                    mListView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Fetches the factories linked to the stored customer number and binds them to the grid. A tap
     * highlights one item and remembers its factoryNo for confirm. The method also installs the
     * list touch listener.
     */
    private void initGridData() {
        String customerNo = SPUtils.getString(this, "customerNo");
        AdvanceList advanceList = new AdvanceList();
        advanceList.setCustomerNo(customerNo);
        HttpPost.loadData(this, "https:/app1.payments.example:8083/xPhone/service", "crm.mobile.common.relationCompanyList", GsonUtils.bean2Json(advanceList), sessionId, new MyStringCallback(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    Advance advance = GsonUtils.json2Bean(response, Advance.class);
                    if (advance != null) {
                        final List<AdvanceList> resultforGird = advance.getResult();
                        if (resultforGird != null) {
                            FactoryGridAdapter factoryGridAdapter = new FactoryGridAdapter(ConditionSelect.this, resultforGird);

                            // A transparent selector leaves the backgrounds set in the click
                            // handler as the only mark of selection.
                            gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                            gridview.setAdapter(factoryGridAdapter);
                            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Picking a factory after a reset cancels the reset, so
                                    // confirm takes the normal path and copies factoryNo.
                                    isReset = false;
                                    // Walks every item: the tapped one gets the selected frame and
                                    // blue text, and the rest get the plain background and black
                                    // text, so at most one looks selected.
                                    for(int i = 0; i < parent.getCount(); i++){
                                        View v = gridview.getChildAt(i);
                                        TextView tv = (TextView) v.findViewById(R.id.tv);
                                        if(position == i ){
                                            tv.setBackgroundResource(R.drawable.xuanzhekuang);
                                            tv.setTextColor(Color.rgb(1,150,190));
                                            // factoryNo keeps the last tapped item and stays null
                                            // until one is tapped or reSet clears it. confirm
                                            // copies it into the filter.
                                            factoryNo = resultforGird.get(position).getFactoryNo();
                                        }else{
                                            tv.setTextColor(Color.rgb(0,0,0));
                                            tv.setBackgroundResource(R.drawable.btn_choose);
                                        }
                                    }

                                }
                            });
                        }
                    }
                }
            }
        });
        //解决滑动冲突的
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While drawerOpen is true the list's gesture is turned into a cancel. Returning false
                // still lets the list handle the rewritten event, so it drops the gesture instead
                // of scrolling.
                if (drawerOpen) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                return false;
            }
        });
    }

    /**
     * Handles the views that use this activity as their click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                confirm();
                break;
            case R.id.rl_choose://这是那个右侧的 选择
                // The same row both opens and closes the drawer, depending on its current state.
                if (drawer_a.isDrawerOpen(Gravity.END)) {
                    drawer_a.closeDrawer(Gravity.END);
                } else {
                    drawer_a.openDrawer(Gravity.END);
                }
                break;
            case R.id.rl_start:
                // The flag is set when the picker opens, not when a date is chosen. If the dialog
                // is cancelled, confirm still copies whatever the field shows.
                isStartDate = true;
                showDialogTime(0);
                break;
            case R.id.rl_end:
                isEndDate = true;
                showDialogTime(1);
                break;
            case R.id.rl_choose_factory:
                // isOpen tracks whether the factory grid is shown, and the arrow turns to match.
                // The grid is hidden with INVISIBLE, so it keeps its space in the layout.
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
            case R.id.back_layout:
                finish();
                break;
            case R.id.Right_txt:
                // Opening the drawer this way drops a pending reset, so the next confirm takes the
                // normal path with the already cleared filter.
                isReset = false;
                ((DrawerLayout) this.findViewById(R.id.drawer_layout)).openDrawer(Gravity.RIGHT);
                break;
        }
    }

    /**
     * Arrow beside the factory row, turned by rotateRight and rotate.
     */
    private ImageView iv_arrow;

    /**
     * Turns the arrow from 0 to 90 degrees about its centre over 200 ms. fillAfter keeps it at 90
     * once the animation ends, which is why rotate starts from 90.
     */
    public void rotateRight() {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200);
        iv_arrow.startAnimation(rotateAnimation);
    }

    /**
     * Reverse of rotateRight: from 90 back to 0 degrees about the centre in 200 ms, and held there
     * by fillAfter.
     */
    public void rotate() {
        RotateAnimation rotateAnimation = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200);
        iv_arrow.startAnimation(rotateAnimation);
    }

    /**
     * True while the factory grid is visible; flipped only by the rl_choose_factory click.
     */
    boolean isOpen = false;
    /**
     * isStartDate and isEndDate are set when a picker opens. confirm copies only the flagged dates
     * and clears the flags, and closing the drawer also clears them.
     */
    private  boolean isStartDate = false;
    private  boolean isEndDate = false;
    /**
     * Opens a date picker set to today; timeType 0 writes the start field and 1 the end field.
     * Opening it cancels a pending reset.
     */
    private void showDialogTime(final int timeType) {
        isReset = false;
        //時間
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                Calendar aCalendar = Calendar.getInstance();
                // The picker's month is zero-based like Calendar's, so it passes straight through.
                // The formatted text shows it one higher; for example, month 0 prints as 01.
                aCalendar.set(year, month, dayOfMonth);//设置传递进来的年月日.
                Date date = aCalendar.getTime();
                switch (timeType) {
                    case 0:
                        tv_time_start.setText(df.format(date));
                         // Whichever field changed, both are compared. If the start is after the
                         // end, a toast appears and both fields return to the default week.
                         comPareTimeSize(tv_time_start.getText().toString(),tv_time_end.getText().toString());
                        break;
                    case 1:
                        tv_time_end.setText(df.format(date));
                        comPareTimeSize(tv_time_start.getText().toString(),tv_time_end.getText().toString());
                        break;
                }
            }
        };

        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adapter for the payment rows. It keeps the list it is given as a reference, so rows that
     * load-more appends to result show up after notifyDataSetChanged. A null list gives zero rows.
     */
    private class MyBaseAdapter extends BaseAdapter {

        private List<AdvanceList> lists;

        public MyBaseAdapter(List<AdvanceList> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists == null ? 0 : lists.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null, so the row click reads from result directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered. The holder stored on its
            // tag avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(ConditionSelect.this, R.layout.listview_fukuancondition_item, null);
            }
            ViewHolder holder = ViewHolder.getViewHolder(convertView);
            if (lists != null) {
                AdvanceList advanceList = lists.get(position);
                holder.tv_money.setText(advanceList.getPaySum());
                holder.customername.setText(advanceList.getCustomerName());
                holder.tv_bankname.setText(advanceList.getBankName());
                String cardCode = advanceList.getCardCode();
                // Only the last four characters are shown. A 16-character code shows characters 12
                // to 15, and a missing code or one of four characters or fewer shows no suffix.
                if (!TextUtils.isEmpty(cardCode) && cardCode.length() > 4) {
                    String lastFour = advanceList.getCardCode().substring(advanceList.getCardCode().length() - 4);
                    holder.tv_cardcode.setText("(尾号" + lastFour + ")");
                }

                String bankShortCode = advanceList.getBankShortCode();
                // Unlisted or missing bank codes fall through to the default icon.
                switch (bankShortCode == null ? "" : bankShortCode) {
                    case "ICBC":
                        holder.iv_bank.setImageResource(R.drawable.icbc);
                        break;
                    case "BOC":
                        holder.iv_bank.setImageResource(R.drawable.boc);
                        break;
                    case "ABC":
                        holder.iv_bank.setImageResource(R.drawable.abc);
                        break;
                    case "CCB":
                        holder.iv_bank.setImageResource(R.drawable.ccb);
                        break;
                    case "CMB":
                        holder.iv_bank.setImageResource(R.drawable.cmb);
                        break;
                    case "CMBC":
                        holder.iv_bank.setImageResource(R.drawable.cmbc);
                        break;
                    case "CIB"://	兴业银行
                        holder.iv_bank.setImageResource(R.drawable.cib);
                        break;
                    case "BCM":
                        holder.iv_bank.setImageResource(R.drawable.bcm);
                        break;
                    case "CEB"://光大银行
                        holder.iv_bank.setImageResource(R.drawable.ceb);
                        break;
                    case "PSB"://邮政银行
                        holder.iv_bank.setImageResource(R.drawable.psb);
                        break;
                    default://默认
                        holder.iv_bank.setImageResource(R.drawable.moren);
                        break;
                }

                holder.tv_factoryname.setText("" + advanceList.getFactoryName());
                holder.tv_statusdesc.setText(advanceList.getStatusDesc());
                holder.createdate.setText(advanceList.getCreateDate());
                // A new listener is attached on each bind and captures this row's position.
                holder.ll_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == lists.size() + 1) {
                            return;
                        }
                        // Row taps are ignored while drawerOpen is true.
                        if (!drawerOpen) {
                            Intent intent = new Intent(ConditionSelect.this, AdvanceDetailActivity.class);
                            // result is the same list this adapter was built on, because both are
                            // assigned together in every response handler.
                            String payDetailId = result.get(position).getPayDetailId();
                            // A row without a payDetailId shows a toast instead of opening the
                            // detail screen.
                            if (!TextUtils.isEmpty(payDetailId)) {
                                intent.putExtra("payDetailId", payDetailId);
                                startActivity(intent);
                            } else {
                                com.drariria.utils.CommenUtils.showSingleToast(ConditionSelect.this, "没有数据!");
                            }
                        }
                    }
                });
            }
            return convertView;
        }
    }
    /**
     * Caches the child views of one inflated row; one instance per row view, kept in its tag.
     */
    private static class ViewHolder {
        TextView tv_money;
        TextView customername;
        TextView tv_bankname;
        ImageView iv_bank;
        TextView tv_cardcode;
        TextView tv_factoryname;
        TextView tv_statusdesc;
        TextView createdate;
        LinearLayout ll_click;

        /**
         * Returns the holder already on the view, or looks up each child once and attaches a new
         * holder.
         */
        public static ViewHolder getViewHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();

                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                holder.customername = (TextView) convertView.findViewById(R.id.customername);
                holder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
                holder.iv_bank = (ImageView) convertView.findViewById(R.id.iv_bank);
                holder.tv_cardcode = (TextView) convertView.findViewById(R.id.tv_cardcode);
                holder.tv_factoryname = (TextView) convertView.findViewById(R.id.tv_factoryname);
                holder.tv_statusdesc = (TextView) convertView.findViewById(R.id.tv_statusdesc);
                holder.createdate = (TextView) convertView.findViewById(R.id.createdate);
                holder.ll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
