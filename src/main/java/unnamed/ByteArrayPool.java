/*
 * Keeps a size-capped cache of byte arrays so callers can reuse them instead of allocating new
 * ones. Each pooled buffer sits in two lists at once: bufferList in the order buffers were
 * returned, and sizeList sorted by length. currentSize is the sum of their lengths. getBuffer
 * takes from the sorted list. returnBuffer inserts into both lists, then trim evicts from the
 * front of the return-order list until currentSize is within sizeLimit. The methods hold this
 * object's monitor while touching the lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {

    public ByteArrayPool(int size) {
        this.sizeLimit = size;
    }

    /**
     * Scans sizeList from shortest upward, so the first match is the smallest pooled buffer at
     * least bufferSize long; it may be longer than asked, e.g. a request for 100 can get a
     * 128-byte array. A miss makes a fresh array of exactly bufferSize, which is not counted until
     * returned.
     */
    public synchronized byte[] getBuffer(int bufferSize) {
        for(int i = 0; i < this.sizeList.size(); ++i) {
            byte[] buffer = this.sizeList.get(i);
            if (buffer.length >= bufferSize) {
                this.currentSize -= buffer.length;
                this.sizeList.remove(i);
                this.bufferList.remove(buffer);
                return buffer;
            }
        }

        return new byte[bufferSize];
    }

    public void returnBuffer(byte[] buffer) {
        synchronized(this) {
            // A null or a buffer longer than sizeLimit is dropped, since it alone would exceed the
            // cap.
            if (buffer != null && buffer.length <= this.sizeLimit) {
                this.bufferList.add(buffer);
                // With no equal length present, binarySearch gives -(insertion point)-1; e.g.
                // lengths [16, 64] and a 32-byte buffer give -2, so pos becomes 1.
                int pos = Collections.binarySearch(this.sizeList, buffer, SIZE_COMPARATOR);
                if (pos < 0) {
                    pos = -pos - 1;
                }

                this.sizeList.add(pos, buffer);
                this.currentSize += buffer.length;
                this.trim();
            }
        }
    }

    // drops the oldest buffers until the pool fits its limit
    private final void trim() {
        synchronized(this) {

            while(true) {
                if (this.currentSize <= this.sizeLimit) {
                    return;
                }

                // Index 0 is the earliest returned buffer; e.g. limit 100 holding 60 then a
                // returned 50 gives 110, so the 60 goes, leaving 50.
                byte[] buffer = this.bufferList.remove(0);
                this.sizeList.remove(buffer);
                this.currentSize -= buffer.length;
            }
        }
    }

    public final List<byte[]> bufferList = new ArrayList();
    public final List<byte[]> sizeList = new ArrayList(64);
    public int currentSize = 0;
    public final int sizeLimit;
    public static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            // Lengths are never negative, so the subtraction cannot overflow.
            return lhs.length - rhs.length;
        }
    };

}
