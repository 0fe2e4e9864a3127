/*
 * Runs the last registration step: setting a password and submitting the whole registration.
 * initView copies the user and address ids from the activity's intent and calls register_submit at
 * once. That method marks step three in the progress bar and swaps in the password form. The
 * finish button checks the password, posts everything, and on success saves the account to
 * AccountShare, starts push, closes the earlier registration screen and opens MainActivity.
 */
package com.selvobex.dysh.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.MyApp;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.MainActivity;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.UserBean;
import com.selvobex.dysh.storage.AccountShare;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragmentThree extends AbsTitleNetFragment{
	
	private String name;
	private String mobile;
	private String type;
	private String villageId;
	private String houseId;
	private String unitId;
	private String roomId;
	private String p1;
	private String p2;
	/**
	 * Set from the "xqlh" extra and passed to register_submit as villname.
	 */
	private String xqlh;
	LinearLayout content;
	TextView step1,step2,step3;
	

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_back_next_progress;
	}

	@Override
	protected int getBodyView() {
		return R.layout.register_fragment;
	}

	@Override
	protected void initView(View v) {
		step1=(TextView)v.findViewById(R.id.step1);
		step2=(TextView)v.findViewById(R.id.step2);
		step3=(TextView)v.findViewById(R.id.step3);
		content=(LinearLayout)v.findViewById(R.id.content);
		
		name=getActivity().getIntent().getStringExtra("realName");
		mobile=getActivity().getIntent().getStringExtra("mobile");
		type=getActivity().getIntent().getStringExtra("userType");
		villageId=getActivity().getIntent().getStringExtra("villageId");
		// The intent key "floorId" is stored as houseId.
		houseId=getActivity().getIntent().getStringExtra("floorId");
		roomId=getActivity().getIntent().getStringExtra("roomId");
		unitId=getActivity().getIntent().getStringExtra("unitId");
		xqlh=getActivity().getIntent().getStringExtra("xqlh");
		// Runs once when the view is built. The password that is actually sent is the text in
		// pass1 when finish is tapped.
		register_submit(name, "pass", mobile, type, villageId, houseId, unitId, roomId,xqlh);
	}

	@Override
	protected int getTitleBarType() {
		return 3;
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}

	@Override
	protected boolean onPageNext() {
		return false;
	}

	@Override
	protected void initTitle() {
		setTitleText(getString(R.string.register_label));
	}
	
	public void register_submit(final String name,String pass,final String mobile,String userType,final String villageId,final String houseId,final String unitId,final String roomId,final String villname){
		// Greys steps one and two and shows step three white on red.
		step1.setTextColor(getResources().getColor(R.color.gray));
		step1.setBackgroundColor(getResources().getColor(R.color.page_bg_color));
		step2.setTextColor(getResources().getColor(R.color.gray));
		step2.setBackgroundColor(getResources().getColor(R.color.page_bg_color));
		step3.setTextColor(getResources().getColor(R.color.white));
		step3.setBackgroundColor(getResources().getColor(R.color.red));
		View layout3 = getActivity().getLayoutInflater().inflate(R.layout.step_three, null);
		Button next3 = (Button)layout3.findViewById(R.id.finish);
		final EditText pass1 = (EditText) layout3.findViewById(R.id.pass1);
		final EditText pass2 = (EditText) layout3.findViewById(R.id.pass2);
		next3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final String p1=pass1.getText().toString().trim();
				String p2=pass2.getText().toString().trim();
				if (p1.length()==0) {
					ToastManager.getInstance(getActivity()).showText("请设置您的登录密码");
				} else if (!p1.matches("[A-Za-z0-9]{6,20}")) {
					ToastManager.getInstance(getActivity()).showText("密码格式有误，请您重新输入");
				} else if (!p1.equals(p2)) {
					ToastManager.getInstance(getActivity()).showText("两次输入的密码不一致，请您确认后重新输入");
				} else {
					RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.register_submit(getActivity(), name, p1, mobile, type, villageId, houseId, unitId, roomId,villname),
							"register_submit" + "",
							new NetCallBack() {
								@Override
								public void onNetStart(String id) {
								}

								@Override
								public void onNetNoStart(String id) {
								}

								@Override
								public void onNetEnd(String id, final int state, NetResponse netResponse) {
									RegisterFragmentThree.this.onNetEnd(id, state, netResponse);
									String json = netResponse.body.toString();
									try {
										JSONObject j = new JSONObject(json);
										// Flag 1 means success. Any other flag shows the server's
										// msg.
										int flag = j.getInt("flag");
										if (flag == 1) {
											JSONObject object = j.getJSONObject("resultObj");
											UserBean u = new UserBean();
											u.id = object.getString("id");
											u.phone = object.getString("phone");
											u.userName = object.getString("name");
											u.status = object.getString("status");
											u.type = object.getString("type");
											u.url = object.getString("url");
											u.nickName = object.getString("nickName");
											u.loginName = object.getString("loginName");
											// The villName array is read by position: estate,
											// building, unit, room.
											JSONArray villName = object.getJSONArray("villName");
											u.xqName = villName.getString(0);
											u.floorName = villName.getString(1);
											u.unitName = villName.getString(2);
											u.roomName =villName.getString(3);
											String depid = object.getString("depid");
											//保存部门标识
											AccountShare.setDepid(getActivity(), depid);
											String sessionId = object.getString("sessionId");
											//保存会话标识
											AccountShare.setSessionId(getActivity(), sessionId);
											//保存地址标识
											String XQLH =""+u.xqName+u.floorName+u.unitName+u.roomName;
											AccountShare.setXQLH(getActivity(),XQLH );
											// 保存账号密码到sp。关闭本界面，跳转到主界面
											AccountShare.setAccount(getActivity(), mobile);
											AccountShare.setUserBean(getActivity(),u);
											AccountShare.setLogName(getActivity(), mobile);
											AccountShare.setPsw(getActivity(), p1);
											AccountShare.setTimeNow(getActivity(), System.currentTimeMillis());
											((MyApp) getActivity().getApplication()).startPush();
											Intent i=new Intent(getActivity(),MainActivity.class);
											// The broadcast closes the activity hosting
											// RegisterFragmentOne before MainActivity starts and
											// this activity finishes.
											getActivity().sendBroadcast(new Intent("finish.action"));
											getActivity().setResult(Activity.RESULT_OK);
											getActivity().startActivity(i);
											getActivity().finish();
											ToastManager.getInstance(getActivity()).showText("注册成功");
										} else {
											String info=""+j.get("msg");
											ToastManager.getInstance(getActivity()).showText(info);
										}
									} catch (JSONException e) {
										// A malformed reply or a missing field shows a generic
										// registration-failed toast.
										ToastManager.getInstance(getActivity()).showText( "注册失败");
										e.printStackTrace();
									}
								}
							});
				}
			}
		});
		content.removeAllViews();
		content.addView(layout3);
	}
	
	
}
