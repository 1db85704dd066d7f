/*
 * Holds three public strings, t_class, t_num and cid, with getters and setters. t_num stays a
 * string and is never parsed as a number.
 */
package com.meltelix.business.bean;

public class MyClasss {
	 public String t_class;
	 public String t_num;
	 public String cid;
	public String getT_class() {
		return t_class;
	}
	public void setT_class(String t_class) {
		this.t_class = t_class;
	}
	public String getT_num() {
		return t_num;
	}
	public void setT_num(String t_num) {
		this.t_num = t_num;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	
	 
}
