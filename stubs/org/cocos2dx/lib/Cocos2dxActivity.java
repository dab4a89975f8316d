// Stand-in for the cocos2d-x engine and its native game: it takes the custom events and logs them.
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    public void onCustomEvent(String eventName, boolean value) { Log.d("cocos2d-x", eventName + " " + value); }
}
