package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Constants shared by the protocol buffer classes.
 */
public final class Internal {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
