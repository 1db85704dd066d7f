/*
 * Mutable holder. newsNum is the play count as text, which NewsAdapter shows with a suffix.
 */
package com.meltelix.business.bean;

/** 首页课程列表的一行 **/
public class NewsBean {
	public String newsIconUrl;
	public String newsContent;
	public String newsTitle;
	public String cid;
	public String newsNum;

	public String getCid() {
		return cid;
	}
}
