/*
 * Wraps a single public string, xueyuan, with a getter and setter.
 */
package com.meltelix.business.bean;

public class Child {
	 public String xueyuan;

	public String getXueyuan() {
		return xueyuan;
	}

	public void setXueyuan(String xueyuan) {
		this.xueyuan = xueyuan;
	}
	 
}
