/*
 * Runs a visitor sign-up screen in three steps: an image captcha is fetched and its session kept,
 * the phone number plus captcha answer request an SMS code, and the phone, SMS code and password
 * are submitted. Both requests go through RestNetCallHelper with this fragment as listener, and
 * onNetEnd tells their responses apart by the tags "send" and "confirm". A successful send starts
 * a 60-second countdown on the resend button. A successful registration saves the returned
 * account, broadcasts "finish.action" so listening screens close, and opens MainActivity.
 */
package com.selvobex.dysh.fragment.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.umeng.analytics.MobclickAgent;
import com.selvobex.dysh.MyApp;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.MainActivity;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.shop.WebFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.UserBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.HttpPostFujian;
import com.selvobex.dysh.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends AbsTitleNetFragment {

	LinearLayout content;
	private EditText ed_phone;
	private EditText ed_code;
	private EditText ed_pass;
	private TextView tyBtn;
	/**
	 * Agreement checkbox state, toggled by tyBtn; it starts checked, and registration is refused
	 * while it is false.
	 */
	private boolean isOk = true;
	private Button btn_getcode;
	private Button btn_confirm;
	private Button btn_cancel;
	private TextView xieyiBtn;
	private EditText code0;
	private ImageView img_code;
	/**
	 * Session string that came with the current captcha image; it stays null until the first image
	 * arrives.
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
	 * Captcha endpoint, fetched once in initView and again on every tap of img_code.
	 */
	String url = "https://app.regsvc.example/code";
	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.visitor_rejister_fragment;
	}
	
	private MyCount mMyCount;
	 /**
	  * Countdown that locks the send-code button while an SMS code is pending; it is created only
	  * after the server confirms a send.
	  */
	 class MyCount extends CountDownTimer {
	        public MyCount(long millisInFuture, long countDownInterval) {
	            super(millisInFuture, countDownInterval);
	        }

	        @Override
	        public void onFinish() {
	            btn_getcode.setEnabled(true);
	            btn_getcode.setBackgroundColor(getResources().getColor(R.color.yellow));
	            btn_getcode.setText(R.string.resend_verification_code_normal);
	        }

	        @Override
	        public void onTick(long millisUntilFinished) {
	            btn_getcode.setEnabled(false);
	            btn_getcode.setBackgroundColor(getResources().getColor(R.color.gray));
	            // Seconds are truncated, so 59999 ms left shows 59.
	            String tr = getResources().getString(R.string.resend_verification_code, millisUntilFinished / 1000);
	            btn_getcode.setText(tr);
	        }
	    }
	/**
	 * Undoes what initView and the send handler set up: the receiver registration, and the timer,
	 * so onTick no longer touches the button after the fragment is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(myReceiver);
		if (mMyCount != null) {
			mMyCount.cancel();
		}
	}

	@Override
	protected void initView(View v) {
		// The captcha image is loaded on a worker thread and shown when it arrives
		if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.GINGERBREAD ){
		     StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
		     StrictMode.setThreadPolicy(policy);
		    }
		 // Listens for the same action this fragment broadcasts after a successful registration,
		 // so this screen closes along with any other listener.
		 IntentFilter filter = new IntentFilter();
			filter.addAction("finish.action");
			getActivity().registerReceiver(myReceiver, filter);
		ed_phone = (EditText) v.findViewById(R.id.ed_phone);
		ed_code = (EditText) v.findViewById(R.id.ed_code);
		ed_pass = (EditText) v.findViewById(R.id.ed_pass);
		tyBtn = (TextView) v.findViewById(R.id.tyBtn);
		xieyiBtn = (TextView) v.findViewById(R.id.xieyiBtn);
		btn_getcode = (Button) v.findViewById(R.id.btn_getcode);
		btn_confirm = (Button) v.findViewById(R.id.btn_confirm);
		btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
		code0 = (EditText) v.findViewById(R.id.code_pic);
		img_code = (ImageView) v.findViewById(R.id.img_code);
		// Until this callback fires, jsession is null and the send-code button only shows the
		// refresh message.
		HttpPostFujian.getBitmap(url, showCode);
		
		onClick();
	}

	private void onClick() {
		img_code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HttpPostFujian.getBitmap(url, showCode);
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// Checks in order: phone present, phone exactly 11 characters, captcha answer exactly 4
		// characters, captcha session present; the first failure shows a toast and stops.
		btn_getcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				phone = ed_phone.getText().toString().trim();
				String img_cd = code0.getText().toString().trim();
				if (phone.length() == 0) {
					ToastManager.getInstance(getActivity()).showText("请输入您的手机号码");
					return;
				}
				if (phone.length() != 11) {
					ToastManager.getInstance(getActivity()).showText("手机号格式有误，请您核对后重新输入");
					return;
				}
				if(img_cd.length()!=4){
					ToastManager.getInstance(getActivity()).showText("请输入4位图形码");
					return;
				}
				if(StringUtils.isNotEmpty(jsession)){
					
					// Keeps the part after the first "=", so "JSESSIONID=abc" sends "abc"; the
					// value must contain "=".
					String[] ssa = jsession.split("=");
					String session = ssa[1];
					send_code(phone,img_cd,session);
				}else{
					
					ToastManager.getInstance(getActivity()).showText("验证失败，请刷新图形码重试");
				}
				
			}
		});
		// Flips isOk and swaps the checkbox icon to match.
		tyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		
		xieyiBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getActivity(),
						StubActivity.class);
				i.putExtra("fragment", WebFragment.class.getName());
				i.putExtra("url", "http://www.regsvc.example/term.html");
				i.putExtra("txt", "用户协议");
				getActivity().startActivity(i);
			}
		});
		// The phone, code and pass fields must be set here before confirm(), which builds its
		// request from them; onNetEnd later saves phone and pass from the same fields. The SMS
		// code and password each need at least 6 characters.
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				if (isOk) {
					phone = ed_phone.getText().toString().trim();
					code = ed_code.getText().toString().trim();
					pass = ed_pass.getText().toString().trim();
					if (phone.length() == 0) {
						ToastManager.getInstance(getActivity()).showText("请输入您的手机号码");
						return;
					}
					if (phone.length() != 11) {
						ToastManager.getInstance(getActivity()).showText("手机号格式有误，请您核对后重新输入");
						return;
					}
					if(code.length()<6){
						ToastManager.getInstance(getActivity()).showText("请输入收到的验证码");
						return;
					}
					if(pass.length()<6){
						ToastManager.getInstance(getActivity()).showText("密码长度不小于6位");
						return;
					}
					confirm();
				}else{
					ToastManager.getInstance(getActivity()).showText("请阅协议并点击同意");
					return;
				}
				
			}
		});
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
		setTitleText("游客注册");
		
	}
	/**
	 * The "send" tag routes the server reply to the first branch of onNetEnd.
	 */
	private void send_code(String phone,String img_code,String session){

		RestNetCallHelper.callNet(getActivity(),
				MyNetApiConfig.common,
				MyNetRequestConfig.register_send_code(getActivity(), phone,img_code,session),
				"send",
				this);
	}
	private  String phone;
	private String code;
	private String pass;
	/**
	 * The "confirm" tag routes the server reply to the second branch of onNetEnd.
	 */
	private void confirm() {
		
		RestNetCallHelper.callNet(getActivity(),
				MyNetApiConfig.common,
				MyNetRequestConfig.visitorRegister_submit(getActivity(),phone,pass,code),
				"confirm",
				this);
	}

	/**
	 * Only responses with type 1 are parsed here; every response, handled or not, is then passed
	 * to the base class. Both replies carry a "flag" (1 means success) and a "msg" shown on
	 * failure.
	 */
	@Override
	 public void onNetEnd(String id, int type, NetResponse netResponse) {
		if("send".equals(id) && 1 == type){
			String json = netResponse.body.toString();
			try {
				JSONObject j = new JSONObject(json);
				int flag = j.getInt("flag");
				String msg = j.getString("msg");
				if(flag == 1){
					ToastManager.getInstance(getActivity()).showText("验证码已发送");
					// 60 * 1000 = 60000 ms with 1000 ms ticks, so the button counts down from 59
					// and is re-enabled in onFinish.
					mMyCount = new MyCount(60*1000, 1000);
					mMyCount.start();
				}else{
					ToastManager.getInstance(getActivity()).showText(msg);
				}
			} catch (JSONException e) {
				ToastManager.getInstance(getActivity()).showText(R.string.fm_net_call_error);
			}
		}
		if("confirm".equals(id) && 1 == type){
			
			String json = netResponse.body.toString();
			try {
				JSONObject j = new JSONObject(json);
				int flag = j.getInt("flag");
				String msg = j.getString("msg");
				if(flag == 1){
					// getString throws if any of these keys is missing, which sends control to the
					// catch below and shows the failure toast without saving anything.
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
					String sessionId = object.getString("sessionId");
					// Stores the account locally together with the moment of sign-up, taken from
					// the current clock.
					AccountShare.setUserBean(getActivity(), u);
					AccountShare.setSessionId(getActivity(), sessionId);
					AccountShare.setAccount(getActivity(), phone);
					AccountShare.setLogName(getActivity(), phone);
					AccountShare.setPsw(getActivity(), pass);
					long st = System.currentTimeMillis();
					AccountShare.setTimeNow(getActivity(), st);
					// Reports the sign-in to Umeng analytics under the phone number with a fixed
					// prefix.
					MobclickAgent.onProfileSignIn("dysh_regist_" + phone);
						((MyApp) getActivity().getApplication()).startPush();
						Intent i = new Intent(getActivity(), MainActivity.class);
						// The broadcast also reaches this fragment's own receiver, which finishes
						// this activity as well.
						getActivity().sendBroadcast(new Intent("finish.action"));
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().startActivity(i);
						getActivity().finish();
					ToastManager.getInstance(getActivity()).showText("注册成功");
				}else{
					ToastManager.getInstance(getActivity()).showText(msg);
				}
			} catch (JSONException e) {
				ToastManager.getInstance(getActivity()).showText("注册失败");
			}
		
		}
		super.onNetEnd(id, type, netResponse);
	}
	/**
	 * Finishes the host activity whenever "finish.action" is broadcast while this fragment is
	 * registered.
	 */
	private final BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
				getActivity().finish();

		}
	};
}
