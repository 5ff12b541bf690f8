/*
 * Builds the upload URL from endpoint, bucket and objectKey and passes it through
 * ApiClient.resolve. The request body reads the file at uploadFilePath and is labelled audio/mpeg
 * whatever the file holds.
 */
package client;

import java.io.File;
import java.io.IOException;

import api.ApiClient;
import model.OssRequest;
import model.OssResponse;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Object storage client: an upload is an HTTP PUT of the file to endpoint/bucket/objectKey.
 */
public class OssService {
    public final OkHttpClient client;
    public final String endpoint;

    public OssService(OkHttpClient client, String endpoint) {
        this.client = client;
        this.endpoint = endpoint;
    }

    public OssResponse upload(OssRequest request) throws IOException {
        Request put = new Request.Builder()
                .url(ApiClient.resolve(endpoint + "/" + request.bucket + "/" + request.objectKey))
                .put(RequestBody.create(new File(request.uploadFilePath), MediaType.get("audio/mpeg")))
                .build();
        // execute() blocks the calling thread until the storage answers, so upload cannot run on
        // Android's main thread. Try-with-resources closes the response.
        try (Response response = client.newCall(put).execute()) {
            OssResponse result = new OssResponse();
            // Only the status code is kept; a 4xx or 5xx answer comes back as a code, not as an
            // exception.
            result.statusCode = response.code();
            return result;
        }
    }
}
