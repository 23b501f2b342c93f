/*
 * Bean for a login result. sid, channel and expansion can be set together through the
 * three-argument constructor, while name and token are set only through their setters.
 */
package com.bh.sdk;

public class LoginResult {
	private String sid;
	private String channel;
	/**
	 * Only expansion has a default (""); the three-argument constructor replaces it with whatever
	 * it is given, null included.
	 */
	private String expansion="";
	private String name;
	private String token;
	public LoginResult() {
		//默认构造
	}
	public LoginResult(String sid, String channel,String expansion) {
		this.sid = sid;
		this.channel = channel;
		this.expansion=expansion;
	}
	
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getExpansion() {
		return expansion;
	}
	public void setExpansion(String expansion) {
		this.expansion = expansion;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	

}
