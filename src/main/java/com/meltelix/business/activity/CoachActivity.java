/*
 * Fetches a two-level student tree for the user id stored in the "info" preferences and shows it.
 * onCreate starts the request, then looks up the ListView and four TextViews. On success the
 * callback puts the body's num, price, childrenNum and childrenPrice into those TextViews,
 * flattens the children into Bean nodes in mDatas, builds a SimpleTreeAdapter over them and
 * attaches it to the ListView. A failed request only shows a toast asking the user to check the
 * network. initData posts the same request but only parses the reply and prints it.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.meltelix.business.app.R;
import com.zhy.bean.Bean;
import com.zhy.bean.FileBean;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;
import com.zhy.tree.bean.TreeListViewAdapter.OnTreeNodeClickListener;
import com.zhy.tree_view.SimpleTreeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoachActivity extends Activity {
	private ListView mTree;
	private TreeListViewAdapter mAdapter;
	/**
	 * Flat node list fed to the tree adapter; it is appended to and never cleared, and onCreate
	 * fills it once through initDatas.
	 */
	private List<Bean> mDatas = new ArrayList<Bean>();
	private List<FileBean> mDatas2 = new ArrayList<FileBean>();

	private TextView text_zhijie;
	private TextView jianjiefudaoyuan;

	private TextView textview_jianjie;

	private TextView jianjiexuefei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_item);
		// The request is answered asynchronously, so the findViewById lookups below have run by
		// the time the success callback writes to these views.
		initDatas();
		mTree = (ListView) findViewById(R.id.id_tree);
		text_zhijie = (TextView) findViewById(R.id.text_zhijie);
		textview_jianjie = (TextView) findViewById(R.id.textview_jianjie);
		jianjiefudaoyuan = (TextView) findViewById(R.id.jianjiefudaoyuan);
		jianjiexuefei = (TextView) findViewById(R.id.jianjiexuefei);

	}

	/**
	 * Posts the stored user id to getTree.jspx; the reply must hold a "body" array whose first
	 * object carries the totals and a "children" array, each child having its own "children"
	 * array.
	 */
	private void initDatas() {

		// 获取本地保存的值
		SharedPreferences shared = getSharedPreferences("info", MODE_PRIVATE);

		String true_id = shared.getString("user", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", true_id);
		HttpUtils xutils = new HttpUtils();
		xutils.send(HttpMethod.POST,
				"http://portal.example/api/v1/getTree.jspx", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(CoachActivity.this, "请检查网络", Toast.LENGTH_LONG).show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String jsonString = responseInfo.result;
						try {
							// 树节点编号，从1开始依次递增
							int i_tag = 1;
							JSONObject jsonObject = new JSONObject(jsonString);
							// 首先取body
							JSONArray jsonBody = jsonObject
									.getJSONArray("body");
							// Only the first body entry is read; getString throws if any expected
							// key is missing, skipping the rest of the parse.
							JSONObject jsonObjectBody = (JSONObject) jsonBody
									.opt(0);
							String bodyNum = jsonObjectBody.getString("num");
							text_zhijie.setText(bodyNum);
							String bodyPrice = jsonObjectBody
									.getString("price");
							textview_jianjie.setText(bodyPrice);
							String bodyStudentId = jsonObjectBody
									.getString("studentId");
							String bodyStudentType = jsonObjectBody
									.getString("studentType");
							String bodyChildrenNum = jsonObjectBody
									.getString("childrenNum");
							jianjiefudaoyuan.setText(bodyChildrenNum);
							String bodyChildrenPrice = jsonObjectBody
									.getString("childrenPrice");
							jianjiexuefei.setText(bodyChildrenPrice);
							// 获取jsonArrayChildren数组
							JSONArray jsonArrayChildren = jsonObjectBody
									.getJSONArray("children");
							for (int i = 0; i < jsonArrayChildren.length(); i++) {

								JSONObject jsonObjectChildren = (JSONObject) jsonArrayChildren
										.opt(i);

								String childNum = jsonObjectChildren
										.getString("num");
								String childStudentId = jsonObjectChildren
										.getString("studentId");
								String childStudentType = jsonObjectChildren
										.getString("studentType");

								// 获取第二个jsonArrayChildren2的数组
								JSONArray jsonArrayChildren2 = jsonObjectChildren
										.getJSONArray("children");

								String[] tree2 = new String[jsonArrayChildren2
										.length()];
								// A first-level child becomes a root node with parent id 0; tmpid
								// keeps its id so its own children can point back to it.
								mDatas.add(new Bean(i_tag, 0, childStudentId));
								int tmpid = i_tag;
								i_tag++;
								for (int j = 0; j < jsonArrayChildren2.length(); j++) {
									JSONObject jsonObjectChildren2 = (JSONObject) jsonArrayChildren2
											.opt(j);

									String childNum2 = jsonObjectChildren2
											.getString("num");
									String childStudentId2 = jsonObjectChildren2
											.getString("studentId");
									String childStudentType2 = jsonObjectChildren2
											.getString("studentType");
									tree2[j] = childStudentType2;

									// Second-level entries become children of the node created
									// just above. Example: two children, the first with two
									// entries, give ids 1 (parent 0), 2 and 3 (parent 1), then 4
									// (parent 0).
									mDatas.add(new Bean(i_tag, tmpid,
											childStudentId2));
									i_tag++;
								}

							}
							try {
								// Built only after mDatas is complete, since the adapter receives
								// the full node list here.
								mAdapter = new SimpleTreeAdapter<Bean>(mTree,CoachActivity.this,
										mDatas, 10);

								mAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
									@Override
									public void onClick(Node node,
											int position) {
										if (node.isLeaf()) {

										}

									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Runs even if building the adapter threw, passing whatever mAdapter
							// holds at that point.
							mTree.setAdapter(mAdapter);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Repeats the request of initDatas but touches no views and builds no nodes; it parses the
	 * same fields and then prints the raw reply.
	 */
	public void initData() {
		SharedPreferences shared = getSharedPreferences("info", MODE_PRIVATE);
		String true_id = shared.getString("user", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", true_id);
		HttpUtils xutils = new HttpUtils();
		xutils.send(HttpMethod.POST,
				"http://portal.example/api/v1/getTree.jspx", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(CoachActivity.this, "请检查网络", Toast.LENGTH_LONG).show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(jsonString);
							// 首先取body
							JSONArray jsonBody = jsonObject
									.getJSONArray("body");
							JSONObject jsonObjectBody = (JSONObject) jsonBody
									.opt(0);
							String bodyNum = jsonObjectBody.getString("num");
							String bodyPrice = jsonObjectBody
									.getString("price");
							String bodyStudentId = jsonObjectBody
									.getString("studentId");
							String bodyStudentType = jsonObjectBody
									.getString("studentType");
							String bodyChildrenNum = jsonObjectBody
									.getString("childrenNum");
							String bodyChildrenPrice = jsonObjectBody
									.getString("childrenPrice");

							// 获取jsonArrayChildren数组
							JSONArray jsonArrayChildren = jsonObjectBody
									.getJSONArray("children");
							// Reads exactly the first three entries of the children array,
							// whatever its length.
							for (int i = 0; i < 3; i++) {
								JSONObject jsonObjectChildren = (JSONObject) jsonArrayChildren
										.opt(i);
								String childNum = jsonObjectChildren
										.getString("num");
								String childStudentId = jsonObjectChildren
										.getString("studentId");
								String childStudentType = jsonObjectChildren
										.getString("studentType");

								// 获取第二个jsonArrayChildren2的数组
								JSONArray jsonArrayChildren2 = jsonObjectChildren
										.getJSONArray("children");

								String[] tree2 = new String[jsonArrayChildren2
										.length()];
								for (int j = 0; j < jsonArrayChildren2.length(); j++) {
									JSONObject jsonObjectChildren2 = (JSONObject) jsonArrayChildren2
											.opt(i);
									String childNum2 = jsonObjectChildren2
											.getString("num");
									String childStudentId2 = jsonObjectChildren2
											.getString("studentId");
									tree2[j] = childStudentId2;
									String childStudentType2 = jsonObjectChildren2
											.getString("studentType");
								}

							}
						} catch (JSONException e) {
							System.out.println("eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
							e.printStackTrace();
						}

						// Printed after the try block, so it runs whether or not parsing failed.
						System.out.println("++++++++++++++++" + jsonString);
					}

				});
	}

	/**
	 * Takes a View so a layout can name it as a click handler; it just closes this screen.
	 */
	public void Back(View view) {
		finish();

	}
}
