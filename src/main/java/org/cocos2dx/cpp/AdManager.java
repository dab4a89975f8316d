/*
 * Stores one static boolean flag, false until Set_CanShowAppOpen changes it.
 */
package org.cocos2dx.cpp;

public class AdManager {

    private static boolean canShowAppOpen = false;

    public static void Set_CanShowAppOpen(boolean canShow) { canShowAppOpen = canShow; }
}
