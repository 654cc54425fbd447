/*
 * Stand-in for the login-and-payment SDK's activity that carries the floating button bar; the SDK
 * is not rebuilt here. onCreate records the activity and its intent, builds the bar (rootLayout
 * with btn0 and btn1, all gone) and makes the SkipActivityHandler on the main thread.
 */
package fly.fish.asdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class SkipActivity extends Activity {

    public static String username;
    public static String sessionid;
    public static String callBackData;
    public static String Publisher = "";
    public static Button btn0;
    public static Button btn1;
    public static LinearLayout rootLayout;
    public static Activity activity;
    public static Intent myintent;
    public static SkipActivityHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        myintent = getIntent();
        rootLayout = new LinearLayout(this);
        btn0 = new Button(this);
        btn1 = new Button(this);
        rootLayout.addView(btn0);
        rootLayout.addView(btn1);
        btn0.setVisibility(View.GONE);
        btn1.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        setContentView(rootLayout);
        handler = new SkipActivityHandler();
    }

    /** Stands in for the SDK's order request to its server. */
    public static void GetOrder() {
        Log.d("SkipActivity", "GetOrder");
    }
}
