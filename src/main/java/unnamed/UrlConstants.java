/*
 * Holds server, site and ad unit id strings produced by AESHelper.decrypt during class
 * initialization, with the privacy, portfolio and igsaver privacy URLs built by appending paths to
 * the decrypted base URLs.
 */
package unnamed;

public final class UrlConstants {

    public static final UrlConstants INSTANCE = null;

    public static final String SERVER_URL = AESHelper.decrypt("");

    public static final String DEVELOPER_SITE_URL = AESHelper.decrypt("");
    /**
     * Static fields initialize in textual order, so both base URLs must stay declared above the
     * URLs built from them. This path carries two format placeholders, filled in order with the
     * identifier and hl values.
     */
    public static final String PRIVACY_URL = StringUtils.concat(DEVELOPER_SITE_URL, "apps/privacy/?identifier=%1s&hl=%2s");
    public static final String PORTFOLIO_URL = StringUtils.concat(DEVELOPER_SITE_URL, "portfolio");
    public static String IGSAVER_PRIVACY_URL = StringUtils.concat(SERVER_URL, "igsaver/privacy/?hl=en");

    public static final String AD_FACEBOOK_BANNER_UNIT_ID = AESHelper.decrypt("");

    static {
        // the native banner and native unit ids are decrypted but not kept
        AESHelper.decrypt("");
        AESHelper.decrypt("");
    }

    public static final String AD_FACEBOOK_INTERSTITIAL_UNIT_ID = AESHelper.decrypt("");
}
