/*
 * Loads data for a decode from the DecodeHelper's load data entries and, when the disk cache
 * strategy allows, routes it through the disk cache. onDataReady either forwards data straight to
 * the callback or stores it in dataToCache and asks for a reschedule. The next startNext writes it
 * to the disk cache, then reads it back through a DataCacheGenerator whose results return to this
 * object's FetcherReadyCallback methods and are forwarded. sourceIndex persists across calls, so
 * each entry is tried at most once.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.util.LogTime;

import java.util.Collections;

public class SourceGenerator implements DataFetcherGenerator, DataFetcher.DataCallback<Object>, DataFetcherGenerator.FetcherReadyCallback {

    public final DecodeHelper<?> decodeHelper;
    public final DataFetcherGenerator.FetcherReadyCallback callback;
    /**
     * Volatile so that cancel, possibly on another thread, sees the entry currently loading.
     */
    public volatile LoadData.Entry<?> loadData;
    /**
     * Null until source data has been cached, so a failure before that reports a null key.
     */
    public DataCacheKey originalKey;
    public Object dataToCache;
    public int sourceIndex;
    public DataCacheGenerator cacheGenerator;

    public SourceGenerator(DecodeHelper<?> decodeHelper,
                           DataFetcherGenerator.FetcherReadyCallback callback) {
        this.decodeHelper = decodeHelper;
        this.callback = callback;
    }

    @Override
    public boolean startNext() {
        Object data = this.dataToCache;
        if (data != null) {
            this.dataToCache = null;
            long startTime = LogTime.getLogTime();
            // The fetcher is cleaned up whether or not the encode and cache write succeed; an
            // exception still propagates after cleanup.
            try {
                ResourceEncoder<Object> encoder =
                        this.decodeHelper.getSourceEncoder(data);
                DataCacheWriter<Object> writer =
                        new DataCacheWriter(
                                encoder,
                                data,
                                this.decodeHelper.options
                        );
                this.originalKey =
                        new DataCacheKey(
                                this.loadData.sourceKey,
                                this.decodeHelper.signature
                        );
                this.decodeHelper.getDiskCache().put(this.originalKey, writer);
                if (Log.isLoggable("SourceGenerator", Log.VERBOSE)) {
                    String message = "Finished encoding source to cache, key: " + this.originalKey + ", data: " + data
                            + ", encoder: " + encoder + ", duration: " + LogTime.getElapsedMillis(startTime);
                }
            } finally {
                this.loadData.fetcher.cleanup();
            }

            // The source is then served from the cache entry just written, keyed by the single
            // source key.
            this.cacheGenerator =
                    new DataCacheGenerator(
                            Collections.singletonList(this.loadData.sourceKey),
                            this.decodeHelper,
                            this
                    );
        }

        // cacheGenerator.startNext
        DataCacheGenerator cacheGenerator = this.cacheGenerator;
        // A started cache read ends this call; otherwise the generator and entry are discarded and
        // the scan of sources resumes.
        if (cacheGenerator != null && cacheGenerator.startNext()) {
            return true;
        }

        this.cacheGenerator = null;
        this.loadData = null;
        boolean isStarted = false;
        // Scans from sourceIndex until one fetcher starts. Example: with three entries where entry
        // 0 is neither data cacheable nor has a load path and entry 1 qualifies, sourceIndex ends
        // at 2 and true is returned; a later unsuccessful round resumes at entry 2.
        while (!isStarted && this.sourceIndex < this.decodeHelper.getLoadData().size()) {
            this.loadData = this.decodeHelper.getLoadData().get(sourceIndex++);

            Object entry=this.loadData;
            // Null entries are skipped without stopping the scan.
            if (entry != null) {
                DiskCacheStrategy cache=this.decodeHelper.diskCacheStrategy;
                boolean cacheable =
                        cache.isDataCacheable(
                                loadData.fetcher.getDataSource()
                        )
                                || this.decodeHelper.hasLoadPath(
                                loadData.fetcher.getDataClass()
                        );
                if (cacheable) {
                    isStarted = true;
                    loadData.fetcher.loadData(this.decodeHelper.priority, this);
                }
            }
        }
        return isStarted;
    }

    @Override
    public void onDataReady(Object data) {
        DiskCacheStrategy diskCacheStrategy =this.decodeHelper.diskCacheStrategy;
        // Null data, or data the strategy won't cache, goes straight to the callback with
        // originalKey as the attempted key.
        if (data == null || !diskCacheStrategy.isDataCacheable(this.loadData.fetcher.getDataSource())) {
            callback.onDataFetcherReady(
                    loadData.sourceKey,
                    data,
                    loadData.fetcher,
                    loadData.fetcher.getDataSource(),
                    originalKey);
            return;
        }
        // Caching is deferred: the data is held and the callback is asked to reschedule, so a
        // later startNext performs the write.
        this.dataToCache = data;
        callback.reschedule();
    }


    @Override
    public void onLoadFailed(Exception e) {
        callback.onDataFetcherFailed(
                originalKey,
                e,
                loadData.fetcher,
                loadData.fetcher.getDataSource()
        );
    }

    @Override
    public void cancel() {
        LoadData.Entry<?> current = this.loadData;
        if (current != null) {
            current.fetcher.cancel();
        }
    }

    @Override
    public void reschedule() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDataFetcherFailed(CacheKey sourceKey, Exception exception, DataFetcher<?> fetcher, DataSource dataSource) {
        // The data source reported is the original fetcher's, not that of the cache fetcher passed
        // in.
        callback.onDataFetcherFailed(sourceKey, exception, fetcher, loadData.fetcher.getDataSource());
    }

    @Override
    public void onDataFetcherReady(CacheKey sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource, CacheKey attemptedKey) {
        // Forwarded with the original fetcher's data source, and with sourceKey given as the
        // attempted key in place of attemptedKey.
        callback.onDataFetcherReady(sourceKey, data, fetcher, loadData.fetcher.getDataSource(), sourceKey);
    }
}
