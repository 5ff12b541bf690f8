package callback;

/**
 * Told how many bytes of a request body have been written so far.
 */
public interface ProgressListener<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
