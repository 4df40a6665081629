/*
 * Covers the waiting-queue and anti-counterfeit query screens, each after a seed login. The queue
 * test sets deliverStatus to "0" on another delivery in the store before opening the screen. It
 * then expects one waiting car for the given delivery, and a toast for a delivery that has left
 * the factory. The serial test checks that input is grouped in fours, that a found code fills the
 * details and clears the field, and that an unknown code hides the details.
 */
package com.drariria.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.drariria.R;
import com.drariria.ServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;

/** 待装查询 and 防伪查询. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest extends ServiceTest {

    @Test
    public void waitingToLoadShowsTheQueueOfAnOpenDelivery() {
        login("zhangsan");
        // The store is edited directly. It is reset before each test, so the change lasts only for
        // this test.
        store().find("deliveries", "deliveryNo", "TH0002").addProperty("deliverStatus", "0");
        SelectWaitShipping s = Robolectric.buildActivity(SelectWaitShipping.class,
                new Intent().putExtra("deliveryNo", "TH0001")).setup().get();
        await(() -> s.findViewById(R.id.rl_particulars).getVisibility() == View.VISIBLE);
        assertEquals("芜湖海螺水泥厂", text(s, R.id.factoryName));
        assertEquals("P.O 42.5 袋装水泥", text(s, R.id.materialName));
        assertEquals("1", text(s, R.id.waitingCars));

        EditText input = s.findViewById(R.id.et_selectwaitshipping);
        input.setText("TH0003");
        // This query is sent by the Enter key on the input rather than by a button.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> "该提货单已出厂，无需排队".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serialQueryIgnoresTheGroupingSpaces() {
        login("zhangsan");
        Query_FalseOrTrue q = Robolectric.buildActivity(Query_FalseOrTrue.class).setup().get();
        EditText input = q.findViewById(R.id.et_query_falseOrTrue);
        input.setText("8801202612010001");
        // The field reformats as it is typed, so the text read back has a space after every four
        // digits.
        assertEquals("8801 2026 1201 0001", input.getText().toString());
        q.findViewById(R.id.btn_query).performClick();
        await(() -> q.findViewById(R.id.rl_particulars).getVisibility() == View.VISIBLE);
        assertEquals("2026-12-01", text(q, R.id.outFactoryDate));
        assertEquals("安徽芜湖", text(q, R.id.sealAreaTxt));
        // A successful query empties the input.
        assertEquals("", input.getText().toString());

        input.setText("1234567812345678");
        q.findViewById(R.id.btn_query).performClick();
        await(() -> "未查询到该防伪码，请谨防假冒".equals(ShadowToast.getTextOfLatestToast()));
        // A failed query leaves the details panel hidden.
        assertEquals(View.GONE, q.findViewById(R.id.rl_particulars).getVisibility());
    }
}
