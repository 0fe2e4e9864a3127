/*
 * Coupon redemption page: the user types a code, which is sent to the server if it is at least six
 * characters, and the reply's flag picks a success, "already claimed" or failure dialog. The
 * "submit" tag ties the request from getCoupon to its handling in onNetEnd.
 */
package com.selvobex.dysh.fragment.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.base.utils.ToastManager;
import com.base.utils.Utils;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.view.dialog.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCouponFragment extends AbsTitleNetFragment {

	private EditText edit_coupon;
	@Override
	protected int getTitleBarType() {
		return 2;
	}

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected void initTitle() {
		setTitleText("兑换代金券");
	}

	@Override
	protected int getBodyView() {
		return R.layout.coupon_get_fragment;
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
	protected void initView(View v) {
		edit_coupon=(EditText) v.findViewById(R.id.edit_coupon);
		// Opens the soft keyboard on the code field as the page is built.
		Utils.showInput(getActivity(), edit_coupon);
		v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCoupon();
			}
		});
	}

	@Override
	protected void init(Bundle savedInstanceState) {}

	private void getCoupon(){
		String code=edit_coupon.getText().toString().trim();
		// Codes shorter than six characters after trimming are refused locally with a toast and
		// never sent.
		if(code.trim().length() < 6){
			ToastManager.getInstance(getActivity()).showText("兑换码长度不能小于6位");
		}else{
			RestNetCallHelper.callNet(getActivity(),
					MyNetApiConfig.EC, MyNetRequestConfig.getCoupon(getActivity(),
							code), "submit", this);
		}
	}
	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		// flag 1 means redeemed and -4 means the code was already claimed; any other flag, and a
		// reply that fails to parse, get the same failure dialog.
		if ("submit".equals(id) && 1 == type) {
			try {
				String json = netResponse.body.toString();
				JSONObject j = new JSONObject(json);
				int flag = j.getInt("flag");
				if (flag==1) {
					new AlertDialog(getActivity()).builder()
					.setMsg("兑换成功。")
					.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
						}
					}).show();
					
				}else if(flag==-4){
					new AlertDialog(getActivity()).builder()
					.setMsg("该优惠码已被领取，已失效。")
					.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
						}
					}).show();
				}else{
					new AlertDialog(getActivity()).builder()
					.setMsg("兑换失败。请重新输入后重试")
					.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
						}
					}).show();
				}
			} catch (JSONException e) {
				new AlertDialog(getActivity()).builder()
				.setMsg("兑换失败。请重新输入后重试")
				.setNegativeButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				}).show();
				e.printStackTrace();
			}
		}
		// Runs for every reply, including tags other than "submit", after this page's own
		// handling.
		super.onNetEnd(id, type, netResponse);
	}
}
