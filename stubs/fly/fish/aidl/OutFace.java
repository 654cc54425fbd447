/*
 * Stand-in for the login-and-payment SDK's entry point; the SDK and its sign-in and billing
 * services are not rebuilt here. It answers through the FlyFishSDK registered with callBack:
 * launch succeeds without an exit box, login succeeds with a session and uid made up here, and
 * every payment is answered unpaid. The other calls are logged under "OutFace".
 */
package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.UUID;

public class OutFace {

    private static final String TAG = "OutFace";
    private static OutFace instance;
    private FlyFishSDK listener;

    public interface FlyFishSDK {
        void initback(String status) throws RemoteException;

        void loginback(String sessionId, String uid, String status, String extra) throws RemoteException;

        void payback(String orderId, String status, String productName, String amount, String gameId, String gameKey);

        void queryback(String s, String s1, String s2, String s3);
    }

    public static synchronized OutFace getInstance(Context context) {
        if (instance == null) {
            instance = new OutFace();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        Log.d(TAG, "setDebug " + debug);
    }

    public void callBack(FlyFishSDK sdk, String gameKey) {
        Log.d(TAG, "callBack " + gameKey);
        listener = sdk;
    }

    /** Answers later on the main looper, as the SDK does once it has started. */
    public void outInitLaunch(Activity activity, boolean landscape, final CallBackListener launchListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                launchListener.callback(0, false);
            }
        });
    }

    public void init(String cpid, String gameId, String gameKey, String gameName) {
        Log.d(TAG, "init " + cpid + " " + gameId + " " + gameKey + " " + gameName);
        try {
            listener.initback("0");
        } catch (RemoteException e) {
            Log.e(TAG, "initback", e);
        }
    }

    public void login(Activity activity, String extra, String gameKey) {
        Log.d(TAG, "login " + gameKey);
        try {
            listener.loginback(UUID.randomUUID().toString(), "uid" + Math.abs(UUID.randomUUID().hashCode()), "0", extra);
        } catch (RemoteException e) {
            Log.e(TAG, "loginback", e);
        }
    }

    public void pay(Activity activity, String orderId, String notifyUrl, String amount, String productName, String gameId, String gameKey) {
        Log.d(TAG, "pay " + orderId + " " + notifyUrl + " " + amount + " " + productName + " " + gameId + " " + gameKey);
        listener.payback(orderId, "-1", productName, amount, gameId, gameKey);
    }

    public void outInGame(String roleJson) {
        Log.d(TAG, "outInGame " + roleJson);
    }

    public void outQuit(Activity activity) {
        Log.d(TAG, "outQuit");
        activity.finish();
    }

    public void outOnCreate(Activity activity) {
        Log.d(TAG, "outOnCreate");
    }

    public void outOnStart(Activity activity) {
        Log.d(TAG, "outOnStart");
    }

    public void outOnResume(Activity activity) {
        Log.d(TAG, "outOnResume");
    }

    public void outOnPause(Activity activity) {
        Log.d(TAG, "outOnPause");
    }

    public void outOnStop(Activity activity) {
        Log.d(TAG, "outOnStop");
    }

    public void outRestart(Activity activity) {
        Log.d(TAG, "outRestart");
    }

    public void outDestroy(Activity activity) {
        Log.d(TAG, "outDestroy");
    }

    public void outNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "outNewIntent");
    }

    public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "outActivityResult " + requestCode + " " + resultCode);
    }
}
