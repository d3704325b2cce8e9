/*
 * Static, stateless helpers that build strings by concatenation or StringBuilder appends, plus one
 * linear float mapping.
 */
package unnamed;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shared string-building helpers.
 */
public class StringUtils {

    /**
     * Shifts a by start, scales by range, then adds offset: a=5, start=1, range=2, offset=3 gives
     * (5-1)*2+3 = 11.
     */
    public static float lerp(float a, float start, float range, float offset) {
        return (a - start) * range + offset;
    }

    public static int lengthWithOffset(String value, int offset) {
        // String.valueOf turns null into "null", so a null value counts as length 4 plus offset.
        return String.valueOf(value).length() + offset;
    }

    /**
     * Returns the builder's whole content, so any text already in sb is part of the result.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription()).append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * capacity only presizes the builder and does not change the text, but a negative value
     * throws.
     */
    public static String concatWithCapacity(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    /**
     * Appends the toString forms of the view, its adapter, its layout manager and its context,
     * plus any earlier text in sb.
     */
    public static String appendAdapterInfo(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String concatInt(String value, int number) {
        return value + number;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Mutates sb as well as returning its full content.
     */
    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a).append(b);
        return sb.toString();
    }
}
