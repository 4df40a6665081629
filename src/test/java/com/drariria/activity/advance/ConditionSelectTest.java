/*
 * Drives the payment list screen against the test service: it pages in steps of 10 then 2 rows,
 * opens a row's detail, narrows the list by status and factory in the drawer, and resets the
 * filters. Each test logs in as zhangsan, builds the activity and waits for a first page of 10
 * rows. It then acts only through clicks and reads rows through the Screens helpers. The counts
 * rest on that user's data: 12 payments in all, 6 of them successful, and 3 of those 6 from one
 * factory.
 */
package com.drariria.activity.advance;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.drariria.R;
import com.drariria.ServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.drariria.Screens.count;
import static com.drariria.Screens.loadMore;
import static com.drariria.Screens.row;
import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConditionSelectTest extends ServiceTest {

    @Test
    public void paymentListPagesAndOpensTheDetailOfARow() {
        login("zhangsan");
        ConditionSelect screen = Robolectric.buildActivity(ConditionSelect.class).setup().get();
        ListView list = screen.findViewById(R.id.ListView_FuKuanCondition);
        // A full first page is 10 rows; reaching 12 after loadMore shows page 2 added its 2 rows
        // to the first 10 instead of replacing them.
        await(() -> count(list) == 10);
        assertEquals("付款成功", text(row(list, 0), R.id.tv_statusdesc));
        assertEquals("(尾号0123)", text(row(list, 1), R.id.tv_cardcode));
        loadMore(list);
        await(() -> count(list) == 12);

        // Row 8 is still on page 1; its clickable area starts the detail screen and passes the
        // row's payDetailId, here P004.
        row(list, 8).findViewById(R.id.ll_click).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("P004", detail.getStringExtra("payDetailId"));
        // The detail is built from the very intent the list started, so it loads payment P004 and
        // shows its error text as visible.
        AdvanceDetailActivity d = Robolectric.buildActivity(AdvanceDetailActivity.class, detail).setup().get();
        await(() -> "银行卡余额不足".equals(text(d, R.id.tv_errordesc)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_errordesc).getVisibility());
        assertEquals("当前状态：付款失败", text(d, R.id.tv_statusdesc));
    }

    @Test
    public void statusAndFactoryFiltersNarrowTheListAndPagingRestarts() {
        login("zhangsan");
        ConditionSelect screen = Robolectric.buildActivity(ConditionSelect.class).setup().get();
        ListView list = screen.findViewById(R.id.ListView_FuKuanCondition);
        await(() -> count(list) == 10);
        loadMore(list);
        await(() -> count(list) == 12);
        // confirming starts again at page 1, and the next page is page 2
        screen.findViewById(R.id.bt_confirm).performClick();
        // The drop from 12 back to 10 proves confirm replaced the rows rather than appending to
        // them.
        await(() -> count(list) == 10);
        loadMore(list);
        await(() -> count(list) == 12);

        // Ticking the success box and confirming leaves 6 rows, and the loop checks that each one
        // carries the success status.
        screen.findViewById(R.id.cb_h_success).performClick();
        screen.findViewById(R.id.bt_confirm).performClick();
        await(() -> count(list) == 6);
        for (int i = 0; i < 6; i++) {
            assertEquals("付款成功", text(row(list, i), R.id.tv_statusdesc));
        }
        android.widget.GridView grid = screen.findViewById(R.id.gridview);
        // The factory grid is filled on its own, so the wait needs both an adapter and its 3
        // entries before the chooser is opened.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        screen.findViewById(R.id.rl_choose_factory).performClick();
        // Idling the main looper runs the work posted by opening the chooser, so the grid's
        // children exist before position 1 is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        screen.findViewById(R.id.bt_confirm).performClick();
        await(() -> count(list) == 3);
        for (int i = 0; i < 3; i++) {
            assertTrue(text(row(list, i), R.id.tv_factoryname).equals("江南水泥厂"));
        }
        // after 重置 a date filter comes without the factory
        screen.findViewById(R.id.chongzhi).performClick();
        screen.findViewById(R.id.rl_start).performClick();
        ((android.widget.TextView) screen.findViewById(R.id.tv_time_start)).setText("2026-11-01");
        screen.findViewById(R.id.bt_confirm).performClick();
        // The always-true condition waits only for answers still on their way; a full page of 10
        // rows then shows the factory choice no longer narrows the list.
        await(() -> true);
        assertEquals(10, count(list));
    }

    @Test
    public void resetThenClosingTheDrawerRestartsPaging() {
        login("zhangsan");
        ConditionSelect screen = Robolectric.buildActivity(ConditionSelect.class).setup().get();
        ListView list = screen.findViewById(R.id.ListView_FuKuanCondition);
        await(() -> count(list) == 10);
        loadMore(list);
        await(() -> count(list) == 12);
        screen.findViewById(R.id.chongzhi).performClick();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Opening and then closing the drawer without animation after 重置 reloads from page 1, so
        // the count falls from 12 to 10.
        drawer.openDrawer(Gravity.END, false);
        drawer.closeDrawer(Gravity.END, false);
        await(() -> count(list) == 10);
        loadMore(list);
        await(() -> true);
        // Getting 12 again after loadMore shows the page number restarted at 1 as well, so the
        // next page asked for is 2.
        assertEquals(12, count(list));
    }

    @Test
    public void pageWithoutAListKeepsTheRows() throws Exception {
        login("zhangsan");
        ConditionSelect screen = Robolectric.buildActivity(ConditionSelect.class).setup().get();
        ListView list = screen.findViewById(R.id.ListView_FuKuanCondition);
        await(() -> count(list) == 10);
        // the service forgets the session, so the next page comes back without a list
        store().reset();
        loadMore(list);
        await(() -> true);
        // The 10 rows already shown stay when a page arrives without a list.
        assertEquals(10, count(list));
    }
}
