/*
 * Handles an HTTP response for ICallback. On status 200 it either streams the body into the file
 * at path, unpacking gzip or deflate content encoding, or reads the body as a string. It then
 * hands the path or the string to bindData, which subclasses override to build the result. Any
 * other status, or a parse or read failure, yields null. setPath has to be called before handle
 * for the file branch to run.
 */
package com.tools.libproject.network;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public abstract class AbstractCallback implements ICallback {
	
	public String path;  
	@Override  
	public Object handle(HttpResponse response) {
		// 绑定数据; both streams are closed on every path
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			HttpEntity entity = response.getEntity();
			int nCodeHttp = response.getStatusLine().getStatusCode();
			if (nCodeHttp == 200) {
				// When TextUtil.isValidate rejects path, the body is read as text instead of being
				// written to a file.
				if (TextUtil.isValidate(path)) {
			        /*  
			         * 以下是从InputStream中读取数据  
			         */  
					fos = new FileOutputStream(path);
			         
					// A missing Content-Encoding header, or an encoding other than gzip or
					// deflate, leaves the raw content stream in use.
					if (entity.getContentEncoding() != null) {  
			            String contentEncoding = entity.getContentEncoding().getValue();  
			            if (contentEncoding != null  
			                    && "gzip"  
			                            .equalsIgnoreCase(contentEncoding)) {  
			                is = new GZIPInputStream(entity.getContent());  
			            }  
			            if (contentEncoding != null  
			                    && "deflate".equalsIgnoreCase(contentEncoding)) {  
			                is = new InflaterInputStream(entity.getContent());  
			            }  
			            if (is == null) {
			                is = entity.getContent();
			            }
			        } else {  
			            is = entity.getContent();  
			        }  
					
					/*  
			         * 将数据写入文件  
			         */  
			        byte[] bytes = new byte[IO_BUFFER_SIZE];  
			        for(;;) {
			            int c = is.read(bytes);
			            //返回：读入的字节数，如果已经读到流的结尾，则返回 -1
			            if(c == -1)break;
			            fos.write(bytes, 0, c);
			        }
			        fos.flush();
			        fos.close();
					is.close();
					// In this branch bindData receives the file path, not the body.
					return bindData(path);
				}
				// EntityUtils.toString decodes the body with the charset named in the entity's
				// content type.
				return bindData(EntityUtils.toString(entity));
			}
		} catch (ParseException e) {

		} catch (IOException e) {

		} finally {
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
			}
		}
		return null;  
	}  
	
	/**
	 * Returns null unless a subclass overrides it, so handle returns null as well.
	 */
	protected Object bindData(String entity) {
	 return null;
	}
	
	private static final int IO_BUFFER_SIZE = 4 * 1024;  
	
	/**
	 * Returns this so that the call can be chained.
	 */
	public AbstractCallback setPath(String path) {
		this.path = path;
		return this;
	}
}
