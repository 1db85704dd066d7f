/*
 * Offers membership shortcuts, each gated on the user id stored in the "info" preferences. With no
 * id, a tap opens sign-in; otherwise the coach and my-member images open their activities
 * directly. The member image instead chains two POST requests: first a code check, then, only when
 * that reply's success is not "1", a bound-mobile check. The VIP screen opens only when the second
 * check succeeds with a non-empty message, and each callback returns early once the fragment has
 * no activity.
 */
package com.meltelix.business.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.activity.CoachActivity;
import com.meltelix.business.activity.MyMemberActivity;
import com.meltelix.business.activity.SignInActivity;
import com.meltelix.business.activity.VIPActivity;
import com.meltelix.business.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherFragment extends Fragment implements View.OnClickListener {
	private ImageView coach,member,mymember,conduct,my_message;
	private SharedPreferences ferences;
	private String true_id;
	private String text;
	private EditText regi_userName;
	String messagePhone;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.other_item, container,false);
		initView(view);
		// Set after initView but before the view is returned, so it is ready before any click can
		// reach onClick.
		ferences=getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return view;
	}
	public void initView(View view ) {
		coach=(ImageView) view.findViewById(R.id.coach);
		coach.setOnClickListener(this);
		member=(ImageView) view.findViewById(R.id.member);
		member.setOnClickListener(this);
		mymember=(ImageView) view.findViewById(R.id.mynumber);
		mymember.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
			// Read at every click, so a sign-in done elsewhere takes effect without rebuilding the
			// fragment; an empty string means no user is stored.
			true_id=ferences.getString("user", "");
			switch (v.getId()) {
			case R.id.member:
				if (true_id==null||true_id.equals("")) {
				Intent savemember=new Intent(getActivity(),SignInActivity.class);
				startActivity(savemember);
				}else {
				// No activity opens right away here; the outcome depends on the asynchronous
				// replies below.
				RequestParams paramsVIP = new RequestParams();
				paramsVIP.addBodyParameter("userid", true_id);
				HttpUtils httpUtilsVIP = new HttpUtils();
				httpUtilsVIP.send(HttpRequest.HttpMethod.POST,
						"https://www.affbs.cn/api/v1/getCode.jspx",
						paramsVIP, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								if (getActivity() == null) return;
								Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								if (getActivity() == null) return;
								String jsonString = responseInfo.result;
								JSONObject object;
								try {
									object = new JSONObject(jsonString);
									// A success value of "1" only shows a toast; any other value
									// moves on to the bound-mobile check, which sends the true_id
									// field as it stands when this reply arrives.
									if (object.getString("success").equals("1")) {
										Toast.makeText(getActivity(), "你已经是正式学员", Toast.LENGTH_LONG).show();
									}else {
										RequestParams params = new RequestParams();
										params.addBodyParameter("userid", true_id);
										HttpUtils httpUtils = new HttpUtils();
										httpUtils.send(HttpRequest.HttpMethod.POST,
												"https://www.affbs.cn/api/v1/isBoundMobile.jspx",
												params, new RequestCallBack<String>() {

													@Override
													public void onFailure(HttpException arg0, String arg1) {
														if (getActivity() == null) return;
														Toast.makeText(getActivity(), "请检查网络原因", Toast.LENGTH_LONG).show();
													}

													@Override
													public void onSuccess(ResponseInfo<String> responseInfo) {
														if (getActivity() == null) return;
														String jsonString = responseInfo.result;
														JSONObject object;
														try {
															object = new JSONObject(jsonString);
															String success=object.getString("success");
															// Both a success of "1" and a non-empty message are
															// required, so a successful reply with an empty
															// message still shows the unbound toast.
															messagePhone = object.getString("message");
															if (success.equals("1")&&messagePhone.length()>0) {
																Intent id=new Intent(getActivity(),VIPActivity.class);
																startActivity(id);
															}else{
																Toast.makeText(getActivity(),"未绑定手机", Toast.LENGTH_LONG).show();
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}
												});
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
				});
				}
				break;
			case R.id.mynumber:
				// Same gate as the member case: sign-in first when no id is stored.
				if (true_id==null||true_id.equals("")) {
				Intent save=new Intent(getActivity(),SignInActivity.class);
				startActivity(save);
				}else{
					Intent mynumber=new Intent(getActivity(),MyMemberActivity.class);
					startActivity(mynumber);		
				}
				break;
			case R.id.coach:
				if (true_id==null||true_id.equals("")) {
				Intent save1=new Intent(getActivity(),SignInActivity.class);
				startActivity(save1);
				}else{
					Intent coach=new Intent(getActivity(),CoachActivity.class);
					startActivity(coach);			
				}

				break;
	
			default:
				break;
			}
	}
}
