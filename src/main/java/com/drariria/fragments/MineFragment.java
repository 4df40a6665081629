/*
 * Builds the account home screen: it inflates one root view, binds its widgets, fills the customer
 * name and number from saved preferences, and then asks the server for the home data using the
 * stored session id and username. A successful reply fills three figures (balance, paid this
 * month, sent this month), splits the menu list into two icon grids and builds an auto-turning
 * image banner. A failed reply shows an error panel whose button repeats the request. Menu taps
 * map server menu keys to screens, and tapping the title row reloads only the three figures.
 * Collapsing the app bar past a fixed offset shows a compact title. initView must run before any
 * request, because every response callback writes into the views it binds.
 */
package com.drariria.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.drariria.R;
import com.drariria.activity.MianWebView;
import com.drariria.activity.Query_FalseOrTrue;
import com.drariria.activity.SelectWaitShipping;
import com.drariria.activity.advance.AdvanceActivity;
import com.drariria.activity.advance.ConditionSelect;
import com.drariria.activity.businessQuery.BusinessQueryActivity;
import com.drariria.activity.carManage.CarManageActivity;
import com.drariria.activity.commonorder.CommonOrder;
import com.drariria.activity.customer.CustomerActivity;
import com.drariria.activity.delivermanage.DeliverManage;
import com.drariria.activity.deliverydeal.DeliveryDealActivity;
import com.drariria.activity.message.Mymessage;
import com.drariria.activity.mybank.BankActivity;
import com.drariria.activity.mycontract.ContractActivity;
import com.drariria.activity.mycontract.MySettings;
import com.drariria.activity.ordercontrol.MyOrder;
import com.drariria.activity.shippingaddress.ShippingAddressDetailActivity;
import com.drariria.adapter.HomeGridAdapterFrist;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.UserIn;
import com.drariria.model.mine.Menulist;
import com.drariria.model.mine.Result;
import com.drariria.model.mine.ResultBase;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;
import com.drariria.view.MyGridView;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registered as its own app bar offset listener in initView, so onOffsetChanged can toggle the
 * collapsed title.
 */
public class MineFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {

    private ConvenientBanner convenientBanner;
    private MyGridView gridview_frist;
    private TextView tv_mainTitle;
    private MyGridView gridview_second;
    private LinearLayout ll_main_title_image;
    private Button btn_errpr_refresh;
    private LinearLayout ll_error;
    private View mRootView;
    private AppBarLayout app_bar;
    /**
     * These three labels are written by both initData and setTitleLinnearLayoutData, which use the
     * same empty-to-zero rule.
     */
    private TextView tv_balance;
    private TextView tv_thismonthpaid;
    private TextView tv_thismonthsent;
    /**
     * Prefix placed before every banner image path in initBanner, so the server's imgUrl values
     * are paths relative to it.
     */
    private static final String BANNER_HANDLER = "https://app.example:8083";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates only on the first call; later calls return the same view, which keeps its bound
        // widgets and loaded data.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initSettings and initView read mRootView, so they rely on onCreateView having already
        // set it.
        super.onViewCreated(view, savedInstanceState);
        //设置导航栏颜色
        initSettings();

        // Must come before myHttpRequest: the response and error callbacks use ll_error, the
        // grids, the banner and the figure labels bound here.
        initView();

        //我的主页的网络请求
        myHttpRequest();

