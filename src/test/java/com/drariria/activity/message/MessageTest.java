/*
 * Follows the message screens with the seeded user: the category list, the messages of one
 * category, and the detail page loaded into a WebView. Each screen is built from the intent the
 * previous one started. A second test adds copies of a stored message to overflow the first page,
 * then checks that loading more brings in the rest.
 */
package com.drariria.activity.message;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.ServiceTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import maxwin.view.XListView;

import static com.drariria.Screens.count;
import static com.drariria.Screens.loadMore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ServiceTest {

    @Test
    public void categoriesThenMessagesThenThePage() {
        login("zhangsan");
        Mymessage groups = Robolectric.buildActivity(Mymessage.class).setup().get();
        XListView list = groups.findViewById(R.id.xListView);
        await(() -> count(list) == 3);
        // one row per category with messages for C1001, carrying the latest title
        TextView title = list.getAdapter().getView(2, null, list).findViewById(R.id.tv_title);
        assertEquals("预付款到账20000.00元", title.getText().toString());
        // Clicking that row passes its category on as messageType, which the next screen uses for
        // its header and its list.
        list.performItemClick(null, 2, 2);
        Intent open = shadowOf(groups).getNextStartedActivity();
        assertEquals("PAY_MSG", open.getStringExtra("messageType"));

        MessageInfoActivity messages = Robolectric.buildActivity(MessageInfoActivity.class, open).setup().get();
        assertEquals("预付款消息", ((TextView) messages.findViewById(R.id.tv_header_title)).getText().toString());
        XListView list2 = messages.findViewById(R.id.xListView);
        await(() -> count(list2) == 2);
        TextView date = list2.getAdapter().getView(1, null, list2).findViewById(R.id.message_info_publishDate);
        // The second message row shows its publish date as full date and time.
        assertEquals("2026-12-12 10:05:00", date.getText().toString());
        list2.performItemClick(null, 1, 1);
        Intent detail = shadowOf(messages).getNextStartedActivity();

        MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.message_web)).getLastLoadedUrl();
        // The detail page puts the message's own id into the loaded URL.
        assertEquals("https:/app1.server.example:8083/mall/message/detail.do?messageId=MSG3", url);
    }

    @Test
    public void aFullFirstPageOfMessagesLoadsMore() {
        // nine more payment messages: eleven in all
        for (int i = 0; i < 9; i++) {
            // deepCopy keeps each added message separate from MSG2; only the id changes, giving
            // MSG90 through MSG98.
            JsonObject m = store().find("messages", "messageId", "MSG2").deepCopy();
            m.addProperty("messageId", "MSG9" + i);
            store().list("messages").add(m);
        }
        login("zhangsan");
        Intent open = new Intent(context, MessageInfoActivity.class).putExtra("messageType", "PAY_MSG").putExtra("typeTxt", "预付款消息");
        XListView list = Robolectric.buildActivity(MessageInfoActivity.class, open).setup().get().findViewById(R.id.xListView);
        // Ten of the eleven payment messages fill the first page, and load more adds the last one.
        await(() -> count(list) == 10);
        loadMore(list);
        await(() -> true);
        assertEquals(11, count(list));
    }
}
