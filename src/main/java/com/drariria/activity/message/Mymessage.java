/*
 * Lists the message categories. On each resume and on each pull-to-refresh, it posts a
 * messageGroup request with an empty JSON object and the stored session id. The parsed results are
 * shown through a new MessageAdapter. Tapping a category opens MessageInfoActivity for that
 * category's type and title. Load-more is switched off in initData, and setData never switches it
 * back on, so the list does not page.
 */
package com.drariria.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drariria.R;
import com.drariria.adapter.message.MessageAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.message.MessageInfoBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

/**
 * 消息分类
 */
public class Mymessage extends BaseActivity implements XListView.IXListViewListener {

    private XListView xListView;
    private MessageAdapter adapter;
    private int count = 1;
    private List<MessageInfoBean.result> messageInfoBeen;
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        initHeader("消息中心");
        initVisibleRight(false);
        initView();
    }

    private void initView() {
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setXListViewListener(this);
    }

    private void initData() {
        // Load-more is switched off here, and nothing in the shown flow enables it again.
        xListView.setPullLoadEnable(false);
        sessionId = SPUtils.getString(this, "sessionId");
        if (!TextUtils.isEmpty(sessionId)) {
            // The messageGroup call takes no parameters, so the body is an empty JSON object.
            HttpPost.loadData(this, "https:/app1.server.example:8083/xPhone/service", "crm.mobile.message.messageGroup", "{}", sessionId, new MyStringCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    MessageInfoBean messageInfo = GsonUtils.json2Bean(response, MessageInfoBean.class);
                    if (messageInfo != null) {
                        messageInfoBeen = messageInfo.getResult();
                        if (messageInfoBeen != null) {
                            setData(messageInfoBeen);
                            xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // 跳过下拉刷新头部和加载更多底部
                                    if (position != 0 && position != messageInfoBeen.size() + 1) {
                                        Intent intent = new Intent(Mymessage.this, MessageInfoActivity.class);
                                        // These extra names match the ones MessageInfoActivity
                                        // reads in onCreate to pick its type and title.
                                        intent.putExtra("messageType", messageInfoBeen.get(position - 1).getMessageType());
                                        intent.putExtra("typeTxt", messageInfoBeen.get(position - 1).getTypeTxt());
                                        startActivity(intent);
                                    }
                                }
                            });

                        }
                    }
                }
            });
        }
    }

    private void setData(List<MessageInfoBean.result> messageList) {
        adapter = new MessageAdapter(this, messageList);
        xListView.setAdapter(adapter);
        // Releases the pull-to-refresh header when this load came from onRefresh.
        onLoad();
    }

    @Override
    public void onRefresh() {
        // Refresh reuses the full load, which rebuilds the adapter from the server's category
        // list.
        initData();
    }

    @Override
    public void onLoadMore() {

    }

    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Categories are fetched again on every return, so they reflect changes made while viewing
        // a category.
        initData();
    }

    private void loadMoreData() {
        xListView.setPullLoadEnable(false);
        count++;
        String PageNo = "{\"pageNo\"" + ":" + count + "}";
        if (!TextUtils.isEmpty(sessionId)) {
            HttpPost.loadData(this, "https:/app1.server.example:8083/xPhone/service", "crm.mobile.message.messageList", PageNo, sessionId, new MyStringCallback(this, false) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    MessageInfoBean messageInfo = GsonUtils.json2Bean(response, MessageInfoBean.class);
                }
            });
        }
    }

    private void RefreshData() {
        xListView.setPullLoadEnable(false);
        count = 1;
        String PageNo = "{\"pageNo\"" + ":" + count + "}";
        if (!TextUtils.isEmpty(sessionId)) {
            HttpPost.loadData(this, "https:/app1.server.example:8083/xPhone/service", "crm.mobile.message.messageList", PageNo, sessionId, new MyStringCallback(this, false) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                }
            });
        }
    }
}
