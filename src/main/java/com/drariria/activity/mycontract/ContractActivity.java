/*
 * Lists contracts one page at a time from the contractList service and lets the user narrow them
 * by contract number, signing company and delivery customer, all chosen in a right-hand drawer.
 * The filter values are held in fields (contractNo, companyCode, soldNo), and initData sends them
 * with every request together with the page number in count. Pull-down refresh and the drawer's
 * confirm button go back to page 1, and the answer to page 1 rebuilds the adapter. Pull-up loading
 * increases count and appends the returned page to the shared list ar. The company and customer
 * pickers are started for a result, and onActivityResult copies their answers into the filter
 * fields.
 */
package com.drariria.activity.mycontract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.activity.commonorder.MySelect_SD;
import com.drariria.adapter.contract.ContractAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.contract.ContractBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

public class ContractActivity extends BaseActivity {

    private RelativeLayout rl_choose;
    private LinearLayout rl_contract_SignCompany, rl_Contract_send_name;

    private TextView tv_contract_SignCompany, tv_Contract_send_name;

    private RelativeLayout lv_contract_filfer_num;
    private EditText et_contract_filfer_num;

    private DrawerLayout dl_contract;
    private Button contract_filter_reset, contract_filter_deter;

    /**
     * True while the next request is for the first page; initData then forces count back to 1.
     */
    private boolean pageCountNo = true;
    /**
     * Page number sent to the service, starting at 1; the response handler also reads it to tell a
     * first page from an appended one.
     */
    private int count = 1;
    private XListView contract_lv;
    /**
     * Current filter values, empty strings when unset; every request sends all three.
     */
    private String soldNo = "", companyCode = "", contractNo = "";
   /**
    * ar is the list the adapter was built over, so addAll on it followed by notifyDataSetChanged
    * shows appended rows; add holds the last page received.
    */
   private  List<ContractBean.Result> ar, add;

    private ContractAdapter contractAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        initHeader("请选择合同");

