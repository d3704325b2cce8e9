package unnamed;

/**
 * Stand-in for the app's hidden-string decoder: the hidden values stay hidden, so decrypt decodes
 * nothing and gives back what it is given.
 */
public final class AESHelper {
    private AESHelper() {
    }

    public static String decrypt(String value) {
        return value;
    }
}
