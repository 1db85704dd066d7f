/*
 * Holds an image string and a title string, sr_img and sr_title, each with a plain getter and
 * setter.
 */
package com.meltelix.business.bean;

public class Scrollview {
	public String sr_img;
	public String sr_title;

	public String getSr_img() {
		return sr_img;
	}

	public void setSr_img(String sr_img) {
		this.sr_img = sr_img;
	}

	public String getSr_title() {
		return sr_title;
	}

	public void setSr_title(String sr_title) {
		this.sr_title = sr_title;
	}

}
