package unnamed;

import java.security.MessageDigest;

public final class LoadOptions implements CacheKey {
    public final SimpleMap<Option<?>, Object> values = new ArrayMapImpl<>();

    @Override
    public boolean equals(Object o) {
        // Equality and hash depend only on the values map.
        if (o instanceof LoadOptions) {
            return this.values.equals(((LoadOptions) o).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("Options{values=").append(this.values).append('}').toString();
    }

    public <T> T get(Option<T> option) {
        // An absent option yields option.defaultValue; a key that is present but mapped to null
        // returns null instead.
        return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null) : option.defaultValue;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Entries are fed to the digest in the map's index order, key bytes followed by value.
        int i = 0;
        while (true) {
            if (i < this.values.size()) {
                Option option = this.values.keyAt(i);
                Object value = this.values.valueAt(i);
                // option.keyBytes is filled from key's bytes on first use and reused on every later
                // digest.
                if (option.keyBytes == null) {
                    option.keyBytes = option.key.getBytes(CacheKey.CHARSET);
                }
                option.cacheKeyUpdater.update(option.keyBytes, value, messageDigest);
                i++;
            } else {
                return;
            }
        }
    }

    public void putAll(LoadOptions other) {
        values.putAllFrom(other.values);
    }
}
