/*
 * Carries one record's bank name, time, number and state as public strings, each with a getter and
 * setter. All four start null, and no accessor validates or converts them, so any formatting is
 * left to the code that displays them.
 */
package com.meltelix.business.bean;

/**提现记录**/
public class Record {
   public String bank_name;
   public String bank_time;
   public String bank_num;
   public String bank_state;
public String getBank_name() {
	return bank_name;
}
public void setBank_name(String bank_name) {
	this.bank_name = bank_name;
}
public String getBank_time() {
	return bank_time;
}
public void setBank_time(String bank_time) {
	this.bank_time = bank_time;
}
public String getBank_num() {
	return bank_num;
}
public void setBank_num(String bank_num) {
	this.bank_num = bank_num;
}
public String getBank_state() {
	return bank_state;
}
public void setBank_state(String bank_state) {
	this.bank_state = bank_state;
}
   
}
