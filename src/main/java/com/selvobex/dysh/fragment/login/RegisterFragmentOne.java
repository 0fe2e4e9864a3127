/*
 * Runs the first registration step: phone number, captcha image, SMS code and the terms checkbox.
 * initView builds the step-one form, loads a captcha through HttpPostFujian.getBitmap and wires
 * the buttons. The send-code button checks its input and calls send_code, which needs the jsession
 * saved by showCode and starts a 60-second MyCount on success. The next button, allowed only while
 * isOk is true, calls verify_code, which opens RegisterFragmentTwo with the server's data. A
 * receiver for "finish.action" closes the host activity; it is registered in initView and
 * unregistered in onDestroy.
 */
package com.selvobex.dysh.fragment.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.shop.WebFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.utils.HttpPostFujian;
import com.selvobex.dysh.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragmentOne extends AbsTitleNetFragment {

	private TextView tyBtn;

	LinearLayout content;
	TextView step1;

	/**
	 * Captcha image endpoint. It is fetched in initView and again on each tap of img_code, and
	 * each fetch hands its result to showCode.
	 */
	String url = "https://app.community-service.example/code";
	private ImageView img_code;
	/**
	 * Session text that came with the current captcha image. send_code refuses to run while it is
	 * empty and sends only the part after '=' so the server can match the typed captcha to the
	 * image.
	 */
	private String jsession;
	/** Shows a fetched captcha in img_code and keeps the session it belongs to. */
	private final HttpPostFujian.codeLoaded showCode = new HttpPostFujian.codeLoaded() {
		@Override
		public void loaded(HttpPostFujian.Item it) {
			jsession = it.jsession;
			img_code.setImageBitmap(it.bitmap);
		}
	};
	/**
	 * Countdown started after a code is sent. It is kept in a field so onDestroy can cancel it.
	 */
	private MyCount mMyCount;
	private TextView getCode1;
	/**
	 * Terms agreement state, toggled by tyBtn. It starts true, and while false the next button
	 * only shows a toast asking the user to accept the terms.
	 */
	private boolean isOk = true;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_back_next_progress;
	}

	@Override
	protected int getBodyView() {
		return R.layout.register_fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver call in initView. Cancelling mMyCount stops its ticks from
		// touching getCode1 after the fragment is destroyed.
		this.getActivity().unregisterReceiver(myReceiver);
		if (mMyCount != null) {
			mMyCount.cancel();
		}

	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
	}

	@Override
	protected void initView(View v) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// RegisterFragmentThree sends this broadcast after a successful registration, so the
		// activity hosting this step closes as well.
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish.action");
		getActivity().registerReceiver(myReceiver, filter);

		step1 = (TextView) v.findViewById(R.id.step1);
		content = (LinearLayout) v.findViewById(R.id.content);

		// The step-one form is inflated on its own and appended to content at the end of this
		// method.
		View layout1 = getActivity().getLayoutInflater().inflate(
				R.layout.step_one, null);
		tyBtn = (TextView) layout1.findViewById(R.id.tyBtn);
		final EditText phone1 = (EditText) layout1.findViewById(R.id.phone);
		final EditText code0 = (EditText) layout1.findViewById(R.id.code_pic);
		final EditText code1 = (EditText) layout1.findViewById(R.id.code);
		getCode1 = (TextView) layout1.findViewById(R.id.getCode);
		img_code = (ImageView) layout1.findViewById(R.id.img_code);
		Button next1 = (Button) layout1.findViewById(R.id.next);
		// Loads the first captcha at once so that send_code has a session to use.
		HttpPostFujian.getBitmap(url, showCode);
		getCode1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String pnum = phone1.getText().toString().trim();
				String img_cd = code0.getText().toString().trim();
				// Checks run in order, and only the first one that fails shows a toast: empty
				// phone, a length other than 11, then a captcha that is not exactly 4 characters.
				// Example: "1380013800" has 10 digits and gets the format message.
				if (pnum.length() == 0) {
					ToastManager.getInstance(getActivity()).showText(
							"请输入您的手机号码");
				} else if (pnum.length() != 11) {
					ToastManager.getInstance(getActivity()).showText(
							"手机号格式有误，请您核对后重新输入");
				} else if (img_cd.length() != 4) {
					ToastManager.getInstance(getActivity()).showText("请输入4位图形码");
				} else {
					send_code(pnum, img_cd);
				}
			}
		});
		img_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpPostFujian.getBitmap(url, showCode);
			}
		});
		next1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isOk) {
					String pnum = phone1.getText().toString().trim();
					// This is the SMS code field, not the captcha field. Any non-empty code is
					// passed on, and the server decides whether it is correct.
					String cd = code1.getText().toString().trim();
					if (pnum.length() == 0) {
						ToastManager.getInstance(getActivity()).showText(
								"请输入您的手机号码");
					} else if (pnum.length() != 11) {
						ToastManager.getInstance(getActivity()).showText(
								"手机号格式有误，请您核对后重新输入");
					} else if (cd.length() == 0) {
						ToastManager.getInstance(getActivity()).showText(
								"请输入短信验证码");
					} else {
						verify_code(pnum, cd);
					}
				} else {
					ToastManager.getInstance(getActivity()).showText(
							"请阅协议并点击同意");
				}
			}
		});
		tyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the agreement and swaps the checkbox drawable to match: select_disable
				// when cleared, select_select when accepted.
				if (isOk) {
					isOk = false;
					tyBtn.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.select_disable, 0, 0, 0);
				} else {
					isOk = true;
					tyBtn.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.select_select, 0, 0, 0);
				}
			}
		});
		layout1.findViewById(R.id.xieyiBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(getActivity(), StubActivity.class);
						i.putExtra("fragment", WebFragment.class.getName());
						i.putExtra("url", "http://www.community-service.example/term.html");
						i.putExtra("txt", "用户协议");
						getActivity().startActivity(i);
					}
				});
		content.addView(layout1);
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

	/**
	 * Finishes the host activity when the "finish.action" broadcast arrives.
	 */
	private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getActivity().finish();
		}
	};

	/** 发送验证码 **/
	public void send_code(String phone, String img_code) {
		if (StringUtils.isNotEmpty(jsession)) {
			// Takes the text between the first and second '='. Example: "JSESSIONID=abc" gives
			// "abc".
			String session = jsession.split("=")[1];
			RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.register_send_code(
					getActivity(), phone, img_code, session),
					"register_send_code" + "", new NetCallBack() {

						@Override
						public void onNetStart(String id) {
						}

						@Override
						public void onNetNoStart(String id) {
						}

						@Override
						public void onNetEnd(String id, final int state,
								NetResponse netResponse) {
							RegisterFragmentOne.this.onNetEnd(id, state, netResponse);
							// Only state 1 has its body parsed; in other states the call ends
							// after the fragment's own onNetEnd. Flag 1 confirms the send and
							// starts the countdown, -3 means the user already exists, -10 means a
							// wrong captcha, and any other flag shows the server's msg.
							if (state == 1) {
								String json = netResponse.body.toString();
								try {
									JSONObject j = new JSONObject(json);
									int flag = j.getInt("flag");
									String msg = j.getString("msg");
									if (flag == 1) {
										ToastManager.getInstance(getActivity())
												.showText("验证码已发送");
										// 60000 ms in total with 1000 ms ticks, so the button
										// stays disabled for about a minute.
										mMyCount = new MyCount(60000, 1000);
										mMyCount.start();
									} else if (flag == -3) {
										ToastManager.getInstance(getActivity())
												.showText("用户已存在，请直接登录");
									} else if (flag == -10) {
										ToastManager.getInstance(getActivity())
												.showText("图形码输入错误");
									} else {
										ToastManager.getInstance(getActivity())
												.showText(msg);
									}
								} catch (JSONException e) {
									ToastManager
											.getInstance(getActivity())
											.showText(R.string.fm_net_call_error);
									e.printStackTrace();
								}
							}
						}
					});
		}else {
			// Shown when no captcha session has been captured yet.
			ToastManager.getInstance(getActivity()).showText("验证失败，请刷新图形码重试");
		}
		
	}

	public void verify_code(final String phones, String verifycode) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.register_verify_code(getActivity(), phones,
						verifycode), "register_verify_code" + "",
				new NetCallBack() {

					@Override
					public void onNetStart(String id) {
					}

					@Override
					public void onNetNoStart(String id) {
					}

					@Override
					public void onNetEnd(String id, final int state,
							NetResponse netResponse) {
						RegisterFragmentOne.this.onNetEnd(id, state, netResponse);
						// As in send_code, only state 1 is parsed.
						if (state == 1) {
							String json = netResponse.body.toString();
							try {
								JSONObject j = new JSONObject(json);
								int flag = j.getInt("flag");
								// Flag 1 carries an address record. The arrays addressId and
								// address hold province, city and county at indices 0, 1 and 2,
								// and community holds the estate, building, unit and room ids and
								// names. All of these are forwarded to RegisterFragmentTwo.
								if (flag == 1) {
									JSONObject dj = j.getJSONObject("resultObj");
									String provinceId = dj.getJSONArray("addressId").getString(0);
									String cityId = dj.getJSONArray("addressId").getString(1);
									String countyId = dj.getJSONArray("addressId").getString(2);
									String name = dj.getString("name");
									String villId = dj.getJSONObject("community").getString("villId");
									String houseId = dj.getJSONObject("community").getString("houseId");
									String unitId = dj.getJSONObject("community").getString("unitId");
									String roomId = dj.getJSONObject("community").getString("roomId");
									String province = dj.getJSONArray("address").getString(0);
									String city = dj.getJSONArray("address").getString(1);
									String county = dj.getJSONArray("address").getString(2);
									String villName = dj.getJSONObject("community") .getString("villName");
									String houseNo = dj.getJSONObject("community").getString("houseNo");
									String unitNo = dj.getJSONObject("community").getString("unitNo");
									String roomNo = dj.getJSONObject("community").getString("roomNo");
									Intent i = new Intent(getActivity(),
											StubActivity.class);
									i.putExtra("fragment",
											RegisterFragmentTwo.class.getName());
									i.putExtra("flag", flag);
									i.putExtra("phones", phones);
									i.putExtra("name", name);
									i.putExtra("provinceId", provinceId);
									i.putExtra("cityId", cityId);
									i.putExtra("countyId", countyId);
									i.putExtra("villId", villId);
									i.putExtra("houseId", houseId);
									i.putExtra("unitId", unitId);
									i.putExtra("roomId", roomId);
									i.putExtra("province", province);
									i.putExtra("city", city);
									i.putExtra("county", county);
									i.putExtra("villName", villName);
									i.putExtra("houseNo", houseNo);
									i.putExtra("unitNo", unitNo);
									i.putExtra("roomNo", roomNo);
									getActivity().startActivity(i);
								} else if (flag == 2) {
									Intent i = new Intent(getActivity(),
											StubActivity.class);
									i.putExtra("fragment",
											RegisterFragmentTwo.class.getName());
									i.putExtra("flag", flag);
									i.putExtra("phones", phones);
									getActivity().startActivity(i);
								} else {
									// The empty-string prefix makes the toast text always a
									// String.
									String info = "" + j.getString("msg");
									ToastManager.getInstance(getActivity())
											.showText(info);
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
	 * Drives the resend button: each tick disables it, greys it and shows the seconds left; when
	 * it finishes, the button is re-enabled, turned yellow and given its normal text.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCode1.setEnabled(true);
			getCode1.setBackgroundColor(getResources().getColor(R.color.yellow));
			getCode1.setText(R.string.resend_verification_code_normal);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCode1.setEnabled(false);
			getCode1.setBackgroundColor(getResources().getColor(R.color.gray));
			// Integer division rounds down. Example: 59500 ms left is shown as 59.
			String tr = getResources().getString(
					R.string.resend_verification_code,
					millisUntilFinished / 1000);
			getCode1.setText(tr);
		}
	}
}
