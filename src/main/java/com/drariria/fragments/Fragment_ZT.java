/*
 * Shows a paged, filterable list of delivery orders in a support-library Fragment and opens
 * related screens from each row. onViewCreated reads the session id and the filter values from the
 * arguments bundle, and onResume then posts the first-page search. The first-page response
 * replaces the list and installs a new adapter on the same list object. Pull-to-refresh repeats
 * the first-page request, while load-more raises the page number and appends its results to that
 * shared list. The fields page, result, adapter and sessionid are shared by every request and
 * callback, so the first-page response must arrive before a next-page response can be appended.
 */
package com.drariria.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.SelectWaitShipping;
import com.drariria.activity.delivermanage.CarryFromInfoActivity;
import com.drariria.activity.delivermanage.CarryFromInfoNotActivity;
import com.drariria.activity.delivermanage.DemandPlan_Disable;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.delivermanager.CarryInfoBean;
import com.drariria.model.delivermanager.DeliverManagerBean_ZT;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import maxwin.view.XListView;

/**
 * 提货单列表
 */
public class Fragment_ZT extends Fragment {
    private View view_zt;
    private XListView xListView;
    private MyBaseAdapter adapter;
    private List<DeliverManagerBean_ZT.Result> result;
    public String sessionid;
    //需要接收传递过来的参数
    public String deliveryStatus = "";//状态
    public String startDate = "";//		开始时间
    public String endDate = "";
    public String customerNo = "";//客户编号
    public String factoryNo = "";//工厂编号
    public String deliveryNo = "";//发货单号
    public String plateNumber = "";//车牌号
    public String searchKey = "";//快速搜索
    /**
     * Overwritten from page just before each request, so a value passed in the arguments bundle
     * lasts only until the first request.
     */
    public String pageNo = "";//pageNo	页数
    public String pageSize = "";//pageSize	页大小

