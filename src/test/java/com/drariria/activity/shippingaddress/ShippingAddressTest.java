/*
 * Tests of the 收货地址 list screen against the test store. One test adds an address through
 * AddAddressActivity and then deletes rows until none show. The other checks that adding or
 * deleting after a second page has loaded reloads just the first page. The add screen is built
 * from the intent the list started for a result. Its result code is handed back to the list by
 * hand with receiveResult.
 */
package com.drariria.activity.shippingaddress;

import android.widget.EditText;
import android.widget.ListView;

import com.drariria.R;
import com.drariria.ScreenTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.drariria.Screens.count;
import static com.drariria.Screens.list;
import static com.drariria.Screens.loadMore;
import static com.drariria.Screens.row;
import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 收货地址: the list, adding one, deleting them down to none. */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressTest extends ScreenTest {

    @Test
    public void addressesAreAddedAndDeletedToNone() {
        login("zhangsan");
        ShippingAddressDetailActivity addresses = Robolectric.buildActivity(ShippingAddressDetailActivity.class).setup().get();
        ListView list = list(addresses);
        // zhangsan starts with 3 addresses.
        await(() -> count(list) == 3);

        addresses.findViewById(R.id.rl_choose).performClick();
        ShadowActivity.IntentForResult started = shadowOf(addresses).getNextStartedActivityForResult();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, started.intent).setup().get();
        ((EditText) add.findViewById(R.id.et_contact)).setText("吴十");
        ((EditText) add.findViewById(R.id.et_contactphone)).setText("13800006666");
        ((EditText) add.findViewById(R.id.et_address)).setText("安徽省芜湖市鸠江区银湖北路1号");
        add.findViewById(R.id.bt_save).performClick();
        // Saving finishes the add screen. Waiting for that ensures its result code is set before
        // it is read.
        await(add::isFinishing);
        shadowOf(addresses).receiveResult(started.intent, shadowOf(add).getResultCode(), null);
        await(() -> count(list) == 4);
        assertEquals("13800006666", text(row(list, "吴十"), R.id.tv_contactphone));

        // Deletes the first row four times, from 3 left down to 0. n copies left because the
        // lambda needs an effectively final value.
        for (int left = 3; left >= 0; left--) {
            row(list, 0).findViewById(R.id.bt_delete).performClick();
            dialog().findViewById(R.id.positiveButton).performClick();
            int n = left;
            await(() -> count(list) == n);
        }
        // The list shows none, yet one record remains in the store.
        assertEquals(1, store().list("addresses").size());
    }

    @Test
    public void addingOrDeletingAfterASecondPageReloadsFromPageOne() {
        login("zhangsan");
        // Copies RA0001 17 times as RA0010 to RA0026. With the 3 existing addresses that makes 20,
        // two full pages of 10.
        for (int i = 10; i < 27; i++) {
            JsonObject a = store().find("addresses", "receiveAddressId", "RA0001").deepCopy();
            a.addProperty("receiveAddressId", "RA00" + i);
            store().list("addresses").add(a);
        }
        ShippingAddressDetailActivity addresses = Robolectric.buildActivity(ShippingAddressDetailActivity.class).setup().get();
        ListView list = list(addresses);
        await(() -> count(list) == 10);
        loadMore(list);
        await(() -> count(list) == 20);
        addresses.findViewById(R.id.rl_choose).performClick();
        // Hands result code 2 straight back without running the add screen. The list then reloads
        // to 10 rows, not 20.
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent, 2, null);
        await(() -> true);
        assertEquals(10, count(list));

        loadMore(list);
        await(() -> count(list) == 20);
        // Deleting from the 20-row list likewise reloads it to 10 rows.
        row(list, 0).findViewById(R.id.bt_delete).performClick();
        dialog().findViewById(R.id.positiveButton).performClick();
        await(() -> true);
        assertEquals(10, count(list));
    }
}
