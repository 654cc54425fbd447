/*
 * The app's start: Robolectric, the Android host here, launches AppController from the manifest
 * and the log (the SDK's init, what reaches the script) is streamed to stdout. Run it with
 * mvn -B test -Dtest=Launch; its name keeps it out of the plain test run.
 */
package com.pellavel.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppController.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
