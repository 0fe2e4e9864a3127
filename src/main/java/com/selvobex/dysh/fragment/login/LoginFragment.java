/*
 * Logs a user in with phone and password, checking both locally and then sending the request with
 * this fragment as the callback. When the reply has flag 1, onNetEnd copies the user fields into a
 * UserBean and saves it, together with the session, department id, address string, account,
 * password and login time, through AccountShare. It then starts push, returns RESULT_OK and
 * finishes the activity. The register and forgot-password links open those fragments through
 * Model.startNextAct.
 */
package com.selvobex.dysh.fragment.login;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.umeng.analytics.MobclickAgent;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.MyApp;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.UserBean;
import com.selvobex.dysh.storage.AccountShare;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends AbsTitleNetFragment {
	private EditText account;
	private TextView pass;
	private Button mBtnLogin;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.login_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 0;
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
		setTitleText("登录");
	}

	@Override
	protected void initView(View v) {
		account = (EditText) v.findViewById(R.id.account);
		pass = (EditText) v.findViewById(R.id.pass);

		mBtnLogin = (Button) v.findViewById(R.id.login);
		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});

		v.findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Model.startNextAct(getActivity(),
						RegisterFragment.class.getName());
			}
		});

		v.findViewById(R.id.forgetPass).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Model.startNextAct(getActivity(),
								ForgetPassFragment.class.getName());
					}
				});
		v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	/**
	 * The phone must be exactly 11 characters and the password at least 6, with no character
	 * rules, unlike the reset form.
	 */
	private void login() {
		final String a = account.getText().toString().trim();
		if (a.length() == 0) {
			ToastManager.getInstance(getActivity()).showText("请输入您的手机号");
		} else {
			if (a.length() != 11) {
				ToastManager.getInstance(getActivity()).showText("请输入11位手机号码");
				return;
			}

			String p = pass.getText().toString().trim();
			if (p.length() == 0) {
				ToastManager.getInstance(getActivity()).showText("请输入登录密码");
			} else if (p.length() < 6) {
				ToastManager.getInstance(getActivity()).showText("登录密码长度不小于6位");
			} else {
				// The request id is null and the callback is this fragment, so the reply lands in
				// onNetEnd below.
				RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
						MyNetRequestConfig.login(getActivity(), a, p), null, this);
			}
		}
	}

	/**
	 * The body is parsed whatever the type is, and super.onNetEnd runs last in every case,
	 * including after a JSON error.
	 */
	@Override
	public void onNetEnd(String id, int type,
			com.fwrestnet.NetResponse netResponse) {
		try {
			JSONObject object = new JSONObject(netResponse.body.toString());
			int flag = object.getInt("flag");// 标识码，1代表成功，否则错误
			if (flag == 1) {
				UserBean u = new UserBean();
				u.id = object.getString("id");
				u.phone = object.getString("phone");
				u.userName = object.getString("name");
				u.status = object.getString("status");
				u.type = object.getString("type");
				u.url = object.getString("url");
				u.nickName = object.getString("nickName");
				u.loginName = object.getString("loginName");
				// villName needs at least four entries; with fewer, getString throws before
				// anything reaches AccountShare.
				JSONArray villName = object.getJSONArray("villName");
				u.xqName = villName.getString(0);
				u.floorName = villName.getString(1);
				u.unitName = villName.getString(2);
				u.roomName = villName.getString(3);

				String depid = object.getString("depid");
				AccountShare.setDepid(getActivity(), depid);
				String sessionId = object.getString("sessionId");
				AccountShare.setSessionId(getActivity(), sessionId);
				// The four address parts are joined with no separator, so "A", "3", "2" and "101"
				// become "A32101".
				String XQLH = u.xqName + u.floorName + u.unitName + u.roomName;
				AccountShare.setXQLH(getActivity(), XQLH);

				// The account is read from the field when the reply arrives, not taken from the
				// request that was sent.
				String a = account.getText().toString().trim();

				AccountShare.setAccount(getActivity(), a);
				AccountShare.setUserBean(getActivity(), u);
				String ln = account.getText().toString().trim();
				AccountShare.setLogName(getActivity(), ln);
				String ps = pass.getText().toString().trim();
				AccountShare.setPsw(getActivity(), ps);
				long st = System.currentTimeMillis();
				AccountShare.setTimeNow(getActivity(), st);

				// This signs in the analytics profile under the phone, then starts push once the
				// session id is stored.
				MobclickAgent.onProfileSignIn("dysh_login_" + a);
				((MyApp) (getActivity().getApplication())).startPush();
				// RESULT_OK lets the activity that started this one know the login succeeded.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();

			} else {
				String msg = object.getString("msg");// 标识码不为1时读取该值用于提示出错原因
				ToastManager.getInstance(getActivity()).showText("" + msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		super.onNetEnd(id, type, netResponse);
	}
}
