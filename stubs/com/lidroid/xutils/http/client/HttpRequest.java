package com.lidroid.xutils.http.client;

/** Stand-in for xUtils 2's HttpRequest: only the method names the app uses. */
public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
