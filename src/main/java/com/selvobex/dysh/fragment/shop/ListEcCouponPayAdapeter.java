/*
 * Binds coupons to a selection list during checkout. A coupon is usable only when its
 * buyingIsEnable is 1 and the order price given at construction reaches its condition. Unusable
 * rows are grayed, show an unavailable badge and get no click listener. The row whose id equals
 * the preselected id shows a checked mark. Tapping a usable row stores its adapter position as the
 * clicked view's tag and forwards that view to the listener set with setSelectOnClickListener.
 */
package com.selvobex.dysh.fragment.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.dysh.R;
import com.selvobex.dysh.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ListEcCouponPayAdapeter extends BaseAdapter {
	private final Context mContext;
	private ArrayList<EcCouponPayBean> hbList = new ArrayList<EcCouponPayBean>();
	private View.OnClickListener mSelectClickListener;
	/**
	 * Id of the coupon already chosen; each bean's id is compared with it to decide which row
	 * shows the checked mark.
	 */
	private String mId = "";
	/**
	 * Order amount. A coupon whose condition is above it is disabled, for example price 80 against
	 * condition 100.
	 */
	private double price;

	public ListEcCouponPayAdapeter(Context context, String id, double price) {
		this.mContext = context;
		mId = id;
		this.price = price;
	}

	public void clear() {
		if (hbList != null && hbList.size()>0) {
			hbList.clear();
			notifyDataSetChanged();
		}
	}

	public void setData(ArrayList<EcCouponPayBean> items) {
		this.hbList  = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<EcCouponPayBean> items) {
		if (hbList != null) {
			hbList.addAll(items);
		}else {
			hbList = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return hbList == null ? 0 : hbList.size();
	}

	@Override
	public EcCouponPayBean getItem(int position) {
		return hbList == null ? null : hbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectOnClickListener(View.OnClickListener l) {
		mSelectClickListener = l;
	}
	
	private int selectedPosition;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder h;
		if (convertView == null) {
			h = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_coupon_order, null);
			h.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			h.txt_full = (TextView) convertView.findViewById(R.id.txt_full);
			h.txt_min = (TextView) convertView.findViewById(R.id.txt_min);
			h.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			h.txt_des = (TextView) convertView.findViewById(R.id.txt_des);
			h.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			h.pic_state = (ImageView) convertView.findViewById(R.id.pic_state);
			h.coupon_select = (ImageView) convertView.findViewById(R.id.coupon_select);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		EcCouponPayBean cb = getItem(position);
		h.txt_min.setText("￥"+cb.minus);
		h.txt_full.setText("满"+cb.condition+"元可用");
		h.txt_des.setText(cb.des);
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = cb.endTime;
		String timeRemark = "";
		// endTime is an epoch-millisecond string, and an empty value means the coupon never
		// expires.
		if (StringUtils.isNotEmpty(time)) {
			Date date = new Date(Long.parseLong(time));
			String t = format.format(date);
			timeRemark = t+" 到期";
		}else {
			timeRemark = "永久有效";
		}
		h.txt_time.setText(timeRemark);
		if (cb.status == 0) {
			h.pic_state.setVisibility(View.GONE);
		}
		// Example: with buyingIsEnable 1, condition 50 and price 49.5, 49.5 < 50, so the row is
		// disabled; at price 50 it is usable.
		if (cb.buyingIsEnable != 1 || price < cb.condition) {
			// 不能用
			h.ll_content.setBackgroundResource(R.drawable.icon_coupon_bg_gray);
			h.ll_content.setClickable(false);
			h.pic_state.setVisibility(View.VISIBLE);
			h.pic_state.setBackgroundResource(R.drawable.icon_coupon_bukeyong);
			h.coupon_select.setVisibility(View.INVISIBLE);
			h.txt_min.setTextColor(mContext.getResources().getColor(R.color.txt_normal));
		}else {
			// The usable branch resets every look set by the disabled branch, because convertView
			// may be a recycled gray row.
			h.ll_content.setBackgroundResource(R.color.white);
			h.pic_state.setVisibility(View.GONE);
			h.coupon_select.setVisibility(View.VISIBLE);
			h.txt_min.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		
		// Only the bean matching the preselected id gets the checked drawable. Every other row
		// gets the unchecked one, which also clears marks left on recycled rows.
		if (mId.equals(cb.id)) {
			h.coupon_select.setBackgroundResource(R.drawable.xz_02);
			selectedPosition = position;
		}else{
			h.coupon_select.setBackgroundResource(R.drawable.select_disable);
		}
		
		// The same condition as the gray branch decides this. Passing null removes any listener
		// left from a recycled usable row.
		h.ll_content.setOnClickListener(cb.buyingIsEnable != 1 || price < cb.condition ? null : new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Nothing happens on tap unless a select listener was registered.
				if (mSelectClickListener != null) {
					h.coupon_select.setBackgroundResource(R.drawable.xz_02);
					notifyDataSetChanged();
					// The position travels in the view's tag, and ListEcCouponPayFragment parses
					// it back with Integer.parseInt.
					v.setTag(position);
					mSelectClickListener.onClick(v);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout ll_content; 
		TextView txt_full; 
		TextView txt_min; 
		TextView txt_name; 
		TextView txt_des; 
		TextView txt_time; 
		ImageView pic_state; 
		ImageView coupon_select; 
	}

}
