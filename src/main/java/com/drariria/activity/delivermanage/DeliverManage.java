/*
 * Hosts two switchable fragment pages, 自提 (Fragment_ZT) and 配送 (Fragment_PS), under the title set
 * in init, each with its own filter drawer: the 自提 filters sit in the START drawer and the 配送
 * filters in the END drawer. Every click runs through onClick, which opens one fragment
 * transaction, hides both pages and then shows or adds the page chosen by fragmentType, so each
 * case must put a page back before the commit at its end. Filter taps only record values in the
 * public fields and highlight the chosen view. A confirm button copies those fields into the
 * shared bundle through setBundleData and adds a new fragment that carries it as arguments. The
 * factory grids are filled by a remote call whose result list both grids share, and client choices
 * come back through onActivityResult.
 */
package com.drariria.activity.delivermanage;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.mycontract.ContractSendActivity;
import com.drariria.base.BaseActivity;
import com.drariria.base.myorder.Order_GridView_BaseAdapter;
import com.drariria.callback.MyStringCallback;
import com.drariria.fragments.Fragment_PS;
import com.drariria.fragments.Fragment_ZT;
import com.drariria.model.FactoryBean;
import com.drariria.model.User;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;
import com.drariria.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeliverManage extends BaseActivity implements View.OnClickListener {

    private Button btn_zt;
    private Button btn_ps;
    private MyGridView gridview_delivermanager;
    private MyGridView gridview_delivermanager_right;
    private RelativeLayout select_client_reltiveLayout;
    private RelativeLayout jh_factory_relativelayout;
    private RelativeLayout rl_start;
    private RelativeLayout rl_end;
    private RelativeLayout rl_start_zuo_right;
    private RelativeLayout rl_end_you_right;
    private RelativeLayout jh_factory_relativelayout_right;
    private ImageView image_xiangyou;
    private ImageView iamge_xiangxia;
    private ImageView image_xiangyou_right;
    private ImageView image_xiangxia_right;
    private TextView title_one;
    /**
     * One Bundle is reused for every confirm: setBundleData overwrites its keys, and the same
     * object is then handed to the new fragment as its arguments.
     */
    private Bundle bundle = new Bundle();
    private TextView tv_weifengpei;
    private TextView tv_yifengpei;
    private TextView tv_yiguanbi;
    private TextView tv_guanbi;
    private TextView tv_weifengpei_right;
    private TextView tv_yifengpei_right;
    private TextView tv_yiguanbi_right;

    private TextView tv_time_start;
    private TextView tv_time_start_right;
    private TextView tv_time_end;
    private TextView tv_time_end_right;
    private TextView hetonghao;
    private TextView tv_client_name;
    private TextView tv_client_name_right;
    private RelativeLayout heitonghao_relativelayout;
    private RelativeLayout heitonghao_relativelayout_right;
    private RelativeLayout hetonghao_relativelayout_right_bottom;
    private EditText heitonghao_edittext;
    private EditText edittext_deliverManager_right;
    private EditText edittext_deliverManager_right_bottom;
    private Button btn_deliverManager_reset;
    private Button btn_deliverManager_confirm;
    private Button btn_deliverManager_reset_right;
    private Button btn_deliverManager_confirm_right;
    private DrawerLayout drawerLayout;
    /**
     * 0 while the 自提 factory grid is collapsed with the right arrow shown, 1 after a tap has
     * requested its data and switched to the down arrow; imageBQ_right does the same for the 配送
     * grid.
     */
    private int imageBQ = 0;
    private int imageBQ_right = 0;
    /**
     * Holds the last factory list received, from whichever grid asked last; item taps on both
     * grids read factoryNo from this list by position.
     */
    private List<FactoryBean.Result> mlist_gridview;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private Fragment_ZT fragment_zt;
    private Fragment_PS fragment_ps;
    /**
     * Selected page: 0 for 自提 (Fragment_ZT, START drawer), 1 for 配送 (Fragment_PS, END drawer);
     * saved across recreation in onSaveInstanceState.
     */
    private int fragmentType = 0;

    /**
     * Set to 0 by either reset button and back to 1 by any filter tap or grid item tap; a confirm
     * while it is 0 sends only pageSize and blanks every other argument.
     */
    private int reset = 1;
    //    收发货单里的变量
    public String deliveryStatus = "";
    public String deliveryNo = "";
    public String plateNumber = "";
    //    配送里的变量
    public String searchKey = "";
    public String planStatus = "";
    public String planNo = "";
    public String orderNo = "";
    //    和二个都用到的变量
    public String startDate = "";
    public String endDate = "";
    public String customerNo = "";
    public String factoryNo = "";
    public String pageNo = "";
    /**
     * The one argument still sent after a reset; pageNo starts empty and this class never changes
     * it.
     */
    public String pageSize = "10";
    private List<Fragment> list_fg;
    private TextView tv_delete;
    private TextView tv_guanbi_right;
    public String sessionid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivermaage_main);

        // init must run before the restore below, because it binds btn_ps and the fragment manager
        // that onClick uses.
        init();
        // Rebuilt after a rotation while the 配送 page was on show: that page and its button come
        // back instead of the 自提 page that init shows.
        if (savedInstanceState != null && savedInstanceState.getInt("fragmentType") == 1) {
            onClick(btn_ps);
        }

        // Registered after init so the drawer callbacks can restore the contract-number fields and
        // re-highlight the saved filters.
        MyDrawerLayoutListener();

        // Touching the drawer layout hides the soft keyboard that the contract-number fields force
        // open; with nothing focused, the touch is left unhandled.
        drawerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus == null) {
                    return false;
                }
                // The touch counts as consumed when the hide request succeeds.
                return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where 1 makes the rebuilt screen switch to the 配送 page.
        outState.putInt("fragmentType", fragmentType);
    }

    private void init() {
        initHeader("我的发货单");
        // Session id for requests; MyFactoryHttpRequest reads it again on each call.
        sessionid = SPUtils.getString(this, "sessionId");

        gridview_delivermanager = (MyGridView) findViewById(R.id.gridview_delivermanager);
        gridview_delivermanager_right = (MyGridView) findViewById(R.id.gridview_delivermanager_right);
        drawerLayout = (DrawerLayout) findViewById(R.id.deliverManager_drawer_layout);
        // Swipes cannot open either drawer; the rl_choose case in onClick opens them with
        // openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        list_fg = new ArrayList<>();
        list_fg.add(new Fragment_ZT());
        list_fg.add(new Fragment_PS());

        manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // During super.onCreate, fragments restored from saved state go through onAttachFragment
        // first. In that case fragment_zt is already set and is shown instead of added a second
        // time; onCreate then turns back to the 配送 page if that was on show.
        if (null == fragment_zt) {
            fragment_zt = new Fragment_ZT();
            ft.add(R.id.framLayout_DeliverManage, fragment_zt).commit();
        } else {
            ft.show(fragment_zt).commit();
        }

        heitonghao_edittext = (EditText) findViewById(R.id.hetonghao_edittext);
        edittext_deliverManager_right = (EditText) findViewById(R.id.edittext_deliverManager_right);
        edittext_deliverManager_right_bottom = (EditText) findViewById(R.id.edittext_deliverManager_right_bottom);
        heitonghao_relativelayout = (RelativeLayout) findViewById(R.id.hetonghao_relativelayout);
        heitonghao_relativelayout_right = (RelativeLayout) findViewById(R.id.hetonghao_relativelayout_right);
        hetonghao_relativelayout_right_bottom = (RelativeLayout) findViewById(R.id.hetonghao_relativelayout_right_bottom);
        select_client_reltiveLayout = (RelativeLayout) findViewById(R.id.select_client_reltiveLayout);
        jh_factory_relativelayout = (RelativeLayout) findViewById(R.id.jh_factory_relativelayout);
        jh_factory_relativelayout_right = (RelativeLayout) findViewById(R.id.jh_factory_relativelayout_right);
        rl_start = (RelativeLayout) findViewById(R.id.rl_start);
        rl_end = (RelativeLayout) findViewById(R.id.rl_end);
        rl_start_zuo_right = (RelativeLayout) findViewById(R.id.rl_start_zuo_right);
        rl_end_you_right = (RelativeLayout) findViewById(R.id.rl_end_you_right);
        image_xiangyou = (ImageView) findViewById(R.id.image_xiangyou);
        iamge_xiangxia = (ImageView) findViewById(R.id.iamge_xiangxia);
        image_xiangyou_right = (ImageView) findViewById(R.id.image_xiangyou_right);
        image_xiangxia_right = (ImageView) findViewById(R.id.iamge_xiangxia_right);
        title_one = (TextView) findViewById(R.id.title_one);
        tv_weifengpei = (TextView) findViewById(R.id.tv_weifengpei);
        tv_yifengpei = (TextView) findViewById(R.id.tv_yifengpei);
        tv_yiguanbi = (TextView) findViewById(R.id.tv_yiguanbi);
        tv_guanbi = (TextView) findViewById(R.id.tv_guanbi);
        tv_weifengpei_right = (TextView) findViewById(R.id.tv_weifengpei_right);
        tv_yifengpei_right = (TextView) findViewById(R.id.tv_yifengpei_right);
        tv_yiguanbi_right = (TextView) findViewById(R.id.tv_yiguanbi_right);
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        tv_time_start_right = (TextView) findViewById(R.id.tv_time_start_right);
        tv_time_end_right = (TextView) findViewById(R.id.tv_time_end_right);
        tv_client_name = (TextView) findViewById(R.id.tv_client_name);
        tv_client_name_right = (TextView) findViewById(R.id.tv_client_name_right);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        SPUtils.getString(this, "customerName");
        tv_guanbi_right = (TextView) findViewById(R.id.tv_guanbi_right);

        btn_deliverManager_reset = (Button) findViewById(R.id.btn_deliverManager_reset);
        btn_deliverManager_confirm = (Button) findViewById(R.id.btn_deliverManager_confirm);
        btn_deliverManager_reset_right = (Button) findViewById(R.id.btn_deliverManager_reset_right);
        btn_deliverManager_confirm_right = (Button) findViewById(R.id.btn_deliverManager_confirm_right);
        btn_deliverManager_reset.setOnClickListener(this);
        btn_deliverManager_confirm.setOnClickListener(this);
        btn_deliverManager_reset_right.setOnClickListener(this);
        btn_deliverManager_confirm_right.setOnClickListener(this);

        select_client_reltiveLayout.setOnClickListener(this);
        rl_start.setOnClickListener(this);
        rl_end.setOnClickListener(this);
        rl_end_you_right.setOnClickListener(this);
        rl_start_zuo_right.setOnClickListener(this);
        jh_factory_relativelayout.setOnClickListener(this);
        jh_factory_relativelayout_right.setOnClickListener(this);
        tv_weifengpei_right.setOnClickListener(this);
        tv_yifengpei_right.setOnClickListener(this);
        tv_yiguanbi_right.setOnClickListener(this);
        tv_weifengpei.setOnClickListener(this);
        tv_yifengpei.setOnClickListener(this);
        tv_yiguanbi.setOnClickListener(this);
        tv_guanbi.setOnClickListener(this);
        tv_guanbi_right.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        btn_zt = (Button) findViewById(R.id.btn_zt);
        btn_ps = (Button) findViewById(R.id.btn_ps);
        btn_ps.setOnClickListener(this);
        btn_zt.setOnClickListener(this);
        findViewById(R.id.rl_choose).setOnClickListener(this);
        heitonghao_relativelayout.setOnClickListener(this);
        heitonghao_relativelayout_right.setOnClickListener(this);

        findViewById(R.id.select_client_reltiveLayout_right).setOnClickListener(this);
        hetonghao_relativelayout_right_bottom.setOnClickListener(this);


        // Fills the four date views with the default week; startDate and endDate stay empty until
        // a date is picked.
        setTime();


    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (null == fragment_zt && fragment instanceof Fragment_ZT) {
            fragment_zt = (Fragment_ZT) fragment;
        } else if (null == fragment_ps && fragment instanceof Fragment_PS) {
            fragment_ps = (Fragment_PS) fragment;
        }
    }

    /**
     * Queues a hide for whichever pages exist; nothing takes effect until the caller commits ft.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (fragment_zt != null) {
            ft.hide(fragment_zt);
        }
        if (fragment_ps != null) {
            ft.hide(fragment_ps);
        }
    }

    /**
     * Puts the page chosen by fragmentType back into ft, creating and adding it on first use.
     * Every filter case in onClick calls this so that the hide done at its top is undone and the
     * page stays visible behind the drawer.
     */
    private void showFragment(FragmentTransaction ft) {
        if (fragmentType == 0) {
            if (null == fragment_zt) {
                fragment_zt = new Fragment_ZT();
                ft.add(R.id.framLayout_DeliverManage, fragment_zt);
            } else {
                ft.show(fragment_zt);
            }
        }
        if (fragmentType == 1) {
            if (null == fragment_ps) {
                fragment_ps = new Fragment_PS();
                ft.add(R.id.framLayout_DeliverManage, fragment_ps);
            } else {
                ft.show(fragment_ps);
            }
        }
    }


    /**
     * Sets the start views of both pages to seven days before today and the end views to today, as
     * yyyy-MM-dd; only the views change, not startDate or endDate.
     */
    private void setTime() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

