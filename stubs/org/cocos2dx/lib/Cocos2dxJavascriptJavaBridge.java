// Stand-in for the Cocos2d-x engine's Java to JavaScript bridge (the engine is not served): there is
// no game script to run, so each script is logged under this tag for a run or a test to read.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
