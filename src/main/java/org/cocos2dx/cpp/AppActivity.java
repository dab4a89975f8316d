/*
 * On creation it stores itself in a static field and creates an IAPManager, and
 * dispatchCustomEvent forwards events through that field, so calling it before onCreate throws.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    private static AppActivity appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        new IAPManager(this);
    }

    public static void dispatchCustomEvent(String eventName, boolean value) {
        appActivity.onCustomEvent(eventName, value);
    }
}
