/*
 * Runs one full login against the service store. It seeds a payment and a delivery dated now and
 * logs in through the form. It then builds MainActivity from the started intent and checks the
 * figures, the customer name and the two menu grids it shows.
 */
package com.drariria.activity.logging;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drariria.activity.MainActivity;
import com.drariria.R;
import com.drariria.ServiceTest;
import com.drariria.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoggingActivityTest extends ServiceTest {

    @Test
    public void loginReachesHomeWithFiguresAndMenuFromTheStore() {
        // The records are stamped with the current time so that they fall within this month's
        // figures.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // JsonObject.add replaces any list already stored under the name, so only the two records
        // added below count.
        store().data.add("payments", new JsonArray());
        store().data.add("deliveries", new JsonArray());
        JsonObject pay = new JsonObject();
        pay.addProperty("customerNo", "C1002");
        pay.addProperty("paySum", "300.50");
        pay.addProperty("createDate", today);
        store().list("payments").add(pay);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("customerNo", "C1001");
        delivery.addProperty("deliveryAmount", "20");
        delivery.addProperty("deliveryTime", today);
        delivery.addProperty("deliverStatus", "2");
        store().list("deliveries").add(delivery);

        LoggingActivity login = Robolectric.buildActivity(LoggingActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.MyUserName)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.MyPassWord)).setText("Zhang123456");
        login.findViewById(R.id.Logging).performClick();
        // The login answer arrives asynchronously, so the test waits until a next screen has been
        // started.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The logged-in user's customer number is kept in SPUtils storage for the screens that
        // follow.
        assertEquals("C1001", SPUtils.getString(login, "customerNo"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView balance = main.findViewById(R.id.tv_balance);
        // The balance is awaited, and the other figures are read once it shows.
        await(() -> "125000.50元".equals(balance.getText().toString()));
        // The payment's 300.50 is shown without its trailing zero and with the unit appended.
        assertEquals("300.5元", ((TextView) main.findViewById(R.id.tv_thismonthpaid)).getText().toString());
        assertEquals("20吨", ((TextView) main.findViewById(R.id.tv_thismonthsent)).getText().toString());
        assertEquals("华建建材有限公司", ((TextView) main.findViewById(R.id.tv_customername)).getText().toString());
        assertEquals(8, ((GridView) main.findViewById(R.id.gridview_frist)).getAdapter().getCount());
        assertEquals(8, ((GridView) main.findViewById(R.id.gridview_second)).getAdapter().getCount());
    }
}
