package unnamed;

public final class IntArrayPoolAdapter implements ArrayPoolAdapter<int[]> {
    @Override
    public final int getLength(Object obj) {
        return ((int[]) obj).length;
    }

    @Override
    public final Object newArray(int i) {
        return new int[i];
    }

    @Override
    public final String getTag() {
        return "IntegerArrayPool";
    }

    @Override
    public final int getElementSize() {
        // A Java int takes 4 bytes, so an array of length 256 corresponds to 1024 bytes.
        return 4;
    }
}
