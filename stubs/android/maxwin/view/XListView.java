// Stand-in for the XListView library (maxwin.view): a ListView with one pull-to-refresh header row
// and one load-more footer row (tap it, or pull up at the end of the list).
package maxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh list whose header and footer are plain text rows with no arrow or progress
 * spinner, whose header height jumps at once instead of easing back with a Scroller, and which
 * never refreshes or loads on a cancelled gesture, unlike XListView, which handles cancel in the
 * same branch as release.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_LOAD_MORE_DELTA = 50;

    private IXListViewListener listener;
    private float lastY = -1;

    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final int headerHeight;
    private boolean refreshing;

    private final LinearLayout footer;
    private final TextView footerHint;
    private boolean footerAdded;
    private boolean loadEnable;
    private boolean loading;
    private int footerPull;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);

        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerHint.setTextColor(Color.GRAY);
        headerTime = new TextView(context);
        headerTime.setTextColor(Color.GRAY);
        headerTime.setTextSize(12);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerHint = new TextView(context);
        footerHint.setText("加载更多");
        footerHint.setTextColor(Color.GRAY);
        footerHint.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        footerHint.setPadding(pad, pad, pad, pad);
        footer.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerHint.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        if (enable) {
            loading = false;
            footerHint.setText("加载更多");
            footerHint.setVisibility(View.VISIBLE);
        } else {
            footerHint.setVisibility(View.GONE);
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerHint.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerHint.setText("加载更多");
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最近更新：" + time);
    }

    private void startLoadMore() {
        if (!loadEnable || loading) {
            return;
        }
        loading = true;
        footerHint.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0 && !refreshing && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
                    headerHint.setText(getHeaderHeight() > headerHeight ? "松开刷新数据" : "下拉刷新");
                    setSelection(0);
                } else if (loadEnable && getLastVisiblePosition() == getCount() - 1 && (footerPull > 0 || deltaY < 0)) {
                    // Only counts the upward pull in footerPull, so nothing moves on screen;
                    // XListView instead raises the footer's bottom margin so the footer visibly
                    // stretches, and eases it back on release.
                    footerPull = Math.max(0, footerPull - (int) (deltaY / 1.8f));
                }
                break;
            case MotionEvent.ACTION_UP:
                lastY = -1;
                if (!refreshing && getHeaderHeight() > headerHeight) {
                    refreshing = true;
                    headerHint.setText("正在刷新...");
                    setHeaderHeight(headerHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                if (footerPull > PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                }
                footerPull = 0;
                break;
            default:
                // a cancelled gesture is dropped without refreshing or loading
                lastY = -1;
                if (!refreshing) {
                    setHeaderHeight(0);
                }
                footerPull = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
