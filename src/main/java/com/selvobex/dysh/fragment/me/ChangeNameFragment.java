/*
 * Edits the user's nickname: the box starts with the stored nickName, and a non-empty trimmed
 * value is posted with GetSbidUtils' id and the user id. A reply with flag 1 writes the name into
 * AccountShare and closes the page; any other flag or an unreadable body shows the same retry
 * toast.
 */
package com.selvobex.dysh.fragment.me;

import android.view.View;
import android.widget.EditText;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.GetSbidUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称：一个输入框，用 changeName 保存（同"我的"页的修改昵称）
 */
public class ChangeNameFragment extends AbsTitleNetFragment {

	private EditText name;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.change_name_fragment;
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
		setTitleText("修改昵称");
	}

	@Override
	protected void initView(View v) {
		name = (EditText) v.findViewById(R.id.name);
		name.setText(AccountShare.getUserBean(getActivity()).nickName);
		v.findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String nickName = name.getText().toString().trim();
				// Whitespace alone counts as empty because the text is trimmed first.
				if (nickName.length() == 0) {
					ToastManager.getInstance(getActivity()).showText("输入不能为空");
				} else {
					// Goes through common_post, where the password change in AccountSaveFragment
					// uses common.
					RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common_post, MyNetRequestConfig.changeName(getActivity(),
							nickName, GetSbidUtils.getSbId(getActivity()), AccountShare.getUserBean(getActivity()).id), "changeName",
							ChangeNameFragment.this);
				}
			}
		});
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse r) {
		if ("changeName".equals(id) && type == 1) {
			try {
				if (new JSONObject(r.body.toString()).getInt("flag") == 1) {
					// The name is read from the box again when the reply arrives, so it is
					// whatever the box holds then, not a copy taken at send time.
					AccountShare.saveFiled(getActivity(), "nickName", name.getText().toString().trim());
					ToastManager.getInstance(getActivity()).showText("修改成功");
					getActivity().finish();
				} else {
					ToastManager.getInstance(getActivity()).showText("修改失败，请重试");
				}
			} catch (JSONException e) {
				ToastManager.getInstance(getActivity()).showText("修改失败，请重试");
			}
		}
		// Every reply reaches the base class, including other ids and failed calls.
		super.onNetEnd(id, type, r);
	}
}
