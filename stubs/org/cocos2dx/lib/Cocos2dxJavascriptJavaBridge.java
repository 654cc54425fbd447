/*
 * Stand-in for the Cocos2d-x engine's bridge into the game's script. There is no script engine
 * here: the string that would be evaluated is logged under this class's name.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}
