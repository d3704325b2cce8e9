/*
 * Wraps another stream and forwards every read, skip, mark, reset and close call to it unchanged;
 * the stored length is used only to answer available().
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {
    public final int length;
    public final InputStream wrapped;

    public LimitedInputStream(InputStream inputStream, int length) {
        this.wrapped = inputStream;
        this.length = length;
    }

    /**
     * Returns the constructor length every time, without subtracting bytes already read or
     * skipped, so callers see the same figure before and after reading.
     */
    @Override
    public int available() {
        return this.length;
    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        this.wrapped.mark(readLimit);
    }

    /**
     * mark and reset work only as far as the wrapped stream supports them.
     */
    @Override
    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        return this.wrapped.read();
    }

    @Override
    public void reset() throws IOException {
        this.wrapped.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        return this.wrapped.skip(n);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return this.wrapped.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return this.wrapped.read(buffer, offset, count);
    }
}
