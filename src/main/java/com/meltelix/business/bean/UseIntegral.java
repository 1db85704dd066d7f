/*
 * Holds one points entry, with amount, description and creation time as public strings. These are
 * the same three fields BusinessInstruction has, without accountType. The accessors only read and
 * write the fields and perform no checks.
 */
package com.meltelix.business.bean;

public class UseIntegral {
	public String bt_amount;
	public String bt_businessInstruction;
	public String bt_createTime;
	public String getBt_amount() {
		return bt_amount;
	}
	public void setBt_amount(String bt_amount) {
		this.bt_amount = bt_amount;
	}
	public String getBt_businessInstruction() {
		return bt_businessInstruction;
	}
	public void setBt_businessInstruction(String bt_businessInstruction) {
		this.bt_businessInstruction = bt_businessInstruction;
	}
	public String getBt_createTime() {
		return bt_createTime;
	}
	public void setBt_createTime(String bt_createTime) {
		this.bt_createTime = bt_createTime;
	}
	
}
