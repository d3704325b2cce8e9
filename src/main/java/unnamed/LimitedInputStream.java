package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wrapper whose calls all go to the wrapped stream, except available.
 */
public class LimitedInputStream extends InputStream {
    public final int limit;
    public final InputStream wrapped;

    public LimitedInputStream(InputStream inputStream, int i) {
        this.wrapped = inputStream;
        this.limit = i;
    }

    @Override
    public int available() {
        return this.limit;
    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public void mark(int i) {
        this.wrapped.mark(i);
    }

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
    public long skip(long j) throws IOException {
        return this.wrapped.skip(j);
    }

    @Override
    public int read(byte[] bArr) throws IOException {
        return this.wrapped.read(bArr);
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        return this.wrapped.read(bArr, i, i2);
    }
}
