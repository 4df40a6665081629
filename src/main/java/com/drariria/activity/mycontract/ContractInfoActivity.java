/*
 * Shows the line items of one contract, passed in as the serialised "result" extra, and loads them
 * from the contractItemList service by contract number and page. onCreate only sets up the views.
 * The first request runs from onResume, so the items are fetched again each time the screen comes
 * back to the front. Page 1 replaces the list and builds a new adapter; later pages are appended
 * to ar. Pull-up loading is switched off in initClick and not switched on again here.
 */
package com.drariria.activity.mycontract;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.drariria.R;
import com.drariria.adapter.contract.ContractInfoAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.contract.ContractBean;
import com.drariria.model.contract.ContractInfoBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import maxwin.view.XListView;

public class ContractInfoActivity extends BaseActivity {
    private XListView contract_info_list;
    private boolean pageCountNo = true;
    private int count = 1;
    /**
     * ar starts as an empty list and is replaced by each first page; the adapter reads from it, so
     * appending to it and notifying shows new rows.
     */
    private List<ContractInfoBean.Result> ar,add;
    private String pageNo;
    private String contractNo;
    private ContractBean.Result contractResult;

    private  String contractTypeTxt;
    private ContractInfoAdapter contractInfoAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_info);
        ar = new ArrayList<>();
        initHeader("合同明细");
        initVisibleRight(false);
        // The extra is required: without it contractResult is null and the next line throws.
        contractResult = (ContractBean.Result) getIntent().getSerializableExtra("result");
        contractNo = contractResult.getContractNo();
        contractTypeTxt = contractResult.getContractTypeTxt();
        initView();
        initClick();

    }

    private void initView() {
        contract_info_list = (XListView) findViewById(R.id.contract_info_list);
    }


    private void initClick() {
        // With pull-up loading off, onLoadMore is the only path that reaches pages after the
        // first.
        contract_info_list.setPullLoadEnable(false);
        contract_info_list.setXListViewListener(lv_listener);
    }
    /**
     * 下拉刷新，上拉加载
     */
    XListView.IXListViewListener lv_listener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            count = 1;
            pageCountNo = true;
            initData();
        }

        @Override
        public void onLoadMore() {
            count = ++count;
            pageCountNo = false;
            initData();
        }
    };

    /**
     * 数据
     */
    private void initData() {
        // Only a first-page request resets count; after a load-more, pageCountNo stays false, so a
        // later onResume asks for the current page again and appends it.
        if (pageCountNo) {
            count = 1;
        }
        String SESSIONID = SPUtils.getString(this, "sessionId");
        pageNo = String.valueOf(count);
        HttpPost.loadData(this, "https:/app1.company.example:8083/xPhone/service", "crm.mobile.contract.contractItemList", GsonUtils.bean2Json(new User().new ContractInfo(contractNo, pageNo)), SESSIONID, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    ContractInfoBean infoBean = GsonUtils.json2Bean(response, ContractInfoBean.class);
                    Log.i("count", "count: " + count);
                    // A first page that returns a list replaces ar. The new adapter also gets
                    // contractResult, so the header data goes with the rows. A missing list leaves
                    // the current adapter in place.
                    if (count == 1) {
                        ar = infoBean.getResult();
                        if(ar!=null&& ar!=null){
                            contractInfoAdapter = new ContractInfoAdapter(ContractInfoActivity.this, ar,contractResult);
                            contract_info_list.setAdapter(contractInfoAdapter);
                        }
                    } else {
                        add = infoBean.getResult();
                        // A missing page adds nothing, and count is not stepped back, so the next
                        // load asks for the page after it.
                        if(add!=null){
                            ar.addAll(add);
                            if (contractInfoAdapter != null) {
                                contractInfoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Stops both indicators once a non-empty response has been handled; an empty
                    // response leaves them running.
                    onLoad();
                }
            }
        });

    }
    /**
     * 加载完成后停止刷新或者加载
     */
    private void onLoad() {
        contract_info_list.stopRefresh();
        contract_info_list.stopLoadMore();
        contract_info_list.setRefreshTime("刚刚");
    }
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
