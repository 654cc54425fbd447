/*
 * Stand-in for a publisher SDK reached through the login-and-payment SDK; not rebuilt here. Its
 * messages are logged under "KUGOUSDK".
 */
package fly.fish.othersdk;

import android.util.Log;

public class KUGOUSDK {

    public static void showWelcomMessage() {
        Log.d("KUGOUSDK", "showWelcomMessage");
    }

    public static void showMessage(String type, String text) {
        Log.d("KUGOUSDK", "showMessage " + type + " " + text);
    }
}
