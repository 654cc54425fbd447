/*
 * Robolectric tests of SkipActivityHandler through the stub SkipActivity. Each test builds the
 * activity with order extras, then send posts a Message whose Bundle carries sdkkey, username,
 * sessionid and callBackData, and runs the looper so the message is handled. Results are read from
 * the static bar views, the static fields, the logs of the billing and publisher stubs, and
 * Robolectric's latest toast.
 */
package fly.fish.asdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkipActivityHandlerTest {

    @Before
    public void launch() {
        // The extra names are used as they stand; the payment case reads these three values back.
        Intent intent = new Intent().putExtra("oreder", "O9").putExtra("extdata1", "e1").putExtra("extdata2", "e2");
        Robolectric.buildActivity(SkipActivity.class, intent).setup();
    }

    @After
    public void resetPublisher() {
        // Publisher is static and outlives a test, so it is set back to empty after each one.
        SkipActivity.Publisher = "";
    }

    private static void send(int key, String username, String sessionid, String callBackData) {
        Bundle b = new Bundle();
        b.putInt("sdkkey", key);
        b.putString("username", username);
        b.putString("sessionid", sessionid);
        b.putString("callBackData", callBackData);
        Message msg = SkipActivity.handler.obtainMessage();
        msg.setData(b);
        SkipActivity.handler.sendMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String bar() {
        // The bar reads as the layout's visibility code followed by each button's text, or "-" for
        // a button that is gone.
        return SkipActivity.rootLayout.getVisibility() + " " + button(SkipActivity.btn0) + " " + button(SkipActivity.btn1);
    }

    private static String button(android.widget.Button button) {
        return button.getVisibility() == View.VISIBLE ? button.getText().toString() : "-";
    }

    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void eachKeySetsTheBar() {
        Object[][] expected = {
            {1, "切换帐号 -"}, {2, "用户中心 -"}, {4, "用户中心 -"}, {8, "用户中心 -"},
            {3, "完善帐号 注销帐号"}, {5, "切换账号 游戏中心"}, {7, "切换账号 绑定手机"},
            {9, "用户中心 切换账号"}, {10, "切换账号 -"}, {15, "用户中心 切换账号"}, {17, "- 绑定手机"},
        };
        for (Object[] row : expected) {
            // Relaunching gives fresh buttons that are all gone, so each row shows only what its
            // own key sets.
            launch();
            send((Integer) row[0], "ann", "s1", "cb");
            assertEquals("key " + row[0], View.VISIBLE + " " + row[1], bar());
        }
        assertEquals("ann", SkipActivity.username);
        assertEquals("s1", SkipActivity.sessionid);
        assertEquals("cb", SkipActivity.callBackData);

        // Key 17 sets only the second button, so without a relaunch the first keeps the text from
        // key 1; null values overwrite the stored fields.
        send(1, null, null, null);
        send(17, null, "s2", null);
        assertEquals(View.VISIBLE + " 切换帐号 绑定手机", bar());
        assertNull(SkipActivity.username);
        assertEquals("s2", SkipActivity.sessionid);
        assertNull(SkipActivity.callBackData);
    }

    @Test
    public void keyZeroWelcomesOnlyForKugou() throws Exception {
        SkipActivity.Publisher = "niuxsdk1";
        send(0, "ann", "s1", null);
        // For any other publisher, key 0 leaves the bar hidden.
        assertEquals(View.GONE + " - -", bar());

        SkipActivity.Publisher = "kugousdk2";
        send(0, "ann", "s1", null);
        assertEquals(View.VISIBLE + " 用户中心 -", bar());
        assertEquals("showWelcomMessage", log("KUGOUSDK").get(0));
        assertEquals(1, log("KUGOUSDK").size());
        // The second message arrives later and not through the idle main looper, so the log is
        // polled 50 times at 100 ms, for up to five seconds.
        for (int i = 0; i < 50 && log("KUGOUSDK").size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("showMessage kSDK_TOP null", log("KUGOUSDK").get(1));
    }

    @Test
    public void orderPaymentAndToastKeys() {
        send(6, "ann", "s1", null);
        // Key 6 asks for an order and leaves the bar hidden.
        assertEquals(List.of("GetOrder"), log("SkipActivity"));
        assertEquals(View.GONE + " - -", bar());

        send(16, "ann", "s1", null);
        // Key 16 hands the order and both extras from the launch intent to the billing stub.
        assertEquals(List.of("paySDK O9 e1 e2: unpaid"), log("MobileSDK"));

        send(15, "ann", "s1", null);
        assertNull(ShadowToast.getLatestToast());
        send(15, "ann", null, "cb");
        assertNull(ShadowToast.getLatestToast());
        // Key 15 shows the username as a toast only when both sessionid and callBackData are null.
        send(15, "ann", null, null);
        assertEquals("ann", ShadowToast.getTextOfLatestToast());
    }
}
