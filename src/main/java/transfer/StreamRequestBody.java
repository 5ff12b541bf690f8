package transfer;

import j7.BufferedSink;
import j7.Okio;
import j7.RealBufferedSink;
import j7.Source;
import j7.Timeout;

import java.io.IOException;
import java.io.InputStream;

import callback.ProgressListener;
import model.OssRequest;
import z6.MediaType;
import z6.RequestBody;

public class StreamRequestBody<T extends OssRequest> extends RequestBody {

    public InputStream source;
    public long length;
    public String mediaType;
    public ProgressListener listener;

    public T task;

    /**
     * The progress listener is read once here; setting it on the task later has no effect.
     */
    public StreamRequestBody(InputStream source, long length, String mediaType, TransferTask task) {
        this.source = source;
        this.mediaType = mediaType;
        this.length = length;
        this.listener = task.progressListener;
        this.task = (T) task.request;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = Okio.source(this.source, new Timeout());
        long total = 0;

        long read;
        // Copy the stream in 2048-byte segments, reporting progress after each flush
        while (total < this.length) {

            long bufCount = Math.min(length - total, 2048);
            RealBufferedSink sink2 = (RealBufferedSink) sink;
            if ((read = source.read(sink2.buffer, bufCount)) == -1L) {
                break;
            }
            total += read;
            sink2.flush();
            if (listener != null && total != 0) {
                listener.onProgress(task, total, length);
            }
        }
        // The caller's InputStream is closed after either a full or a short copy.
        source.close();
    }

    @Override
    public long a() {
        return length;
    }

    @Override
    public MediaType b() {
        return MediaType.b(this.mediaType);
    }
}
