/*
 * Immutable record of one transfer's key, name, byte range, counts, timings and outcome. Each
 * with-method returns a new record that changes only some fields, so progress is tracked by
 * replacing the record. Every copy goes back through the full constructor and is validated again.
 */
package unnamed;

public final class TransferRecord {
    public final String key;
    public final String name;

    public final long start, end, total, bytesRead, bytesWritten;

    public final Long startTime;
    public final Long endTime;
    public final Long timestamp;

    public final Boolean success;

    /**
     * Starts a record with only bytesRead set; the range, total and written count are zero, and
     * the times and outcome are null.
     */
    public TransferRecord(String key, String name, long bytesRead) {
        this(key, name, 0L, 0L, 0L, bytesRead, 0L, null, null, null, null);
    }

    public TransferRecord(String key, String name, long start, long end, long total, long bytesRead, long bytesWritten, Long startTime, Long endTime, Long timestamp, Boolean success) {
        // Key and name must be non-empty, and start, end, total and bytesWritten must be
        // non-negative; bytesRead has no such check here.
        CharCodec.checkNotEmpty(key);
        CharCodec.checkNotEmpty(name);
        CharCodec.checkArgument(start >= 0);
        CharCodec.checkArgument(end >= 0);
        CharCodec.checkArgument(total >= 0);
        CharCodec.checkArgument(bytesWritten >= 0);
        this.key = key;
        this.name = name;
        this.start = start;
        this.end = end;
        this.total = total;
        this.bytesRead = bytesRead;
        this.bytesWritten = bytesWritten;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.success = success;
    }

    public final TransferRecord withBytesRead(long newBytesRead) {
        return new TransferRecord(key, name, start, end, total, newBytesRead, bytesWritten, startTime, endTime, timestamp, success);
    }

    /**
     * Updates the written count and start time together, and boxes the new start time into the
     * nullable Long field.
     */
    public final TransferRecord withWriteProgress(long newBytesWritten, long newStartTime) {
        return new TransferRecord(this.key, this.name, this.start, this.end, this.total, this.bytesRead, newBytesWritten, newStartTime, this.endTime, this.timestamp, this.success);
    }

    public final TransferRecord withEnd(Long newEndTime, Long newTimestamp, Boolean newSuccess) {
        // Only a true outcome is stored: false and null both leave success null. For example,
        // withEnd(t, ts, false) yields success == null.
        if (newSuccess != null) {
            if (newSuccess.booleanValue()) {
                return new TransferRecord(this.key, this.name, this.start, this.end, this.total, this.bytesRead, this.bytesWritten, this.startTime, newEndTime, newTimestamp, newSuccess);
            }
        }

        return new TransferRecord(this.key, this.name, this.start, this.end, this.total, this.bytesRead, this.bytesWritten, this.startTime, newEndTime, newTimestamp, null);
    }
}
