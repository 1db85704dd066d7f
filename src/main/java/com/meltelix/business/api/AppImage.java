package com.meltelix.business.api;

public class AppImage {
	private static final String str_url = "http://192.168.0.83:8080/jeecms/";
}
