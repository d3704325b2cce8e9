package unnamed;

/**
 * Told how deleteMediaFile went: the number of MediaStore rows removed, or the error.
 */
public interface DeleteCallback {
    void onDeleted(int count);

    void onError(String error);
}
