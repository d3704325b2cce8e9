/*
 * Decides once per process whether the com.google.android.gms package passes two signature checks,
 * caching the result in static fields, and reports whether debug certificates are honored. The
 * first call reads the package signatures through PackageManagerProvider and SignatureVerifier,
 * and gmsChecked is set in finally so later calls skip the lookup even after
 * NameNotFoundException. The answer is false only on a "user" build whose check failed or never
 * ran to completion.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

public class GoogleServicesChecker {
    public static      boolean       gmsValid;
    public static      boolean       gmsChecked;
    public static final AtomicBoolean validLogged   = new AtomicBoolean();
    public static final AtomicBoolean invalidLogged = new AtomicBoolean();

    public static boolean honorsDebugCertificates(Context context) {
        if (!gmsChecked) {
            try {
                PackageManagerProvider packageManagerWrapper = PackageManagerProvider.get(context);
                // GET_SIGNATURES is needed by the signature checks below.
                PackageInfo packageInfo = packageManagerWrapper.context.getPackageManager().getPackageInfo("com.google.android.gms", PackageManager.GET_SIGNATURES);
                SignatureVerifier.init(context);
                // Valid only when the info exists, fails the check with false and passes it with
                // true.
                if (packageInfo == null
                        || SignatureVerifier.matchesGoogleSignature(packageInfo, false)
                        || !SignatureVerifier.matchesGoogleSignature(packageInfo, true))
                    gmsValid = false;
                else
                    gmsValid = true;
            } catch (PackageManager.NameNotFoundException e) {
                // Google Play services is not installed; the previous value stays.
            } finally {
                gmsChecked = true;
            }
        }
        // Example: a failed check on a "userdebug" build still returns true; only Build.TYPE
        // "user" can return false.
        if (!gmsValid && "user".equals(Build.TYPE))
            return false;
        else return true;
    }
}
