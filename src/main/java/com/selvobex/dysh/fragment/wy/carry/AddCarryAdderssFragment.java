/*
 * Form screen that collects a contact name, phone and address parts and submits them as a new
 * carry address. A button click runs confirm, which trims every field and stops at the first
 * required field left empty. Otherwise it sends one request tagged "submit" with this fragment as
 * the listener. onNetEnd reads the reply's flag and either closes the activity after a success or
 * session outcome, or shows a retry message.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AppShare;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarryAdderssFragment extends AbsTitleNetFragment {

	private EditText ed_linkname, ed_linkphone, ed_linkprovince, ed_linkcity,
			ed_linkcounty, ed_linkdetail;
	private Button btn_link_con;
	/**
	 * Trimmed copies of the inputs, refreshed on every confirm call before validation and the
	 * request read them.
	 */
	private String name, phone, province, city, county, detail;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.detail_carry_address_fragment;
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
		setTitleText("新增地址");
	}

	@Override
	protected void initView(View v) {
		ed_linkname = (EditText) v.findViewById(R.id.ed_linkname);
		ed_linkphone = (EditText) v.findViewById(R.id.ed_linkphone);
		ed_linkprovince = (EditText) v.findViewById(R.id.ed_linkprovince);
		ed_linkcity = (EditText) v.findViewById(R.id.ed_linkcity);
		ed_linkcounty = (EditText) v.findViewById(R.id.ed_linkcounty);
		ed_linkdetail = (EditText) v.findViewById(R.id.ed_linkdetail);
		btn_link_con = (Button) v.findViewById(R.id.btn_link_con);
		btn_link_con.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirm();
			}
		});
	}

	private void confirm() {
		name = ed_linkname.getText().toString().trim();
		phone = ed_linkphone.getText().toString().trim();
		province = ed_linkprovince.getText().toString().trim();
		city = ed_linkcity.getText().toString().trim();
		county = ed_linkcounty.getText().toString().trim();
		detail = ed_linkdetail.getText().toString().trim();
		// Checks run in the order name, phone, detail, and only the first failure is shown;
		// province, city and county may be blank. A name of only spaces trims to length 0 and gets
		// the first message.
		if (name.length() == 0) {
			ToastManager.getInstance(getActivity()).showText("联系人不能为空");
		} else if (phone.length() == 0) {
			ToastManager.getInstance(getActivity()).showText("联系人电话不能为空");
		} else if (detail.length() == 0) {
			ToastManager.getInstance(getActivity()).showText("详细地址不能为空");
		} else {
			RestNetCallHelper
					.callNet(getActivity(), MyNetApiConfig.common,
							MyNetRequestConfig.AddCarryAddress(getActivity(),
									name, phone, province, city, county, detail),
							"submit", this);
		}
	}

	@Override
	public void onNetEnd(String rid, int type, NetResponse rsp) {
		if ("submit".equals(rid)) {
			// Only a type of 1 is parsed; any other type goes straight to the base handler below.
			if (1 == type) {
				try {
					String json = rsp.body.toString();
					JSONObject result = new JSONObject(json);
					int flag = result.getInt("flag");
					if (flag == 1) {
						ToastManager.getInstance(getActivity()).showText(
								"新增收货地址成功");
						// The stored address-update flag is set to true before the activity
						// closes.
						AppShare.setAddressUpdate(getActivity(), true);
						getActivity().finish();
					} else if (flag == -1) {
						// A flag of -1 passes true to Model.updateSessionId and closes without a
						// message; any other flag keeps the form open for another try.
						Model.updateSessionId(getActivity(), true);
						getActivity().finish();
					} else {
						ToastManager.getInstance(getActivity()).showText(
								"新增收货地址失败，请重试");
					}
				} catch (JSONException e) {
					ToastManager.getInstance(getActivity()).showText(
							"新建收货地址失败");
					e.printStackTrace();
				}
			}
			// Runs for every "submit" reply, whatever its type, after the local handling; replies
			// with other ids reach neither branch.
			super.onNetEnd(rid, type, rsp);
		}
	}
}
