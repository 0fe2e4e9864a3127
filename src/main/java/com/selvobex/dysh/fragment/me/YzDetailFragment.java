/*
 * Shows one household member or tenant record passed in through intent extras, as YzListFragment
 * sends them, and lets the user act on it with three buttons. initView maps the type and status
 * extras to labels, colours and button visibility. Each button sends
 * MyNetRequestConfig.ownerCommand for the relationId with -1 or 1. onNetEnd reads the server's
 * success flag: on success it sets the YzUpdate flag in AppShare and finishes the activity, and
 * otherwise it shows a failure toast.
 */
package com.selvobex.dysh.fragment.me;

import android.view.View;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.UserBean;
import com.selvobex.dysh.storage.AppShare;

import org.json.JSONException;
import org.json.JSONObject;

public class YzDetailFragment extends AbsTitleNetFragment {

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.yz_detail_fragment;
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
		setTitleText("户主家人/租户详情");
	}

	@Override
	protected void initView(View v) {

		TextView phone = (TextView) v.findViewById(R.id.phone);
		TextView name = (TextView) v.findViewById(R.id.name);
		TextView leixin = (TextView) v.findViewById(R.id.leixin);
		TextView type = (TextView) v.findViewById(R.id.type);

		String mobile = getActivity().getIntent().getStringExtra("mobile");
		String theName = getActivity().getIntent().getStringExtra("name");
		String userType = getActivity().getIntent().getStringExtra("userType");
		// A missing status extra defaults to -1, so it is shown exactly like the not-approved
		// state.
		int status = getActivity().getIntent().getIntExtra("status", -1);

		View btnGroup01 = v.findViewById(R.id.btnGroup01);
		View btn01 = v.findViewById(R.id.btn01);
		View btn02 = v.findViewById(R.id.btn02);

		View btn03 = v.findViewById(R.id.btn03);

		phone.setText(mobile);
		name.setText(theName);
		// The type is compared with UserBean.UserType constant names; a value matching none of the
		// three leaves the leixin text as the layout defines it.
		if (UserBean.UserType.wy_yz.name().equals(userType)) {
			leixin.setText("户主家人");
		} else if (UserBean.UserType.wy_hz.name().equals(userType)) {
			leixin.setText("户主");
		} else if (UserBean.UserType.wy_zh.name().equals(userType)) {
			leixin.setText("租户");
		}

		// Status -1 hides both button areas, 0 shows only btnGroup01, and 1 shows only btn03. Any
		// other value matches no case, so the text, colour and visibility stay as in the layout.
		switch (status) {
		case -1:
			type.setText("审核未通过");
			type.setTextColor(getActivity().getResources()
					.getColor(R.color.red));
			btnGroup01.setVisibility(View.INVISIBLE);
			btn03.setVisibility(View.INVISIBLE);
			break;
		case 0:
			type.setText("等待审核");
			type.setTextColor(getActivity().getResources().getColor(
					R.color.yellow));
			btnGroup01.setVisibility(View.VISIBLE);
			btn03.setVisibility(View.INVISIBLE);
			break;
		case 1:
			type.setText("已审核通过");
			type.setTextColor(getActivity().getResources()
					.getColor(R.color.gray));
			btnGroup01.setVisibility(View.INVISIBLE);
			btn03.setVisibility(View.VISIBLE);
			break;
		}

		// Declared final so the three click listeners below can capture it.
		final String relationId = getActivity().getIntent().getStringExtra(
				"relationId");
		
		// btn01 sends -1 under request id "1" and btn02 sends 1 under "2". btn03 also sends -1,
		// but under "3"; onNetEnd handles all three ids with identical code.
		btn01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RestNetCallHelper.callNet(getActivity(),
						MyNetApiConfig.common, MyNetRequestConfig
								.ownerCommand(getActivity(), relationId, -1),
						"1", YzDetailFragment.this);
			}
		});

		btn02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RestNetCallHelper.callNet(getActivity(),
						MyNetApiConfig.common, MyNetRequestConfig
								.ownerCommand(getActivity(), relationId, 1),
						"2", YzDetailFragment.this);
			}
		});

		btn03.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RestNetCallHelper.callNet(getActivity(),
						MyNetApiConfig.common, MyNetRequestConfig
								.ownerCommand(getActivity(), relationId, -1),
						"3", YzDetailFragment.this);
			}
		});

	}

	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		// Each branch walks result.scommerce.WY_MESSAGE_UPDATE.object. Only type 1 is parsed; for
		// other types nothing is shown here before super is called.
		if ("1".equals(id)) {
			if (1 == type) {
				String json = netResponse.body.toString();
				try {
					JSONObject j = new JSONObject(json);
					JSONObject j1 = j.getJSONObject("result");
					JSONObject j2 = j1.getJSONObject("scommerce");
					JSONObject j3 = j2.getJSONObject("WY_MESSAGE_UPDATE");
					JSONObject j4 = j3.getJSONObject("object");

					// Concatenating with "" lets both a numeric 1 and a string "1" match. A
					// boolean true becomes "true" and counts as a failure.
					String isTrue = "" + j4.get("success");
					if ("1".equals(isTrue)) {
						// The flag is written before finish, so it is already set when the list
						// screen resumes.
						AppShare.setYzUpdate(getActivity(), true);
						getActivity().finish();
					} else {
						ToastManager.getInstance(getActivity()).showText(
								"提交审核失败");
					}

				} catch (JSONException e) {
					// A malformed reply gets the same toast as a refused one.
					e.printStackTrace();
					ToastManager.getInstance(getActivity()).showText("提交审核失败");
				}

			}

		} else if ("2".equals(id)) {
			if (1 == type) {
				String json = netResponse.body.toString();
				try {
					JSONObject j = new JSONObject(json);
					JSONObject j1 = j.getJSONObject("result");
					JSONObject j2 = j1.getJSONObject("scommerce");
					JSONObject j3 = j2.getJSONObject("WY_MESSAGE_UPDATE");
					JSONObject j4 = j3.getJSONObject("object");

					String isTrue = "" + j4.get("success");
					if ("1".equals(isTrue)) {
						AppShare.setYzUpdate(getActivity(), true);
						getActivity().finish();
					} else {
						ToastManager.getInstance(getActivity()).showText(
								"提交审核失败");
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ToastManager.getInstance(getActivity()).showText("提交审核失败");
				}

			}

		} else if ("3".equals(id)) {
			if (1 == type) {
				String json = netResponse.body.toString();
				try {
					JSONObject j = new JSONObject(json);
					JSONObject j1 = j.getJSONObject("result");
					JSONObject j2 = j1.getJSONObject("scommerce");
					JSONObject j3 = j2.getJSONObject("WY_MESSAGE_UPDATE");
					JSONObject j4 = j3.getJSONObject("object");

					String isTrue = "" + j4.get("success");
					if ("1".equals(isTrue)) {
						AppShare.setYzUpdate(getActivity(), true);
						getActivity().finish();
					} else {
						ToastManager.getInstance(getActivity()).showText(
								"提交审核失败");
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ToastManager.getInstance(getActivity()).showText("提交审核失败");
				}

			}

		}
		super.onNetEnd(id, type, netResponse);
	}
}
