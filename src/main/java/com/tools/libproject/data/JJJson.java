/*
 * Wraps one JSON object parsed from a URL-decoded string and offers typed lookups by key. Each
 * getter catches every error and returns a fallback instead: null for Boolean, 0 for the numbers,
 * and an empty string for text. The errors include a missing key, a value of the wrong type, or a
 * failed parse that left person null.
 */
package com.tools.libproject.data;

import android.util.Log;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.json.JSONTokener;

public class JJJson {
	private JSONObject person = null;

	/**
	 * 构造函数
	 * @param string Json源字符串
	 * @param keys
	 */
	public JJJson(String string,String[][] keys){

	}

	/**
	 * 构造函数
	 * @param string Json源字符串
	 */
	public JJJson(String string){
		try {
			// The source is URL-decoded first, so "+" becomes a space and %XX sequences become
			// characters. If the top-level value is not an object, the cast fails and the error is
			// logged, leaving person null.
			person = (JSONObject) new JSONTokener(URLDecoder.decode(string,"UTF-8")).nextValue();
		} catch (Exception e) {
			Log.e("JsonError", e.toString());
		}
	}

	public Boolean JsonBoolean(String Key){
		Boolean boolResult = null;
		try {
			boolResult = person.getBoolean(Key);
		} catch (Exception e) {
			boolResult = null;
		}
		return boolResult;
	}

	public int JsonInt(String Key){
		int intResult = 0;
		try {
			intResult = person.getInt(Key);
		} catch (Exception e) {
			intResult = 0;
		}
		return intResult;
	}

	public long JsonLong(String Key){
		long longResult = 0;
		try {
			longResult = person.getLong(Key);
		} catch (Exception e) {
			longResult = 0;
		}
		return longResult;
	}

	public double JsonDouble(String Key){
		double doubleResult = 0;
		try {
			doubleResult = person.getDouble(Key);
		} catch (Exception e) {
			doubleResult = 0;
		}
		return doubleResult;
	}

	public String JsonString(String Key){
		String stringResult = "";
		try {
			stringResult = person.getString(Key);
		} catch (Exception e) {
			stringResult = "";
		}
		return stringResult;
	}
}
