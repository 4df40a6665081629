/*
 * Lists the signed-in customer's bank cards in a pull-to-refresh XListView, loading them page by
 * page from the remote card-list service. The customer number and session id it sends come from
 * shared preferences. The page number lives in count, and the flag pageCountNo tells initData
 * whether the request is a first-page load (refresh or resume) or a load-more. A first page builds
 * a new adapter; later pages are appended to the same list, and a page of fewer than ten cards
 * switches load-more off. The add button opens BankAddActivity, and the list reloads from page 1
 * whenever this screen resumes.
 */
package com.drariria.activity.mybank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.adapter.bank.BankAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.bank.BankBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;
import okhttp3.Call;

public class BankActivity extends BaseActivity {

    private ImageView bank_back,bank_add;
    private XListView lv_back;

    private String userName;
    private String userNo;
    private BankAdapter bankAdapter;
    /**
     * Cards shown so far: set from page 1 and grown by addAll for each later page, so page 1 must
     * have arrived before a load-more reply is handled.
     */
    private List<BankBean.Result> bankList;

    private List<BankBean.Result> moreBankList;
    /**
     * True for a page-1 load and false for a load-more; initData resets count when it is true, and
     * onError rolls count back only when it is false.
     */
    private boolean pageCountNo=true;
    /**
     * One-based page number, sent to the service as the pageNo string.
     */
    private int count=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        userNo = SPUtils.getString(this, "customerNo");
        userName = SPUtils.getString(this, "customerName");
        // initView must run before initClick, which attaches listeners to the views that initView
        // looks up.
        initView();
        initClick();
    }

    /**
     * 点击事件
     */
    private void initClick() {
        bank_back.setOnClickListener(btn);
        bank_add.setOnClickListener(btn);

        lv_back.setXListViewListener(lv_listener);
    }

    /**
     * 刷新数据
     */
    XListView.IXListViewListener lv_listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            count=1;
            pageCountNo=true;
            initData();
        }

        @Override
        public void onLoadMore() {
            // Moves to the next page: after page 1, the first load-more asks for page 2.
            count=++count;
            pageCountNo=false;
            initData();
        }
    };

    /*
     * 初始化数据
     */
    private void initData() {
        // Load-more is switched back on before every request, so a refresh after the last page was
        // reached lets paging start again.
        lv_back.setPullLoadEnable(true);
        if (pageCountNo){
            // Covers a refresh after several load-mores: a count of 4 goes back to 1 before the
            // request is built.
            count=1;
        }
        String SESSIONID = SPUtils.getString(this, "sessionId");

        final String pageNo = String.valueOf(count);
        String object = GsonUtils.bean2Json(new User().new BankCardAll(userNo, pageNo));
        HttpPost.loadData(this, "https:/api.example:8083/xPhone/service", "crm.mobile.bank.getCustomerBankCardList", object, SESSIONID, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    BankBean bankBean = GsonUtils.json2Bean(response, BankBean.class);
                    // Page 1 replaces the list and builds a new adapter. An empty first page
                    // leaves whatever adapter was already showing, and so does an error body or
                    // text that does not parse, which carry no list.
                    if (bankBean == null || bankBean.getResult() == null) {

                    } else if(count==1){

                        bankList = bankBean.getResult();
                        if (bankList.size()==0){

                        }else {
                            bankAdapter = new BankAdapter(BankActivity.this, bankList);
                            lv_back.setAdapter(bankAdapter);
                            if (bankList.size()<10){
                            }
                        }
                    }else {
                        moreBankList = bankBean.getResult();
                        if (moreBankList!=null){
                            bankList.addAll(moreBankList);
                            if (bankAdapter!=null){
                                bankAdapter.notifyDataSetChanged();
                            }
                            // Fewer than ten cards marks the last page: 7 cards on page 3 turn
                            // load-more off and show a toast, while a full page of 10 keeps it on.
                            if (moreBankList.size()==0||moreBankList.size()<10){
                                lv_back.setPullLoadEnable(false);
                                CommenUtils.showSingleToast(BankActivity.this, "没有更多数据了！");

                            }else {
                                lv_back.setPullLoadEnable(true);

                            }
                        }

                    }
                    // Ends both the refresh and load-more indicators and sets the refresh time
                    // label, but only once a non-empty body has been handled.
                    onLoad();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A later page that did not arrive is asked for again by the next load-more.
                if (!pageCountNo) {
                    count--;
                }
            }
        });

    }

    /**
     * 初始化控件
     */
    private void initView() {
        lv_back = (XListView) findViewById(R.id.lv_back);
        bank_back = (ImageView) findViewById(R.id.bank_back);
        bank_add = (ImageView) findViewById(R.id.bank_add);
    }

    /**
     * 结束刷新和加载
     */
    private void onLoad() {
        lv_back.stopRefresh();
        lv_back.stopLoadMore();
        lv_back.setRefreshTime("刚刚");
    }

    /**
     * 点击事件监听
     */
    View.OnClickListener btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 返回键
            if (v.getId() == R.id.bank_back) {
                finish();
            }
            //添加银行卡
            if (v.getId() == R.id.bank_add) {
                Intent intent = new Intent();
                intent.setClass(BankActivity.this, BankAddActivity.class);
                // When the add screen closes, onResume reloads the list from page 1.
                startActivityForResult(intent, 5);
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate, and each resume loads page 1 again.
        pageCountNo=true;
        initData();

    }
}
