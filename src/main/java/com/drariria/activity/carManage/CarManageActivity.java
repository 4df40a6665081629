/*
 * Lists vehicles and ships page by page from a remote service, filtered by a status picked in a
 * popup and by a search term typed into a collapsible box. initData builds every request from
 * shared fields: count is the page number, travel is the search term, and status is mapped from
 * the status label's text; when pageCountNo is true it first forces count back to 1. A page-1
 * response replaces the list and builds a new adapter, while later pages are appended. A page with
 * fewer than 10 items turns load-more off. Pull-to-refresh, the popup, the search box, the adapter
 * callback and onResume all reload page 1.
 */
package com.drariria.activity.carManage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.adapter.carManage.CarManageAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.carManage.CarManageBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

/**
 * 车船管理
 */
public class CarManageActivity extends BaseActivity {
    private ImageView car_manage_add, car_manage_back;
    /**
     * ar is the list the adapter shows and that later pages are appended to; add holds only the
     * page that arrived last.
     */
    private List<CarManageBean.Result> ar, add;
    private XListView lv_car_manage;
    private CarManageAdapter carManageAdapter;
    private EditText et_car_manage_num;
    private RelativeLayout lv_car_manage_num;
    private LinearLayout ly_car_manage,ly_car_manage_type;
    private PopupWindow popupWindow;
    private TextView car_popup_normal, un_car_popup_normal, car_popup_black,tv_car_manage_type;
    private InputMethodManager imm;
    /**
     * status is the code sent to the service ("1", "2" or "3"); statusText is the label text it
     * was mapped from.
     */
    private String status,statusText;
    private String[] spData = new String[]{"正常", "禁用", "黑名单"};
    /**
     * When true, the next initData call resets count to 1. Load-more sets it false so that the
     * page number it just incremented is kept.
     */
    private boolean pageCountNo = true;
    /**
     * Search term sent with each request; it stays null until a refresh sets it to "" or the
     * search box sets the typed text.
     */
    private String travel;
    /**
     * One-based page number sent as pageNo.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manage);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
        initClick();
    }

    private void initClick() {
        lv_car_manage_num.setOnClickListener(btn);
        car_manage_add.setOnClickListener(btn);
        car_manage_back.setOnClickListener(btn);
        ly_car_manage_type.setOnClickListener(btn);
        et_car_manage_num.setOnEditorActionListener(et_btn);
        lv_car_manage.setXListViewListener(lv_listener);
        // Touches on the list or on its container collapse an empty search box and close the
        // keyboard.
        lv_car_manage.setOnTouchListener(lv_btn);
        ly_car_manage.setOnTouchListener(lv_btn);
        // Load-more starts enabled and is turned off again once a short page arrives.
        lv_car_manage.setPullLoadEnable(true);
    }

    View.OnClickListener btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.car_manage_back: //返回
                    finish();
                    break;
                // No reload happens here; onResume reloads page 1 when the editor closes.
                case R.id.car_manage_add: //新增船车
                    et_Visible();
                    readyGo(CarInfoUpdateActivity.class);
                    break;
                // Swaps the placeholder row for the edit box, focuses it and forces the soft
                // keyboard open.
                case R.id.lv_car_manage_num: //编辑框切换
                    lv_car_manage_num.setVisibility(View.GONE);
                    et_car_manage_num.setVisibility(View.VISIBLE);
                    et_car_manage_num.setFocusable(true);
                    et_car_manage_num.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    break;
                case R.id.ly_car_manage_type: //显示状态
                    et_Visible();
                    showPopupWindow(v);
                    break;
                // All three popup choices only set the label text, which initData then maps to a
                // status code, and each restarts at page 1.
                case R.id.car_popup_normal://状态为正常
                    tv_car_manage_type.setText("正常");
                    popupWindow.dismiss();
                    count =1;
                    pageCountNo=true;
                    initData();
                    break;
                case R.id.un_car_popup_normal://状态为禁用
                    tv_car_manage_type.setText("禁用");
                    count =1;
                    pageCountNo=true;
                    initData();
                    popupWindow.dismiss();
                    break;
                case R.id.car_popup_black://状态为黑名单
                    tv_car_manage_type.setText("黑名单");
                    popupWindow.dismiss();
                    count =1;
                    pageCountNo=true;
                    initData();
                    break;
            }
        }
    };

    XListView.IXListViewListener lv_listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            count =1;
            travel ="";
            pageCountNo = true;
            lv_car_manage.setPullLoadEnable(true);
            initData();
        }

        @Override
        public void onLoadMore() {
            // For example, after page 1 count becomes 2 and pageNo "2" is sent; pageCountNo is
            // false so initData keeps it.
            count++;
            pageCountNo = false;
            initData();
        }
    };


    private void initData() {
        if(pageCountNo){count = 1;}
        String SESSIONID = SPUtils.getString(this, "sessionId");
        String pageNo = String.valueOf(count);
        statusText = tv_car_manage_type.getText().toString();
        // A label text other than the three choices leaves status at its previous value, which is
        // null before any match.
        switch (statusText) {
            case "正常":
                status = "1";
                break;
            case "禁用":
                status = "2";
                break;
            case "黑名单":
                status = "3";
                break;
        }
        // The body carries travel, status and pageNo; the session id comes from shared preferences
        // and goes along with the request.
        HttpPost.loadData(this, "https:/app1.service.example:8083/xPhone/service", "crm.mobile.vehicles.vehiclesList", GsonUtils.bean2Json(new User().new VehiclesList(travel, status, pageNo)), SESSIONID,
                new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // An empty response changes neither the list nor the counters, and onLoad
                        // is not reached.
                        if (!TextUtils.isEmpty(response)) {
                            CarManageBean carBean = GsonUtils.json2Bean(response, CarManageBean.class);
                            // Page 1 replaces the whole list, and every page-1 response builds a
                            // new adapter around it.
                            if (count == 1) {
                                ar = carBean.getResult();
                                if (ar != null) {
                                    carManageAdapter = new CarManageAdapter(ar, CarManageActivity.this, new CarManageAdapter.Call() {
                                        @Override
                                        public void MyCall() {
                                            // The adapter's callback reloads page 1 using the
                                            // current search and status.
                                            pageCountNo = true;
                                            initData();
                                        }
                                    });
                                }
                                // When ar is null no adapter is built, so the previous adapter, or
                                // null before any exists, is set again.
                                lv_car_manage.setAdapter(carManageAdapter);

                                if (ar != null && ar.size() < 10) {
                                }

                            }else {
                                add = carBean.getResult();
                                // A page without a list (a failed answer), or one with no first
                                // page before it, adds nothing and is asked for again next time.
                                if (ar == null || add == null) {
                                    count--;
                                    onLoad();
                                    return;
                                }
                                ar.addAll(add);
                                if (carManageAdapter != null) {
                                    carManageAdapter.notifyDataSetChanged();
                                }

                                // A short page ends paging. For example, page 3 returns 4 items:
                                // they are appended, load-more is turned off, and count goes back
                                // to 1 with pageCountNo true.
                                if (add.size() == 0 || add.size() < 10) {
                                    count = 1;
                                    pageCountNo = true;
                                    lv_car_manage.setPullLoadEnable(false);
                                    CommenUtils.showSingleToast(CarManageActivity.this, "没有更多数据了！");
                                } else {
                                    lv_car_manage.setPullLoadEnable(true);
                                }
                            }
                            // Stops both the refresh and the load-more indicators and sets the
                            // time label.
                            onLoad();
                        }
                    }
                });
    }

    private void initView() {
        car_manage_add = (ImageView) findViewById(R.id.car_manage_add);
        car_manage_back = (ImageView) findViewById(R.id.car_manage_back);
        lv_car_manage = (XListView) findViewById(R.id.lv_car_manage);
        et_car_manage_num = (EditText) findViewById(R.id.et_car_manage_num);
        lv_car_manage_num = (RelativeLayout) findViewById(R.id.lv_car_manage_num);
        ly_car_manage = (LinearLayout) findViewById(R.id.ly_car_manage);
        ly_car_manage_type = (LinearLayout) findViewById(R.id.ly_car_manage_type);
        tv_car_manage_type = (TextView) findViewById(R.id.tv_car_manage_type);
    }

    //点击状态弹出弹框
    public void showPopupWindow(View view) {
        // The popup and its three items are built fresh on each click. The items share the btn
        // listener, which dismisses whatever popupWindow currently holds.
        View contentView = LayoutInflater.from(this).inflate(R.layout.car_popup_window, null);
        car_popup_normal = (TextView) contentView.findViewById(R.id.car_popup_normal);
        un_car_popup_normal = (TextView) contentView.findViewById(R.id.un_car_popup_normal);
        car_popup_black = (TextView) contentView.findViewById(R.id.car_popup_black);
        car_popup_normal.setOnClickListener(btn);
        un_car_popup_normal.setOnClickListener(btn);
        car_popup_black.setOnClickListener(btn);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with setOutsideTouchable lets touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Drops down under the status row, shifted 20 pixels to the left.
        popupWindow.showAsDropDown(view,-20,0);
    }

    private void onLoad() {
        lv_car_manage.stopRefresh();
        lv_car_manage.stopLoadMore();
        lv_car_manage.setRefreshTime("刚刚");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the screen returns, e.g. after adding or editing a record. It also
        // runs right after onCreate.
        pageCountNo = true;
        // Because onCreate has already called initData, the first display sends two page-1
        // requests.
        initData();
        et_Visible();
    }

    /**
     * Falls back to the placeholder row only when the box is empty; typed text keeps the box open.
     */
    private void et_Visible() {
        if (et_car_manage_num.getText().length() == 0) {
            lv_car_manage_num.setVisibility(View.VISIBLE);
            et_car_manage_num.setVisibility(View.GONE);
        }
    }

    TextView.OnEditorActionListener et_btn = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only IME_NULL, which an Enter key press reports, starts a search; other editor
            // actions such as a Done button are ignored.
            if (actionId == EditorInfo.IME_NULL) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                travel = et_car_manage_num.getText().toString();
                et_Visible();
                count = 1;
                pageCountNo = true;
                initData();
            }
            // Returning false lets the editor go on with its default handling of the action.
            return false;
        }
    };

    View.OnTouchListener lv_btn = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            et_Visible();
            // Consumes the touch only when a view has focus and the keyboard was actually hidden;
            // otherwise the touch passes on, so the list still scrolls.
            return getCurrentFocus() != null && imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    };
}
