/*
 * Robolectric tests of AppController, run after LaunchedApp has set it up and run the main looper.
 * What the SDK got is read from the OutFace stub's log, and what the script got is read through
 * scriptGot, which decodes the last matching bridge log line. The tests cover start-up, lifecycle
 * forwarding, the back key with and without an exit box, entries that must send nothing, and the
 * orientation check.
 */
package com.pellavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.pellavel.android.plugin.UserSDK;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest extends LaunchedApp {

    @Test
    public void launchInitialisesTheSdkWithTheManifestIds() {
        assertTrue(sdkLog().contains("callBack k3y9a7b2c4"));
        // The stub logs its arguments in the order cpid, gameId, gameKey and game name, so this
        // fixes 1001 as the cpid and 2002 as the game id.
        assertTrue(sdkLog().contains("init 1001 2002 k3y9a7b2c4 Game"));
        assertTrue(sdkLog().contains("outOnCreate"));
        assertTrue(activity == AppController.sActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void lifecycleEventsReachTheSdk() {
        // RESULT_OK is -1, which is why the expected log line ends in -1.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        controller.newIntent(new Intent());
        // Only the presence of each forwarded call is checked, not their order or count.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        List<String> log = sdkLog();
        for (String call : new String[] {"outOnStart", "outOnResume", "outOnPause", "outOnStop",
                "outRestart", "outDestroy", "outNewIntent", "outActivityResult 7 -1"}) {
            assertTrue(call, log.contains(call));
        }
    }

    @Test
    public void backKeyAsksTheScriptWithoutAnExitBoxAndQuitsWithOne() throws Exception {
        // The back key is consumed and, with no exit box, the script gets an exit alert with
        // status 0 while the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, scriptGot("ZCSDK.showExitAlert").getInt("status"));
        assertFalse(activity.isFinishing());

        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));

        java.lang.reflect.Field hasExitBox = AppController.class.getDeclaredField("hasExitBox");
        hasExitBox.setAccessible(true);
        // The launch stub always reports no exit box, so the private flag is set by reflection to
        // reach the other branch.
        hasExitBox.setBoolean(activity, true);
        // Clearing the log lets the null check below show that no new exit alert was sent, because
        // scriptGot returns the last matching call.
        ShadowLog.clear();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(sdkLog().contains("outQuit"));
        assertNull(scriptGot("ZCSDK.showExitAlert"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyEntriesSendNothing() throws Exception {
        ShadowLog.clear();
        AppController.exitSDK();
        AppController.switchAccount();
        AppController.switchLanguage("en");
        AppController.switchRegion("eu");
        AppController.showCustomerServiceCenter();
        AppController.share("{}");
        AppController.sendDataEvent("{\"eventname\":\"Purchase\",\"amount\":\"6\"}");
        AppController.initReyunSDK();
        activity.callback.queryback("a", "b", "c", "d");
        // Running the looper makes sure anything these entries posted has run before the logs are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").isEmpty());
        assertTrue(sdkLog().isEmpty());
    }

    @Test
    public void landscapeOnly() {
        activity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
        assertTrue(UserSDK.isLandscape(activity));
        activity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;
        assertFalse(UserSDK.isLandscape(activity));
        activity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_UNDEFINED;
        assertFalse(UserSDK.isLandscape(activity));
    }
}
