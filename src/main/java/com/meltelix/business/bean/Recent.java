package com.meltelix.business.bean;

/** 最近学习的一条: 日期:章节 **/
public class Recent {
	public String today;
}
