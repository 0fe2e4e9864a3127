/*
 * Runs a two-step phone number change screen. Step one checks an SMS code sent to the stored
 * account number. Step two sends and checks a code for a new number and submits it. Each step
 * shows a captcha image whose session is kept in jsession; a send-code click checks the inputs,
 * passes the captcha text and session to send_code1, and a success starts a 60-second countdown on
 * that step's send button. A successful verify_code1 calls stepTwo, which swaps the layouts inside
 * content, and changePhone saves the new number and closes the activity on success.
 */
package com.selvobex.dysh.fragment.me;

import android.os.Build;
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
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.GetSbidUtils;
import com.selvobex.dysh.utils.HttpPostFujian;
import com.selvobex.dysh.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机
 */

public class ChangePhoneFragment extends AbsTitleNetFragment {

	/**
	 * getCode1 belongs to step one and getCode2 to step two; getCode2 stays null until stepTwo
	 * runs, and send_code1 relies on that to tell the steps apart.
	 */
	private TextView getCode1,getCode2;
	private ImageView img_code,img_code1;
	/**
	 * Each captcha callback writes this field, so it pairs with the most recently delivered image,
	 * whichever step fetched it.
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
	/** Shows a fetched captcha in img_code1 and keeps the session it belongs to. */
	private final HttpPostFujian.codeLoaded showCode1 = new HttpPostFujian.codeLoaded() {
		@Override
		public void loaded(HttpPostFujian.Item it) {
			jsession = it.jsession;
			img_code1.setImageBitmap(it.bitmap);
		}
	};
	/**
	 * Only the latest timer per step is held here, and that is the one onDestroy cancels.
	 */
	private MyCount mMyCount;
	private MyCount2 mMyCount2;
	LinearLayout content;
    TextView step1,step2;
	/**
	 * Both steps fetch their captcha from this same address.
	 */
	String url = "https://app.sample-host.example/code";
    String cosmosPassportId;
	@Override
	public void onDestroy() {
		// Cancelling stops pending ticks, whose handlers call getResources() and update the send
		// buttons after the fragment is gone.
		if (mMyCount != null) {
			mMyCount.cancel();
		}
		if (mMyCount2 != null) {
			mMyCount2.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.change_phone_fragment;
	}

	@Override
	protected void initView(View v) {
		// The captcha image is fetched on a worker thread, both here and in the image click
		// handlers, and shown when it arrives.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		step1 = (TextView) v.findViewById(R.id.step1);
		step2 = (TextView) v.findViewById(R.id.step2);
		content = (LinearLayout) v.findViewById(R.id.content);
		
		// Step one is inflated without a parent and added to content at the end of initView;
		// stepTwo later replaces it.
		View layout1 = getActivity().getLayoutInflater().inflate(R.layout.change_phone_step_one, null);
		Button next1 = (Button) layout1.findViewById(R.id.next);
		getCode1 = (TextView) layout1.findViewById(R.id.getCode);
		final EditText code1 = (EditText) layout1.findViewById(R.id.code);
		final TextView phone1 = (TextView) layout1.findViewById(R.id.phone);
		final EditText code0 = (EditText) layout1.findViewById(R.id.code_pic);
		img_code= (ImageView) layout1.findViewById(R.id.img_code);

		// Fetched once when the view is built; tapping the image repeats the fetch to refresh both
		// the picture and the session.
		HttpPostFujian.getBitmap(url, showCode);
		// Step one's number is a read-only TextView filled with the stored account, so the code
		// goes to the current number.
		phone1.setText(AccountShare.getAccount(getActivity()));

		getCode1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String pnum = phone1.getText().toString().trim();
				String img_cd=code0.getText().toString().trim();
				// Checks run in order and the first failing one shows its message; the 11 check
				// counts characters only, so any 11-character text passes.
				if (pnum.length()==0) {
					ToastManager.getInstance(getActivity()).showText("请输入您的手机号码");
				}else if(pnum.length()!=11){
					ToastManager.getInstance(getActivity()).showText("手机号格式有误，请您核对后重新输入");
				}else if(img_cd.length()!=4){
					
					ToastManager.getInstance(getActivity()).showText("请输入4位图形码");
				}else if(StringUtils.isNotEmpty(jsession)){
					// Keeps the text after the first '=', e.g. "k=v" gives "v", which is passed on
					// as the session.
					String session = jsession.split("=")[1];
					send_code1(pnum,img_cd,session);
				}else{
					ToastManager.getInstance(getActivity()).showText("验证失败，请刷新图形码重试");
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
				String pnum = phone1.getText().toString().trim();
				// code1 holds the SMS code; the captcha field is not checked here, only when
				// sending.
				String c = code1.getText().toString().trim();
				if (pnum.length()==0) {
					ToastManager.getInstance(getActivity()).showText("请输入您的手机号码");
				}else if(pnum.length()!=11){
					ToastManager.getInstance(getActivity()).showText("手机号格式有误，请您核对后重新输入");
				}else if(c.length()==0){
					ToastManager.getInstance(getActivity()).showText("请输入收到的短信验证码");
				}else{
					// Only a verified code moves the screen to step two.
					verify_code1(pnum,c);
				}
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
		setTitleText("更换手机");
	}

	/**
	 * Shared by both steps: sends the number, captcha text and session, and on a "1" flag starts
	 * the countdown for whichever step is showing; any other flag shows the server's msg.
	 */
	public void send_code1(String phone,String img_cd,String session) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.change_send_code(getActivity(), phone, img_cd, session), "register_send_code",
                new NetCallBack() {

                    @Override
                    public void onNetStart(String id) {
                    }

                    @Override
                    public void onNetNoStart(String id) {
                    }

                    @Override
                    public void onNetEnd(String id, int type, NetResponse netResponse) {
                        // The inherited handler sees every result first; this callback then acts
                        // only on type 1 and ignores the others.
                        ChangePhoneFragment.this.onNetEnd(id, type, netResponse);
                        if (type == 1) {
                            String json = netResponse.body.toString();
                            try {
                                JSONObject j = new JSONObject(json);
                                String status = j.getString("flag");
                                String msg = j.getString("msg");
                                if ("1".equals(status)) {
                                    ToastManager.getInstance(getActivity())
                                            .showText("发送成功，请查收");
                                    // Step two is showing: count down on its own button
                                    if (getCode2 != null) {
                                        // 60,000 ms counted in 1,000 ms steps gives about one tick
                                        // per second for a minute.
                                        mMyCount2 = new MyCount2(60 * 1000, 1000);
                                        mMyCount2.start();
                                    } else {
                                        mMyCount = new MyCount(60 * 1000, 1000);
                                        mMyCount.start();
                                    }
                                } else {
                                    ToastManager.getInstance(getActivity()).showText(
                                    		"" +msg);
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or lacks flag or msg, ends here with a
                                // generic error toast.
                                ToastManager.getInstance(getActivity()).showText(
                                        R.string.fm_net_call_error);
                                e.printStackTrace();
                            }
                        }
                    }
                });
	}

	/**
	 * Checks the SMS code for the current number; phones is final because the callback passes it
	 * on to stepTwo.
	 */
	public void verify_code1(final String phones,String verifycode) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.changePhone_verify_code(getActivity(),phones,verifycode), "changePhone_verify_code",
                new NetCallBack() {

                    @Override
                    public void onNetStart(String id) {
                    }

                    @Override
                    public void onNetNoStart(String id) {
                    }

                    @Override
                    public void onNetEnd(String id, int type, NetResponse netResponse) {
                        ChangePhoneFragment.this.onNetEnd(id, type, netResponse);
                        if (type == 1) {
                            String json = netResponse.body.toString();
                            try {
                                JSONObject j = new JSONObject(json);
                                // flag is compared as text, so a numeric 1 and a string "1" both
                                // pass, since getString converts numbers.
                                String isTrue = ""+j.getString("flag");
                                if("1".equals(isTrue) ){
                                	stepTwo(phones);
                                }else{
                                	String info = ""+j.getString("msg");
                                	ToastManager.getInstance(getActivity()).showText(info);
                                }
                            } catch (JSONException e) {
                                ToastManager.getInstance(getActivity()).showText(
                                        R.string.fm_net_call_error);
                                e.printStackTrace();
                            }
                        }
                    }
                });
	}
	
	/**
	 * Recolors the step indicators, inflates step two with its own captcha and buttons, wires
	 * them, then swaps it in for step one.
	 */
	public void stepTwo(String oldphone){
		step1.setTextColor(getResources().getColor(R.color.gray));
		step1.setBackgroundColor(getResources().getColor(R.color.page_bg_color));
		step2.setTextColor(getResources().getColor(R.color.white));
		step2.setBackgroundColor(getResources().getColor(R.color.red));
		View layout2 =  getActivity().getLayoutInflater().inflate(R.layout.change_phone_step_two, null);
		Button next2 = (Button) layout2.findViewById(R.id.ensure);
		// Assigning getCode2 here is what makes later send_code1 successes drive MyCount2 instead
		// of MyCount.
		getCode2 = (TextView) layout2.findViewById(R.id.getCode);
		final EditText code2 = (EditText) layout2.findViewById(R.id.code);
		// Unlike step one, the number here is editable: it is the new number that receives the
		// code and is submitted.
		final EditText phone2 = (EditText) layout2.findViewById(R.id.phone);
		final EditText code2_0 = (EditText) layout2.findViewById(R.id.code_pic);
		img_code1= (ImageView) layout2.findViewById(R.id.img_code);

		// Step two fetches its own captcha; showCode1 overwrites jsession, so the step-one session
		// no longer applies.
		HttpPostFujian.getBitmap(url, showCode1);
		
		img_code1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HttpPostFujian.getBitmap(url, showCode1);
			}
		});
		
		getCode2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String pnum = phone2.getText().toString().trim();
				String img_cd2=code2_0.getText().toString().trim();
				if (pnum.length()==0) {
					ToastManager.getInstance(getActivity()).showText("请输入您的手机号码");
				}else if(pnum.length()!=11){
					ToastManager.getInstance(getActivity()).showText("手机号格式有误，请您核对后重新输入");
				}else if(img_cd2.length()!=4){
					ToastManager.getInstance(getActivity()).showText("请输入4位图形码");
				}else if(StringUtils.isNotEmpty(jsession)){
					String session = jsession.split("=")[1];
					// Same send path as step one; only the number and captcha text come from step
					// two's fields.
					send_code1(pnum,img_cd2,session);
				}else{
					ToastManager.getInstance(getActivity()).showText("验证失败，请刷新图形码重试");
				}
			}
		});
		

		next2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final String pnum = phone2.getText().toString().trim();
				String c = code2.getText().toString().trim();
				if (pnum.length()==0) {
					ToastManager.getInstance(getActivity()).showText("请输入您的手机号码");
				}else if(pnum.length()!=11){
					ToastManager.getInstance(getActivity()).showText("手机号格式有误，请您核对后重新输入");
				}else if(c.length()==0){
					ToastManager.getInstance(getActivity()).showText("请输入收到的短信验证码");
				}else{
					changePhone(pnum,c);
				}
			}
		});
		
		
		// Removing step one's views leaves getCode1 and img_code detached but still referenced.
		content.removeAllViews();
		content.addView(layout2);
		
	}
	/**
	 * Submits the new number with its SMS code, the id from GetSbidUtils and the stored user's id;
	 * on flag 1 it closes the screen and stores the new number as the account.
	 */
	public void changePhone(final String newMobile,String code2) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.changePhone_submit(getActivity(),newMobile,code2,GetSbidUtils.getSbId(getActivity()),AccountShare.getUserBean(getActivity()).id), "changePass_submit",
                new NetCallBack() {

                    @Override
                    public void onNetStart(String id) {
                    }

                    @Override
                    public void onNetNoStart(String id) {
                    }

                    @Override
                    public void onNetEnd(String id, int type, NetResponse netResponse) {
                        ChangePhoneFragment.this.onNetEnd(id, type, netResponse);
                        if (type == 1) {
                            String json = netResponse.body.toString();
                            try {
                                JSONObject j = new JSONObject(json);
                                // getInt accepts a number or a numeric string, so flag 1 and "1"
                                // both count as success.
                                int flag = j.getInt("flag");
                                String info = ""+j.getString("msg");
                                if(flag==1 ){
                                	// finish() only schedules closing, so getActivity() still
                                	// returns the activity for the toast and the save that follow.
                                	getActivity().finish();
                                	ToastManager.getInstance(getActivity()).showText("更换手机成功");
                                	AccountShare.setAccount(getActivity(), newMobile);
                                }else{
                                	ToastManager.getInstance(getActivity()).showText(""+info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
	}
	/**
	 * Drives step one's send button: disabled and gray with the seconds left while running, then
	 * re-enabled and yellow when done.
	 */
	class MyCount extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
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
			// Integer division drops the remainder, so 42,300 ms left shows 42.
			String tr = getResources().getString(R.string.resend_verification_code, millisUntilFinished / 1000);
			getCode1.setText(tr);
		}
	}

	/**
	 * Same countdown as MyCount but on step two's button; it is started only once getCode2 has
	 * been set.
	 */
	class MyCount2 extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public MyCount2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCode2.setEnabled(true);
			getCode2.setBackgroundColor(getResources().getColor(R.color.yellow));
			getCode2.setText(R.string.resend_verification_code_normal);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCode2.setEnabled(false);
			getCode2.setBackgroundColor(getResources().getColor(R.color.gray));
			String tr = getResources().getString(R.string.resend_verification_code, millisUntilFinished / 1000);
			getCode2.setText(tr);
		}
	}
}
