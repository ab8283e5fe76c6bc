// Stand-in for tarrk.framework.android.apps.AppUtil: the app's version name and a manufacturer check.
package tarrk.framework.android.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isHuaweiManufacturer() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
