package com.tools.libproject.network;

import org.apache.http.HttpResponse;

/**
 * What a NetworkManager request reports to: handle turns the response into a result off the main
 * thread, then onSuccess or onFilure is called on the main thread.
 */
public interface ICallback {

	Object handle(HttpResponse response);

	void onSuccess(Object result);

	void onFilure(Exception e);
}
