/*
 * Changes the account password and opens the phone-change page. A picture code is loaded on entry
 * and on each tap of the image, and its callback keeps the session string that the SMS-code
 * request must carry. The SMS code, the old password and a new password entered twice go to
 * changePass_submit, and the new password is held in a field until the reply arrives. Both
 * requests end in onNetEnd, which shows the server's msg for any flag other than 1.
 */
package com.selvobex.dysh.fragment.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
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
 * 账户安全：修改密码（原密码、新密码和发到本机号码的短信验证码，图形码取短信同忘记密码），更换手机
 */
public class AccountSaveFragment extends AbsTitleNetFragment {

	/**
	 * Address of the picture-code image; each fetch through HttpPostFujian also hands back the
	 * session string kept in jsession.
	 */
	String url = "https://app.sample-host.example/code";
	/**
	 * Set by loadCodePic's callback; it is empty or null until the first picture has loaded, and
	 * the SMS request is refused in that state.
	 */
	private String jsession;
	/**
	 * The new password as it was sent, kept for the reply so that edits to the boxes in the
	 * meantime do not change what is stored.
	 */
	private String newPass;
	private ImageView img_code;
	private TextView phone, getCode;
	private EditText code0, code, pass0, pass1, pass2;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.account_save_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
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
		setTitleText("账户安全");
	}

	@Override
	protected void initView(View v) {
		phone = (TextView) v.findViewById(R.id.phone);
		getCode = (TextView) v.findViewById(R.id.getCode);
		img_code = (ImageView) v.findViewById(R.id.img_code);
		code0 = (EditText) v.findViewById(R.id.code_pic);
		code = (EditText) v.findViewById(R.id.code);
		pass0 = (EditText) v.findViewById(R.id.pass0);
		pass1 = (EditText) v.findViewById(R.id.pass1);
		pass2 = (EditText) v.findViewById(R.id.pass2);
		loadCodePic();
		img_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadCodePic();
			}
		});
		getCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String img_cd = code0.getText().toString().trim();
				// The picture code must be exactly 4 characters after trimming, so "a1b" is
				// rejected before the session is checked.
				if (img_cd.length() != 4) {
					ToastManager.getInstance(getActivity()).showText("请输入4位图形码");
				} else if (StringUtils.isNotEmpty(jsession)) {
					// Only the second '='-separated piece of jsession is sent, e.g. "S=abc" gives
					// "abc", and the number shown in the phone line is the target.
					RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.change_send_code(getActivity(),
							phone.getText().toString(), img_cd, jsession.split("=")[1]), "send_code", AccountSaveFragment.this);
				} else {
					ToastManager.getInstance(getActivity()).showText("验证失败，请刷新图形码重试");
				}
			}
		});
		v.findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String p0 = pass0.getText().toString().trim();
				String p1 = pass1.getText().toString().trim();
				String c = code.getText().toString().trim();
				if (p0.length() == 0) {
					ToastManager.getInstance(getActivity()).showText("请输入原密码");
				} else if (!p1.matches("[A-Za-z0-9]{6,20}")) {
					ToastManager.getInstance(getActivity()).showText("密码格式有误，不少于6位，请您重新输入");
				} else if (!p1.equals(pass2.getText().toString().trim())) {
					ToastManager.getInstance(getActivity()).showText("两次输入的密码不一致，请您确认后重新输入");
				} else if (c.length() == 0) {
					ToastManager.getInstance(getActivity()).showText("请输入收到的短信验证码");
				} else {
					newPass = p1;
					RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.changePass_submit(getActivity(),
							AccountShare.getUserBean(getActivity()).id, GetSbidUtils.getSbId(getActivity()), phone.getText().toString(),
							p0, p1, c), "changePass_submit", AccountSaveFragment.this);
				}
			}
		});
		v.findViewById(R.id.changePhone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Model.startNextAct(getActivity(), ChangePhoneFragment.class.getName());
			}
		});
	}

	/** The bound phone, again after ChangePhoneFragment has changed it. */
	@Override
	public void onResume() {
		super.onResume();
		phone.setText(AccountShare.getAccount(getActivity()));
	}

	private void loadCodePic() {
		HttpPostFujian.getBitmap(url, new HttpPostFujian.codeLoaded() {
			@Override
			public void loaded(HttpPostFujian.Item it) {
				jsession = it.jsession;
				img_code.setImageBitmap(it.bitmap);
			}
		});
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse r) {
		// Only successful transports (type 1) of the two requests are read here; every reply,
		// whatever its id or type, is then passed on to the base class.
		if (type == 1 && ("send_code".equals(id) || "changePass_submit".equals(id))) {
			try {
				JSONObject j = new JSONObject(r.body.toString());
				if (j.getInt("flag") != 1) {
					ToastManager.getInstance(getActivity()).showText(j.getString("msg"));
				} else if ("send_code".equals(id)) {
					ToastManager.getInstance(getActivity()).showText("短信验证码发送成功，请查收");
				} else {
					// the stored password renews the session (Model.updateSessionId)
					AccountShare.setPsw(getActivity(), newPass);
					ToastManager.getInstance(getActivity()).showText("修改密码成功");
					getActivity().finish();
				}
			} catch (JSONException e) {
				// A body that is not JSON, or that lacks flag or msg, shows the generic
				// network-error text.
				ToastManager.getInstance(getActivity()).showText(R.string.fm_net_call_error);
			}
		}
		super.onNetEnd(id, type, r);
	}
}
