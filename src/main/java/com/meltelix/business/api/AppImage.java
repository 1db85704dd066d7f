/*
 * Holds an image base address that can be overridden through the appimage.url system property.
 */
package com.meltelix.business.api;

public class AppImage {
	public static final String str_url = System.getProperty("appimage.url", "https://192.168.0.83:8080/jeecms/");
}