    /**
     * Page number counting from 1: reset to 1 on resume and on refresh, raised by one for each
     * load-more, and copied into pageNo as text before every request.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept in view_zt and returned again on later calls instead of
        // inflating a fresh one.
        if (view_zt == null) {
            view_zt = inflater.inflate(R.layout.fragment_zt_layout, container, false);
        }

        Log.e("Cat", "Fragment====onCreateView");
        return view_zt;
    }


    @Override
    public void onStop() {
        super.onStop();

        Log.e("Cat", "Fragment====onStop");

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("Cat", "Fragment====onResume");
        // Going back to page 1 means that returning from a detail screen reloads only the first
        // page, and rows appended by earlier load-mores are dropped.
        page = 1;
        myHttpRequest();
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.e("Cat", "Fragment====onPause");
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.e("Cat", "Fragment====onStart");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        Log.e("Cat", "Fragment====onViewCreated");

        initControl(view);
        initData();
    }

    private void initControl(View view) {
        // The session id from shared preferences is sent with every request this fragment makes.
        sessionid = SPUtils.getString(getActivity(), "sessionId");
        //初始化listview,设置可以上拉加载
        xListView = (XListView) view.findViewById(R.id.fragment_zt_xlistview);
        // Enabling pull-load shows the load-more footer, so onLoadMore can fire once a listener is
        // set.
        xListView.setPullLoadEnable(true);
    }

    private void initData() {
        // With no arguments the "" defaults stay. With arguments, every filter is replaced by
        // Bundle.getString, which gives null for a missing key, so absent keys turn the filters to
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            deliveryStatus = bundle.getString("Status");//状态
            deliveryNo = bundle.getString("No");
            // The plate-number filter is read from the key "orderNoOrNumber", not from a key of
            // its own name.
            plateNumber = bundle.getString("orderNoOrNumber");//订单号或车牌号
            searchKey = bundle.getString("searchKey");
            startDate = bundle.getString("startDate");//开始时间
            endDate = bundle.getString("endDate");//结束时间
            customerNo = bundle.getString("customerNo");//客户编号
            factoryNo = bundle.getString("factoryNo");//工厂编号
            pageNo = bundle.getString("pageNo");//pageNo	页数
            pageSize = bundle.getString("pageSize");//pageSize	页大小
        }
    }

    private void myHttpRequest() {
        String myJson;
        Log.e("Cat", "customNo======" + customerNo);
        // Turns the current page into the request's page string, for example page 3 gives "3".
        pageNo = page + "";
        // Builds the search body from the filter fields in this argument order, with pageSize
        // first and pageNo ninth, and serialises it to JSON. myHttpRequestNextPage builds the same
        // object, so the two calls must be changed together.
        myJson = GsonUtils.bean2Json((new User()).new DeliverManager(pageSize, deliveryStatus, startDate, endDate,
                customerNo, factoryNo, deliveryNo, plateNumber, pageNo, searchKey));
        // Posts to the deliveryListSearch service method with the session id; the callback here
        // uses the one-argument MyStringCallback constructor, unlike the next-page request.
        HttpPost.loadData(getActivity(), "https:/app1.service-host.example:8083/xPhone/service",
                "crm.mobile.delivery.deliveryListSearch", myJson, sessionid, new MyStringCallback(getActivity()) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);

                        //请求成功后暂停刷新动画，刷新listview数据
                        onLoad();

                        DeliverManagerBean_ZT deliverManagerBean_zt = GsonUtils.json2Bean(response, DeliverManagerBean_ZT.class);
                        if (deliverManagerBean_zt != null) {
                            setxListViewData(deliverManagerBean_zt);
                        }
                    }
                });
    }

    /**
     * Replaces the whole list rather than appending to it. Load-more is enabled again because an
     * earlier empty next page may have switched it off.
     */
    private void setxListViewData(DeliverManagerBean_ZT deliverManagerBean_zt) {
        xListView.setPullLoadEnable(true);

        result = deliverManagerBean_zt.getResult();//获取集合
        // A null result is shown as an empty page, so load-more has a list to append to.
        if (result == null) {
            result = new ArrayList<>();
        }
        if (result != null) {
            if (result.size() == 0) {
            }
            // The adapter keeps a reference to this same list, so the addAll in
            // myHttpRequestNextPage shows up after notifyDataSetChanged without a new adapter.
            adapter = new MyBaseAdapter(result);
            xListView.setAdapter(adapter);
        }

        //对ListView进行监听
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                myHttpRequest();//请求第一页数据 ，并且刷新数据
            }

