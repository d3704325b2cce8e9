/*
 * Adapter that lets an array pool handle int arrays: it creates them, reports their length, and
 * gives a log tag and a per-element size.
 */
package unnamed;

public final class IntArrayPoolAdapter implements ArrayPoolAdapter<int[]> {
    @Override
    public final int getLength(Object array) {
        return ((int[]) array).length;
    }

    @Override
    public final Object newArray(int length) {
        return new int[length];
    }

    @Override
    public final String getTag() {
        return "IntegerArrayPool";
    }

    @Override
    public final int getElementSize() {
        // Bytes per int, so a 256-element array holds 256 × 4 = 1024 bytes.
        return 4;
    }
}
