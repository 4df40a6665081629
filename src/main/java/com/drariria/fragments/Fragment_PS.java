/*
 * Shows a paged, pull-to-refresh list of demand plans in an XListView. Filters come from the
 * fragment arguments, read once in onViewCreated together with the session id. Every onResume
 * resets to page 1 and posts a demandPlanListSearch request, and its reply replaces the adapter; a
 * pull-up increments the page and appends that reply to the same list. Rows are coloured by plan
 * status, and for three statuses a tap opens a detail activity with the plan id. Both request
 * paths share the fields result and adapter, so the adapter's list and result must stay the same
 * object.
 */
package com.drariria.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.delivermanage.DemandPlanActivity;
import com.drariria.activity.delivermanage.DemandPlanNotActivity;
import com.drariria.activity.delivermanage.DemandPlan_Disable;
import com.drariria.callback.MyStringCallback;
import com.drariria.constant.MyConstant;
import com.drariria.model.User;
import com.drariria.model.delivermanager.DeliverManagerBean_PS;
import com.drariria.model.delivermanager.PlanBean;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import maxwin.view.XListView;

public class Fragment_PS extends Fragment {
    private View view_ps;
    private MyBaseAdapter adapter;
    private XListView xListView;
    private List<DeliverManagerBean_PS.Result> result;
    /**
     * Request parameters, all strings; they stay empty until initData copies the arguments over
     * them, and pageNo is rewritten from page before every request.
     */
    public String sessionid,planStatus ="",startDate="",endDate="",customerNo = "",
            factoryNo="",planNo="",orderNo="",pageNo="",pageSize="";
    /**
     * One-based page counter; onResume and onRefresh reset it to 1, and only load-more increments
     * it.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("Cat", "Fragment====onCreateView");
        // Inflated once and kept, so coming back to this fragment reuses the existing view
        // hierarchy instead of inflating it again.
        if (view_ps == null) {
            view_ps = inflater.inflate(R.layout.fragment_ps_layout, container, false);
        }
        return view_ps;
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
        // Every return to the foreground reloads from page 1, so pages appended earlier are
        // dropped.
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
        // Runs before onResume, so the session id and filters are in place for the first request.
        sessionid = SPUtils.getString(getActivity(), MyConstant.SESSIONID);
        xListView = (XListView) view.findViewById(R.id.fragment_ps_xlistview);
        xListView.setPullLoadEnable(true);
        initData();
    }

    private void initData() {
        // Set here and possibly again from the arguments below, but myHttpRequest rewrites pageNo
        // from page, so the argument value is never sent.
        pageNo=""+page;
        Bundle bundle = getArguments();
        // Without arguments every filter stays an empty string; Bundle.getString returns null for
        // a missing key, so a bundle lacking a key sets that filter to null.
        if (bundle != null) {
            planStatus = bundle.getString("Status");//（WAIT_ALLOT：未分配）、（ALLOTTED：已分配）、（WAIT_PAY：待付款）、（FINISHED：已完成）、（CLOSED：关闭）
            planNo = bundle.getString("No");//需求计划编号
            orderNo = bundle.getString("orderNoOrNumber");
            startDate = bundle.getString("startDate");//开始时间
            endDate = bundle.getString("endDate");//结束时间
            customerNo = bundle.getString("customerNo");//客商编号
            factoryNo = bundle.getString("factoryNo");//工厂编号
            pageNo = bundle.getString("pageNo");
            pageSize = bundle.getString("pageSize");
        }
    }

    private void myHttpRequest() {
        pageNo=""+page;
        // After onResume or onRefresh the body carries pageNo "1"; pageSize comes only from the
        // arguments.
        String userjson = GsonUtils.bean2Json(new User().new DeliverManager_PS(pageSize,planStatus,startDate,endDate,customerNo,factoryNo,planNo,orderNo,pageNo));
        // Default callback, so the loading dialog shows while the first page loads.
        HttpPost.loadData(getActivity(), "https:/app1.example:8083/xPhone/service", "crm.mobile.demandPlan.demandPlanListSearch", userjson, sessionid, new MyStringCallback(getActivity()) {
            @Override
            public void onResponse(String response, int id) {
                // super shows the status 0 or 2 toast and, for 2, opens the login screen; the list
                // parsing below still runs afterwards.
                super.onResponse(response, id);
                //结束刷新状态
                onLoad();
                //解析返回结果
                DeliverManagerBean_PS deliverManagerBean = GsonUtils.json2Bean(response, DeliverManagerBean_PS.class);
                // If json2Bean yields null, the list is left as it was.
                if (deliverManagerBean != null) {
                    setxListViewData(deliverManagerBean);
                }
            }
        });

    }

    /**
     * Each fresh page replaces the adapter and re-registers the listener. A null result is shown
     * as an empty page, so load-more has a list to append to.
     */
    private void setxListViewData(DeliverManagerBean_PS deliverManagerBean) {

        // Turned back on for every fresh load, undoing the switch-off made when a later page came
        // back empty.
        xListView.setPullLoadEnable(true);
        result = deliverManagerBean.getResult();
        if (result == null) {
            result = new ArrayList<>();
        }

        if (result != null) {
            // The adapter holds this very list, which load-more appends to before calling
            // notifyDataSetChanged.
            adapter = new MyBaseAdapter(result);
            xListView.setAdapter(adapter);
        }
        // Registered again after every fresh page: refresh resets page to 1 and reloads, while
        // load-more fetches the next page.
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() { //这个是xlistivew的刷新操作
                page = 1;
                myHttpRequest();
            }

            @Override
            public void onLoadMore() {//这个是xlistview的上拉 操作
                myHttpRequestNextPage();
            }
        });
    }

    private void myHttpRequestNextPage() {

        // Incremented before the request, so from page 1 the body carries pageNo "2".
        page++;//一次+1
        pageNo=""+page;
        String userjson = GsonUtils.bean2Json(new User().new DeliverManager_PS(pageSize,planStatus,startDate,endDate,customerNo,factoryNo,planNo,orderNo,pageNo));
        // false stops the loading dialog from showing for pull-up loads.
        HttpPost.loadData(getActivity(), "https:/app1.example:8083/xPhone/service", "crm.mobile.demandPlan.demandPlanListSearch", userjson, sessionid, new MyStringCallback(getActivity(),false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                //解析返回结果，追加到列表
                DeliverManagerBean_PS deliverManagerBean = GsonUtils.json2Bean(response, DeliverManagerBean_PS.class);
                if (deliverManagerBean != null) {
                    List<DeliverManagerBean_PS.Result> nextPage = deliverManagerBean.getResult();

                    if (nextPage != null) {
                        // An empty page means there is no more data, so pull-up stays off until a
                        // fresh load turns it back on.
                        if (nextPage.size() == 0){
                            xListView.setPullLoadEnable(false);
                            return;
                        }else {
                            // Appends to the shared list, so the adapter shows the new rows
                            // without being replaced; this relies on a fresh page having already
                            // set result and adapter.
                            result.addAll(nextPage);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // A missing result list only shows a toast, and pull-up stays enabled.
                        CommenUtils.showSingleToast(getActivity(), "没有了");
                    }

                }
                onLoad();

            }
        });
    }

    class MyBaseAdapter extends BaseAdapter {
        private List<DeliverManagerBean_PS.Result> list;

        /**
         * Keeps the caller's list itself, which is how appends to result show up here.
         */
        public MyBaseAdapter(List<DeliverManagerBean_PS.Result> result) {
            this.list = result;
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
            // The row id is just the position.
            return position;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // View-holder reuse: a new row is inflated and its views looked up once, and a
            // recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_xlistview_item_ps, null);
                MyControl(viewHolder, convertView);//初始化控件
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.planNo.setText(list.get(position).getPlanNo());
            viewHolder.orderNo.setText(list.get(position).getOrderNo());
            viewHolder.planStatusTxt.setText(list.get(position).getPlanStatusTxt());
            viewHolder.factoryName.setText(list.get(position).getFactoryName());
            viewHolder.productName.setText(list.get(position).getProductName());
            String demandAmount = list.get(position).getDemandAmount();
            // Amounts arrive as strings and get the unit 吨 (tonnes) appended.
            viewHolder.demandAmount.setText(demandAmount + "吨");
            // The plateNumber view shows the send-to name.
            viewHolder.plateNumber.setText(list.get(position).getSendToName());
            String surplusAmount = list.get(position).getSurplusAmount();
            viewHolder.orderSurplusAmount.setText(surplusAmount+"吨");
            viewHolder.planStatusTxt.setText(list.get(position).getPlanStatusTxt());
            String myPlanStatus = list.get(position).getPlanStatus();
            if (myPlanStatus != null) {
                // WAIT_PAY and CLOSED share the grey drawable; a status that matches no case keeps
                // whatever background a recycled row already had.
                switch (myPlanStatus){
                    case MyConstant.DEMAND_PLAN_STATUS_WAIT_ALLOT:
                        viewHolder.planStatusTxt.setBackground(getResources().getDrawable(R.drawable.yuanjiaokuang_lv));
                        break;
                    case MyConstant.DEMAND_PLAN_STATUS_ALLOTTED:
                        viewHolder.planStatusTxt.setBackground(getResources().getDrawable(R.drawable.yuanjiaokuang_lan));
                        break;
                    case MyConstant.DEMAND_PLAN_STATUS_WAIT_PAY:
                        viewHolder.planStatusTxt.setBackground(getResources().getDrawable(R.drawable.yuanjiaokuang_hui));
                        break;
                    case MyConstant.DEMAND_PLAN_STATUS_FINISHED:
                        viewHolder.planStatusTxt.setBackground(getResources().getDrawable(R.drawable.yuanjiaokuang_hong));
                        break;
                    case MyConstant.DEMAND_PLAN_STATUS_CLOSED:
                        viewHolder.planStatusTxt.setBackground(getResources().getDrawable(R.drawable.yuanjiaokuang_hui));
                        break;
                }
            }

            viewHolder.rl_particulars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time from the list, using the position captured when the row
                    // was bound.
                    String demandPlanId = list.get(position).getDemandPlanId();
                    //根据计划状态选择跳转的页面
                    Intent intent = null;
                   // Only WAIT_ALLOT, ALLOTTED and CLOSED open a screen; WAIT_PAY, FINISHED and
                   // unknown statuses leave intent null, so the click does nothing.
                   if (myPlanStatus != null){
                       switch (myPlanStatus){
                           case MyConstant.DEMAND_PLAN_STATUS_WAIT_ALLOT:
                               intent = new Intent(getActivity(), DemandPlanActivity.class);
                               break;
                           case MyConstant.DEMAND_PLAN_STATUS_ALLOTTED:
                               intent = new Intent(getActivity(), DemandPlanNotActivity.class);
                               break;
                           case MyConstant.DEMAND_PLAN_STATUS_CLOSED:
                               intent = new Intent(getActivity(), DemandPlanNotActivity.class);
                               break;
                           case MyConstant.DEMAND_PLAN_STATUS_WAIT_PAY:
                               break;
                           case MyConstant.DEMAND_PLAN_STATUS_FINISHED:
                               break;
                       }
                       if(intent !=null){
                           intent.putExtra("demandPlanId",demandPlanId);
                           startActivity(intent);
                       }
                   }

                }
            });
            return convertView;
        }
    }
    /**
     * Ends both the refresh and load-more animations and sets the refresh time label to 刚刚 ("just
     * now").
     */
    private void onLoad() {
        xListView.stopRefresh();  //停止刷新和加载更多
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }


    //控件初始化封装
    private void MyControl(ViewHolder viewHolder, View view) {

        // Looks up each row view once by id; the order number comes from orderNo_ps.
        viewHolder.planNo = (TextView) view.findViewById(R.id.planNo);
        viewHolder.orderNo = (TextView) view.findViewById(R.id.orderNo_ps);
        viewHolder.planStatusTxt = (TextView) view.findViewById(R.id.planStatusTxt);
        viewHolder.factoryName = (TextView) view.findViewById(R.id.factoryName);
        viewHolder.productName = (TextView) view.findViewById(R.id.productName);
        viewHolder.plateNumber = (TextView) view.findViewById(R.id.plateNumber);
        viewHolder.demandAmount = (TextView) view.findViewById(R.id.demandAmount);
        viewHolder.orderSurplusAmount = (TextView) view.findViewById(R.id.orderSurplusAmount);
        viewHolder.rl_particulars = (RelativeLayout) view.findViewById(R.id.rl_particulars);
    }

    class ViewHolder {
        private TextView
                planNo,
                orderNo,
                planStatusTxt,
                factoryName,
                productName,
                plateNumber,
                demandAmount,
                orderSurplusAmount;
        private RelativeLayout
                rl_particulars;
    }

    /**
     * Fetches one plan's details by id with demandPlanDetail and passes any non-empty reply to
     * setDisableData.
     */
    private void myDisableHttp(String demandPlanId){
        String myJson = "{\"demandPlanId\":\""+demandPlanId+"\"}";
        String userjson = GsonUtils.bean2Json(new User().new demandPlan(demandPlanId));
        HttpPost.loadData(getActivity(), "https:/app1.example:8083/xPhone/service", "crm.mobile.demandPlan.demandPlanDetail", userjson,sessionid, new MyStringCallback(getActivity()) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)){
                    setDisableData(response);
                }
            }
        });

    }
    /**
     * Opens DemandPlan_Disable with type "0" and the plan's number, amount, product, send time and
     * address, only when the reply parses, its status is "1" and it has a result.
     */
    private void setDisableData(String response) {

        PlanBean planBean = GsonUtils.json2Bean(response,PlanBean.class);
        String status = planBean != null ? planBean.getStatus() : null;
        // "1".equals(status) is false for a null status instead of throwing.
        if("1".equals(status)){
            PlanBean.Result result = planBean.getResult();
            if (result != null){
                Intent intent = new Intent(getActivity(), DemandPlan_Disable.class);
                intent.putExtra("type","0");
                intent.putExtra("planNo",result.getPlanNo());
                intent.putExtra("demandAmount",result.getDemandAmount());
                intent.putExtra("productName",result.getProductName());
                intent.putExtra("sendTime",result.getSendTime());
                intent.putExtra("detailedAddress",result.getDetailedAddress());
                startActivity(intent);
            }
        }

    }
}
