/*
 * Writes a ByteBuffer resource to a file through Glide's ByteBufferUtil and reports success as a
 * boolean.
 */
package unnamed;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferEncoder implements ResourceEncoder {
    @Override
    public boolean encode(Object buffer, File file, LoadOptions options) {
        try {
            // The cast is unchecked, so a non-ByteBuffer argument throws ClassCastException, while
            // an IOException is swallowed and becomes false.
            ByteBufferUtil.toFile((ByteBuffer)buffer, file);
            return true;
        } catch (IOException unused) {
        }

        return false;
    }
}
