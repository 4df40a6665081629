/*
 * Lets the user pick one of the customer's bank cards and returns it to the caller. onCreate binds
 * the list and, when isNetWork reports a connection, requests page "1" of size "10" for the stored
 * customerNo. Each reply with a list is wrapped in MyBaseAdapter. Each row shows holder, bank
 * name, card type and the last four characters of the card code, with a background and logo chosen
 * by the bank short code. Tapping a row puts those values and the card id into the launching
 * intent, sets result code 102 and finishes. Pulling the list only resets its indicators and never
 * reloads.
 */
package com.drariria.activity.advance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.BankCardBean;
import com.drariria.model.User;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

/**
 * 选择银行卡
 *
 */
public class SelectBankCard extends BaseActivity {

    /**
     * Load-more is switched off in init because only one page is ever requested.
     */
    private XListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_yin_hang_ka_layout);
        init();
        // Without a network no request is sent and the list stays empty.
        if(isNetWork()) {
            MyHttpRequest();
        }
    }

    private void init() {
        initHeader("请选择银行卡");
        initVisibleRight(false);
        mListView = (XListView) findViewById(R.id.ListView_bank_FuKuanCondition);
        mListView.setPullLoadEnable(false);
        MyXListViewListener();
    }

    private void MyXListViewListener() {
        // Both callbacks only call onLoad, so a pull never sends a new request.
        mListView.setXListViewListener(new XListView.IXListViewListener() {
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
    /**
     * Stops both indicators and sets the refresh time label to "刚刚".
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }
    private void MyHttpRequest() {
        String customerNo = SPUtils.getString(this,"customerNo");
        // Sent as strings. Only the first page is requested, and no later page is ever asked for.
        String pageNo="1";
        String pageSize="10";
        String sessionid = SPUtils.getString(this, "sessionId");

        HttpPost.loadData(this, "https:/app1.cement-portal.example:8083/xPhone/service", "crm.mobile.common.bankCardList",
                GsonUtils.bean2Json( new User.BankCard(customerNo,pageSize,pageNo)),
                sessionid, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
            // Logs the raw reply at error level under the tag "Cat".
            Log.e("Cat",response);
                BankCardBean bankCardBean = GsonUtils.json2Bean(response, BankCardBean.class);
                List<BankCardBean.Result> mlist = bankCardBean == null ? null : bankCardBean.getResult();
                // Each response installs a new adapter over the returned list. An error body or
                // text that does not parse has none and leaves the list as it is.
                if (mlist != null) {
                    mListView.setAdapter(new MyBaseAdapter(mlist));
                }
            }
        });
    }


    /**
     * Reads the list passed at construction directly for count, items and rows. A new response
     * replaces the whole adapter rather than changing this list.
     */
    class MyBaseAdapter extends BaseAdapter {

        private List<BankCardBean.Result> mList;

        public MyBaseAdapter(List<BankCardBean.Result> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on every call, but a recycled row swaps it for the holder
            // stored in its tag, so the fields always point at that row's views.
            VerHolder verholdr = new VerHolder();
            if (convertView == null) {
                convertView = View.inflate(SelectBankCard.this, R.layout.bank_item, null);
                verholdr.ly_bank = (LinearLayout) convertView.findViewById(R.id.ly_bank);
                verholdr.bankcardImageview = (ImageView) convertView.findViewById(R.id.bank_img);
                verholdr.bankcardPeopleName = (TextView) convertView.findViewById(R.id.bank_cardHolder);
                verholdr.bankcardName = (TextView) convertView.findViewById(R.id.bank_bankName);
                verholdr.cardType = (TextView) convertView.findViewById(R.id.bank_cardType);
                verholdr.bank_cardCode = (TextView) convertView.findViewById(R.id.bank_cardCode);
                convertView.setTag(verholdr);
            } else {
                verholdr = (VerHolder) convertView.getTag();
            }
            String cardCode = mList.get(position).getCardCode();
            // Keeps the last four characters, e.g. "6217001234" becomes "1234". This shortened
            // value is both shown and returned to the caller.
            final String bankCard=cardCode.substring(cardCode.length()-4, cardCode.length());
            // Copied into finals so the click listener created below returns this row's card even
            // after the row is recycled.
            final String bank_cardHolder = mList.get(position).getCardHolder();
            final String bank_bankName = mList.get(position).getBankName();
            final String bank_cardId = mList.get(position).getCardId();
            verholdr.bankcardPeopleName.setText(bank_cardHolder);
            verholdr.bankcardName.setText(bank_bankName);
            verholdr.bank_cardCode.setText(bankCard);
            String type = mList.get(position).getCardType();
            verholdr.cardType.setText(type);
            final VerHolder finalVerholdr = verholdr;
            // The listener is replaced on every bind, so a reused row always returns the card it
            // currently shows.
            verholdr.ly_bank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read back from the row's text view, which holds the getCardType
                    // value set just above.
                    String bank_cardType=finalVerholdr.cardType.getText().toString();
                    // The launching intent is reused as the result data. The caller tells this
                    // result apart by code 102, where SelectClient uses 101.
                    Intent intent=getIntent();
                    intent.putExtra("peopleName",bank_cardHolder);
                    intent.putExtra("bankCardName",bank_bankName);
                    intent.putExtra("bank_cardCode",bankCard);
                    intent.putExtra("bank_cardType",bank_cardType);
                    intent.putExtra("bank_cardId",bank_cardId);
                    setResult(102, intent);
                    finish();
                }
            });
            String bankName = mList.get(position).getBankName();
            // A null or empty bank name gives the default background and moren logo and replaces
            // the name set earlier with "未知银行". The length test covers the same case as
            // equals("").
            if (bankName== null || bankName.equals("") || bankName.length()==0) {
                    verholdr.ly_bank.setBackgroundResource(R.drawable.yuanjiajuxing_1);
                    verholdr.bankcardImageview.setImageResource(R.drawable.moren);
                    verholdr.bankcardName.setText("未知银行");
            } else {
                // Sets the name again, then the short code picks the row styling.
                verholdr.bankcardName.setText(bankName);
                String bankShortCode = mList.get(position).getBankShortCode();
                // Every case sets both background and logo, so a recycled row never keeps the
                // previous card's styling. A missing short code takes the default.
                switch (bankShortCode == null ? "" : bankShortCode) {
                    case "ABC":
                        verholdr.ly_bank.setBackgroundResource(R.drawable.lvsekapian);
                        verholdr.bankcardImageview.setImageResource(R.drawable.abc);
                        break;
                    case "BOC":
                        verholdr.ly_bank.setBackgroundResource(R.drawable.hongsekapian);
                        verholdr.bankcardImageview.setImageResource(R.drawable.boc);
                        break;
                    case "CCB":
                        verholdr.ly_bank.setBackgroundResource(R.drawable.lansekapian);
                        verholdr.bankcardImageview.setImageResource(R.drawable.ccb);
                        break;
                    case "ICBC":
                        verholdr.ly_bank.setBackgroundResource(R.drawable.hongsekapian);
                        verholdr.bankcardImageview.setImageResource(R.drawable.icbc);
                        break;
                    case "CMB":
                        verholdr.ly_bank.setBackgroundResource(R.drawable.hongsekapian);
                        verholdr.bankcardImageview.setImageResource(R.drawable.cmb);
                        break;
                    case "BCM":
                        verholdr.ly_bank.setBackgroundResource(R.drawable.lansekapian);
                        verholdr.bankcardImageview.setImageResource(R.drawable.bcm);
                        break;
                    case "CIB":
                        verholdr.ly_bank.setBackgroundResource(R.drawable.lansekapian);
                        verholdr.bankcardImageview.setImageResource(R.drawable.cib);
                        break;
                    case "CEB":
                        verholdr.ly_bank.setBackgroundResource(R.drawable.lansekapian);
                        verholdr.bankcardImageview.setImageResource(R.drawable.ceb);
                        break;
                    case "CMBC":
                        verholdr.ly_bank.setBackgroundResource(R.drawable.lansekapian);
                        verholdr.bankcardImageview.setImageResource(R.drawable.cmbc);
                        break;
                    case "PSB":
                        verholdr.ly_bank.setBackgroundResource(R.drawable.lvsekapian);
                        verholdr.bankcardImageview.setImageResource(R.drawable.psb);
                        break;
                    default:
                        verholdr.ly_bank.setBackgroundResource(R.drawable.yuanjiajuxing_1);
                        verholdr.bankcardImageview.setImageResource(R.drawable.moren);
                        break;
                }
            }
            return convertView;
        }
    }

    class VerHolder {
        LinearLayout ly_bank;
        ImageView bankcardImageview;
        TextView bankcardPeopleName;
        TextView bankcardName;
        TextView cardType;
        TextView bank_cardCode;
    }
}
