/*
 * Holds a name and a money value as public strings with getters and setters. The money value is
 * never parsed into a number.
 */
package com.meltelix.business.bean;

public class Srcoview {
	public String id_tv_name;
	public String id_tv_money;

	public String getId_tv_name() {
		return id_tv_name;
	}

	public void setId_tv_name(String id_tv_name) {
		this.id_tv_name = id_tv_name;
	}

	public String getId_tv_money() {
		return id_tv_money;
	}

	public void setId_tv_money(String id_tv_money) {
		this.id_tv_money = id_tv_money;
	}

}
