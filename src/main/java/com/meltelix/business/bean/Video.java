/*
 * Mutable holder for one chapter. The getters only return media_url and subid.
 */
package com.meltelix.business.bean;

/** 课程的一个章节 **/
public class Video {
	public String video_title;
	public String media_url;
	public String subid;

	public String getSubid() {
		return subid;
	}

	public String getMedia_url() {
		return media_url;
	}
}
