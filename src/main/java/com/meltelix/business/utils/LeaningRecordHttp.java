/*
 * Sends a POST to AppConstants.save_leaning with the user id and chapter subid and ignores the
 * outcome. Both callbacks are empty, so callers get no signal of success or failure, and the
 * method returns before the request completes.
 */
package com.meltelix.business.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.api.AppConstants;

/**
 * 存储观看记录
 */
public class LeaningRecordHttp {

	public static void saveRecord(String userid, String subid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("subid", subid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConstants.save_leaning, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

					}
				});
	}
}
