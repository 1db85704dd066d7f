package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for xUtils 2's RequestParams: the form fields of a request. */
public class RequestParams {
	private final List<String[]> fields = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		fields.add(new String[] { name, value });
	}

	/** The fields as an application/x-www-form-urlencoded body. */
	public String toForm() {
		StringBuilder form = new StringBuilder();
		try {
			for (String[] field : fields) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return form.toString();
	}
}
