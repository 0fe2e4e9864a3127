/*
 * Lets the user pick a coupon for an order and returns the choice to the calling activity through
 * setResult with code 101 and a position extra. The coupon JSON, order price and current coupon id
 * arrive as intent extras and are parsed once in initView; nothing is fetched here. The returned
 * position is an adapter index for a chosen coupon, -1 when the header row is tapped, and -2 when
 * the user goes back without choosing.
 */
package com.selvobex.dysh.fragment.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.utils.LogTracker;
import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListEcCouponPayFragment extends AbsTitleNetFragment {
	private ListView listView;
	private ListEcCouponPayAdapeter mAdapeter;
	public String type = "0";
	private View cue, headView;
	private TextView txt_tip;
	private ImageView coupon_select;
	/**
	 * Result code sent with every finish, whatever the choice.
	 */
	final int RESULT_CODE = 101;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.list_coupon_pay_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
	}

	@Override
	protected boolean onPageBack() {
		Intent intent = new Intent();
		intent.putExtra("position", -2);// 没有页面值
		getActivity().setResult(RESULT_CODE, intent);
		getActivity().finish();
		return false;
	}

	@Override
	protected boolean onPageNext() {
		return false;
	}

	@Override
	protected void initTitle() {
		setTitleText("可用代金券");
	}

	@Override
	protected void initView(View v) {
		listView = (ListView) v.findViewById(R.id.mlistview);
		headView = View.inflate(getActivity(), R.layout.item_coupon_head, null);
		coupon_select = (ImageView) headView.findViewById(R.id.coupon_select);
		// data, price and id come from the launching intent, and price defaults to 0 when absent.
		data = getActivity().getIntent().getStringExtra("data");
		double price = getActivity().getIntent().getDoubleExtra("price", 0);
		String couponId = getActivity().getIntent().getStringExtra("id");
		mAdapeter = new ListEcCouponPayAdapeter(getActivity(),couponId,price);
		listView.setAdapter(mAdapeter);
		// Adapter positions, not ListView positions that count this header, are what reach the
		// selection listener.
		listView.addHeaderView(headView);

		cue = v.findViewById(R.id.cue);
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		LogTracker.traceE("-----" + data);
		// A JSONException from malformed data is only printed, which leaves the list empty.
		if (StringUtils.isNotEmpty(data)) {
			try {
				setDatas(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 默认值
		if (StringUtils.isEmpty(couponId)) {
			coupon_select.setBackgroundResource(R.drawable.xz_02);
		}else {
			coupon_select.setBackgroundResource(R.drawable.select_disable);
		}
		headView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				coupon_select.setBackgroundResource(R.drawable.xz_02);
				Intent intent = new Intent();
				intent.putExtra("position", -1);//不使用代金券
				getActivity().setResult(RESULT_CODE, intent);
				getActivity().finish();
			}
		});
		mAdapeter.setSelectOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Reads back the adapter position that ListEcCouponPayAdapeter stored in the tag.
				int position = Integer.parseInt(v.getTag().toString());
				Intent intent = new Intent();
				intent.putExtra("position", position);
				getActivity().setResult(RESULT_CODE, intent);
				getActivity().finish();
			}
		});
	}
	String data = "";
	private void setDatas(String json) throws JSONException {
		JSONObject j = new JSONObject(json);
		int flag = j.getInt("flag");
		// Unlike ListEcCouponFragment, any flag of 0 or more counts as success. -2 and other
		// negative values show the tip view instead.
		if (flag >= 0) {
			ArrayList<EcCouponPayBean> hbList = EcCouponPayBean
					.setCouponPayBeanList(json);
			if (hbList.size() == 0) {
				cue.setVisibility(View.VISIBLE);
				txt_tip.setText("暂无代金券记录~~~");
			} else {
				cue.setVisibility(View.GONE);
			}
			mAdapeter.setData(hbList);
		} else if (flag == -2) {
			cue.setVisibility(View.VISIBLE);
			txt_tip.setText("服务器连接异常，请稍后重试");
		} else {
			String msg = j.getString("msg");
			cue.setVisibility(View.VISIBLE);
			txt_tip.setText(msg + "");
		}
	}

}
