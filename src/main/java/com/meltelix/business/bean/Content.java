/*
 * Pairs two public strings, tv_content and tv_xiangqing, with getters and setters. Both start null
 * and neither is validated.
 */
package com.meltelix.business.bean;

public class Content {
	public String tv_content;
	public String tv_xiangqing;

	public String getTv_xiangqing() {
		return tv_xiangqing;
	}

	public void setTv_xiangqing(String tv_xiangqing) {
		this.tv_xiangqing = tv_xiangqing;
	}

	public String getTv_content() {
		return tv_content;
	}

	public void setTv_content(String tv_content) {
		this.tv_content = tv_content;
	}

}
