/*
 * Runs a NetworkManager's request with HttpURLConnection inside an AsyncTask. The reply is wrapped
 * in an Apache BasicHttpResponse and given to the manager callback's handle on the background
 * thread. doInBackground returns either handle's result or an Exception. onPostExecute, on the
 * main thread, sends an Exception to onFilure and anything else to onSuccess. The connection is
 * disconnected once handle returns, so handle has to read the body stream before it returns.
 */
package com.tools.libproject.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;

import android.os.AsyncTask;

/**
 * Sends a NetworkManager's request off the main thread, lets its callback handle the response
 * there, and reports onSuccess or onFilure on the main thread.
 */
public class RequestTask extends AsyncTask<Void, Void, Object> {

	private final NetworkManager manager;

	public RequestTask(NetworkManager manager) {
		this.manager = manager;
	}

	@Override
	protected Object doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(manager.url).openConnection();
			conn.setRequestMethod(manager.requestMethod.name());
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (manager.headers != null) {
				for (Map.Entry<String, String> header : manager.headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			// Only non-GET requests send the entity; an entity set for GET is ignored.
			if (manager.entity != null && manager.requestMethod != NetworkManager.NetworkMode.GET) {
				if (manager.entity.getContentType() != null) {
					conn.setRequestProperty("Content-Type", manager.entity.getContentType().getValue());
				}
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				manager.entity.writeTo(out);
				out.close();
			}
			int code = conn.getResponseCode();
			BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, conn.getResponseMessage());
			// Statuses of 400 and up are read from the error stream, so handle still sees the
			// server's error body.
			InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			// getContentLengthLong gives -1 when the length is unknown, which the entity keeps as
			// an unknown length.
			InputStreamEntity entity = new InputStreamEntity(body, conn.getContentLengthLong());
			entity.setContentType(conn.getContentType());
			entity.setContentEncoding(conn.getContentEncoding());
			response.setEntity(entity);
			Object result = manager.callback == null ? null : manager.callback.handle(response);
			// A null result, whether from handle or from a missing callback, becomes an
			// IOException naming the status and URL, so onFilure is told of it.
			if (result == null) {
				return new IOException("HTTP " + code + " from " + manager.url);
			}
			return result;
		} catch (Exception e) {
			// Failures are returned, not thrown, and told apart by type in onPostExecute. A handle
			// result that is itself an Exception therefore also goes to onFilure.
			return e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (manager.callback == null) {
			return;
		}
		if (result instanceof Exception) {
			manager.callback.onFilure((Exception) result);
		} else {
			manager.callback.onSuccess(result);
		}
	}
}
