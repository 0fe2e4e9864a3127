/*
 * Collects a payment amount for a repair order and submits it. The confirm button checks the typed
 * text and the order ids taken from the launching intent, payOrder sends them under the "pay" tag,
 * and onNetEnd reads the reply. On success it opens StubActivity hosting FixPayChooseFragment with
 * the returned order id and the amount, then finishes this screen. The amount field links the two
 * steps, because the callback forwards the value stored at click time.
 */
package com.selvobex.dysh.fragment.fix;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FixMoneyFragment extends AbsTitleNetFragment{
	private EditText et_money;//支付金额
	private Button btn_confirm;
	/**
	 * Set on each confirm click and read again in onNetEnd as the "price" extra, so it holds the
	 * amount from the most recent click.
	 */
	private double amount = 0;
	private String id ="";
	private String shId="";
	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.fix_money_fragment;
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
		setTitleText("订单金额");
	}

	@Override
	protected void initView(View v) {
		id = getActivity().getIntent().getStringExtra("id");
		shId = getActivity().getIntent().getStringExtra("shId");
		et_money = (EditText)v.findViewById(R.id.et_money);
		btn_confirm=(Button)v.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String  m = et_money.getText().toString();
				if(StringUtils.isEmpty(m)){
					ToastManager.getInstance(getActivity()).showText("请输入支付金额！");
				}else if(StringUtils.isEmpty(id)&&StringUtils.isEmpty(shId)){
					ToastManager.getInstance(getActivity()).showText("订单出错，请稍后再试！");
				}else{
					// Text that does not parse as a double (such as a lone ".") shows a tip; only
					// amounts strictly above 0 are sent.
					try {
						amount = Double.valueOf(m);
					} catch (NumberFormatException e) {
						ToastManager.getInstance(getActivity()).showText("请输入正确的支付金额！");
						return;
					}
					// Zero and negative entries such as "0" or "-5" are rejected here.
					if(amount<=0){
						ToastManager.getInstance(getActivity()).showText("支付的金额必须大约0");
					}else{
						payOrder(amount);
					}
				}
			}
		});
	}
	/**
	 * amount+"" uses Java's double formatting, so an entry of "10" is sent as "10.0" and "12.5" as
	 * "12.5".
	 */
	private void payOrder(double amount) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.WX,
				MyNetRequestConfig.wxPayOrder(getActivity(),id,amount+"",shId), "pay", this);
	}

	@Override
	public void onNetEnd(String tag, int type, NetResponse netResponse) {
		// Only replies tagged "pay" with type 1 are parsed; all others go straight to the base
		// handler.
		if("pay".equals(tag)&&1 == type){
			try {
				String json = netResponse.body.toString();
				   JSONObject j = new JSONObject(json);
		    	   int flag = j.getInt("flag");
		    	   if(flag==1){
		    		   // optString tolerates a missing orderId, but getJSONObject still throws if
		    		   // resultObj is absent, which ends in the failure toast below.
		    		   String orderId = j.getJSONObject("resultObj").optString("orderId");
		    		   Intent intent = new Intent(getActivity(), StubActivity.class);
		    		   intent.putExtra("fragment", FixPayChooseFragment.class.getName());
		    		   intent.putExtra("id", orderId);
		    		   intent.putExtra("price", amount);
		    		   intent.putExtra("type", true);
		    		   getActivity().startActivity(intent);
		    		   getActivity().finish();
		    	   }else if(flag==-1){
		    		   // flag -1 refreshes the session through Model.updateSessionId and closes
		    		   // the screen without moving on to payment.
		    		   Model.updateSessionId(getActivity(), true);
		    		   getActivity().finish();
		    	   }else{
		    		   String msg = j.getString("msg");
		    		   ToastManager.getInstance(getActivity()).showText(msg);
		    	   }
			} catch (JSONException e) {
				ToastManager.getInstance(getActivity()).showText("获取数据失败");
				e.printStackTrace();
			}
		}
		// Runs for every reply, including those handled above.
		super.onNetEnd(tag, type, netResponse);
	}
	@Override
	public void onResume() {
		
		super.onResume();
	}
}
