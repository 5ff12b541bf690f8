/*
 * Bundles a transfer's request, HTTP client, Android context and callbacks, and gives each task
 * its own fresh RetryPolicy.
 */
package transfer;

import android.content.Context;

import callback.FinishListener;
import callback.PreListener;
import callback.ProgressListener;
import model.OssRequest;
import model.OssResponse;
import okhttp3.OkHttpClient;

public class TransferTask<Request extends OssRequest, Result extends OssResponse> {
    public Request request;
    public OkHttpClient client;
    public Context context;

    public PreListener preListener;
    /**
     * StreamRequestBody copies this listener when it is constructed, so the listener must be set
     * before the body is built.
     */
    public ProgressListener progressListener;
    public FinishListener finishListener;

    public RetryPolicy retryPolicy = new RetryPolicy();

    public TransferTask(OkHttpClient client, Request request, Context context) {
        this.client = client;
        this.request = request;
        this.context = context;
    }
}
