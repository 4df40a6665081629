/*
 * Shows a paged list of messages of one type, named by the "messageType" and "typeTxt" extras.
 * Each load posts a messageList request carrying the page number and the type, using the session
 * id read from SharedPreferences. When the session id is empty, no request is sent. onResume and
 * pull-to-refresh both fetch page 1 and rebuild the adapter. Load-more increments the page and
 * appends to the shared messageList. Tapping an item opens MessageDetailActivity with that item's
 * openUrl.
 */
package com.drariria.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drariria.R;
import com.drariria.adapter.message.MessageInfoAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.message.Message;
import com.drariria.model.message.MessageBase;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

/**
 * 消息分类列表
 */
public class MessageInfoActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView xListView;
    private MessageInfoAdapter adapter;
    private String messageType;
    private String typeTxt;
    /**
     * 1-based page number sent with each request. Full loads and refreshes reset it to 1, and
     * load-more increments it.
     */
    private int count = 1;
    /**
     * Read only in initData. Refresh and load-more reuse it, and they rely on onResume having run
     * first.
     */
    private String sessionId;
    private List<Message> messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_info);
        messageType = getIntent().getStringExtra("messageType");
        typeTxt = getIntent().getStringExtra("typeTxt");
        initHeader(typeTxt);
        initVisibleRight(false);
        initView();
    }

    private void initView() {
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setXListViewListener(this);
    }

    private void initData() {
        count = 1;
        // Load-more stays off until a first page arrives, so onLoadMore cannot run while
        // messageList or adapter is still null.
        xListView.setPullLoadEnable(false);
        sessionId = SPUtils.getString(this, "sessionId");
        User user = new User();
        // The request object is a User inner class, so it needs an outer User instance. The page
        // travels as a string, e.g. count 1 becomes "1".
        User.messageList messageLists = user.new messageList(count + "", messageType);
        String mes = GsonUtils.bean2Json(messageLists);
        if (!TextUtils.isEmpty(sessionId)) {
            HttpPost.loadData(this, "https:/app1.server.example:8083/xPhone/service", "crm.mobile.message.messageList", mes, sessionId, new MyStringCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    MessageBase messageInfo = GsonUtils.json2Bean(response, MessageBase.class);
                    if (messageInfo != null) {
                        messageList = messageInfo.getResult();
                        if (messageList != null) {
                            setData(messageList);
                            // The listener reads the field messageList at click time, so after a
                            // refresh or load-more it indexes the current list. Position 0 is the
                            // list header, so position 3 maps to item 2.
                            xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // 跳过下拉刷新头部和加载更多底部
                                    if (position != 0 && position != messageList.size() + 1) {
                                        String openUrl = messageList.get(position - 1).getOpenUrl();
                                        // Items with an empty openUrl open nothing.
                                        if (!TextUtils.isEmpty(openUrl)) {
                                            Intent intent = new Intent(MessageInfoActivity.this, MessageDetailActivity.class);
                                            intent.putExtra("openUrl", openUrl);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    private void setData(List<Message> messageList) {
        // Each full load builds a new adapter and replaces the previous one, and lets load-more
        // ask for the next page.
        adapter = new MessageInfoAdapter(messageList, this);
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(true);
        // Stops both the refresh header and the load-more footer, which also ends a
        // pull-to-refresh that called this.
        onLoad();
    }

    @Override
    public void onRefresh() {
        RefreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, for example back from a detail page, reloads from page 1.
        // Any pages added by load-more are dropped when the new adapter is set.
        initData();
    }

    private void loadMoreData() {
        xListView.setPullLoadEnable(false);
        // The counter moves before the request is sent. After the first page, count goes from 1 to
        // 2 and page 2 is asked for.
        count++;
        User user = new User();
        User.messageList messageLists = user.new messageList(count + "", messageType);
        String mes = GsonUtils.bean2Json(messageLists);
        if (!TextUtils.isEmpty(sessionId)) {
            HttpPost.loadData(this, "https:/app1.server.example:8083/xPhone/service", "crm.mobile.message.messageList", mes, sessionId, new MyStringCallback(this, false) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    MessageBase messageInfo = GsonUtils.json2Bean(response, MessageBase.class);
                    if (messageInfo != null) {
                        List<Message> loadMoreData = messageInfo.getResult();
                        if (loadMoreData != null && loadMoreData.size() != 0) {
                            // The new page is appended to the messageList that was handed to the
                            // adapter, then the adapter is told to redraw, and load-more is on
                            // again.
                            messageList.addAll(loadMoreData);
                            adapter.notifyDataSetChanged();
                            xListView.setPullLoadEnable(true);
                        } else {
                            // An empty or missing page is taken to mean there is nothing more, so
                            // load-more stays off.
                            xListView.setPullLoadEnable(false);
                        }
                    }
                    // Runs even when the response does not parse, so the footer spinner always
                    // stops once a response arrives.
                    onLoad();
                }
            });
        }
    }

    private void RefreshData() {
        xListView.setPullLoadEnable(false);
        count = 1;
        User user = new User();
        // This local variable shadows the field of the same name, which is why the callback writes
        // through MessageInfoActivity.this.
        User.messageList messageList = user.new messageList(count + "", messageType);
        String mes = GsonUtils.bean2Json(messageList);
        if (!TextUtils.isEmpty(sessionId)) {
            HttpPost.loadData(this, "https:/app1.server.example:8083/xPhone/service", "crm.mobile.message.messageList", mes, sessionId, new MyStringCallback(this, false) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    MessageBase messageInfo = GsonUtils.json2Bean(response, MessageBase.class);
                    if (messageInfo != null) {
                        // The field now points to a new list, and setData builds a new adapter
                        // over it, so later load-more pages append to this list.
                        MessageInfoActivity.this.messageList = messageInfo.getResult();
                        if (MessageInfoActivity.this.messageList != null) {
                            setData(MessageInfoActivity.this.messageList);
                        }
                    }
                    // Called even when parsing fails, so the pull-to-refresh header is released.
                    onLoad();
                }
            });
        }
    }
}
