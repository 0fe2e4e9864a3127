/*
 * Runs a password reset in three steps: it loads a captcha image, asks the server to text an SMS
 * code, then submits the phone, the new password and that SMS code. The captcha callback stores
 * the session that came with the image in jsession, and the get-code click reads it back, so the
 * image must load before an SMS code can be asked for. A successful SMS send starts a 60-second
 * MyCount that disables the get-code button, and onDestroy cancels it. Every form check happens
 * locally before any request goes out, and server replies are read from their flag and msg fields.
 */
package com.selvobex.dysh.fragment.login;

import android.os.Build;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.utils.HttpPostFujian;
import com.selvobex.dysh.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassFragment extends AbsTitleNetFragment {

	private EditText phone;
	private EditText code;
	private EditText pass1;
	private EditText pass2;

	private ImageView agreeicon;
	private boolean isChoose = true;

	private EditText code0;
	private ImageView img_code;
	String url = "https://app.service.example/code";
	private String jsession;
	/** Shows a fetched captcha in img_code and keeps the session it belongs to. */
	private final HttpPostFujian.codeLoaded showCode = new HttpPostFujian.codeLoaded() {
		@Override
		public void loaded(HttpPostFujian.Item it) {
			// Each reload overwrites the session, so the code that is sent pairs with the session
			// of the image loaded most recently.
			jsession = it.jsession;
			img_code.setImageBitmap(it.bitmap);
		}
	};

	private TextView getCode;
	private MyCount mMyCount;

	String securityCode;
	String userId;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.forget_pass_fragment;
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
		setTitleText("忘记密码");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView(View v) {
		// The captcha image is loaded on a worker thread and shown when it arrives
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		getCode = (TextView) v.findViewById(R.id.getcode);
		phone = (EditText) v.findViewById(R.id.phone);
		code = (EditText) v.findViewById(R.id.code);
		pass1 = (EditText) v.findViewById(R.id.pass1);
		pass2 = (EditText) v.findViewById(R.id.pass2);
		agreeicon = (ImageView) v.findViewById(R.id.agreeicon);
		code0 = (EditText) v.findViewById(R.id.code_pic);

		img_code = (ImageView) v.findViewById(R.id.img_code);
		// The first captcha is asked for as soon as the view is built, and tapping the image asks
		// again with the same callback.
		HttpPostFujian.getBitmap(url, showCode);
		img_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpPostFujian.getBitmap(url, showCode);
			}
		});

		v.findViewById(R.id.isagree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isChoose starts as true, so the ensure button works without touching the box,
				// and each tap flips the flag and swaps the drawable.
				if (isChoose) {
					isChoose = false;
					agreeicon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.validation_agreed_box_icon));
				} else {
					isChoose = true;
					agreeicon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.validation_agreed_icon));
				}
			}
		});

		getCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String pnum = phone.getText().toString().trim();
				String img_cd = code0.getText().toString().trim();

				// The checks run in order and only the first one that fails is shown, so
				// "1234567890a" passes because only its length of 11 is counted.
				if (pnum.length() == 0) {
					ToastManager.getInstance(getActivity()).showText("请输入您的手机号码");
				} else if (pnum.length() != 11) {
					ToastManager.getInstance(getActivity()).showText(
							"手机号格式有误，请您核对后重新输入");
				} else if (img_cd.length() != 4) {
					ToastManager.getInstance(getActivity()).showText(
							"请输入4位图形码");
				} else {
					if (StringUtils.isNotEmpty(jsession)) {
						// Only the piece after the first "=" is sent, so "a=b" yields "b".
						String session = jsession.split("=")[1];
						send_code(pnum, img_cd, session);
					} else {
						ToastManager.getInstance(getActivity()).showText(
								"验证失败，请刷新图形码重试");
					}
				}
			}
		});

		v.findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The agreement flag is checked before any field, then the phone, the password,
				// the password match and the SMS code.
				if (!isChoose) {
					ToastManager.getInstance(getActivity()).showText(
							"请勾选快递代收协议");
				} else {
					String pnum = phone.getText().toString().trim();
					String c = code.getText().toString().trim();
					String p1 = pass1.getText().toString().trim();
					String p2 = pass2.getText().toString().trim();

					if (pnum.length() == 0) {
						ToastManager.getInstance(getActivity()).showText(
								"请输入您的手机号码");
					} else if (pnum.length() != 11) {
						ToastManager.getInstance(getActivity()).showText(
								"手机号格式有误，请您核对后重新输入");
					} else if (p1.length() == 0) {
						ToastManager.getInstance(getActivity()).showText(
								"请设置您的登录密码");
					} else if (!p1.matches("[A-Za-z0-9]{6,20}")) {
						ToastManager.getInstance(getActivity()).showText(
								"密码格式有误，不少于6位，请您重新输入");
					} else if (!p1.equals(p2)) {
						ToastManager.getInstance(getActivity()).showText(
								"两次输入的密码不一致，请您确认后重新输入");
					} else if (c.length() == 0) {
						ToastManager.getInstance(getActivity()).showText(
								"请输入收到的短信验证码");
					} else {
						// The image code is not sent here; only the phone, the new password and
						// the SMS code go to the server.
						changePass_submit(pnum, p1, c);
					}
				}
			}
		});

		v.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
	}

	/**
	 * Asks the server to text an SMS code to phone, sending the captcha text and the session taken
	 * from jsession, under the request id "forgetPass_send_code".
	 */
	public void send_code(String phone, String img_cd, String session) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.change_send_code(getActivity(), phone,
						img_cd, session), "forgetPass_send_code",
				new NetCallBack() {

					@Override
					public void onNetStart(String id) {
					}

					@Override
					public void onNetNoStart(String id) {
					}

					@Override
					public void onNetEnd(String id, int type, NetResponse netResponse) {
						// The reply goes to the fragment's own onNetEnd first, so the base
						// handling runs for every outcome, and the body is parsed only when type
						// is 1.
						ForgetPassFragment.this.onNetEnd(id, type,
								netResponse);
						if (type == 1) {
							String json = netResponse.body.toString();
							try {
								JSONObject j = new JSONObject(json);
								// A missing flag or msg key throws JSONException, and the catch
								// then shows the generic network error text.
								int flag = j.getInt("flag");
								String info = j.getString("msg");
								if (flag == 1) {
									ToastManager.getInstance(getActivity())
											.showText("短信验证码发送成功，请查收");
									// The countdown lasts 60 s and ticks every 1 s, keeping the
									// get-code button disabled until it ends.
									mMyCount = new MyCount(60000, 1000);
									mMyCount.start();
								} else {
									ToastManager.getInstance(getActivity())
											.showText(info + "");
								}
							} catch (JSONException e) {
								ToastManager.getInstance(getActivity())
										.showText(R.string.fm_net_call_error);
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Sends the reset under the request id "forgetPass_submit", and on flag 1 it closes the
	 * activity and tells the user to log in again.
	 */
	public void changePass_submit(String mobile, String newPassword,
			String securityCode) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.forgetPass_submit(getActivity(), mobile,
						newPassword, securityCode), "forgetPass_submit",
				new NetCallBack() {

					@Override
					public void onNetStart(String id) {
					}

					@Override
					public void onNetNoStart(String id) {
					}

					@Override
					public void onNetEnd(String id, int type,
							NetResponse netResponse) {
						ForgetPassFragment.this.onNetEnd(id, type,
								netResponse);
						if (type == 1) {
							String json = netResponse.body.toString();
							try {
								JSONObject j = new JSONObject(json);
								int flag = j.getInt("flag");
								String info = j.getString("msg");
								if (flag == 1) {
									getActivity().finish();
									ToastManager.getInstance(getActivity())
											.showText("修改密码成功,请重新登录");
								} else {
									ToastManager.getInstance(getActivity())
											.showText(info + "");
								}
							} catch (JSONException e) {
								ToastManager.getInstance(getActivity())
										.showText(R.string.fm_net_call_error);
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Drives the get-code button: each tick disables it and shows the seconds left, and the finish
	 * enables it again with its normal text.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCode.setEnabled(true);
			getCode.setBackgroundColor(getResources()
					.getColor(R.color.yellow));
			getCode.setText(R.string.resend_verification_code_normal);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCode.setEnabled(false);
			getCode.setBackgroundColor(getResources()
					.getColor(R.color.gray));
			// The remaining time is shown in whole seconds by integer division, so 59500 ms shows
			// as 59.
			String tr = getResources().getString(
					R.string.resend_verification_code,
					millisUntilFinished / 1000);
			getCode.setText(tr);
		}
	}

	@Override
	public void onDestroy() {
		// The timer is cancelled so that no later tick or finish touches getCode after the
		// fragment has been destroyed.
		if (mMyCount != null) {
			mMyCount.cancel();
		}
		super.onDestroy();
	}

}
