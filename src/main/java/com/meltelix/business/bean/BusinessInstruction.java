/*
 * Holds one account transaction as four public strings: amount, description, creation time and
 * account type, each with a getter and setter. Because the fields are public, callers can read
 * them directly or through the accessors. No accessor parses, validates or converts the values,
 * and all of them start null.
 */
package com.meltelix.business.bean;

public class BusinessInstruction {
	 public String bt_amount;//金额： -300 
	 public String bt_businessInstruction;//业务说明：购课--课程一(-300)
	 public String bt_createTime;//时间
	 public String accountType;//类型：现金，积分  
	 
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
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
