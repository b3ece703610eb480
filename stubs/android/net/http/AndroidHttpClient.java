/*
 * Stand-in for android.net.http.AndroidHttpClient, which Android's own class library no longer
 * holds (android-all has no such class). Built on httpclient 4.5.14's DefaultHttpClient with the
 * settings the platform class used (60 s timeouts, no redirects, the given user agent). Called
 * members only: newInstance, execute, close.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {
	private static final int SOCKET_OPERATION_TIMEOUT = 60 * 1000;

	private final DefaultHttpClient delegate;

	private AndroidHttpClient(HttpParams params) {
		// Built without a connection manager, so DefaultHttpClient uses its single-connection
		// default; the platform class builds a ThreadSafeClientConnManager that serves several
		// threads at once.
		delegate = new DefaultHttpClient(params);
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, SOCKET_OPERATION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SOCKET_OPERATION_TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, false);
		HttpProtocolParams.setUserAgent(params, userAgent);
		return new AndroidHttpClient(params);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return delegate.execute(request);
	}

	public void close() {
		delegate.getConnectionManager().shutdown();
	}
}
