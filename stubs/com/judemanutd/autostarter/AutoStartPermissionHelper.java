// Stand-in for the auto-start helper library (not served here): looks up a few vendors' auto-start
// settings screens through PackageManager and opens the first that resolves.
package com.judemanutd.autostarter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class AutoStartPermissionHelper {
    /**
     * Only these four screens, tried in this order on every device; the real library covers more
     * vendors.
     */
    private static final ComponentName[] SCREENS = {
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
    };
    private static final AutoStartPermissionHelper INSTANCE = new AutoStartPermissionHelper();

    public static AutoStartPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAutoStartPermissionAvailable(Context context) {
        return findScreen(context) != null;
    }

    /**
     * Opens the first auto-start screen this device has; false when there is none.
     */
    public boolean getAutoStartPermission(Context context) {
        Intent intent = findScreen(context);
        if (intent == null) return false;
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    private Intent findScreen(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (ComponentName screen : SCREENS) {
            Intent intent = new Intent().setComponent(screen);
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) return intent;
        }
        return null;
    }
}
