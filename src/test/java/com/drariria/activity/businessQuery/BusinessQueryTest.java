/*
 * Exercises the business query screens: the credit summary for the logged-in customer and for a
 * picked one, and payment records with paging, type and company filters, failed or listless pages
 * and row recycling. It also covers delivery records filtered by contract and invoices filtered by
 * date, each with the detail screen a row opens. Pickers are never built; their results are fed in
 * directly with receiveResult. Requests are made to fail by cancelling every call on the shared
 * OkHttpUtils client while the test holds the store's lock. The confirm helper is how each list
 * filter here is applied, since it writes both dates straight into the drawer's TextViews.
 */
package com.drariria.activity.businessQuery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.ServiceTest;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.drariria.Screens.count;
import static com.drariria.Screens.loadMore;
import static com.drariria.Screens.row;
import static com.drariria.Screens.rows;
import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessQueryTest extends ServiceTest {

    /** Sets the drawer's date range and presses 确定. */
    private static void confirm(Activity a, String from, String to) {
        ((TextView) a.findViewById(R.id.tv_time_start)).setText(from);
        ((TextView) a.findViewById(R.id.tv_time_end)).setText(to);
        // Dates are written as text rather than picked, so each test chooses a full range, such as
        // the whole of 2026, that keeps its rows in scope.
        a.findViewById(R.id.bt_confirm).performClick();
    }

    @Test
    public void creditFiguresOfTheCustomerAndOfAPickedOne() {
        login("zhangsan");
        BusinessQueryActivity query = Robolectric.buildActivity(BusinessQueryActivity.class).setup().get();
        // Only the balance is waited for, so the next two assertions assume the credit limit and
        // unsettled figures are filled by the same time.
        await(() -> "125000.50元".equals(text(query, R.id.tv_balance)));
        assertEquals("500000.00元", text(query, R.id.tv_creditlimit));
        assertEquals("40000.00元", text(query, R.id.tv_notsettled));

        query.findViewById(R.id.ll_myselect).performClick();
        Intent pick = shadowOf(query).getNextStartedActivityForResult().intent;
        // The picked customer comes back with request code 101 and number and name extras; for
        // C1004 the credit limit is shown as - rather than an amount.
        shadowOf(query).receiveResult(pick, 101, new Intent().putExtra("number", "C1004").putExtra("name", "华建建材南区分公司"));
        await(() -> "-".equals(text(query, R.id.tv_creditlimit)));
        assertEquals("C1004", text(query, R.id.tv_customerno));

        query.findViewById(R.id.ll_payment_records).performClick();
        // Payment records open with a plain start, not for a result, so getNextStartedActivity
        // holds that intent.
        assertEquals(PaymentRecordsActivity.class.getName(), shadowOf(query).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentRecordsPageAndNarrowByTypeAndCompany() {
        login("zhangsan");
        PaymentRecordsActivity records = Robolectric.buildActivity(PaymentRecordsActivity.class).setup().get();
        ListView list = records.findViewById(R.id.xListView);
        await(() -> count(list) == 10);
        loadMore(list);
        // 10 rows on page 1 plus 2 on page 2 make the 12 payment records of this user.
        await(() -> count(list) == 12);

        // The cb_zhuanzhang box alone narrows 2026 to 4 records; adding the company CO02, returned
        // with RESULT_OK, narrows them to 2.
        records.findViewById(R.id.cb_zhuanzhang).performClick();
        confirm(records, "2026-01-01", "2026-12-31");
        await(() -> count(list) == 4);
        records.findViewById(R.id.rl_choose_company).performClick();
        Intent pick = shadowOf(records).getNextStartedActivityForResult().intent;
        shadowOf(records).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("name", "江南水泥集团有限公司").putExtra("no", "CO02"));
        confirm(records, "2026-01-01", "2026-12-31");
        await(() -> count(list) == 2);
        // The first remaining row shows the name of the picked company, so the company filter
        // reached the request.
        assertEquals("江南水泥集团有限公司", text(row(list, 0), R.id.tv_companyname));
    }

    @Test
    public void paymentRecordsPageAgainAfterAFailedPageAndKeepRowsOnAPageWithoutAList() throws Exception {
        login("zhangsan");
        PaymentRecordsActivity records = Robolectric.buildActivity(PaymentRecordsActivity.class).setup().get();
        ListView list = records.findViewById(R.id.xListView);
        await(() -> count(list) == 10);
        // page 2 is lost on the way (the service holds its answer meanwhile), so the next
        // load-more asks for it again
        synchronized (store()) {
            loadMore(list);
            // cancelAll drops each call queued or running on the shared client, so the page-2
            // request fails with the toast 网络请求失败 before the service can answer it.
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        }
        await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // Reaching 12 with one more loadMore shows the failed page was asked for again rather than
        // skipped.
        loadMore(list);
        await(() -> true);
        assertEquals(12, count(list));
        // the service forgets the session, so the next page comes back without a list
        store().reset();
        loadMore(list);
        await(() -> true);
        // The 12 rows stay when the page arrives without a list.
        assertEquals(12, count(list));
    }

    @Test
    public void paymentRecordsPullUpAfterALostFirstPageAddsNothing() {
        login("zhangsan");
        PaymentRecordsActivity records;
        // page 1 is lost on the way (the service holds its answer meanwhile), then the list is
        // pulled up for the next page
        synchronized (store()) {
            records = Robolectric.buildActivity(PaymentRecordsActivity.class).setup().get();
            // The first-page request made during setup is cancelled the same way, before any rows
            // arrive.
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        }
        ListView list = records.findViewById(R.id.xListView);
        await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // onLoadMore is called on the activity directly; count still reports -1 afterwards, the
        // same value asserted elsewhere when no page arrived, so nothing was added.
        records.onLoadMore();
        await(() -> true);
        assertEquals(-1, count(list));
    }

    @Test
    public void recycledPaymentRowShowsNoIconForARecordWithoutLoanType() {
        login("zhangsan");
        // The record posted on 2026-12-16 gets an empty loanType before the screen loads; it is
        // the record shown at position 0.
        store().find("loans", "postDate", "2026-12-16").addProperty("loanType", "");
        PaymentRecordsActivity records = Robolectric.buildActivity(PaymentRecordsActivity.class).setup().get();
        ListView list = records.findViewById(R.id.xListView);
        await(() -> count(list) == 10);
        View recycled = row(list, 1);
        // Row 1's view has an icon drawable, which makes it a fair convertView for the next step.
        assertNotNull(((ImageView) recycled.findViewById(R.id.iv_loantype)).getDrawable());
        rows(list).getView(0, recycled, list);
        // Reusing row 1's view for position 0 leaves no drawable, so the adapter clears the icon
        // rather than keeping the one from the recycled view.
        assertNull(((ImageView) recycled.findViewById(R.id.iv_loantype)).getDrawable());
    }

    @Test
    public void deliveryRecordsRefreshWithTheConfirmedFiltersOnly() {
        login("zhangsan");
        DeliveryRecordActivity records = Robolectric.buildActivity(DeliveryRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.xListView);
        // 6 delivery records before filtering; contract HT2026001 over 2026 leaves 3.
        await(() -> count(list) == 6);
        records.findViewById(R.id.hetonghao_relativelayout).performClick();
        ((EditText) records.findViewById(R.id.hetonghao_edittext)).setText("HT2026001");
        confirm(records, "2026-01-01", "2026-12-31");
        await(() -> count(list) == 3);

        // a customer picked but not confirmed, then 重置: the refresh keeps the confirmed filters
        records.findViewById(R.id.rl_choose_client).performClick();
        Intent pick = shadowOf(records).getNextStartedActivityForResult().intent;
        // The customer C1002 comes back with request code 2, but the drawer is not confirmed, so
        // the refresh that follows still shows 3 rows.
        shadowOf(records).receiveResult(pick, 2, new Intent().putExtra("name", "华建建材东区分公司").putExtra("no", "C1002"));
        records.onRefresh();
        await(() -> true);
        assertEquals(3, count(list));
        records.findViewById(R.id.bt_reset).performClick();
        // After bt_reset the refresh still shows 3 rows, so refreshing reuses the last confirmed
        // filters and not what the drawer holds now.
        records.onRefresh();
        await(() -> true);
        assertEquals(3, count(list));
    }

    @Test
    public void deliveryRecordsNarrowByContractAndOpenTheDetail() {
        login("zhangsan");
        DeliveryRecordActivity records = Robolectric.buildActivity(DeliveryRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.xListView);
        await(() -> count(list) == 6);

        records.findViewById(R.id.hetonghao_relativelayout).performClick();
        ((EditText) records.findViewById(R.id.hetonghao_edittext)).setText("HT2026001");
        confirm(records, "2026-01-01", "2026-12-31");
        await(() -> count(list) == 3);

        row(list, 0).findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        // The detail screen is built from the intent the first row started, and it shows that
        // row's order DD0006.
        PaymentDetailActivity d = Robolectric.buildActivity(PaymentDetailActivity.class, detail).setup().get();
        assertEquals("DD0006", text(d, R.id.tv_orderno));
        assertEquals("CC000011", text(d, R.id.tv_outFactoryNo));
        assertEquals("未开票", text(d, R.id.tv_pickstatus));
    }

    @Test
    public void invoicesNarrowByDateAndOpenTheDetail() {
        login("zhangsan");
        InvoiceInformationActivity invoices = Robolectric.buildActivity(InvoiceInformationActivity.class).setup().get();
        ListView list = invoices.findViewById(R.id.xListView);
        // The wait only needs count to stop being negative, whatever the unfiltered first load
        // returned.
        await(() -> count(list) >= 0);
        confirm(invoices, "2026-12-01", "2026-12-31");
        // December 2026 holds 7 invoices.
        await(() -> count(list) == 7);

        row(list, 0).findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(invoices).getNextStartedActivity();
        InvoiceDetailActivity d = Robolectric.buildActivity(InvoiceDetailActivity.class, detail).setup().get();
        assertEquals("0441000011", text(d, R.id.tv_invoiceno));
        assertEquals("8300.00元", text(d, R.id.tv_totalmoney));
    }

    @Test
    public void invoicesLoadMoreAfterResetKeepsTheShownQuery() {
        login("zhangsan");
        InvoiceInformationActivity invoices = Robolectric.buildActivity(InvoiceInformationActivity.class).setup().get();
        ListView list = invoices.findViewById(R.id.xListView);
        await(() -> count(list) >= 0);
        confirm(invoices, "2026-12-01", "2026-12-31");
        await(() -> count(list) == 7);
        // After bt_reset, loadMore still leaves 7 rows, so paging goes on with the confirmed
        // December query and not with the reset drawer, and that query has no more rows.
        invoices.findViewById(R.id.bt_reset).performClick();
        loadMore(list);
        await(() -> true);
        assertEquals(7, count(list));
    }
}
