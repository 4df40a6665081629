/*
 * Walks a logged-in sub account through granting its main account's cards to another customer,
 * under Robolectric. The customer list loads, and the authorize button on another customer's row
 * starts a text screen. That screen links to an agreement page, and ticking its checkbox then
 * confirming writes the grant into the store. Each screen is built from the intent the previous
 * one started, so the steps must run in this order.
 */
package com.drariria.activity.customer;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.drariria.R;
import com.drariria.ServiceTest;
import com.drariria.activity.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.drariria.Screens.count;
import static com.drariria.Screens.row;
import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest extends ServiceTest {

    @Test
    public void subAccountIsGrantedTheMainAccountsCards() {
        login("zhangsan");
        CustomerActivity customers = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        ListView list = customers.findViewById(R.id.customer_list);
        // The list fills from the service asynchronously, so the test waits for all three rows
        // before reading any of them.
        await(() -> count(list) == 3);
        assertEquals("C1001", text(customers, R.id.customer_customerNo));
        View west = row(list, 1);
        assertEquals("C1003", text(west, R.id.customer_add_customerNo));
        assertEquals(View.VISIBLE, west.findViewById(R.id.bt_customer_add_authorized).getVisibility());
        west.findViewById(R.id.bt_customer_add_authorized).performClick();

        Intent grant = shadowOf(customers).getNextStartedActivity();
        CustomerTextActivity text = Robolectric.buildActivity(CustomerTextActivity.class, grant).setup().get();
        assertTrue(text(text, R.id.customer_text).contains("您将授权 华建建材西区分公司 使用主户"));
        // Confirm starts disabled and is clicked only after the checkbox below is ticked.
        assertFalse(text.findViewById(R.id.bt_customer_text).isEnabled());
        text.findViewById(R.id.tv_customer_text).performClick();
        Intent agreement = shadowOf(text).getNextStartedActivity();
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        assertEquals("预付款相关协议", text(page, R.id.tv_header_title));
        // The agreement URL carries the clicked row's customer number as its query parameter.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wb_main)).getLastLoadedUrl().endsWith("authorityAgreement.do?subCustomerNo=C1003"));

        text.findViewById(R.id.cb_customer_text).performClick();
        text.findViewById(R.id.bt_customer_text).performClick();
        // The text screen finishes once the service has answered, which is when the store can be
        // read.
        await(text::isFinishing);
        assertEquals("TRUE", store().find("customers", "customerNo", "C1003").get("authorized").getAsString());
    }
}
