/*
 * Shows the user's shipping addresses in a pull-to-refresh list, loaded page by page from a remote
 * service, and lets rows be deleted or a new address added. Every load goes through initData,
 * which posts the page number held in count. Its response handler replaces the list and builds a
 * fresh adapter when count is 1, or appends to addressList when count is higher. Refresh, a result
 * from the add screen and a successful delete all reload from page 1, while load-more increments
 * count first. The adapter is built on the same addressList that later pages are appended to, so
 * notifyDataSetChanged is enough to show them.
 */
package com.drariria.activity.shippingaddress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.adapter.shippingaddress.ShippingAddressDetailAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.receiveAddressList.ReceiverAddress;
import com.drariria.model.receiveAddressList.ReceiverAddressBase;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddressDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private XListView mListView;
    /**
     * While true, initData resets count to 1 before sending. Only onLoadMore sets it false, so a
     * page above 1 is requested only right after a load-more.
     */
    private boolean pageCountNo = true;
    /**
     * Page number sent as pageNo, starting at 1. It also decides, when the reply arrives, whether
     * the result replaces the list or is appended to it.
     */
    private int count = 1;
    private ShippingAddressDetailAdapter adapter;
    /**
     * Last page returned by a load-more; fewer than 10 rows here ends paging.
     */
    private List<ReceiverAddress> moreAddresses;
    /**
     * Rows shown by the adapter. It is created from page 1 and extended in place by later pages.
     */
    private List<ReceiverAddress> addressList;
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address_detail);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_choose).setOnClickListener(this);
        mListView = (XListView) findViewById(R.id.mListView);
        mListView.setXListViewListener(this);
    }

    /**
     * Requests page count and routes the reply. Load-more is switched back on at the start of
     * every load, since the last-page branch turns it off. Example: a load-more after page 1
     * leaves count 2 and pageCountNo false, so pageNo "2" is sent and the reply is appended.
     */
    private void initData() {
        mListView.setPullLoadEnable(true);
        if (pageCountNo) {
            count = 1;
        }
        // Read again from shared preferences on each load; the delete request reuses this field.
        sessionId = SPUtils.getString(ShippingAddressDetailActivity.this, "sessionId");
        //发送网络请求数据
        final ReceiverAddress receiverAddress = new ReceiverAddress();
        receiverAddress.setPageNo(count + "");
        HttpPost.loadData(ShippingAddressDetailActivity.this, "https:/app1.vendor.example:8083/xPhone/service", "crm.mobile.common.receiveAddressList", GsonUtils.bean2Json(receiverAddress), sessionId, new MyStringCallback(ShippingAddressDetailActivity.this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                //解析数据
                ReceiverAddressBase base = GsonUtils.json2Bean(response, ReceiverAddressBase.class);
                if (count == 1) {
                    addressList = base != null ? base.getResult() : null;
                    // No result list is shown as an empty page, so load-more has a list to
                    // append to.
                    if (addressList == null) {
                        addressList = new ArrayList<>();
                    }
                    if (addressList != null) {
                        //设置适配器
                        adapter = new ShippingAddressDetailAdapter(ShippingAddressDetailActivity.this, addressList,onDeleteClickListener);
                        mListView.setAdapter(adapter);
                        if (addressList.size() < 10) {

                        }
                    }
                } else {
                    moreAddresses = base != null ? base.getResult() : null;
                    if (moreAddresses == null) return;
                    addressList.addAll(moreAddresses);
                    //刷新适配器
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // A page of fewer than 10 rows counts as the last one. Count and pageCountNo
                    // return to their page-1 state, load-more is disabled and a no-more-data toast
                    // is shown. Example: page 2 returning 4 rows appends them, then stops paging.
                    if (moreAddresses.size() == 0 || moreAddresses.size() < 10) {
                        count = 1;
                        pageCountNo = true;
                        mListView.setPullLoadEnable(false);
                        CommenUtils.showSingleToast(ShippingAddressDetailActivity.this, "没有更多数据了！");
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                }
                // Stops both the refresh header and the load-more footer and stamps the refresh
                // time, whichever gesture started the load.
                onLoad();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 reloads the list, from page 1. The add screen is started with
        // request code 2.
        if (resultCode == 2) {
            // With pageCountNo true, initData resets count to 1, so the whole list is replaced.
            pageCountNo = true;
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_choose:
                // Opens the add screen with request code 2. onActivityResult checks only the
                // result code.
                readyGoForResult(AddAddressActivity.class, 2);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the other reload paths, count is reset here directly as well as through
        // pageCountNo.
        count = 1;
        pageCountNo = true;
        initData();
    }

    /**
     * Passed to every adapter built in initData, which calls it with the id of the row to delete.
     * The request also carries the current page number alongside the id.
     */
    public ShippingAddressDetailAdapter.OnDeleteClickListener onDeleteClickListener = new ShippingAddressDetailAdapter.OnDeleteClickListener() {
        @Override
        public void onDeleteClick(String receiveAddressId) {
            final ReceiverAddress receiverAddress = new ReceiverAddress();
            receiverAddress.setPageNo(count + "");
            receiverAddress.setReceiveAddressId(receiveAddressId);
            HttpPost.loadData(ShippingAddressDetailActivity.this, "https:/app1.vendor.example:8083/xPhone/service", "crm.mobile.common.deleteReceiveAddress", GsonUtils.bean2Json(receiverAddress), sessionId, new MyStringCallback(ShippingAddressDetailActivity.this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without "status" or "description" throws JSONException. The
                        // catch below only prints the trace, so the user sees no message and the
                        // list is not reloaded.
                        String status = jsonObject.getString("status");
                        String description = jsonObject.getString("description");
                        // A status containing "1" counts as success and reloads from page 1.
                        // Any other status gets no toast and no reload.
                        if (status.contains("1")){
                            CommenUtils.showSingleToast(ShippingAddressDetailActivity.this,description);
                            pageCountNo = true;
                            initData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Ends whichever refresh or load-more animation is running and updates the header's time
     * label.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before loading. Setting pageCountNo false stops initData from
        // resetting count back to 1.
        count++;
        pageCountNo = false;
        initData();
    }

}
