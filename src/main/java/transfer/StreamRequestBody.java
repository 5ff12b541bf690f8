/*
 * Streams an InputStream of known length into an OkHttp request body and reports the bytes written
 * so far to the task's progress listener. The listener and request are taken from the TransferTask
 * when the body is built, and writeTo closes the stream once it has been copied.
 */
package transfer;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.IOException;
import java.io.InputStream;

import callback.ProgressListener;
import model.OssRequest;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StreamRequestBody<T extends OssRequest> extends RequestBody {

    public InputStream source;
    public long length;
    public String mediaType;
    public ProgressListener listener;

    public T request;

    public StreamRequestBody(InputStream source, long length, String mediaType, TransferTask task) {
        this.source = source;
        this.mediaType = mediaType;
        this.length = length;
        this.listener = task.progressListener;
        this.request = (T) task.request;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = Okio.source(this.source);
        long total = 0;

        long read;
        // Copy the stream in 2048-byte segments, reporting progress after each flush
        try {
            while (total < this.length) {

                // Each read asks for at most 2048 bytes and never more than remain, so a length of
                // 5000 reads 2048, then 2048, then 904.
                long bufCount = Math.min(length - total, 2048);
                if ((read = source.read(sink.getBuffer(), bufCount)) == -1L) {
                    // An early end of stream stops the copy with fewer bytes written than
                    // contentLength reports.
                    break;
                }
                total += read;
                sink.flush();
                if (listener != null && total != 0) {
                    listener.onProgress(request, total, length);
                }
            }
        } finally {
            // The caller's InputStream is closed after a full or a short copy, and after a failure.
            source.close();
        }
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public MediaType contentType() {
        // MediaType.parse returns null for a malformed string, so such a body is sent without a
        // content type.
        return MediaType.parse(this.mediaType);
    }
}
