/*
 * Gathers the server addresses the app calls as string constants, each built by appending a
 * relative path to one shared base string. The paths ending in .jspx name API calls, and the paths
 * ending in .html name static pages. Because each public field is a static final String made only
 * from literals and another constant, it is a compile-time constant. Classes that use these fields
 * therefore copy the value in at compile time, and changing the base takes effect only after those
 * classes are recompiled.
 */
package com.meltelix.business.api;

public class AppConstants {
	/**接口网址**/
	private static final String pic_url = "http://www.course-portal.example";   
	/**
	 * This is the base for every public constant below, so changing it moves all of them at once.
	 * It ends with a slash, and the relative paths are appended directly after it.
	 */
	private static final String str_url = "http://www.course-portal.example/";
	/**
	 * The discovery page, the four numbered notes, the member agreements and the app introduction
	 * are .html pages, not .jspx API calls.
	 */
	public static final String discovery =str_url+"html/app/discovery/jfapp.html";/*发现*/
	public static final String new1 = str_url+"html/app/discovery/new1.html";     /*优惠券说明*/
	public static final String new2 = str_url+"html/app/discovery/new2.html";     /*邀友领钱说明*/
	public static final String new3 = str_url+"html/app/discovery/new3.html";     /*体现流程说明*/
	public static final String new4 = str_url+"html/app/discovery/new4.html";     /*公司资质*/
	/**
	 * From here the constants are API calls. Screens post their parameters to these addresses and
	 * read the JSON that comes back.
	 */
	public static final String gettree = str_url+"api/v1/getTree.jspx";  /*三级目录*/
	public static final String getCourse = str_url+"api/v1/getCourse.jspx";  /*我的课程*/
	/**
	 * forgetsigin and bindphone hold the same boundMobile address, so both names reach one
	 * endpoint.
	 */
	public static final String forgetsigin = str_url+"api/v1/boundMobile.jspx";   /*忘记登录密码*/
	public static final String isBoundCid = str_url+"api/v1/isBoundCid.jspx";      /*绑定的身份证是否存在*/
	public static final String reallname  = str_url+"api/v1/boundCid.jspx";    	  /*实名认证*/
	public static final String nickname  = str_url+"api/v1/setAliasName.jspx";    	  /*昵称*/
	public static final String bind  = str_url+"api/v1/sendCap.jspx";   			   /*绑定验证码*/
	public static final String getAliasName  = str_url+"api/v1/getAliasName.jspx";   			   /*获取昵称*/
	public static final String chass = str_url+"api/v1/setLoginPass.jspx";           /*更改登录密码*/
	public static final String findsingin = str_url+"api/v1/reSetPass.jspx";         /*找回登录密码*/
	public static final String setPayPass = str_url+"api/v1/setPayPass.jspx";         /*设置支付密码*/
	public static final String jiaoyi = str_url+"api/v1/resetPayPass.jspx";          /*更改交易密码*/
	public static final String Mymember = str_url+"api/v1/getCode.jspx";             /*我的邀请码*/
	public static final String Banner = str_url+"api/v1/getIndexImg.jspx";           /*Banner*/
	public static final String VIP = str_url+"api/v1/saveOrder.jspx";                 /*成为会员*/
	public static final String fenlei = str_url+"/api/v1/getCategoryById.jspx";               /*分类*/
	public static final String libiao =str_url+"api/v1/getCourseList.jspx";     		   /*列表*/
	public static final String xieyi =str_url+"html/app/discovery/xieyi.html";     		   /*会员协议*/
	public static final String xieyi_zf =str_url+"html/app/discovery/xieyi_zf.html";    /*支付会员协议*/
	public static final String sxujs =str_url+"html/app/discovery/sxujs.html";    		   /*视信专属介绍*/
	public static final String zzapp =str_url+"html/app/discovery/zzapp.html";         /*APP简介*/
	/**
	 * save_leaning and addPlayNum are the calls posted when a chapter video is tapped. The first
	 * records the viewing and the second raises the play count.
	 */
	public static final String save_leaning =str_url+"api/v1/learning.jspx";       	   /*存储观看记录*/
	public static final String getMyRecordList =str_url+"api/v1/getMyRecordList.jspx"; /*个人观看记录列表*/
	public static final String getUserByName =str_url+"api/v1/getUserByName.jspx";     /*邀请码的用户信息*/
	public static final String register =str_url+"api/v1/userRegInfo.jspx";            /*用户注册*/
	public static final String addPlayNum =str_url+"/api/v1/addPlayNum.jspx"; 			/*更新视频播放点击量*/
	public static final String singin =str_url+"api/v1/userLogin.jspx";                /*登录*/
	public static final String getVersion =str_url+"api/v1/getVersion.jspx";           /*检查更新的版本*/
	public static final String getStartImg =str_url+"api/v1/getStartImg.jspx";         /*启动页的广告*/
	/**
	 * ChapterFragment posts courseid, pagenum and pagesize here and reads the returned body array
	 * as chapter videos.
	 */
	public static final String getMediaList =str_url+"api/v1/getMediaList.jspx";		/*按章节获取的数据*/
	public static final String bindphone =str_url+"api/v1/boundMobile.jspx";            /*绑定手机*/
	
	public static final String usePoints =str_url+"api/v1/usePointsList.jspx";          /*使用积分的明细*/
	public static final String getPoints =str_url+"api/v1/getPointsList.jspx";          /*可用积分的明细*/
	public static final String bind_car =str_url+"api/v1/boundCard.jspx";          		/*绑定银行卡*/
	public static final String getCashList =str_url+"api/v1/getCashList.jspx";          /*可提现记录*/
	/**
	 * leijijifen and total hold the identical getAccountAll address, so either name returns the
	 * same data.
	 */
	public static final String leijijifen =str_url+"api/v1/getAccountAll.jspx";          /*帐户明细*/
	public static final String total =str_url+"api/v1/getAccountAll.jspx";               /*帐户明细*/
	/**
	 * isbind and isbindMoblie both resolve to the isBoundMobile address.
	 */
	public static final String isbind =str_url+"api/v1/isBoundMobile.jspx";           /*检测手机绑定*/
	public static final String Fundsdata =str_url+"api/v1/getAccount.jspx";           /*获得账户数据*/
	public static final String VIPSURE =str_url+"api/v1/isStudent.jspx";          	/*是否是会员*/
	public static final String isbindMoblie =str_url+"api/v1/isBoundMobile.jspx";           /*判断手机是否绑定*/
	
}
