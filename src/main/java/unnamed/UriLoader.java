/*
 * Contract for opening a stream from a URI string, plus a Scheme enum that recognizes a URI's
 * scheme by its prefix and can strip or build that prefix.
 */
package unnamed;

import java.io.InputStream;
import java.util.Locale;

public interface UriLoader {
    static enum Scheme {
        HTTP("http"),
        HTTPS("https"),
        FILE("file"),
        CONTENT("content"),
        ASSETS("assets"),
        DRAWABLE("drawable"),
        UNKNOWN("");
        
        public String prefix;
        public String scheme;

        public static UriLoader.Scheme fromUri(String uri) {
            if (uri != null) {
                UriLoader.Scheme[] schemes = UriLoader.Scheme.values();
                for (int i = 0; i < schemes.length; i++) {
                    UriLoader.Scheme candidate = schemes[i];
                    if (uri.toLowerCase(Locale.US).startsWith(candidate.prefix)) {
                        return candidate;
                    }
                }
            }
            return UNKNOWN;
        }

        public String stripScheme(String uri) {
            if (uri.toLowerCase(Locale.US).startsWith(this.prefix)) {
                // Cuts exactly prefix.length() characters, so only the prefix is matched
                // case-insensitively and the rest keeps its original case.
                return uri.substring(this.prefix.length());
            }
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, this.scheme));
        }

        private Scheme(String scheme) {
            this.scheme = scheme;
            this.prefix = StringUtils.concat(scheme, "://");
        }

        public String buildUri(String host) {
            return StringUtils.appendTwo(new StringBuilder(), this.prefix, host);
        }
    }

    public InputStream openStream(String uri, Object extra);
}
