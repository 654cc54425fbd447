/*
 * Stand-in for a billing SDK reached through the login-and-payment SDK; not rebuilt here. It
 * takes no payment: every request is logged and answered unpaid.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class MobileSDK {

    public static void paySDK(Activity activity, Intent intent, String order, String extdata1, String extdata2) {
        Log.d("MobileSDK", "paySDK " + order + " " + extdata1 + " " + extdata2 + ": unpaid");
    }
}
