// Stand-in for ExoPlayer 2.11's Util (obfuscated e.c.b.a.p1.k0): getUserAgent only.
package e.c.b.a.p1;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class k0 {
    public static String U(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.11.8";
    }
}
