package unnamed;

/**
 * Packs an unfinished UTF-8 sequence into a state, as Utf8Processor does for shorter ones.
 */
public final class Utf8Helper {
    /**
     * -1 when the lead byte is above 0xF4 or a following byte is not a continuation byte, else
     * the three bytes packed lowest first.
     */
    public static int combineThreeBytes(int state, byte second, byte third) {
        return state > -12 || second > -65 || third > -65 ? -1 : state ^ (second << 8) ^ (third << 16);
    }
}
