/*
 * Fetches a URL with a GET through a new OkHttpClient and returns the whole body as a byte array,
 * throwing IOException on error status or an unusable length.
 */
package app.support;

import java.io.IOException;
import java.util.concurrent.Callable;

import api.ApiClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class UrlFetcher implements Callable{
	public final String url;

	public UrlFetcher(String url){
		this.url=url;
	}

	@Override
	public final Object call() throws IOException{
		Response response=new OkHttpClient().newCall(new Request.Builder()
			.url(ApiClient.resolve(this.url)).get().build())
			.execute();
		// An error status is a failure, not content.
		if(!response.isSuccessful()){
			response.close();
			throw new IOException("Unexpected status: "+response.code());
		}
		ResponseBody body=response.body();
		long contentLength=body.contentLength();
		// The body is read into a single array, so a declared length above Integer.MAX_VALUE is
		// refused up front.
		if(contentLength>Integer.MAX_VALUE){
			throw new IOException("Cannot buffer entire body for content length: "+contentLength);
		}
		byte[] bytes;
		try(BufferedSource source=body.source()){
			bytes=source.readByteArray();
		}
		// A length of -1 means unknown, so the check only applies when the server declared one.
		if(contentLength!=-1L&&contentLength!=bytes.length){
			throw new IOException("Content-Length ("+contentLength+") and stream length ("+bytes.length+") disagree");
		}
		return bytes;
	}
}
