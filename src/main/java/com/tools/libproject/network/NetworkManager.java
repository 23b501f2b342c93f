/*
 * Holds the settings of one HTTP request (URL, method, body entity, headers and callback) and runs
 * it through a RequestTask that is given this object. The setEntity overloads build the body as a
 * UTF-8 string, as a UTF-8 form-encoded list, or as raw bytes. Each setEntity call replaces the
 * previous entity.
 */
package com.tools.libproject.network;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;

public class NetworkManager {
	
	public enum NetworkMode {GET,POST,DELETE,PUT};
	
	public static final String ENCODING = "UTF-8";
	NetworkMode requestMethod; // HTTP请求方式  
	
	public HttpEntity entity;  
	
	public Map<String, String> headers; 
	
	public String url;
	
	public ICallback callback;
	
	private RequestTask task;
	
	public NetworkManager(String path,NetworkMode method) {
		url = path;
		requestMethod = method;
	}
	
	/**
	 * Each call creates a new RequestTask from the current fields, so the entity, headers and
	 * callback need to be set beforehand.
	 */
	public void execute() {
		task = new RequestTask(this);
		task.execute();
	}
	
	public void setCallback(ICallback callback) {
		this.callback = callback;
	}
	
	public void setEntity(String postParameter) {
		try {
			// If building the entity fails, the error is printed and the earlier entity stays in
			// place.
			entity = new StringEntity(postParameter,ENCODING);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void setEntity(ArrayList<NameValuePair> postParameter) {
		try {
			// 构造请求数据  
			entity = new UrlEncodedFormEntity(postParameter, ENCODING);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		
	}
	
	public void setEntity(byte[] bytes) {
		entity = new ByteArrayEntity(bytes);
	}
}
