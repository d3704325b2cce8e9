package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Loads data of type T for a Uri through a ContentResolver.
 */
public abstract class ContentLoader<T> {
    public ContentLoader(ContentResolver contentResolver, Uri uri) {
    }

    public abstract T openFileDescriptor(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public abstract void close(T data) throws IOException;

    public abstract Class<T> getDataClass();
}
