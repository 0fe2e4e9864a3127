/*
 * Collects a courier pickup order and submits it. The company list from searchCompany becomes one
 * radio button per company in showDetail, which then adds the submit button, so submitting is only
 * offered after that list has loaded. On submit, getBtnRequest reads the nine fields, checks them
 * and the chosen company, and builds the addJiJian request; after it succeeds, onBtnDone raises
 * the pickup-list update flag and closes the screen.
 */
package com.selvobex.dysh.fragment.wy;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.storage.AppShare;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增快递寄件：快递公司（searchCompany 的 resultObj.resultList {id, name}）、寄件人、收件人和预约时间
 */
public class AddJiJianFragment extends AbsWyFragment {

	private RadioGroup rg_company;
	/** num, contact, phone, address, receiverName, receiverPhone, receiverAddress (required), codes, reserveTime */
	private EditText[] ets;

	@Override
	protected int getBodyView() {
		return R.layout.wy_add_jijian_fragment;
	}

	@Override
	protected void initTitle() {
		setTitleText("快递寄件");
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		rg_company = (RadioGroup) v.findViewById(R.id.rg_company);
		// The order of these ids fixes the indexes used in getBtnRequest: 0 is the parcel count, 1
		// to 3 the sender, 4 to 6 the receiver, 7 the codes and 8 the reserve time.
		int[] ids = {R.id.et_num, R.id.et_contact, R.id.et_phone, R.id.et_address, R.id.et_receiver_name,
				R.id.et_receiver_phone, R.id.et_receiver_address, R.id.et_codes, R.id.et_reserve_time};
		ets = new EditText[ids.length];
		for (int i = 0; i < ids.length; i++) {
			ets[i] = (EditText) v.findViewById(ids[i]);
		}
	}

	@Override
	protected NetRequest getDetailRequest() {
		return MyNetRequestConfig.searchCompany(getActivity(), sbid(), userid());
	}

	@Override
	protected void showDetail(String json) throws JSONException {
		JSONArray list = new JSONObject(json).getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			RadioButton rb = new RadioButton(getActivity());
			rb.setText(list.getJSONObject(i).getString("name"));
			// The tag keeps the company id so getBtnRequest can send it along with the shown name.
			rb.setTag(list.getJSONObject(i).getString("id"));
			rg_company.addView(rb);
		}
		addBtn("提交", "add");
	}

	@Override
	protected NetRequest getBtnRequest(String tag) {
		// With nothing checked the group returns -1, and findViewById(-1) gives null, which the
		// company check below catches.
		RadioButton company = (RadioButton) rg_company.findViewById(rg_company.getCheckedRadioButtonId());
		String[] t = new String[ets.length];
		for (int i = 0; i < ets.length; i++) {
			t[i] = ets[i].getText().toString().trim();
			// Only indexes 0 to 6 must be non-empty after trimming; codes and reserve time may be
			// blank. The first empty field ends the loop with a single toast, before the company
			// is checked.
			if (i < 7 && t[i].length() == 0) {
				toast("请填写完整的寄件信息");
				return null;
			}
		}
		if (company == null) {
			toast("请选择快递公司");
			return null;
		}
		return MyNetRequestConfig.addJiJian(getActivity(), Integer.parseInt(t[0]), t[4], t[5], t[6], t[7], (String) company.getTag(),
				company.getText().toString(), sbid(), userid(), t[1], t[2], t[3], t[8]);
	}

	@Override
	protected void onBtnDone(String tag, String msg) {
		AppShare.setJiJianUpdate(getActivity(), true);
		finishWith(msg);
	}
}