        initView();
        initData();
        initClick();

    }

    private void initClick() {
        rl_choose.setOnClickListener(btn);
        rl_Contract_send_name.setOnClickListener(btn);
        et_contract_filfer_num.setOnClickListener(btn);
        rl_contract_SignCompany.setOnClickListener(btn);
        lv_contract_filfer_num.setOnClickListener(btn);
        contract_filter_reset.setOnClickListener(btn);
        contract_filter_deter.setOnClickListener(btn);
        contract_lv.setXListViewListener(lv_listener);
        // Any touch on the drawer layout hides the keyboard. An empty number field goes back to
        // its placeholder row. The touch is consumed only when a keyboard was actually hidden, which
        // needs a focused view.
        dl_contract.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                if(et_contract_filfer_num.getText().length()==0){
                    lv_contract_filfer_num.setVisibility(View.VISIBLE);
                    et_contract_filfer_num.setVisibility(View.GONE);
                }
                return getCurrentFocus() != null && imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //隐藏键盘
            }
        });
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
            // Advances the page by one, for example from 1 to 2, before the request is built.
            count = ++count;
            pageCountNo = false;
            initData();
        }
    };

    /**
     * 数据
     */
    private void initData() {
        // Pull-up loading is switched back on before each request; only a later empty page
        // switches it off.
        contract_lv.setPullLoadEnable(true);
        // The page string is taken before the reset below. Every caller that sets pageCountNo has
        // already set count to 1, so the request and the reset agree.
        String myCount = String.valueOf(count);
        // The contract number is read from the field at request time, so a refresh also applies
        // text typed without pressing confirm.
        contractNo = et_contract_filfer_num.getText().toString();
        if(pageCountNo){
            count = 1;
        }
        String SESSIONID = SPUtils.getString(this, "sessionId");
        // The request body is the four filter and page values serialised to JSON; the session id
        // saved in preferences goes with it.
        String bindObject = GsonUtils.bean2Json(new User().new ContractAll(contractNo, soldNo, companyCode, myCount));
        HttpPost.loadData(this, "https:/app1.company.example:8083/xPhone/service",
                "crm.mobile.contract.contractList", bindObject, SESSIONID, new MyStringCallback(this) {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty response changes nothing, neither the list nor the refresh and load
                // indicators.
                if (!TextUtils.isEmpty(response)) {
                    ContractBean contractBean = GsonUtils.json2Bean(response,ContractBean.class);
                    // Page 1 builds a new adapter over the returned list, an empty one included,
                    // so rows that no longer match the filter go. A missing first page leaves the
                    // current adapter in place.
                    if(count==1){
                        ar = contractBean.getResult();
                        if(ar!=null) {
                            contractAdapter = new ContractAdapter(ContractActivity.this,ar);
                            contract_lv.setAdapter(contractAdapter);
                            if (ar.size() != 0 && ar.size() < 10) {
                            }
                        }
                    }else{
                        add = contractBean.getResult();
                        // A page without a list (a failed answer), or one with no first page
                        // before it, adds nothing and is asked for again next time.
                        if (ar == null || add == null) {
                            count--;
                            onLoad();
                            return;
                        }
                        // A non-empty page is appended and loading stays on. An empty page leaves
                        // count where it is, turns pull-up loading off and shows a toast.
                        if(add.size()!=0) {
                            ar.addAll(add);
                            if(contractAdapter!=null){
                                contractAdapter.notifyDataSetChanged();
                            }
                            contract_lv.setPullLoadEnable(true);
                        }else{
                            contract_lv.setPullLoadEnable(false);
                            CommenUtils.showSingleToast(ContractActivity.this, "没有更多数据了！");
                        }
                    }
                    // Stops whichever indicator is running, after a first page or after an
                    // appended one.
                    onLoad();
                }
            }
        });
    }

    /**
     * 初始化组件
     */
    private void initView() {
        tv_contract_SignCompany = (TextView) findViewById(R.id.tv_contract_SignCompany);
        tv_Contract_send_name = (TextView) findViewById(R.id.tv_Contract_send_name);
        rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);
        rl_contract_SignCompany = (LinearLayout) findViewById(R.id.rl_contract_SignCompany);
        rl_Contract_send_name = (LinearLayout) findViewById(R.id.rl_Contract_send_name);
        lv_contract_filfer_num = (RelativeLayout) findViewById(R.id.lv_contract_filfer_num);
        dl_contract = (DrawerLayout) findViewById(R.id.dl_contract);
        et_contract_filfer_num = (EditText) findViewById(R.id.et_contract_filfer_num);
        contract_filter_reset = (Button) findViewById(R.id.contract_filter_reset);
        contract_filter_deter = (Button) findViewById(R.id.contract_filter_deter);
        contract_lv = (XListView) findViewById(R.id.contract_lv);


        // The filter fields start blank, matching the empty filter strings above.
        et_contract_filfer_num.setText("");
        tv_contract_SignCompany.setText("");
        tv_Contract_send_name.setText("");
    }

    /**
     * 获取回传值
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("name", "resultCode: " + resultCode);
        // Switches on resultCode, not requestCode, because both pickers are started with request
        // code 6. Code 1 is the signing company and 101 is the delivery customer. Any other code
        // clears every filter, for example a picker closed with the back key, which returns
        // RESULT_CANCELED (0). The list is not reloaded in any case until the user confirms or
        // refreshes.
        switch (resultCode) {
            case 1://签约公司
                tv_contract_SignCompany.setText(data.getStringExtra("name"));
                companyCode = data.getStringExtra("no");
                break;
            case 101://发货客户
                tv_Contract_send_name.setText(data.getStringExtra("name"));
                soldNo = data.getStringExtra("number");
                break;
            default:
                count = 1;
                pageCountNo = true;
                et_contract_filfer_num.setText("");
                tv_contract_SignCompany.setText("");
                tv_Contract_send_name.setText("");
                contractNo = "";
                companyCode = "";
                soldNo = "";
                break;
        }

    }

    /**
     * Ends both the refresh and the load-more animation and sets the refresh-time label; called
     * after each response that has a body.
     */
    private void onLoad() {
        contract_lv.stopRefresh();
        contract_lv.stopLoadMore();
        contract_lv.setRefreshTime("刚刚");
    }

    /**
     * 重写返回键的功能
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.dl_contract);

        // An open filter drawer is closed instead of leaving the screen. The keyboard is hidden,
        // and an empty number field goes back to its placeholder row.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
            hideKeyboard();
            if(et_contract_filfer_num.getText().length()==0){
                lv_contract_filfer_num.setVisibility(View.VISIBLE);
                et_contract_filfer_num.setVisibility(View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Single click handler for every filter control, dispatching on the view id.
     */
    View.OnClickListener btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.dl_contract);
            switch (v.getId()) {
                case R.id.rl_choose:
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    break;
                // Swaps the placeholder row for the edit field, gives it focus and forces the soft
                // keyboard open so typing can start at once.
                case R.id.lv_contract_filfer_num://合同 搜索
                    et_contract_filfer_num.setVisibility(View.VISIBLE);
                    lv_contract_filfer_num.setVisibility(View.GONE);
                    et_contract_filfer_num.setFocusable(true);
                    et_contract_filfer_num.requestFocus();
                    InputMethodManager m = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                    m.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    break;
                case R.id.et_contract_filfer_num:
                    et_contract_filfer_num.setCursorVisible(true);
                    break;
                case R.id.rl_Contract_send_name://发货客户
                    Intent intent = new Intent(ContractActivity.this, MySelect_SD.class);
                    // Both pickers use request code 6; onActivityResult tells their answers apart
                    // by the result code they return.
                    intent.putExtra("type", 6);
                    startActivityForResult(intent, 6);
                    break;
                case R.id.rl_contract_SignCompany://签约公司
                    Intent intent1 = new Intent(ContractActivity.this, SignCompanyActivity.class);
                    startActivityForResult(intent1, 6);
                    break;
                // Clears the filter fields and values without reloading; the shown list stays
                // until confirm or refresh.
                case R.id.contract_filter_reset://合同 筛选重置
                    count = 1;
                    pageCountNo = true;
                    et_contract_filfer_num.setText("");
                    tv_contract_SignCompany.setText("");
                    tv_Contract_send_name.setText("");
                    contractNo= soldNo = companyCode = "";
                    break;
                // Resets to page 1, closes the drawer through onBackPressed, then reloads with the
                // current filters and typed contract number.
                case R.id.contract_filter_deter://合同 筛选确定
                    count = 1;
                    pageCountNo = true;
                    onBackPressed();
                    initData();
                    break;
            }


        }


    };

    /**
     * 隐藏输入法
     */
    private void hideKeyboard() {
        // HIDE_NOT_ALWAYS leaves a keyboard open if it was forced open, as the number-field click
        // does with SHOW_FORCED.
        final InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no keyboard to hide.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
