/*
 * Lets the user pick a ship or vehicle from a paged, searchable server list and hands the chosen
 * row's travel number, driver and contact phone back to the caller with result code 106. The
 * launching intent's "type" extra decides the category filter and the header. MyHttpRequest
 * fetches the page in page and replaces both the list and the adapter. myHttpRequest_Refresh
 * fetches a later page and appends it to that same list, so it depends on an earlier successful
 * MyHttpRequest. Every request sends the current search text, the type filter, a page size of 8
 * and the page number.
 */
package com.drariria.activity.commonorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.commonorder.ShipingBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

public class SelectShipping  extends BaseActivity implements View.OnKeyListener{
    private XListView mXListView;
    private String sessionid;
    private MyBaseAdapter adapter;
    private LinearLayout rl_particulars;
    private EditText et_selectwaitshipping;
    private RelativeLayout rl_selectwaitshipping;
    /**
     * The list the adapter is built on; load-more appends to it in place. It stays null until the
     * first successful response, which onLoadMore checks before paging.
     */
    private List<ShipingBean.Result> result;
    private String pageSize="8";
    /**
     * pageNo is rebuilt from page before each request, e.g. page 3 gives "3"; pageSize stays fixed
     * at "8".
     */
    private String pageNo="1";
    private int page=1;
    private String stringExtra="";
    /**
     * Category filter sent to the server: "SHIP", "CAR", or an empty string when both kinds are
     * listed.
     */
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_shipping_layout);
        init();

        // Without a network nothing is requested here, so result stays null until the user pulls
        // the list.
        if (isNetWork()){
            MyHttpRequest();
        }
    }

    private void init() {
        Intent intent = getIntent();
        stringExtra = intent.getStringExtra("type");
        setLog_E("stringExtra=========="+stringExtra);
        // An extra of "ship" gives SHIP and "car" gives CAR; any other value, including a missing
        // extra, gives an empty type and the mixed header. For example, "truck" lists both kinds.
        if (TextUtils.isEmpty(stringExtra)||!"ship".equals(stringExtra)) {
            if (!TextUtils.isEmpty(stringExtra) && "car".equals(stringExtra)) {
                initHeader(getResources().getString(R.string.XZshiping));
                type = "CAR";
                initHeader("请选择车辆");
            } else {
                type = "";
                initHeader("请选择车船");
            }

        }else {
            initHeader(getResources().getString(R.string.XZshiping));
            type = "SHIP";
        }
        // Read once from shared preferences and sent with every list request.
        sessionid= SPUtils.getString(this,"sessionId");
        initVisibleRight(false);

        rl_selectwaitshipping= (RelativeLayout) findViewById(R.id.rl_selectwaitshipping);
        rl_particulars= (LinearLayout) findViewById(R.id.rl_particulars);
        et_selectwaitshipping= (EditText) findViewById(R.id.et_selectwaitshipping);
        mXListView= (XListView) findViewById(R.id.xlistview_select_product);
        mXListView.setPullLoadEnable(true);
        // Tapping the placeholder swaps it for the search field, focuses the field and toggles the
        // soft keyboard. The search itself runs on Enter through onKey.
        rl_selectwaitshipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_selectwaitshipping.setVisibility(View.GONE);
                et_selectwaitshipping.setVisibility(View.VISIBLE);
                et_selectwaitshipping.setFocusable(true);
                et_selectwaitshipping.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
        // The activity is its own key listener, so Enter in the search field reaches onKey.
        et_selectwaitshipping.setOnKeyListener(this);


        MyXListViewListener();
    }

    /**
     * Refresh restarts at page 1 and rebuilds the list; load more advances the page and appends to
     * it, or loads page 1 when no page has been loaded yet (the screen opened without a network).
     */
    private void MyXListViewListener() {
        mXListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;

                MyHttpRequest();
            }

            @Override
            public void onLoadMore() {
                if (result == null) {
                    onRefresh();
                    return;
                }
                // The page is advanced before the request so myHttpRequest_Refresh asks for the
                // next one, e.g. after page 1 it requests page 2.
                page++;
                myHttpRequest_Refresh();
            }
        });
    }

    private void myHttpRequest_Refresh() {

        //这个方法是每当用户上拉条目加载更多时调用
        pageNo = page+"";
        // Later pages use whatever text is in the search field when the user pulls up.
        String trim = et_selectwaitshipping.getText().toString().trim();

        HttpPost.loadData(SelectShipping.this,"https:/app1.vendor.example:8083/xPhone/service","crm.mobile.common.vehiclesList",
                GsonUtils.bean2Json(new User().new ShipingMessage(trim,type,pageSize,pageNo)),
                sessionid,new MyStringCallback(SelectShipping.this, false){
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);

                        // Indicators stop as soon as any response arrives, before the status is
                        // checked.
                        onLoad();
                        ShipingBean shipingBean = GsonUtils.json2Bean(response, ShipingBean.class);
                        if ("1".equals(shipingBean.getStatus())){

                            List<ShipingBean.Result> result_load = shipingBean.getResult();
                            // An empty page turns off pull-up loading, which ends paging. A
                            // non-empty page is added to the shared list, and the existing adapter
                            // is notified instead of being replaced.
                            if (result_load.size()==0){
                                mXListView.setPullLoadEnable(false);
                            }else {
                                mXListView.setPullLoadEnable(true);
                                result.addAll(result_load);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                });



    }

    /**
     * Closes both the pull-down and pull-up indicators and sets the refresh label to "刚刚" ("just
     * now").
     */
    private void onLoad(){
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime("刚刚");
    }

    /**
     * Every caller shown sets page to 1 first or leaves it at its initial 1, so this loads a first
     * page. It replaces result and the adapter instead of appending.
     */
    private void MyHttpRequest() {
        mXListView.setPullLoadEnable(true);//这里加了方法才能使第一屏数据少的时候显示上拉加载
        String trim = et_selectwaitshipping.getText().toString().trim();
        pageNo = page+"";
        HttpPost.loadData(SelectShipping.this,"https:/app1.vendor.example:8083/xPhone/service","crm.mobile.common.vehiclesList",
                GsonUtils.bean2Json(new User().new ShipingMessage(trim,type,pageSize,pageNo)),
                sessionid,new MyStringCallback(SelectShipping.this){
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);

                        onLoad();
                        ShipingBean shipingBean = GsonUtils.json2Bean(response, ShipingBean.class);
                        if ("1".equals(shipingBean.getStatus())){

                            // result now points at the new list, so later load-more calls append
                            // to this list.
                            result=shipingBean.getResult();
                            adapter = new MyBaseAdapter(result);
                            mXListView.setAdapter(adapter);
                        }
                    }
                });
    }
    /**
     * Holds the same list object as result, so rows appended by myHttpRequest_Refresh appear after
     * notifyDataSetChanged.
     */
    class MyBaseAdapter extends BaseAdapter{
        private List<ShipingBean.Result> list;
        public MyBaseAdapter(List<ShipingBean.Result> list){
            this.list=list;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // For a recycled row the holder stored in the view's tag replaces this new one, so
            // findViewById runs only when a row is first inflated.
            viewHolder myViewHolder =new viewHolder();
            if(convertView==null){
                convertView=View.inflate(SelectShipping.this, R.layout.select_shiping_xlistview_item,null);
                myViewHolder.ch_tv= (TextView) convertView.findViewById(R.id.ch_tv);
                myViewHolder.shiping_zaizhong_tv= (TextView) convertView.findViewById(R.id.shiping_zaizhong_tv);
                myViewHolder.driver= (TextView) convertView.findViewById(R.id.driver);
                myViewHolder.phonenumber= (TextView) convertView.findViewById(R.id.phonenumber);
                myViewHolder.linearlayout_shiping= (LinearLayout) convertView.findViewById(R.id.linearlayout_shiping);
                myViewHolder.bankcardImage= (ImageView) convertView.findViewById(R.id.bankcardImage);
                myViewHolder.bankcardPeopleName= (TextView) convertView.findViewById(R.id.bankcardPeopleName);
                convertView.setTag(myViewHolder);
            }else {
                myViewHolder= (viewHolder) convertView.getTag();
            }
            // Final so the click listener can return the value after getView has finished.
            final String  travel= this.list.get(position).getTravel();
            String type=this.list.get(position).getShipmentType();
            myViewHolder.ch_tv.setText(travel);
            // The driver gets a full-width colon appended and the tonnage gets a "吨" (tons)
            // suffix, e.g. 30 shows as "30吨".
            myViewHolder.driver.setText(this.list.get(position).getDriver()+"：");
            myViewHolder.shiping_zaizhong_tv.setText(this.list.get(position).getApprovalTonnage()+"吨");
            myViewHolder.phonenumber.setText(this.list.get(position).getContactPhone());
            myViewHolder.linearlayout_shiping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The launching intent itself is returned with three extras added: "changhao",
                    // "driver" and "contactPhone".
                    Intent intent = getIntent();
                    intent.putExtra("changhao",travel);
                    intent.putExtra("driver",list.get(position).getDriver());
                    intent.putExtra("contactPhone",list.get(position).getContactPhone());
                    SelectShipping.this.setResult(106,intent);
                    finish();
                }
            });
            // The icon and label come from each item's own type, not from the screen's filter, so
            // a mixed list shows both kinds.
            String type2=this.list.get(position).getType();
            setImageView(type2,myViewHolder.bankcardImage,myViewHolder.bankcardPeopleName);

            return convertView;
        }
    }

    /**
     * 设置不同类型的车辆的图片和名称
     */
    private void setImageView(String type2, ImageView bankcardImage, TextView bankcardPeopleName) {
        // Only SHIP and CAR have cases; any other value leaves both views untouched.
        switch (type2){

            case "SHIP":
                bankcardImage.setImageResource(R.drawable.lunchuan);
                bankcardPeopleName.setText("轮船:");
                break;

            case "CAR":
                bankcardImage.setImageResource(R.drawable.qiche);
                bankcardPeopleName.setText("汽车:");
                break;
        }

    }
    /**
     * Caches a row's child views in its tag so recycled rows skip the lookups.
     */
    class viewHolder{
        TextView ch_tv,shiping_zaizhong_tv,driver,phonenumber,bankcardPeopleName;
        LinearLayout linearlayout_shiping;
        ImageView bankcardImage;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_ENTER){
            // 新的搜索从第一页开始
            page = 1;
            MyHttpRequest();
        }
        // Returning false leaves the key event unconsumed, so the EditText still handles it.
        return false;
    }
}
