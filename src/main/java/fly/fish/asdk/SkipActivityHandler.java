/*
 * Applies SDK status messages to the static state and floating-button bar of SkipActivity. Each
 * message carries an sdkkey in its Bundle plus username, sessionid and callBackData, which are
 * copied into SkipActivity first, even when null, for every key. The key then picks button labels
 * and visibility, or triggers order fetching or payment. Buttons are only ever made visible here,
 * so a button shown by an earlier message stays shown. Because views are changed directly, the
 * handler must be bound to the main thread's looper.
 */
package fly.fish.asdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import fly.fish.othersdk.KUGOUSDK;
import fly.fish.othersdk.MobileSDK;

class SkipActivityHandler extends Handler {
    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        int key = b.getInt("sdkkey");
        // Copied before the switch so case 15 and any later reader see this message's values;
        // absent entries become null.
        SkipActivity.username = b.getString("username");
        SkipActivity.sessionid = b.getString("sessionid");
        SkipActivity.callBackData = b.getString("callBackData");
        // 根据 sdkkey 更新悬浮按钮
        switch (key) {
            // Only publishers starting with kugousdk get a button here; niuxsdk and others leave
            // the bar unchanged.
            case 0:
                if (SkipActivity.Publisher.startsWith("kugousdk")) {
                    SkipActivity.btn0.setText("用户中心");
                    SkipActivity.btn0.setVisibility(View.VISIBLE);
                    SkipActivity.rootLayout.setVisibility(View.VISIBLE);
                    KUGOUSDK.showWelcomMessage();
                    // The top message is delayed one second on a separate thread so the handler
                    // thread is not blocked; any failure is ignored.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                KUGOUSDK.showMessage("kSDK_TOP", null);
                            } catch (Exception e) {
                            }
                        }
                    }).start();
                } else if (SkipActivity.Publisher.startsWith("niuxsdk")) {
                }
                break;
            case 1:
                SkipActivity.btn0.setText("切换帐号");
                SkipActivity.btn0.setVisibility(View.VISIBLE);
                SkipActivity.rootLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 4:
            case 8:
                SkipActivity.btn0.setText("用户中心");
                SkipActivity.btn0.setVisibility(View.VISIBLE);
                SkipActivity.rootLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                SkipActivity.btn0.setText("完善帐号");
                SkipActivity.btn1.setText("注销帐号");
                SkipActivity.btn1.setVisibility(View.VISIBLE);
                SkipActivity.btn0.setVisibility(View.VISIBLE);
                SkipActivity.rootLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                SkipActivity.btn0.setText("切换账号");
                SkipActivity.btn1.setText("游戏中心");
                SkipActivity.btn1.setVisibility(View.VISIBLE);
                SkipActivity.btn0.setVisibility(View.VISIBLE);
                SkipActivity.rootLayout.setVisibility(View.VISIBLE);
                break;
            // Fetches an order without touching the buttons.
            case 6:
                SkipActivity.GetOrder();
                break;
            case 7:
                SkipActivity.btn0.setText("切换账号");
                SkipActivity.btn1.setText("绑定手机");
                SkipActivity.btn0.setVisibility(View.VISIBLE);
                SkipActivity.btn1.setVisibility(View.VISIBLE);
                SkipActivity.rootLayout.setVisibility(View.VISIBLE);
                break;
            case 15:
                SkipActivity.btn0.setText("用户中心");
                SkipActivity.btn0.setVisibility(View.VISIBLE);
                SkipActivity.btn1.setText("切换账号");
                SkipActivity.btn1.setVisibility(View.VISIBLE);
                SkipActivity.rootLayout.setVisibility(View.VISIBLE);
                // The username is shown as a toast only when both sessionid and callBackData were
                // absent.
                if (SkipActivity.sessionid == null && SkipActivity.callBackData == null) {
                    Toast.makeText(SkipActivity.activity, SkipActivity.username, Toast.LENGTH_LONG).show();
                }
                break;
            case 9:
                SkipActivity.btn0.setText("用户中心");
                SkipActivity.btn1.setText("切换账号");
                SkipActivity.btn0.setVisibility(View.VISIBLE);
                SkipActivity.btn1.setVisibility(View.VISIBLE);
                SkipActivity.rootLayout.setVisibility(View.VISIBLE);
                break;
            case 10:
                SkipActivity.btn0.setText("切换账号");
                SkipActivity.btn0.setVisibility(View.VISIBLE);
                SkipActivity.rootLayout.setVisibility(View.VISIBLE);
                break;
            case 16:
                // Requires the stored intent to carry extras; the order is read under the key
                // oreder and passed along with both extdata values.
                Bundle bundle = SkipActivity.myintent.getExtras();
                MobileSDK.paySDK(SkipActivity.activity, SkipActivity.myintent, bundle.getString("oreder"), bundle.getString("extdata1"), bundle.getString("extdata2"));
                break;
            // Shows only btn1; btn0 keeps whatever label and visibility an earlier message gave
            // it.
            case 17:
                SkipActivity.btn1.setText("绑定手机");
                SkipActivity.btn1.setVisibility(View.VISIBLE);
                SkipActivity.rootLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
