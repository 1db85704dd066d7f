/*
 * Lowercases picture-code text so comparisons ignore case; null input throws.
 */
package com.meltelix.business.utils;

/**
 * 图形验证码比较前转成小写, 忽略大小写
 */
public class StrignToSamll {

	public static String toLowerCase(String text) {
		return text.toLowerCase();
	}
}
