package com.pellavel.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The app as its host launches it, and what the script and the SDK got from it. */
abstract class LaunchedApp {

    ActivityController<AppController> controller;
    AppController activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppController.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the script got under name, decoded from the base64 argument, or null. */
    static JSONObject scriptGot(String name) throws Exception {
        JSONObject last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            if (item.msg.startsWith(name + "(\"")) {
                String base64 = item.msg.substring(name.length() + 2, item.msg.length() - 2);
                last = new JSONObject(new String(Base64.decode(base64, Base64.NO_WRAP), "utf-8"));
            }
        }
        return last;
    }

    static List<String> sdkLog() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OutFace")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
