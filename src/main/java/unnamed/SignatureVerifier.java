package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.common.GoogleSignatureVerifier;

/**
 * Checks package signatures against Google's certificates, through gms GoogleSignatureVerifier.
 */
public final class SignatureVerifier {
    public static void init(Context context) {
        GoogleSignatureVerifier.getInstance(context);
    }

    /** Whether the package is signed with a Google certificate; debug ones count if allowTestKeys. */
    public static boolean matchesGoogleSignature(PackageInfo packageInfo, boolean allowTestKeys) {
        return GoogleSignatureVerifier.zza(packageInfo, allowTestKeys);
    }
}