            @Override
            public void onLoadMore() {
                //加载下一页数据
                myHttpRequestNextPage();
            }
        });
    }

    private void myHttpRequestNextPage() {
        String myJson;
        // The page is raised before sending, so after page 1 the request asks for page 2; it stays
        // raised whatever the response is.
        page++;
        pageNo = page + "";
        myJson = GsonUtils.bean2Json((new User()).new DeliverManager(pageSize, deliveryStatus, startDate, endDate,
                customerNo, factoryNo, deliveryNo, plateNumber, pageNo, searchKey));
        HttpPost.loadData(getActivity(), "https:/app1.service-host.example:8083/xPhone/service",
                "crm.mobile.delivery.deliveryListSearch", myJson, sessionid, new MyStringCallback(getActivity(), false) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);

                        DeliverManagerBean_ZT deliverManagerBean_zt = GsonUtils.json2Bean(response, DeliverManagerBean_ZT.class);
                        if (deliverManagerBean_zt != null) {
                            List<DeliverManagerBean_ZT.Result> nextPage = deliverManagerBean_zt.getResult();//获取集合
                            if (nextPage != null) {
                                // An empty next page is taken as the end of the data: load-more is
                                // switched off and the method returns here, before onLoad runs.
                                if (nextPage.size() == 0) {
                                    xListView.setPullLoadEnable(false);
                                    return;
                                }
                                // Appends to the list the adapter holds. This needs
                                // setxListViewData to have run already, since it creates result
                                // and adapter.
                                result.addAll(nextPage);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A missing result list only shows a "没有了" toast; load-more stays
                                // enabled, so the next pull requests the following page.
                                CommenUtils.showSingleToast(getActivity(), "没有了");
                            }
                        }

                        onLoad();//停止刷新动画
                    }
                });
    }

    //请求数据后刷新页面
    private void onLoad() {
        // Both indicators are stopped whatever started the request, so one helper serves refresh
        // and load-more alike.
        xListView.stopRefresh();//停止下拉刷新
        xListView.stopLoadMore();//停止加载更多刷新
        xListView.setRefreshTime("刚刚");//设置刷新时间
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to super; the list reload after the detail screen closes comes
        // from onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置配送类型的图标
     *
     * @param transportType     配送类型   Z1、汽车；
     *                          Z3、轮船；
     *                          Z2、火车；
     *                          Z4、转船运
     * @param iv_yunshufangshi
     */
    private void setImageView(String transportType, ImageView iv_yunshufangshi) {
        // Maps transport codes Z1 to Z4 to icons; any other code leaves the image view unchanged.
        switch (transportType) {
            case "Z1":
                iv_yunshufangshi.setImageResource(R.drawable.qiche);
                break;
            case "Z3":
                iv_yunshufangshi.setImageResource(R.drawable.lunchuan);
                break;
            case "Z2":
                iv_yunshufangshi.setImageResource(R.drawable.huoche);
                break;
            case "Z4":
                iv_yunshufangshi.setImageResource(R.drawable.zhuanchuanyun);
                break;
        }
    }

    /**
     * Binds each Result to a row. The item id is simply the position, and the list reference is
     * shared with the fragment's result field.
     */
    class MyBaseAdapter extends BaseAdapter {

        private List<DeliverManagerBean_ZT.Result> list;

        public MyBaseAdapter(List<DeliverManagerBean_ZT.Result> list) {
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

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // View-holder reuse: a new row is inflated and its views looked up once through
            // MyControl, then the holder is stored in the tag so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_xlistview_item_zt, null);
                MyControl(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Captured as final so the pending-load button's listener, set again on every bind,
            // sends this row's order number and not one from a recycled row.
            final String deliveryNo = list.get(position).getDeliveryNo();//发货单号,待装查询时使用
            viewHolder.delivermanager_orderCode.setText(list.get(position).getDeliveryNo());
            viewHolder.deliveryFactoryName.setText(list.get(position).getDeliveryFactoryName());
            viewHolder.materialName.setText(list.get(position).getMaterialName());
            // The amount is shown with the unit "吨" appended, for example 30 gives "30吨".
            viewHolder.orderAmount.setText(list.get(position).getDeliveryAmount() + "吨");
            viewHolder.plateNumber.setText(list.get(position).getPlateNumber());
            // Shows the driver with the phone number in brackets, for example driver "A" and phone
            // "555" give "A(555)".
            viewHolder.DriverAndPhone.setText(list.get(position).getDriver() + "(" + list.get(position).getDriverPhone() + ")");
            viewHolder.tv_jincang_zt.setText(list.get(position).getDeliverStatusTxt());

            /**
             * 提货单状态对应的背景色：
             0--绿色；
             1--蓝色；
             2--红色；
             3--灰色；
             4--灰色
             */
            final String deliverStatus = list.get(position).getDeliverStatus();//提货单状态
            // Only status "0" shows the pending-load section, and statuses "1" to "4" hide it. A
            // null or other status runs neither setter, so the row keeps whatever the recycled
            // view last had.
            if (deliverStatus != null) {
                switch (deliverStatus) {
                    case "0":
                        viewHolder.tv_jincang_zt.setBackground(getResources().getDrawable(R.drawable.yuanjiaokuang_lv));
                        viewHolder.ll_daizhuangchaxun.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        viewHolder.tv_jincang_zt.setBackground(getResources().getDrawable(R.drawable.yuanjiaokuang_lan));
                        viewHolder.ll_daizhuangchaxun.setVisibility(View.GONE);
                        break;
                    case "2":
                        viewHolder.tv_jincang_zt.setBackground(getResources().getDrawable(R.drawable.yuanjiaokuang_hong));
                        viewHolder.ll_daizhuangchaxun.setVisibility(View.GONE);
                        break;
                    case "3":
                        viewHolder.tv_jincang_zt.setBackground(getResources().getDrawable(R.drawable.yuanjiaokuang_hui));
                        viewHolder.ll_daizhuangchaxun.setVisibility(View.GONE);
                    case "4":
                        viewHolder.tv_jincang_zt.setBackground(getResources().getDrawable(R.drawable.yuanjiaokuang_hui));
                        viewHolder.ll_daizhuangchaxun.setVisibility(View.GONE);
                        break;
                }
            }

            /**
             * 选择待装项
             */
            viewHolder.btn_daizhuangchaxun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到选择待装项界面
                    Intent intent = new Intent(getActivity(), SelectWaitShipping.class);
                    // The pending-load screen receives the delivery number under the key
                    // "deliveryNo".
                    intent.putExtra("deliveryNo", deliveryNo);
                    startActivity(intent);
                }
            });

            /**
             * 点击查看提货单详情
             */
            viewHolder.ll_deliver_protuculs.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    // The id is read from the list when the row is clicked, using the position
                    // captured at bind time.
                    final String deliverId = list.get(position).getDeliveryId();

                    Intent intent = null;
                    // Status "0" opens CarryFromInfoActivity and statuses "1" to "4" open
                    // CarryFromInfoNotActivity. For a null or other status intent stays null and
                    // nothing opens.
                    if (deliverStatus != null) {
                        switch (deliverStatus) {
                            case "0":
                                intent = new Intent(getActivity(), CarryFromInfoActivity.class);
                                break;
                            case "1":
                                intent = new Intent(getActivity(), CarryFromInfoNotActivity.class);
                                break;
                            case "2":
                                intent = new Intent(getActivity(), CarryFromInfoNotActivity.class);
                                break;
                            case "3":
                                intent = new Intent(getActivity(), CarryFromInfoNotActivity.class);
                                break;
                            case "4":
                                intent = new Intent(getActivity(), CarryFromInfoNotActivity.class);
                                break;
                        }

                        if (intent != null) {
                            intent.putExtra("deliverId", deliverId);//在详情界面获取该值
                            // Request code 100 is used, but onActivityResult only calls super.
                            startActivityForResult(intent, 100);
                        }
                    }
                }
            });

            /**
             * 设置图标种类
             */
            setImageView(list.get(position).getTransportType(), viewHolder.iv_yunshufangshi);
            return convertView;
        }

        /**
         * Rebinds only the text fields of the given view for one position, looking the views up
         * again into a fresh holder; the status background, icon and click listeners are not
         * touched.
         */
        public void update(int position, View view_current) {
            ViewHolder holder = new ViewHolder();
            MyControl(holder, view_current);
            if (list != null) {
                DeliverManagerBean_ZT.Result result = list.get(position);
                holder.delivermanager_orderCode.setText(result.getDeliveryNo());
                holder.deliveryFactoryName.setText(result.getDeliveryFactoryName());
                holder.materialName.setText(result.getMaterialName());
                holder.orderAmount.setText(result.getDeliveryAmount() + "吨");
                holder.plateNumber.setText(result.getPlateNumber());
                holder.DriverAndPhone.setText(list.get(position).getDriver() + "(" + list.get(position).getDriverPhone() + ")");
                holder.tv_jincang_zt.setText(result.getDeliverStatusTxt());
            }
        }
    }


    /**
     * Caches one row's view references, filled by MyControl and stored in the row's tag.
     */
    class ViewHolder {

        private TextView delivermanager_orderCode;//订单编号
        private ImageView iv_yunshufangshi;
        private TextView tv_jincang_zt;
        private TextView deliveryFactoryName;
        private TextView materialName;
        private TextView orderAmount;
        private TextView plateNumber;
        private TextView DriverAndPhone;
        private RelativeLayout rl_daizhuangchaxun;
        private LinearLayout ll_daizhuangchaxun;
        private Button btn_daizhuangchaxun;
        private LinearLayout ll_deliver_protuculs;
        private RelativeLayout deliver_protuculs;//商品明细
    }

    /**
     * Fills every holder field from the row layout by id; getView and update both rely on it, so a
     * new row view needs its lookup added here.
     */
    private void MyControl(ViewHolder viewHolder, View convertView) {
        viewHolder.delivermanager_orderCode = (TextView) convertView.findViewById(R.id.delivermanager_orderCode);
        viewHolder.iv_yunshufangshi = (ImageView) convertView.findViewById(R.id.iv_yunshufangshi);
        viewHolder.deliveryFactoryName = (TextView) convertView.findViewById(R.id.deliveryFactoryName);
        viewHolder.tv_jincang_zt = (TextView) convertView.findViewById(R.id.tv_jincang_zt);
        viewHolder.materialName = (TextView) convertView.findViewById(R.id.materialName);
        viewHolder.orderAmount = (TextView) convertView.findViewById(R.id.orderAmount);
        viewHolder.ll_deliver_protuculs = (LinearLayout) convertView.findViewById(R.id.ll_deliver_protuculs);
        viewHolder.plateNumber = (TextView) convertView.findViewById(R.id.plateNumber);
        viewHolder.DriverAndPhone = (TextView) convertView.findViewById(R.id.DriverAndPhone);
        viewHolder.deliver_protuculs = (RelativeLayout) convertView.findViewById(R.id.deliver_protuculs);
        viewHolder.rl_daizhuangchaxun = (RelativeLayout) convertView.findViewById(R.id.rl_daizhuangchaxun);
        viewHolder.ll_daizhuangchaxun = (LinearLayout) convertView.findViewById(R.id.ll_daizhuangchaxun);
        viewHolder.btn_daizhuangchaxun = (Button) convertView.findViewById(R.id.btn_daizhuangchaxun);
    }

    /**
     * Asks the deliveryDetail service for a single order. The body is built by string
     * concatenation, so id 42 gives {"deliveryId":"42"}.
     */
    private void myDisableHttp(String deliveryId) {
        String json_request = "{\"deliveryId\":\"" + deliveryId + "\"}";
        HttpPost.loadData(getActivity(), "https:/app1.service-host.example:8083/xPhone/service",
                "crm.mobile.delivery.deliveryDetail", json_request, sessionid, new MyStringCallback(getActivity()) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);

                        Log.e("Cat", response);
                        if (response != null) {
                            setDisableData(response);
                        }

                    }
                });
    }

    /**
     * Opens DemandPlan_Disable with type "2" and five order fields, but only when the parsed
     * status is "1" and the result is present; otherwise nothing happens.
     */
    private void setDisableData(String response) {
        CarryInfoBean carry = GsonUtils.json2Bean(response, CarryInfoBean.class);
        // A bean that fails to parse gives a null status, and "1".equals(null) is false, so no
        // screen opens.
        String status = carry != null ? carry.getStatus() : null;
        if ("1".equals(status)) {
            CarryInfoBean.Result result = carry.getResult();
            if (result != null) {
                Intent intent = new Intent(getActivity(), DemandPlan_Disable.class);
                intent.putExtra("type", "2");
                intent.putExtra("deliveryNo", result.getDeliveryNo());
                intent.putExtra("deliveryAmount", result.getDeliveryAmount());
                intent.putExtra("materialName", result.getMaterialName());
                intent.putExtra("deliveryTime", result.getDeliveryTime());
                intent.putExtra("plateNumber", result.getPlateNumber());
                startActivity(intent);
            }
        }
    }
}