        // The passed view is mRootView, so these icons are looked up in the same cached layout.
        view.findViewById(R.id.iv_settings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MySettings.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Mymessage.class);
                startActivity(intent);
            }
        });
    }

    /* 首页的网络请求*/
    private String sessionId;
    /**
     * Kept in fields so the title-row refresh in linearLayoutClickListener can resend the request
     * without reading preferences again.
     */
    private String username;

    /**
     * If either the session id or the username is empty, nothing is sent; the screen then shows
     * only the preference-based name and number, and no error panel.
     */
    private void myHttpRequest() {
        //登录成功后获取sessionId
        sessionId = SPUtils.getString(getActivity(), "sessionId");
        username = SPUtils.getString(getActivity(), "username");
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(username)) {

            // Posts the "crm.mobile.user.home" action with a JSON body built from the username,
            // authenticated by the session id.
            HttpPost.loadData(getActivity(), "https:/app1.example:8083/xPhone/service", "crm.mobile.user.home", GsonUtils.bean2Json(new UserIn(username)), sessionId, new MyStringCallback(getActivity()) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    // An empty reply is dropped, so neither the data nor the error panel appears.
                    if (!TextUtils.isEmpty(response)) {
                        initData(response);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The base callback runs first. Then the error panel is shown and the retry
                    // button is rewired; setOnClickListener replaces the old listener, so repeated
                    // failures still leave one retry action.
                    super.onError(call, e, id);
                    /** 网络错  误的显示*/
                    ll_error.setVisibility(View.VISIBLE);
                    // The retry calls myHttpRequest, which reads the session id and username again
                    // from preferences.
                    btn_errpr_refresh.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            //重新刷新数据
                            myHttpRequest();

                        }
                    });
                }
            });
        }
    }

    private List<Result.BannerList> bannerList;

    /**
     * Parses the whole home reply. Status "0" counts as failure; every other status value takes
     * the success path.
     */
    private void initData(String response) {
        ResultBase result = GsonUtils.json2Bean(response, ResultBase.class);
        String status = result.getStatus();
        // On failure the retry button is wired exactly as in the network error path, so both kinds
        // of failure look the same to the user.
        if ("0".equals(status)) {
            /** 网络错  误的显示*/
            ll_error.setVisibility(View.VISIBLE);
            btn_errpr_refresh.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //重新刷新数据
                    myHttpRequest();
                }
            });
        } else {
            // Hiding the panel here clears the error state left by an earlier failed attempt once
            // a retry succeeds.
            ll_error.setVisibility(View.GONE);
            if (result != null) {
                Result homeResult = result.getResult();
                if (homeResult != null) {
                    // Stored in a field because initBanner reads it later, through init.
                    bannerList = homeResult.getBannerList();
                    if (homeResult != null) {
                        menulist = homeResult.getMenuList();
                        String balance = homeResult.getBalance();
                        String thisMonthPaid = homeResult.getThismonthpaid();
                        String thisMonthSent = homeResult.getThismonthsent();
                        // Each figure gets a unit suffix, and an empty string is shown as zero
                        // with the same suffix; for example balance "1200" shows as 1200 followed
                        // by the suffix.
                        if (!balance.isEmpty()) {
                            tv_balance.setText(balance + "元");
                        } else {
                            tv_balance.setText("0元");
                        }
                        if (!thisMonthPaid.isEmpty()) {
                            tv_thismonthpaid.setText(thisMonthPaid + "元");
                        } else {
                            tv_thismonthpaid.setText("0元");
                        }
                        if (!thisMonthSent.isEmpty()) {
                            tv_thismonthsent.setText(thisMonthSent + "吨");
                        } else {
                            tv_thismonthsent.setText("0吨");
                        }
                        //网络请求数据成功
                        if (menulist != null) {
                            init();
                        }
                    }
                }
            }
        }
    }

    /**
     * toolbar和导航栏颜色
     */
    private void initSettings() {
        // Sets the host activity's navigation bar to dark gray rgb(60, 60, 60) on Lollipop and
        // later; older versions keep the system default.
        Toolbar toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(Color.rgb(60, 60, 60));
        }
        CollapsingToolbarLayout layout = (CollapsingToolbarLayout) mRootView.findViewById(R.id.toolbar_layout);
    }


    /**
     * 界面描绘
     */
    private List<Menulist> menulist;

    /**
     * Runs once per successful home reply, grids first and then the banner.
     */
    private void init() {
        initGridView();
        initBanner();
    }

    /**
     * 轮播图
     */
    private void initBanner() {
        // The two lists are filled at the same index, so banner page i opens link i when tapped.
        ArrayList<String> localImages = new ArrayList<>();
        final ArrayList<String> webViewUri = new ArrayList<>();
        // With an empty banner list, setPages is never called and the banner stays empty, although
        // onStart still starts its turning.
        if (bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                String imgUrl = bannerList.get(i).getImgUrl();
                String linkUrl = bannerList.get(i).getLinkUrl();
                webViewUri.add(linkUrl);
                // Image URL is BANNER_HANDLER followed by the path; for example the path
                // "/img/a.png" becomes the prefix plus "/img/a.png".
                localImages.add(BANNER_HANDLER + imgUrl);
            }
            // Each page gets a fresh NetworkImageHolderView, which receives one string from
            // localImages. The two drawables are used as the page indicator dots.
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, localImages)
                    //设置指示器
                    .setPageIndicator(new int[]{R.drawable.dian,
                            R.drawable.dian_p})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The link travels under the extra key "webViewUri", and MianWebView
                            // must read the same key.
                            Intent intent = new Intent(getActivity(), MianWebView.class);
                            intent.putExtra("webViewUri", webViewUri.get(position));
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Uses the ViewPager page position: 0 is centered, -1 is one page to the left and 1 is one
     * page to the right. Pages moving left stay untouched. A page on the right fades out, has its
     * slide cancelled by an opposite translation and shrinks toward MIN_SCALE; for example at
     * position 0.5 it gets alpha 0.5, translationX -0.5 × width and scale 0.75 + 0.25 × 0.5 =
     * 0.875. Pages further off-screen are hidden.
     */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        /**
         * Scale reached by a page at position 1; scaling is linear from 1 at position 0.
         */
        private static float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 0) {
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) {
                view.setAlpha(1 - position);
                view.setTranslationX(pageWidth * -position);
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else {
                view.setAlpha(0);
            }
        }
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows more negative as it collapses.
     * The compact title stays hidden within 150 px of expanded and shows beyond that; for example
     * -100 hides it and -200 shows it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Log.e("Cat", "verticalOffset=====" + verticalOffset);
        if (verticalOffset >= -150) {
            tv_mainTitle.setVisibility(View.GONE);
        } else {
            tv_mainTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first group holds at most the first eight menu items. The second holds the rest, padded
     * with blank items to a whole row of four.
     */
    private List<Menulist> menulistsFirst;
    private List<Menulist> menulistsSencond;

    /**
     * 九宫格的菜单
     */
    private void initGridView() {
        if (menulist != null) {
            menulistsFirst = new ArrayList<>();
            //添加第一组的数据（最多8个）
            for (int i = 0; i < 8; i++) {
                if (i < menulist.size()) {
                    menulistsFirst.add(menulist.get(i));
                }
            }
            HomeGridAdapterFrist adapter = new HomeGridAdapterFrist(getActivity(), menulistsFirst);
            gridview_frist.setAdapter(adapter);

            menulistsSencond = new ArrayList<>();
            // Empty Menulists fill the second group's last row of 4. For example, 11 items give 3
            // in the second group; the remainder is 3 and cha is 1, so one is added. With 8 items
            // or fewer the second group stays empty.
            for (int i = 8; i < menulist.size(); i++) {
                if (menulist.size() > 0) {
                    menulistsSencond.add(menulist.get(i));
                }
            }
            //不够4个的补上
            int remainder = menulistsSencond.size() % 4;
            // cha is 4 even when remainder is 0, but it is used only for a nonzero remainder, so
            // full rows get no padding; for example 12 items leave 4 in the second group and add
            // nothing.
            int cha = 4 - remainder;
            if (remainder != 0) {
                for (int j = 0; j < cha; j++) {
                    // Tapping a placeholder opens nothing as long as its menu key is empty or
                    // null, because both click handlers skip empty keys.
                    menulistsSencond.add(new Menulist());
                }
            }
            HomeGridAdapterFrist adapter2 = new HomeGridAdapterFrist(getActivity(), menulistsSencond);
            gridview_second.setAdapter(adapter2);
        }

        // The listeners are attached even without data; the null checks on the group lists keep
        // early taps from doing anything. The tap position indexes the same list the adapter was
        // given.
        gridview_frist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (menulistsFirst != null) {
                    //取第一组的数据
                    String menuKey = menulistsFirst.get(position).getMenuKey();
                    if (!TextUtils.isEmpty(menuKey)) {
                        Intent intent = null;
                        // An unknown or new menu key leaves intent null, so the tap does nothing.
                        // The second grid uses the same mapping, so a new key has to be added to
                        // both switches.
                        switch (menuKey) {
                            case "APP_PAY":
                                //预付款
                                intent = new Intent(getActivity(), AdvanceActivity.class);
                                break;
                            case "APP_PAY_STATUS":
                                //付款情况
                                intent = new Intent(getActivity(), ConditionSelect.class);
                                break;
                            case "APP_BANK_CARD":
                                //银行卡
                                intent = new Intent(getActivity(), BankActivity.class);
                                break;
                            case "APP_CRATE_CONTRACT_ORDER":
                                //我的合同
                                intent = new Intent(getActivity(), ContractActivity.class);
                                break;
                            case "APP_CRATE_NORMAL_ORDER":
                                //常规订单
                                intent = new Intent(getActivity(), CommonOrder.class);
                                break;
                            case "APP_ORDER_MANAGE":
                                //订单管理
                                intent = new Intent(getActivity(), MyOrder.class);
                                break;
                            case "APP_DELIVERY_GOODS":
                                //发货处理
                                intent = new Intent(getActivity(), DeliveryDealActivity.class);
                                break;
                            case "APP_GOODS_MANAGE":
                                //货品管理
                                intent = new Intent(getActivity(), DeliverManage.class);
                                break;
                            case "APP_TRAVEL_MANAGE":
                                //车辆管理
                                intent = new Intent(getActivity(), CarManageActivity.class);
                                break;
                            case "APP_RECEIVE_ADDRESS":
                                //收货地址
                                intent = new Intent(getActivity(), ShippingAddressDetailActivity.class);
                                break;
                            case "APP_WAITING_FOR_SHIPMENT_QUERY":
                                //待发货查询
                                intent = new Intent(getActivity(), SelectWaitShipping.class);
                                break;
                            case "APP_BIZ_QUERY":
                                //业务查询
                                intent = new Intent(getActivity(), BusinessQueryActivity.class);
                                break;
                            case "APP_SERIAL_QUERY":
                                //防伪查询
                                intent = new Intent(getActivity(), Query_FalseOrTrue.class);
                                break;
                            case "APP_SUB_ACCOUNT_MANAGE":
                                //子账号管理。
                                intent = new Intent(getActivity(), CustomerActivity.class);
                                break;
                        }
                        if (intent!=null){
                            startActivity(intent);
                        }

                    }
                }
            }
        });
        // The positions here include the blank padding items added in initGridView.
        gridview_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (menulistsSencond != null) {
                    String menuKey = menulistsSencond.get(position).getMenuKey();
                    if (!TextUtils.isEmpty(menuKey)) {
                        Intent intent = null;
                        switch (menuKey) {
                            case "APP_PAY":
                                //预付款
                                intent = new Intent(getActivity(), AdvanceActivity.class);
                                break;
                            case "APP_PAY_STATUS":
                                //付款情况
                                intent = new Intent(getActivity(), ConditionSelect.class);
                                break;
                            case "APP_BANK_CARD":
                                //银行卡
                                intent = new Intent(getActivity(), BankActivity.class);
                                break;
                            case "APP_CRATE_CONTRACT_ORDER":
                                //我的合同
                                intent = new Intent(getActivity(), ContractActivity.class);
                                break;
                            case "APP_CRATE_NORMAL_ORDER":
                                //常规订单
                                intent = new Intent(getActivity(), CommonOrder.class);
                                break;
                            case "APP_ORDER_MANAGE":
                                //订单管理
                                intent = new Intent(getActivity(), MyOrder.class);
                                break;
                            case "APP_DELIVERY_GOODS":
                                //发货处理
                                intent = new Intent(getActivity(), DeliveryDealActivity.class);
                                break;
                            case "APP_GOODS_MANAGE":
                                //货品管理
                                intent = new Intent(getActivity(), DeliverManage.class);
                                break;
                            case "APP_TRAVEL_MANAGE":
                                //车辆管理
                                intent = new Intent(getActivity(), CarManageActivity.class);
                                break;
                            case "APP_RECEIVE_ADDRESS":
                                //收货地址
                                intent = new Intent(getActivity(), ShippingAddressDetailActivity.class);
                                break;
                            case "APP_WAITING_FOR_SHIPMENT_QUERY":
                                //待发货查询
                                intent = new Intent(getActivity(), SelectWaitShipping.class);
                                break;
                            case "APP_BIZ_QUERY":
                                //业务查询
                                intent = new Intent(getActivity(), BusinessQueryActivity.class);
                                break;
                            case "APP_SERIAL_QUERY":
                                //防伪查询
                                intent = new Intent(getActivity(), Query_FalseOrTrue.class);
                                break;
                            case "APP_SUB_ACCOUNT_MANAGE":
                                //子账号管理。
                                intent = new Intent(getActivity(), CustomerActivity.class);
                                break;
                        }
                        if (intent!=null){
                        startActivity(intent);
                        }
                    }
                }
            }
        });
    }


    /**
     * 轮播图的界面描绘
     */
    public class NetworkImageHolderView implements Holder<String> {
        /**
         * Set in createView and reused by UpdateUI for the same page.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //用代码创建翻页的控件
            imageView = new ImageView(context);
            // CENTER_CROP fills the page and crops the image's overflow instead of letterboxing
            // it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads the full banner URL with Glide, using the fragment's activity as context. It
            // needs the enclosing fragment, which is why this holder class is not static.
            Glide.with(getActivity()).load(data).into(imageView);
        }
    }

    /**
     * Binds every widget the callbacks use and fills the customer name and number from
     * preferences. It also registers the offset listener, so onOffsetChanged starts firing after
     * this point.
     */
    private void initView() {
        //每个点击条对应的线性布局
        ll_main_title_image = (LinearLayout) mRootView.findViewById(R.id.ll_main_title_image);
        //网络错误的重新刷新
        btn_errpr_refresh = (Button) mRootView.findViewById(R.id.btn_errpr_refresh);
        //网络错误的显示
        ll_error = (LinearLayout) mRootView.findViewById(R.id.ll_error);
        //可折叠更换标题的AppBarLayout
        app_bar = (AppBarLayout) mRootView.findViewById(R.id.app_bar);
        //监听AppBarLayout的折叠
        app_bar.addOnOffsetChangedListener(this);
        //折叠之——标题
        tv_mainTitle = (TextView) mRootView.findViewById(R.id.tv_mainTitle);
        //折叠之——第一组九宫格
        gridview_frist = (MyGridView) mRootView.findViewById(R.id.gridview_frist);
        //折叠之——第二组九宫格
        gridview_second = (MyGridView) mRootView.findViewById(R.id.gridview_second);
        //折叠之——轮播图
        convenientBanner = (ConvenientBanner) mRootView.findViewById(R.id.convenientBanner);
        //伸展之——用户头像
        ImageView view = (ImageView) mRootView.findViewById(R.id.iv_image);
        //伸展之——用户名字
        TextView tv_customername = (TextView) mRootView.findViewById(R.id.tv_customername);
        // Concatenation with "" gives setText a String whatever the preference value is.
        tv_customername.setText("" + SPUtils.getString(getActivity(), "customerName"));
        //伸展之——客户编号
        TextView tv_customerno = (TextView) mRootView.findViewById(R.id.tv_customerno);
        tv_customerno.setText("" + SPUtils.getString(getActivity(), "customerNo"));
        //伸展之——合同余额
        tv_balance = (TextView) mRootView.findViewById(R.id.tv_balance);
        //伸展之——本月已付
        tv_thismonthpaid = (TextView) mRootView.findViewById(R.id.tv_thismonthpaid);
        //伸展之——本月已发
        tv_thismonthsent = (TextView) mRootView.findViewById(R.id.tv_thismonthsent);
        //设置title一排的监听
        linearLayoutClickListener();
    }

    /**
     * 设置title一排的监听
     */
    private void linearLayoutClickListener() {
        // A tap resends the home request with the session id and username stored by myHttpRequest.
        // It updates only the three figures: the banner and grids are not rebuilt, and no onError
        // is overridden, so a failure gets only the base callback's handling.
        ll_main_title_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //重新刷新数据
                HttpPost.loadData(getActivity(), "https:/app1.example:8083/xPhone/service", "crm.mobile.user.home", GsonUtils.bean2Json(new UserIn(username)), sessionId, new MyStringCallback(getActivity(), false) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (!TextUtils.isEmpty(response)) {
                            setTitleLinnearLayoutData(response);
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置title一排的数据
     *
     * @param response
     */
    private void setTitleLinnearLayoutData(String response) {
        // Unlike initData, this requires the status to be exactly "1"; any other value leaves the
        // figures unchanged and shows no error panel.
        ResultBase result = GsonUtils.json2Bean(response, ResultBase.class);
        String status = result.getStatus();

        if ("1".equals(status)) {
            if (result != null) {
                Result homeResult = result.getResult();
                if (homeResult != null) {
                    String balance = homeResult.getBalance();
                    String thisMonthPaid = homeResult.getThismonthpaid();
                    String thisMonthSent = homeResult.getThismonthsent();
                    if (!balance.isEmpty()) {
                        tv_balance.setText(balance + "元");
                    } else {
                        tv_balance.setText("0元");
                    }
                    if (!thisMonthPaid.isEmpty()) {
                        tv_thismonthpaid.setText(thisMonthPaid + "元");
                    } else {
                        tv_thismonthpaid.setText("0元");
                    }
                    if (!thisMonthSent.isEmpty()) {
                        tv_thismonthsent.setText(thisMonthSent + "吨");
                    } else {
                        tv_thismonthsent.setText("0吨");
                    }
                }
            }
        }

    }

    //开始自动翻首
    @Override
    public void onStart() {
        // Auto turning is started at every onStart with a 3000 ms interval, before the pages
        // exist; pages arrive later through initBanner when data loads.
        super.onStart();
        //开始自动翻屏
        convenientBanner.startTurning(3000);
    }


    // 立方体翻页效果
    public class CubeTransformer implements ViewPager.PageTransformer {
        /**
         * Rotates pages around a vertical edge so they look like faces of a cube, through
         * nineoldandroids ViewHelper. The left page pivots on its right edge and the right page on
         * its left edge, both at half height, by 90 × position degrees; for example position -0.5
         * gives -45° and 0.5 gives 45°. Pages beyond position 1 are left unchanged.
         */
        public void transformPage(View view, float position) {
            if (position <= 0f) {
                ViewHelper.setPivotX(view, view.getMeasuredWidth());
                ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
                ViewHelper.setRotationY(view, 90f * position);
            } else if (position <= 1f) {
                ViewHelper.setPivotX(view, 0);
                ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
                ViewHelper.setRotationY(view, 90f * position);
            }
        }
    }

}
