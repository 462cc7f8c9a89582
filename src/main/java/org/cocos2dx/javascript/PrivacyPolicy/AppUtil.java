/*
 * Reads this app's versionCode from the package manager as a long. If the package cannot be found,
 * it prints the stack trace and returns 0.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {
    /**
     * 获取当前应用的 versionCode
     */
    public static long getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
