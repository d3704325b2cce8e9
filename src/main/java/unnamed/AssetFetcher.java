/*
 * Base for fetchers that read one asset path through an AssetManager, with subclasses deciding how
 * to open and release the data. loadData opens the asset synchronously, keeps the result in data
 * for close, and reports either the data or the IOException to the callback. close releases the
 * data only when something was opened, and cancel has no effect.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

public abstract class AssetFetcher<T> implements DataFetcher<T> {
    public final AssetManager assetManager;

    public final String assetPath;

    /**
     * Set only by a successful openData; close reads it to decide whether there is anything to
     * release.
     */
    public T data;


    @Override
    public void cancel() {
    }

    public abstract void releaseData(T data) throws IOException;

    public abstract T openData(AssetManager assetManager, String path)
            throws IOException;

    public AssetFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public void loadData(LoadPriority priority,
                         Callback<? super T> callback) {
        T loaded;
        try {
            loaded = openData(this.assetManager, this.assetPath);
            this.data = loaded;
        } catch (IOException e) {
            Log.isLoggable("AssetPathFetcher", Log.DEBUG);
            callback.onLoadFailed(e);
            return;
        }
        // Delivered after data is stored, so close can still release it whatever the callback does
        // with it.
        callback.onDataReady(loaded);
    }

    @Override
    public void close() {
        T loaded = this.data;
        if (loaded == null) {
            return;
        }
        try {
            releaseData(loaded);
        } catch (IOException e) {
            // failure to release is ignored
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

}