//        endDate
        Date date = new Date();

//        startDate
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        // Calendar rolls the month and year over, so subtracting seven days early in a month lands
        // in the previous month.
        aCalendar.add(Calendar.DATE, -7);
        Date time = aCalendar.getTime();

        tv_time_start.setText(simpleDateFormat.format(time) + "");
        tv_time_end.setText(simpleDateFormat.format(date) + "");

        tv_time_start_right.setText(simpleDateFormat.format(time) + "");
        tv_time_end_right.setText(simpleDateFormat.format(date) + "");

    }

    /**
     * hideAllFragments runs before the switch, so each case below must show or add a page before
     * the commit at the end, or the content area is left empty.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        transaction = manager.beginTransaction();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //获取fragment容器  FragmentManager,通过V4兼容包获取
        manager = getSupportFragmentManager();
        //fragment事物的开启
        FragmentTransaction ft = manager.beginTransaction();
        //隐藏所有的Fragment
        hideAllFragments(ft);
        switch (v.getId()) {
            // Toggles the filter drawer of the current page: START for 自提, END for 配送.
            case R.id.rl_choose:
                if (fragmentType == 0) {	//-------------判断是否是第一个页面的布局
                    showFragment(ft);				//-----------显示第一个fragment
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {		//---------显示第一个页留出产的样式
                        drawerLayout.closeDrawer(Gravity.START);
                    } else {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                }
                if (fragmentType == 1) {								//------------判断是否是第二个页面的布局
                    showFragment(ft);				//-----------显示第二个fragment
                    if (drawerLayout.isDrawerOpen(Gravity.END)) {		//---  ----第二个页面留出来的样式
                        drawerLayout.closeDrawer(Gravity.END);
                    } else {
                        drawerLayout.openDrawer(Gravity.END);
                    }
                }
                break;
            case R.id.btn_zt:
                // On a page switch both buttons return to their unselected look, then the chosen
                // one is painted white on blue; the other page stays hidden by the hide queued
                // above.
                fragmentType = 0;
                setBtnBackground();
                btn_zt.setTextColor(getResources().getColor(R.color.white));
                btn_zt.setBackground(getResources().getDrawable(R.drawable.bj_blue_lift_corners));
                if (null == fragment_zt) {
                    fragment_zt = new Fragment_ZT();
                    ft.add(R.id.framLayout_DeliverManage, fragment_zt);
                } else {
                    ft.show(fragment_zt);
                }
                break;
            case R.id.btn_ps:
                fragmentType = 1;
                setBtnBackground();
                btn_ps.setTextColor(getResources().getColor(R.color.white));
                btn_ps.setBackground(getResources().getDrawable(R.drawable.bj_blue_right_corners));
                if (null == fragment_ps) {
                    fragment_ps = new Fragment_PS();
                    ft.add(R.id.framLayout_DeliverManage, fragment_ps);
                } else {
                    ft.show(fragment_ps);
                }
                break;
            case R.id.rl_start:
                showFragment(ft);
                // 0 tells showDialogTime to write the picked date into the start view, 1 into the
                // end view.
                showDialogTime(0, tv_time_start, tv_time_end);
                reset = 1;
                break;
            case R.id.rl_end:
                showFragment(ft);
                showDialogTime(1, tv_time_start, tv_time_end);
                reset = 1;
                break;
            case R.id.hetonghao_relativelayout:

                showFragment(ft);
                // Swaps the tap target for its edit text and forces the keyboard up;
                // onDrawerClosed swaps them back and clears the text.
                heitonghao_relativelayout.setVisibility(View.GONE);
                heitonghao_edittext.setVisibility(View.VISIBLE);
                heitonghao_edittext.setFocusable(true);
                heitonghao_edittext.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                reset = 1;

                break;
            case R.id.tv_weifengpei:
                showFragment(ft);
                // Status picks are exclusive: every label on both drawers is cleared before this
                // one is highlighted. The 自提 labels store the codes 0 to 4 in deliveryStatus.
                clearStatusSelection();
                tv_weifengpei.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                tv_weifengpei.setTextColor(getResources().getColor(R.color.Blue));
                deliveryStatus = "0";
                reset = 1;
                break;
            case R.id.tv_yifengpei:
                showFragment(ft);
                clearStatusSelection();
                tv_yifengpei.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                tv_yifengpei.setTextColor(getResources().getColor(R.color.Blue));
                deliveryStatus = "1";
                reset = 1;
                break;
            case R.id.tv_yiguanbi:
                showFragment(ft);
                clearStatusSelection();
                tv_yiguanbi.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                tv_yiguanbi.setTextColor(getResources().getColor(R.color.Blue));
                deliveryStatus = "2";
                reset = 1;
                break;
            case R.id.tv_guanbi:
                showFragment(ft);
                clearStatusSelection();
                tv_guanbi.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                tv_guanbi.setTextColor(getResources().getColor(R.color.Blue));
                deliveryStatus = "3";
                reset = 1;
                break;
            case R.id.tv_delete:
                showFragment(ft);

                clearStatusSelection();

                tv_delete.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                tv_delete.setTextColor(getResources().getColor(R.color.Blue));
                deliveryStatus = "4";
                reset = 1;
                break;
            case R.id.select_client_reltiveLayout:

                showFragment(ft);
                Intent intent = new Intent(this, ContractSendActivity.class);
                // Request code 100 marks the 自提 client picker; onActivityResult then fills
                // customerNo and tv_client_name.
                startActivityForResult(intent, 100);
                reset = 1;

                break;

            case R.id.jh_factory_relativelayout:
                showFragment(ft);
                // The first tap requests the factory list and flips the arrow, and the next tap
                // hides the grid again. The grid becomes visible only when the response reaches
                // setGridViewData.
                if (imageBQ == 0) {
                    MyFactoryHttpRequest(gridview_delivermanager);
                    image_xiangyou.setVisibility(View.GONE);
                    iamge_xiangxia.setVisibility(View.VISIBLE);
                    imageBQ = 1;
                } else {
                    gridview_delivermanager.setVisibility(View.INVISIBLE);
                    image_xiangyou.setVisibility(View.VISIBLE);
                    iamge_xiangxia.setVisibility(View.GONE);
                    imageBQ = 0;
                }
                break;
            case R.id.btn_deliverManager_reset:
                showFragment(ft);
                // Clears the highlights on both drawers and refreshes the date views; an expanded
                // factory grid is requested again.
                clearStatusSelection();

                setTime();
                if (imageBQ == 1) {
                    MyFactoryHttpRequest(gridview_delivermanager);
                }
                // Clears the filters shared by both pages plus both status values; the client
                // label goes back to its prompt and the dates are unset, as on opening (setTime
                // above only refills their views).
                factoryNo = "";
                deliveryStatus = "";
                planStatus = "";
                startDate = "";
                endDate = "";
                reset = 0;

                customerNo = "";
                tv_client_name.setText("请选择客户");

                break;
            case R.id.btn_deliverManager_confirm:
//                收发货单的确定
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                }

                searchKey = heitonghao_edittext.getText().toString();
                // After a reset only pageSize is sent. This also blanks searchKey, which reset
                // itself does not clear.
                if (reset == 0) {
                    setBundleData("", "", "", "", "", "", "", "", "", pageSize);

                } else {
                    // Argument order follows setBundleData: status, search key, plan number and
                    // order number (empty for this page), dates, client, factory, page number,
                    // page size.
                    setBundleData(deliveryStatus, searchKey, "", "", startDate, endDate, customerNo, factoryNo, pageNo, pageSize);
                    reset = 1;
                }

                // A new Fragment_ZT is built on every confirm so the page starts from the new
                // arguments; the previous one was hidden at the top of onClick and stays in the
                // manager, hidden.
                fragment_zt = null;

                if (null == fragment_zt) {

                    fragment_zt = new Fragment_ZT();
                    fragment_zt.setArguments(bundle);
                    ft.add(R.id.framLayout_DeliverManage, fragment_zt);
                } else {
                    ft.show(fragment_zt);
                }

                break;
//            配送的点击
            case R.id.hetonghao_relativelayout_right:

                showFragment(ft);
                // Same swap as the 自提 contract field, for the first of the two 配送 inputs, whose
                // text becomes orderNo on confirm.
                heitonghao_relativelayout_right.setVisibility(View.GONE);
                edittext_deliverManager_right.setVisibility(View.VISIBLE);
                edittext_deliverManager_right.setFocusable(true);
                edittext_deliverManager_right.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                reset = 1;

                break;
            case R.id.hetonghao_relativelayout_right_bottom:

                showFragment(ft);
                // Second 配送 input; its text becomes planNo on confirm.
                hetonghao_relativelayout_right_bottom.setVisibility(View.GONE);
                edittext_deliverManager_right_bottom.setVisibility(View.VISIBLE);
                edittext_deliverManager_right_bottom.setFocusable(true);
                edittext_deliverManager_right_bottom.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                reset = 1;

                break;
            case R.id.tv_weifengpei_right:
                showFragment(ft);
                // 配送 statuses store named values in planStatus, not numeric codes.
                // clearStatusSelection also unhighlights the 自提 labels, but deliveryStatus keeps
                // its value.
                clearStatusSelection();
                tv_weifengpei_right.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                tv_weifengpei_right.setTextColor(getResources().getColor(R.color.Blue));
                planStatus = "WAIT_ALLOT";
                reset = 1;
                break;
            case R.id.tv_yifengpei_right:
                showFragment(ft);
                clearStatusSelection();
                tv_yifengpei_right.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                tv_yifengpei_right.setTextColor(getResources().getColor(R.color.Blue));
                planStatus = "ALLOTTED";
                reset = 1;
                break;
            case R.id.tv_yiguanbi_right:
                showFragment(ft);
                clearStatusSelection();
                tv_yiguanbi_right.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                tv_yiguanbi_right.setTextColor(getResources().getColor(R.color.Blue));
                reset = 1;

                planStatus = "FINISHED";
                break;
            case R.id.tv_guanbi_right:
                showFragment(ft);
                clearStatusSelection();

                tv_guanbi_right.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
                tv_guanbi_right.setTextColor(getResources().getColor(R.color.Blue));
                reset = 1;
                planStatus = "CLOSED";
                break;
            case R.id.rl_start_zuo_right:
                showFragment(ft);
                showDialogTime(0, tv_time_start_right, tv_time_end_right);
                reset = 1;
                break;
            case R.id.rl_end_you_right:
                showFragment(ft);
                showDialogTime(1, tv_time_start_right, tv_time_end_right);
                reset = 1;
                break;
            case R.id.select_client_reltiveLayout_right:

                showFragment(ft);
                Intent intent1 = new Intent(this, ContractSendActivity.class);
                // Request code 101 sends the result to tv_client_name_right; both codes write the
                // same customerNo field.
                startActivityForResult(intent1, 101);
                reset = 1;
                break;
            case R.id.jh_factory_relativelayout_right:
                showFragment(ft);
                if (imageBQ_right == 0) {
                    MyFactoryHttpRequest(gridview_delivermanager_right);
                    image_xiangyou_right.setVisibility(View.GONE);
                    image_xiangxia_right.setVisibility(View.VISIBLE);
                    imageBQ_right = 1;
                } else {
                    gridview_delivermanager_right.setVisibility(View.INVISIBLE);
                    image_xiangyou_right.setVisibility(View.VISIBLE);
                    image_xiangxia_right.setVisibility(View.GONE);
                    imageBQ_right = 0;
                }
                break;
            case R.id.btn_deliverManager_reset_right:
                showFragment(ft);
                // Same reset as on the 自提 side; it also empties deliveryStatus, because all filter
                // fields are cleared together.
                clearStatusSelection();

                setTime();
                if (imageBQ_right == 1) {
                    MyFactoryHttpRequest(gridview_delivermanager_right);
                }

                factoryNo = "";
                deliveryStatus = "";
                planStatus = "";
                startDate = "";
                endDate = "";
                reset = 0;

                customerNo = "";
                tv_client_name_right.setText("请选择客户");

                break;
            case R.id.btn_deliverManager_confirm_right:
                //                配送的确定
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                }

                orderNo = edittext_deliverManager_right.getText().toString();
                planNo = edittext_deliverManager_right_bottom.getText().toString();
                // searchKey is passed empty here; planNo and orderNo fill the third and fourth
                // arguments.
                if (reset == 0) {
                    setBundleData("", "", "", "", "", "", "", "", "", pageSize);

                } else {
                    setBundleData(planStatus, "", planNo, orderNo, startDate, endDate, customerNo, factoryNo, pageNo, pageSize);
                    reset = 1;
                }

                // As on the 自提 side, a fresh Fragment_PS with the bundle replaces the hidden one
                // on every confirm.
                fragment_ps = null;

                if (null == fragment_ps) {
                    fragment_ps = new Fragment_PS();
                    fragment_ps.setArguments(bundle);
                    ft.add(R.id.framLayout_DeliverManage, fragment_ps);
                } else {
                    ft.show(fragment_ps);
                }


                break;
        }
        // One commit applies the hide from the top together with whatever show or add the case
        // queued.
        ft.commit();
    }

    /**
     * 分装好一个参数给Fragment数据
     *
     * @param Status
     * @param searchKey
     * @param startDate
     * @param endDate
     * @param customerNo
     * @param factoryNo
     * @param pageNo
     * @param pageSize
     */
    public void setBundleData(String Status, String searchKey, String No, String orderNoOrNumber, String startDate, String endDate, String customerNo, String factoryNo, String pageNo, String pageSize) {
        // Each value is logged before it is stored; concatenating with "" turns a null into the
        // text null in the log only.
        setLog_E("" + Status);
        setLog_E("" + No);
        setLog_E("" + searchKey);
        setLog_E("" + orderNoOrNumber);
        setLog_E("" + startDate);
        setLog_E("" + endDate);
        setLog_E("" + customerNo);
        setLog_E("" + factoryNo);
        setLog_E("" + pageNo);
        setLog_E("" + pageSize);

        // All ten keys are written on every call, so nothing from an earlier confirm survives;
        // fields the current page does not use arrive as empty strings.
        bundle.putString("Status", Status);//----收发货单参数
        bundle.putString("searchKey", searchKey);//---收发货单参数
        bundle.putString("No", No);//---------配送参数

        bundle.putString("orderNoOrNumber", orderNoOrNumber);//---配送参数
        bundle.putString("startDate", startDate);//-------二个都用到的参数
        bundle.putString("endDate", endDate);//-------二个都用到的参数
        bundle.putString("customerNo", customerNo);//-----二个都用到的参数
        bundle.putString("factoryNo", factoryNo);//-------二个都用到的参数
        bundle.putString("pageNo", pageNo);//------二个都用到的参数
        bundle.putString("pageSize", pageSize);//---二个都用到的参数
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//        收发货单的选择客户
        if (requestCode == 100 && resultCode == 2) {
            customerNo = data.getStringExtra("no");
            String clientName = data.getStringExtra("name");
            tv_client_name.setText(clientName);

        }
//        配送的选择客户
        if (requestCode == 101 && resultCode == 2) {
            customerNo = data.getStringExtra("no");
            String clientName = data.getStringExtra("name");
            tv_client_name_right.setText(clientName);
        }
    }


    /**
     * Puts every status label on both drawers back to the unselected frame and dark text,
     * including tv_delete on the 自提 side.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void clearStatusSelection() {
        tv_weifengpei.setTextColor(getResources().getColor(R.color.blacker));
        tv_yifengpei.setTextColor(getResources().getColor(R.color.blacker));
        tv_yiguanbi.setTextColor(getResources().getColor(R.color.blacker));
        tv_guanbi.setTextColor(getResources().getColor(R.color.blacker));
        tv_weifengpei.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_yifengpei.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_yiguanbi.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_guanbi.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_delete.setBackground(getResources().getDrawable(R.drawable.btn_choose));

        tv_weifengpei_right.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_yifengpei_right.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_yiguanbi_right.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_guanbi_right.setBackground(getResources().getDrawable(R.drawable.btn_choose));
        tv_weifengpei_right.setTextColor(getResources().getColor(R.color.blacker));
        tv_yifengpei_right.setTextColor(getResources().getColor(R.color.blacker));
        tv_yiguanbi_right.setTextColor(getResources().getColor(R.color.blacker));
        tv_guanbi_right.setTextColor(getResources().getColor(R.color.blacker));
        tv_delete.setTextColor(getResources().getColor(R.color.blacker));

    }

    /**
     * One listener serves both drawers and uses fragmentType at close time to decide which fields
     * to restore.
     */
    private void MyDrawerLayoutListener() {
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                Log.e("Cat", "onDrawerClosed===2");
                //                在关闭的过程中把合同号的输入框恢复成可点击的布局
                if (fragmentType == 0) {
                    heitonghao_relativelayout.setVisibility(View.VISIBLE);
                    heitonghao_edittext.setVisibility(View.GONE);
                    heitonghao_edittext.setText("");
                } else {
                    heitonghao_relativelayout_right.setVisibility(View.VISIBLE);
                    edittext_deliverManager_right.setVisibility(View.GONE);
                    edittext_deliverManager_right.setText("");

                    hetonghao_relativelayout_right_bottom.setVisibility(View.VISIBLE);
                    edittext_deliverManager_right_bottom.setVisibility(View.GONE);
                    edittext_deliverManager_right_bottom.setText("");
                }


            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Runs on each open so that the highlights and the grid match the saved filter
                // values, for example after a reset or a page switch.
                setInitData();
            }

        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setInitData() {
        // Only the 自提 controls are restored: deliveryStatus 0 to 3 re-highlight their label, other
        // values add no highlight, and the 自提 grid follows factoryNo.
        if ("0".equals(deliveryStatus)) {
            tv_weifengpei.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
            tv_weifengpei.setTextColor(getResources().getColor(R.color.Blue));
        } else if ("1".equals(deliveryStatus)) {
            tv_yifengpei.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
            tv_yifengpei.setTextColor(getResources().getColor(R.color.Blue));
        } else if ("2".equals(deliveryStatus)) {
            tv_yiguanbi.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
            tv_yiguanbi.setTextColor(getResources().getColor(R.color.Blue));
        } else if ("3".equals(deliveryStatus)) {
            tv_guanbi.setBackground(getResources().getDrawable(R.drawable.xuanzhekuang));
            tv_guanbi.setTextColor(getResources().getColor(R.color.Blue));
        }
//        重置完调取一下早期保存的数据
        if (factoryNo.isEmpty()) {

            // Only visibility changes here; the adapter keeps whatever the last request loaded.
            gridview_delivermanager.setVisibility(View.INVISIBLE);
            image_xiangyou.setVisibility(View.VISIBLE);
            iamge_xiangxia.setVisibility(View.GONE);

        } else {

            gridview_delivermanager.setVisibility(View.VISIBLE);
            image_xiangyou.setVisibility(View.GONE);
            iamge_xiangxia.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置监听返回按钮
     */
    @Override
    public void onBackPressed() {
        // The END drawer is checked first; each press closes one open drawer, and the screen is
        // left only when both are closed.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 将自提和配送按钮都恢复成未选中的样式
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBtnBackground() {
        // Both buttons get their unselected look; the onClick case then paints the chosen one.
        btn_zt.setBackground(getResources().getDrawable(R.drawable.bj_white_lift_corner));
        btn_ps.setBackground(getResources().getDrawable(R.drawable.bj_white_right_corner));
        btn_ps.setTextColor(getResources().getColor(R.color.Blue));
        btn_zt.setTextColor(getResources().getColor(R.color.Blue));
    }


    /**
     * Posts the relationCompanyList service call with customerNo and a fixed first page of ten, so
     * the list depends on the client chosen before the tap. The reply arrives later in onResponse,
     * which replaces mlist_gridview and shows it in the grid passed in.
     */
    private void MyFactoryHttpRequest(final MyGridView myGridview) {
        String pageNo = "1";
        String pageSize = "10";
        String sessionid = SPUtils.getString(this, "sessionId");

        HttpPost.loadData(DeliverManage.this, "https:/app1.example:8083/xPhone/service", "crm.mobile.common.relationCompanyList", GsonUtils.bean2Json(new User.BankCard(customerNo, pageSize, pageNo)), sessionid, new MyStringCallback(DeliverManage.this, false) {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A null response or a null parsed bean leaves the grid and mlist_gridview
                // unchanged.
                if (response != null) {
                    FactoryBean factoryBean = GsonUtils.json2Bean(response, FactoryBean.class);
                    if (factoryBean != null) {

                        mlist_gridview = factoryBean.getResult();
                        setGridViewData(myGridview, mlist_gridview);

                    }
                }
            }
        });


    }

    /**
     * Shows the grid with a fresh adapter over list when both are present, then attaches the tap
     * handler.
     */
    private void setGridViewData(final MyGridView gridview, List list) {
        if (list != null && gridview != null) {
            gridview.setVisibility(View.VISIBLE);
            gridview.setAdapter(new Order_GridView_BaseAdapter(this, list));
        }
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A factory pick counts as a filter change, so the next confirm sends the full
                // arguments.
                reset = 1;

                // Walks the cells so that only the tapped one gets the blue border and text and
                // the rest are reset. The tapped position also selects factoryNo from
                // mlist_gridview, so that list must be the one this grid shows.
                for (int i = 0; i < parent.getCount(); i++) {
                    View v = gridview.getChildAt(i);
                    TextView tv = (TextView) v.findViewById(R.id.tv);
                    if (position == i) {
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
     * 比较日期大小，开始日期大于结束日期时提示并重置日期
     *
     * @return 开始日期不大于结束日期时为true
     */
    private boolean comPareTimeSize(String startTime, String endTime) {
        boolean isContinue = false;

        int start_time = 0;
        int end_time = 0;

        // Removing the dashes turns yyyy-MM-dd into an eight-digit yyyyMMdd number that fits in an
        // int; because month and day are zero padded, numeric order equals date order. Text that
        // is not all digits after removal makes parseInt throw NumberFormatException.
        start_time = Integer.parseInt(startTime.replace("-", ""));
        end_time = Integer.parseInt(endTime.replace("-", ""));
        if (start_time > end_time) {
            isContinue = false;
            CommenUtils.showSingleToast(DeliverManage.this, "开始日期大于结束日期，请重新选择");
            // On a reversed range all four date views, on both pages, return to the default week,
            // not only the one just picked.
            setTime();

        } else {
            isContinue = true;
        }
        return isContinue;
    }


    /**
     * 日期的选择器
     */
    private void showDialogTime(final int i, final TextView tv_start, final TextView tv_end) {

        //监听设置时间
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            //monthOfYear是从0开始的
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, so a picked third month arrives as 2 and becomes 3 here.
                // Both cases then pad single digits, turning 3 and 9 into 03 and 09, so the text
                // keeps the yyyy-MM-dd form that comPareTimeSize needs.
                String mouth = monthOfYear + 1 + "";
                String d = dayOfMonth + "";
                switch (i) {
                    case 0:

                        if (mouth.length() <= 1) {
                            mouth = "0" + mouth;
                        }
                        if (d.length() <= 1) {
                            d = "0" + d;
                        }
                        tv_start.setText(year + "-" + mouth + "-" + d);
//                        收发货单里的开始时间
                        if (DeliverManage.this.fragmentType == 0) {

                            // The range check may reset the views, so startDate is read from the
                            // page's own start view afterwards; after a reversed pick it takes the
                            // default start, not the picked date.
                            comPareTimeSize(tv_start.getText().toString(), tv_end.getText().toString());
                            startDate = tv_time_start.getText().toString();
                        }
//                        配送里的开始时间
                        if (DeliverManage.this.fragmentType == 1) {

                            comPareTimeSize(tv_start.getText().toString(), tv_end.getText().toString());
                            startDate = tv_time_start_right.getText().toString();
                        }

                        break;
                    case 1:
                        if (mouth.length() <= 1) {
                            mouth = "0" + mouth;
                        }
                        if (d.length() <= 1) {
                            d = "0" + d;
                        }

                        tv_end.setText(year + "-" + mouth + "-" + d);
//                        收发货单的结束时间
                        if (DeliverManage.this.fragmentType == 0) {
                            comPareTimeSize(tv_start.getText().toString(), tv_end.getText().toString());
                            // As with the start date, endDate takes the view's value after any
                            // reset, so a rejected pick leaves today's date.
                            endDate = tv_time_end.getText().toString();
                        }
//                        配送的结束时间
                        if (DeliverManage.this.fragmentType == 1) {
                            comPareTimeSize(tv_start.getText().toString(), tv_end.getText().toString());
                            endDate = tv_time_end_right.getText().toString();
                        }
                        break;
                }
            }
        };

        // The picker opens on today's date, not on the date already shown in the view.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.show();

    }

}
