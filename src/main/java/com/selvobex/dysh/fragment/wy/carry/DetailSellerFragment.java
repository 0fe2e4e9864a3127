/*
 * Fetches one merchant's details with SellerMsg, using the shanghuId extra, and fills five text
 * fields from the first item of the reply.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fwrestnet.NetResponse;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsBodyFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;

import org.json.JSONException;

/**
 * 商家信息（DetailCarryFragment 的第二页），商家 id 是 activity 的 extra shanghuId
 */
public class DetailSellerFragment extends AbsBodyFragment {
	private TextView seller_name, seller_address, seller_phone, seller_time, seller_notice;

	@Override
	protected int getBodyView() {
		return R.layout.carry_seller_fragment;
	}

	@Override
	protected void initView(View v) {
		seller_name = (TextView) v.findViewById(R.id.seller_name);
		seller_address = (TextView) v.findViewById(R.id.seller_address);
		seller_phone = (TextView) v.findViewById(R.id.seller_phone);
		seller_time = (TextView) v.findViewById(R.id.seller_time);
		seller_notice = (TextView) v.findViewById(R.id.seller_notice);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.SellerMsg(getActivity(), getActivity().getIntent().getStringExtra("shanghuId")), "seller", this);
		super.init(savedInstanceState);
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse r) {
		// Only the seller tag with type 1 is parsed; any other reply goes straight to
		// super.onNetEnd.
		if ("seller".equals(id) && type == 1) {
			try {
				CarryBean b = CarryBean.parseListJson(r.body.toString());
				// Only the first merchant in the list is shown; an empty list puts 暂无商家信息 in the
				// name field and leaves the other fields as they were.
				if (b.items.size() > 0) {
					CarryBean.Item it = b.items.get(0);
					seller_name.setText(it.name + "  " + it.categoryName + "  评分" + it.score);
					seller_address.setText("地址：" + it.address);
					seller_phone.setText("电话：" + it.phone);
					// For beginTime 9:00, endTime 21:00 and sendTime 30 this reads 营业时间：9:00-21:00
					// 约30分钟送达.
					seller_time.setText("营业时间：" + it.beginTime + "-" + it.endTime + "  约" + it.sendTime + "分钟送达");
					seller_notice.setText("公告：" + it.notice);
				} else {
					seller_name.setText("暂无商家信息");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onNetEnd(id, type, r);
	}
}
