/*
 * Mutable holder filled field by field from JSON. context holds the server's state text.
 */
package com.meltelix.business.bean;

/** 分类, 或分类下的一门课程 **/
public class Fenlei {
	public String img;
	public String title;
	public String context;
	public String cid;

	public String getCid() {
		return cid;
	}
}
