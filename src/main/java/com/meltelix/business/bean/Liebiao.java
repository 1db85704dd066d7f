/*
 * Mutable holder with public fields; getCid only returns cid.
 */
package com.meltelix.business.bean;

/** 首页横向列表的一门课程 **/
public class Liebiao {
	public String imgIcon;
	public String title;
	public String cid;

	public String getCid() {
		return cid;
	}
}
