/*
 * Performs blocking HTTP requests with HttpURLConnection. HttUrl sends a GET or a POST and returns
 * the response body as one string, and urlDownloadToFile copies a URL's body into a file. Both
 * entry points first run detectProxy, which stores an HTTP proxy in mProxy on mobile networks;
 * only the download opens its connection through it. Response lines are joined without line
 * breaks. Failures are printed rather than thrown, so callers see an empty or partial string, or
 * false.
 */
package com.tools.libproject.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class OldNetworkManager {
	static final String TAG = "NetworkManager";
    Proxy mProxy = null;
    Context mContext = null;
    
    /**
     * Both timeouts are in milliseconds. readTimeout is applied only by urlDownloadToFile.
     */
    private int connectTimeout = 30000;// 30秒
	private int readTimeout = 30000;// 30秒
    
	public OldNetworkManager(Context context) {
		mContext = context;
	}
	
	private String HttUrlGet(final String strUrl, final String parameter) {
		String content = "";
	    HttpURLConnection con = null;
	    try {
	    	// 构造URL对象; the parameters go in the query string, as a GET has no body
	        URL url = new URL(parameter != null && !parameter.equals("") ? strUrl + "?" + parameter : strUrl);
	        //// 根据URL打开连接
	        con = (HttpURLConnection) url.openConnection();
	        con.setConnectTimeout(connectTimeout);
	        
	        // getResponseCode sends the request and its value is discarded. For an error status
	        // getInputStream throws, and the method returns the empty content.
	        con.getResponseCode();
	        BufferedReader reader = new BufferedReader(
					new InputStreamReader(con.getInputStream(),"utf-8"));
			String inputLine = null;
	        while ((inputLine = reader.readLine()) != null){
		    	 content += inputLine;
		     }
	        
	        if (reader != null) {
	        	reader.close();
			}
	        
	    } catch (Exception e) {
	    	e.printStackTrace();
			// A failure part way through reading returns the lines read so far.
			return content;
		} finally {
	    	if(con != null){
	    		con.disconnect();
	    	}
	    }
	    return content;
	}
	
	private String HttUrlPost(final String strUrl, final String parameter){
	    HttpURLConnection con = null;
	    try {
	        URL url = new URL(strUrl);

	        con = (HttpURLConnection) url.openConnection();

	        // setDoOutput(true) is what allows a request body to be written on the output stream.
	        con.setDoOutput(true);
	        con.setConnectTimeout(connectTimeout);
	        con.setRequestMethod("POST");
	        // The body bytes come from getBytes, which uses the platform default charset; with no
	        // parameter, the POST is sent without a body.
	        if (parameter != null && !parameter.equals("")) {
	        	// 获取URLConnection对象对应的输出流
	            OutputStream out = con.getOutputStream();
	            // 发送请求参数
	            out.write(parameter.getBytes());
	            // flush输出流的缓冲
	            out.flush();
	            out.close();
	        }
	        // The status is only printed. An error status makes getInputStream throw, and the
	        // method then returns "".
	        int code = con.getResponseCode();
	        System.out.println("code   " + code);
	        return convertStreamToString(con.getInputStream());
	    } catch (Exception e) {
	    	e.printStackTrace();
		} finally {
			if(con != null){
				con.disconnect();
			}
		}
	    return "";
	}
	
	private static String convertStreamToString(InputStream is) {    
        // No charset is given, so the platform default decodes the bytes. Lines are joined with no
        // separator, and a read error returns what was read before it.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));    
        StringBuilder sb = new StringBuilder();    
        String line = null;    
        try {    
            while ((line = reader.readLine()) != null) {  
                sb.append(line);   
            }    
        } catch (IOException e) {    
            e.printStackTrace();    
        } finally {    
            try {    
                is.close();    
            } catch (IOException e) {    
                e.printStackTrace();    
            }    
        }    
        return sb.toString();    
    } 
	
	/**
	 * Sets mProxy only on a mobile network that has a default proxy host; otherwise it is cleared.
	 */
	private void detectProxy() {
		mProxy = null;
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo currentNetwork = manager.getActiveNetworkInfo();
		if (currentNetwork != null && currentNetwork.isAvailable()) {
			if (currentNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
				// getDefaultHost returns null when no proxy is configured, which leaves mProxy
				// null.
				String proxyAddress = android.net.Proxy.getDefaultHost();
				int proxyPort = android.net.Proxy.getDefaultPort();
				if (proxyAddress != null) {
					InetSocketAddress proxyServer = new InetSocketAddress(
							proxyAddress, proxyPort);
					mProxy = new Proxy(Proxy.Type.HTTP, proxyServer);
				}
			}
		}
	}
	
	/**
	 * 网络请求方法
	 * @param strUrl
	 * @param parameter
	 * @param NetworkMode
	 * @return
	 */
	public String HttUrl(final String strUrl, final String parameter, final NetworkManager.NetworkMode NetworkMode) {
		detectProxy();
		String content = "";
		// DELETE and PUT fall through to the default case and return "" without sending any
		// request.
		switch (NetworkMode) {
		case GET:
			content = HttUrlGet(strUrl,parameter);
			break;
		case POST:
			content = HttUrlPost(strUrl,parameter);
			break;
		default:
			break;
		}
		return content;
	}
	
	/**
	 * DownloadFile
	 * @param context
	 * @param urlStr path
	 * @param fileStr path
	 * @return success true fail false
	 */
	public boolean urlDownloadToFile(final Context context,final String urlStr,final String fileStr) {
		detectProxy();

		// Stays true unless an IOException is caught; MalformedURLException is an IOException, so
		// a bad URL also gives false.
		boolean result = true;
		// Kept outside the try so that every path closes and disconnects them.
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream fileOutPutStream = null;
		try {
			URL url = new URL(urlStr);

			// Uses the proxy found by detectProxy for the current network, if any.
			if (mProxy != null) {
				conn = (HttpURLConnection) url.openConnection(mProxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			// 设置连接超时
			conn.setConnectTimeout(connectTimeout);
			// 设置读取超时
			conn.setReadTimeout(readTimeout);
			conn.setDoInput(true);
			conn.connect();
			
			// 获取返回的数据
			inputStream = conn.getInputStream();

			File file = new File(fileStr);
			// createNewFile leaves an existing file in place, and the FileOutputStream then
			// truncates it before writing.
			file.createNewFile();
			fileOutPutStream = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int size = 0;
			// The loop ends when read returns -1 at the end of the stream.
			while ((size = inputStream.read(buffer)) > 0) {
				fileOutPutStream.write(buffer, 0, size);
			}
			// These explicit closes run on success only; the finally block closes both streams
			// again on every path.
			fileOutPutStream.close();
			inputStream.close();
		} catch (IOException e) {
			result = false;
			e.printStackTrace();
		} finally {
			try {
				if (fileOutPutStream != null) fileOutPutStream.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// disconnect runs after the streams are closed, whether or not the copy succeeded.
			if (conn != null) conn.disconnect();
		}
		return result;
	}
	
}
