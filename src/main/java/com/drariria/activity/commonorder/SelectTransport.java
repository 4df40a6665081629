/*
 * Shows transport modes fetched from the server in one request and returns the tapped mode's text
 * and code to the caller with result code 105. onCreate fetches only when a network is available.
 * There is no paging, and pull-to-refresh and load-more only close the list's indicators without
 * fetching again. Each row reuses the product item layout with its transport section switched on.
 */
package com.drariria.activity.commonorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.commonorder.TransPortBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

/**
 * 选择运输方式界面
 */
public class SelectTransport extends BaseActivity {
    private XListView mXListView;
    private String sessionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_product_layout);
        init();

        if (isNetWork()){
            MyHttpRequest();
        }
    }

    private void init() {
        sessionid= SPUtils.getString(this,"sessionId");

        initHeader(getResources().getString(R.string.XZYSFS));
        initVisibleRight(false);

        mXListView= (XListView) findViewById(R.id.xlistview_select_product);
        // Load-more is off because the whole list arrives in a single response.
        mXListView.setPullLoadEnable(false);
        MyXListViewItemListener();
    }
    //获得网络数据
    private void MyHttpRequest() {
        // The body is an empty JSON object, so no filter or page is sent.
        HttpPost.loadData(this,"https:/app1.vendor.example:8083/xPhone/service","crm.mobile.common.shippingType",
                "{}",sessionid,new MyStringCallback(SelectTransport.this){
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        TransPortBean transPortBean=GsonUtils.json2Bean(response, TransPortBean.class);
                        // Any status other than "1" leaves the list without an adapter, so it
                        // shows no rows.
                        if ("1".equals(transPortBean.getStatus())){

                            List<TransPortBean.Result> result=transPortBean.getResult();

                            mXListView.setAdapter(new MyBaseAdapter(result));
                        }
                    }
                });



    }


    /**
     * XListView 刷新和加载更多监听器
     */
    private void MyXListViewItemListener() {
        // Neither callback requests data; both only reset the indicators through onLoad.
        mXListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                onLoad();
            }

            @Override
            public void onLoadMore() {
                onLoad();
            }
        });
    }
    private void onLoad(){
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime("刚刚");
    }
    class MyBaseAdapter extends BaseAdapter{
        List<TransPortBean.Result> list;
        public MyBaseAdapter(List<TransPortBean.Result> result) {
        list=result;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every row is inflated and looked up anew.
            View view= View.inflate(SelectTransport.this, R.layout.select_product_xlistview_item,null);
            // The item layout is shared: the product section is hidden and the transport section
            // shown.
            view.findViewById(R.id.select_product_linearlayout).setVisibility(View.GONE);
            view.findViewById(R.id.select_transport_listview_item).setVisibility(View.VISIBLE);
            TextView transport_tv= (TextView) view.findViewById(R.id.transport_tv);
            final ImageView transportImage= (ImageView) view.findViewById(R.id.bankcardImage);
           final String transportText=list.get(position).getTypeTxt();
            final String transportType=list.get(position).getType();
            transport_tv.setText(transportText);
            // Codes map to icons: Z1 and Z5 use qiche, Z2 huoche, Z3 lunchuan and Z4
            // zhuanchuanyun. Any other code keeps the layout's default image.
            if ("Z1".equals(transportType)){
                transportImage.setImageResource(R.drawable.qiche);
            }
            if ("Z2".equals(transportType)){
                transportImage.setImageResource(R.drawable.huoche);
            }
            if ("Z3".equals(transportType)){
                transportImage.setImageResource(R.drawable.lunchuan);

            }
            if ("Z4".equals(transportType)){
                transportImage.setImageResource(R.drawable.zhuanchuanyun);
            }
            if ("Z5".equals(transportType)){
                transportImage.setImageResource(R.drawable.qiche);

            }
            view.findViewById(R.id.linearlayout_product).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getIntent();//获得启动当前Activity的intent
                    // The caller reads these two extras from the result intent with code 105.
                    intent.putExtra("transportText",transportText);
                    intent.putExtra("transportType",transportType);
                    SelectTransport.this.setResult(105,intent);
                    finish();
                }
            });


            return view;
        }
    }
}
