package unnamed;

import java.security.MessageDigest;

public final class DataCacheKey implements CacheKey {
    public final CacheKey sourceKey;
    public final CacheKey signature;

    public DataCacheKey(CacheKey cacheKey, CacheKey cacheKey2) {
        this.sourceKey = cacheKey;
        this.signature = cacheKey2;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Source key first, then signature; swapping the order changes the digest and so the cache
        // entry.
        this.sourceKey.updateDigest(messageDigest);
        this.signature.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another DataCacheKey with both parts equal; null fails the instanceof
        // check and returns false.
        if (!(o instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey dataCacheKey = (DataCacheKey) o;
        if (!this.sourceKey.equals(dataCacheKey.sourceKey) || !this.signature.equals(dataCacheKey.signature)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as 31 × source hash + signature hash; for example, hashes 2 and 5 give 67.
        return this.signature.hashCode() + (this.sourceKey.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder mS = new StringBuilder("DataCacheKey{sourceKey=").append(this.sourceKey);
        mS.append(", signature=");
        mS.append(this.signature);
        mS.append('}');
        return mS.toString();
    }
}
