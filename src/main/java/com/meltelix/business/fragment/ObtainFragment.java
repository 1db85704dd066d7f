/*
 * Lists the user's points records. initView attaches an ObtainAdapter over newsBeanList, then
 * initData posts the stored user id for the first page of twelve records and appends each returned
 * record to that same list. Because the adapter and the callback share one list object, the
 * callback only needs to notify the adapter after adding items.
 */
package com.meltelix.business.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.adapter.ObtainAdapter;
import com.meltelix.business.app.R;
import com.meltelix.business.bean.BusinessInstruction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObtainFragment extends Fragment {
	/**
	 * Handed to the adapter by reference, so records must be added to this instance; replacing it
	 * would leave the adapter showing the old list.
	 */
	List<BusinessInstruction> newsBeanList=new  ArrayList<BusinessInstruction>();
	private ListView listView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.obtain_item, container,false);
	     initView(view);
		 // Runs after initView, so the list view already holds the adapter that the success
		 // callback casts and notifies.
		 initData();
		return view;
	}
	public void initView(View view) {
		listView=(ListView) view.findViewById(R.id.lv_obtain);
		ObtainAdapter adapter=new ObtainAdapter(getActivity(), newsBeanList);
		listView.setAdapter(adapter);
	}
	public void initData() {
		SharedPreferences shared = getActivity().getSharedPreferences("info",
				Context.MODE_PRIVATE);
		String	true_id = shared.getString("user", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", true_id);
		params.addBodyParameter("pagenum", "1");
		params.addBodyParameter("pagesize", "12");
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://www.affbs.cn/api/v1/getPointsList.jspx",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Returns early when the reply arrives after the fragment has been
						// detached, since there is then no activity to show a toast in.
						if (getActivity() == null) return;
						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						System.out.println("+++++++++++++++"+jsonString);
						JSONObject object;
						try {
							object = new JSONObject(jsonString);
							JSONArray array = object.getJSONArray("body");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jo = array.getJSONObject(i);
								// Maps reply fields onto the bean: businessType goes into
								// accountType and accountDirect into bt_businessInstruction.
								BusinessInstruction mBussiness= new BusinessInstruction();
								mBussiness.bt_amount = jo.getString("amount");
								mBussiness.bt_createTime = jo.getString("createTime");
								mBussiness.accountType = jo.getString("businessType");
								mBussiness.bt_businessInstruction = jo.getString("accountDirect");
								newsBeanList.add(mBussiness);
							}
							((ObtainAdapter) listView.getAdapter()).notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		}	
}
