/*
 * Loads one repair order from the WX server by the id extra as soon as the view is built, and
 * fills eight labels from the reply. The reply is parsed with FixListRepairBean's list parser and
 * only its first row is shown. Flag -1 renews the session through Model.updateSessionId with the
 * login screen allowed and closes this screen; other flags show the server msg.
 */
package com.selvobex.dysh.fragment.fix;

import android.view.View;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修订单详情（extra id）
 */
public class FixOrderDetailFragment extends AbsTitleNetFragment {

	/**
	 * Bound in initView before the request is sent, so show can fill them when the reply comes.
	 */
	private TextView txt_order_no, txt_order_state, txt_order_time, txt_order_shop, txt_order_user,
			txt_order_address, txt_order_remark, txt_order_money;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.fix_order_detail_fragment;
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
		setTitleText("订单详情");
	}

	@Override
	protected void initView(View v) {
		txt_order_no = (TextView) v.findViewById(R.id.txt_order_no);
		txt_order_state = (TextView) v.findViewById(R.id.txt_order_state);
		txt_order_time = (TextView) v.findViewById(R.id.txt_order_time);
		txt_order_shop = (TextView) v.findViewById(R.id.txt_order_shop);
		txt_order_user = (TextView) v.findViewById(R.id.txt_order_user);
		txt_order_address = (TextView) v.findViewById(R.id.txt_order_address);
		txt_order_remark = (TextView) v.findViewById(R.id.txt_order_remark);
		txt_order_money = (TextView) v.findViewById(R.id.txt_order_money);
		String id = getActivity().getIntent().getStringExtra("id");
		// detail is the only tag onNetEnd reads.
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.WX, MyNetRequestConfig.getFixOrderDetail(getActivity(), id), "detail", this);
	}

	@Override
	public void onNetEnd(String tag, int ret, NetResponse msg) {
		if ("detail".equals(tag) && ret == 1) {
			try {
				String json = msg.body.toString();
				JSONObject j = new JSONObject(json);
				int flag = j.getInt("flag");
				if (flag == 1) {
					// The order comes as the one row of a repair-order list.
					ArrayList<FixListRepairBean> list = FixListRepairBean.parseFixRepairListJson(json);
					// An empty list leaves all labels as laid out, with no message.
					if (list.size() > 0) {
						show(list.get(0));
					}
				} else if (flag == -1) {
					// The session is renewed in the background while this screen closes at once,
					// so the order is not loaded again here after renewal.
					Model.updateSessionId(getActivity(), true);
					getActivity().finish();
				} else {
					// getString throws if msg is missing; the catch then shows 获取数据失败 instead.
					ToastManager.getInstance(getActivity()).showText(j.getString("msg"));
				}
			} catch (JSONException e) {
				ToastManager.getInstance(getActivity()).showText("获取数据失败");
				e.printStackTrace();
			}
		}
		// Forwarded for every tag and outcome after the reply is handled.
		super.onNetEnd(tag, ret, msg);
	}

	private void show(FixListRepairBean b) {
		// Text is joined by concatenation, so a null field shows as "null"; a state other than the
		// three listed leaves the state label empty.
		txt_order_no.setText("订单号：" + b.orderNo);
		// 1待接单 101已接单 4已完成, as the tabs of FixListRepairFragment
		txt_order_state.setText(b.state == 1 ? "待接单" : b.state == 101 ? "已接单" : b.state == 4 ? "已完成" : "");
		txt_order_time.setText("下单时间：" + b.createTime);
		txt_order_shop.setText("维修商户：" + b.name + "  " + b.linkPhone);
		txt_order_user.setText("联系人：" + b.userName + "  " + b.phone);
		txt_order_address.setText("地址：" + b.cityName + " " + b.address);
		txt_order_remark.setText("备注：" + b.remark);
		txt_order_money.setText("金额：￥" + b.payMoney);
	}
}
