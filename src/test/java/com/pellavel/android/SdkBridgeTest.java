/*
 * Robolectric tests of AppController's SDK entries against the OutFace stub. Each test calls a
 * static entry, runs the main looper so that posted work completes, then checks the SDK's log and
 * the JSON the script got. SDK status strings become the script's numbers, and requests that lack
 * a key never reach the SDK.
 */
package com.pellavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest extends LaunchedApp {

    @Test
    public void initSdkReportsSuccess() throws Exception {
        AppController.initSDK();
        assertEquals(0, scriptGot("ZCSDK.initSDKResult").getInt("status"));
    }

    @Test
    public void loginGivesTheScriptTheAccountAndGameId() throws Exception {
        AppController.loginSDK("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdkLog().contains("login k3y9a7b2c4"));
        JSONObject result = scriptGot("ZCSDK.loginResult");
        // The SDK's login status "0" reaches the script as status 1; the stub makes up the uid and
        // session at random, so only that they are non-empty is checked.
        assertEquals(1, result.getInt("status"));
        assertFalse(result.getString("sdkUid").isEmpty());
        assertFalse(result.getString("sdkSid").isEmpty());
        assertEquals("2002", result.getString("appid"));

        // A status of "-1" maps to script status 0, and the sid and uid pass through unchanged.
        activity.callback.loginback("sid", "uid", "-1", "");
        result = scriptGot("ZCSDK.loginResult");
        assertEquals(0, result.getInt("status"));
        assertEquals("uid", result.getString("sdkUid"));
        assertEquals("sid", result.getString("sdkSid"));
    }

    @Test
    public void paymentIsAnsweredUnpaidAndMissingKeysPayNothing() throws Exception {
        AppController.doSdkPay("{\"orderId\":\"A1\",\"amount\":\"6\",\"productName\":\"Gems\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The SDK receives the order id, notify URL, amount, product name, game id and game key,
        // in that order.
        assertTrue(sdkLog().contains("pay A1 https://pay.example/index.php?c=payayx&m=confirm_ayxpay 6 Gems 2002 k3y9a7b2c4"));
        assertEquals(0, scriptGot("ZCSDK.payResult").getInt("status"));

        // Status "0" from the payment callback reaches the script as 1.
        activity.callback.payback("A1", "0", "Gems", "6", "2002", "k3y9a7b2c4");
        assertEquals(1, scriptGot("ZCSDK.payResult").getInt("status"));

        ShadowLog.clear();
        // Without an amount the payment is dropped before the SDK is called.
        AppController.doSdkPay("{\"orderId\":\"A2\",\"productName\":\"Gems\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdkLog().isEmpty());
    }

    @Test
    public void roleReportIsRekeyedAndNeedsEveryKey() throws Exception {
        ShadowLog.clear();
        JSONObject role = new JSONObject("{\"uid\":\"u1\",\"nickname\":\"Ann\",\"level\":3,\"vip\":1,"
                + "\"serverid\":\"s1\",\"servername\":\"One\",\"jointime\":\"100\",\"exp\":\"50\","
                + "\"silver\":\"7\",\"gold\":\"8\",\"sceneValue\":\"enterServer\"}");
        AppController.submitUserInfo(role.toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Keys are renamed for the SDK, the level and vip numbers become strings, silver becomes
        // coin and gold becomes payment, and roleSex and careerId are sent as a fixed "0"; the
        // list equality also proves there was a single call.
        assertEquals(List.of("outInGame {\"playerId\":\"u1\",\"playerName\":\"Ann\",\"playerLevel\":\"3\","
                + "\"vipLevel\":\"1\",\"serverId\":\"s1\",\"serverName\":\"One\",\"roleCTime\":\"100\","
                + "\"roleSex\":\"0\",\"careerId\":\"0\",\"experience\":\"50\",\"coin\":\"7\",\"payment\":\"8\","
                + "\"sceneValue\":\"enterServer\"}"), sdkLog());

        ShadowLog.clear();
        // With gold removed the report is not sent at all.
        role.remove("gold");
        AppController.submitUserInfo(role.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdkLog().isEmpty());
    }

    @Test
    public void logoutConfirmsWithoutAnExitBoxAndQuitsWithOne() {
        AppController.logout();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals("提示", shown.getTitle().toString());
        assertEquals("您确定退出游戏吗？", shown.getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Dismissing with the negative button closes the dialog without quitting.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(sdkLog().contains("outQuit"));

        AppController.userSDKHelper.setHasExitbox(true);
        // With an exit box the SDK's own quit runs and the stub finishes the activity; no looper
        // idle is needed, so this path completes before logout returns.
        AppController.logout();
        assertTrue(sdkLog().contains("outQuit"));
        assertTrue(activity.isFinishing());
    }
}
