/*
 * Creates an express-collection request. The shared record load shows the service's remark texts,
 * one per line, and a single submit button. Tapping it checks the inputs and sends dsAdd. On
 * success the page sets AppShare's Ds update flag and closes with the server's message.
 */
package com.selvobex.dysh.fragment.wy;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.data.DsBean;
import com.selvobex.dysh.storage.AppShare;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 新增快递代收：服务说明（dsContent），件数、收件人、手机号和备注
 */
public class AddDsFragment extends AbsWyFragment {

	private EditText et_num, et_name, et_mobile, et_remark;

	@Override
	protected int getBodyView() {
		return R.layout.wy_add_ds_fragment;
	}

	@Override
	protected void initTitle() {
		setTitleText("快递代收");
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		et_num = (EditText) v.findViewById(R.id.et_num);
		et_name = (EditText) v.findViewById(R.id.et_name);
		et_mobile = (EditText) v.findViewById(R.id.et_mobile);
		et_remark = (EditText) v.findViewById(R.id.et_remark);
	}

	@Override
	protected NetRequest getDetailRequest() {
		return MyNetRequestConfig.dsContent(getActivity());
	}

	@Override
	protected void showDetail(String json) throws JSONException {
		ArrayList<String> texts = new ArrayList<String>();
		for (DsBean.Content c : DsBean.parseContentListJson(json)) {
			texts.add(c.remark);
		}
		// The remarks are joined here first, so setDetail shows them as one text block with one
		// remark per line.
		setDetail(TextUtils.join("\n", texts));
		addBtn("提交", "add");
	}

	@Override
	protected NetRequest getBtnRequest(String tag) {
		String num = et_num.getText().toString().trim();
		String name = et_name.getText().toString().trim();
		String mobile = et_mobile.getText().toString().trim();
		// The remark may be blank; count, recipient and mobile may not, and a missing one stops
		// the request with a toast.
		if (num.length() == 0 || name.length() == 0 || mobile.length() == 0) {
			toast("请填写件数、收件人和手机号");
			return null;
		}
		// sbid and userid come from the base helpers, GetSbidUtils and the stored user bean.
		return MyNetRequestConfig.dsAdd(getActivity(), Integer.parseInt(num), et_remark.getText().toString().trim(), name, mobile,
				sbid(), userid());
	}

	@Override
	protected void onBtnDone(String tag, String msg) {
		// Runs only after a flag 1 reply, since the base passes only those on to onBtnDone.
		AppShare.setDsUpdate(getActivity(), true);
		finishWith(msg);
	}
}
