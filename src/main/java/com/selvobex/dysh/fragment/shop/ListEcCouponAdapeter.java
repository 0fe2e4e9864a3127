/*
 * Binds coupon beans to list rows, showing amount, threshold, description, expiry date, a used or
 * expired badge and a collapsible detail panel. Callers replace the list with setData or append
 * pages with addData, and clear empties it in place. Rows are reused through a ViewHolder stored
 * as the view tag. Each row's expand state lives on its bean's collapsed field, so it survives
 * view recycling. Expiry warnings are measured against one timestamp taken when the adapter is
 * created.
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

public class ListEcCouponAdapeter extends BaseAdapter {
	private final Context mContext;
	/**
	 * setData stores the caller's list by reference, so clear and addData then change that same
	 * list.
	 */
	private ArrayList<EcCouponBean> hbList = new ArrayList<EcCouponBean>();
	/**
	 * Captured once at construction, so rows bound later still measure remaining time from this
	 * moment.
	 */
	private long timeNow = System.currentTimeMillis();

	public ListEcCouponAdapeter(Context context) {
		this.mContext = context;
	}

	public void clear() {
		// Skips notifyDataSetChanged when there is nothing to remove.
		if (hbList != null && hbList.size()>0) {
			hbList.clear();
			notifyDataSetChanged();
		}
	}

	public void setData(ArrayList<EcCouponBean> items) {
		this.hbList  = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<EcCouponBean> items) {
		// hbList becomes null only after setData(null); in that case the appended list itself is
		// adopted.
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
	public EcCouponBean getItem(int position) {
		return hbList == null ? null : hbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder h;
		// Child views are inflated and looked up only for new rows; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			h = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_coupon, null);
			h.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			h.txt_full = (TextView) convertView.findViewById(R.id.txt_full);
			h.txt_min = (TextView) convertView.findViewById(R.id.txt_min);
			h.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			h.txt_des = (TextView) convertView.findViewById(R.id.txt_des);
			h.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			h.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
			h.img_type = (ImageView) convertView.findViewById(R.id.img_type);
			h.pic_state = (ImageView) convertView.findViewById(R.id.pic_state);
			h.ll_coupon_detail = (LinearLayout) convertView.findViewById(R.id.ll_coupon_detail);
			h.txt_coupon_type = (TextView) convertView.findViewById(R.id.txt_coupon_type);
			h.txt_coupon_time = (TextView) convertView.findViewById(R.id.txt_coupon_time);
			h.pic_guoqi = (ImageView) convertView.findViewById(R.id.pic_guoqi);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		final EcCouponBean cb = getItem(position);
		h.txt_min.setText("￥"+cb.minus);
		h.txt_full.setText("满"+cb.condition+"元可用");
		h.txt_des.setText(cb.des);
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// createTime and endTime are epoch-millisecond strings, and both are parsed only when
		// endTime is non-empty.
		String upTime = cb.createTime;
		String endTime = cb.endTime;
		String timeRemark = "";
		String timeRemarkUp = "";
		if (StringUtils.isNotEmpty(endTime)) {
			// Example: an endTime 2 days after timeNow gives 172,800,000 ms. That is under the
			// 259,200,000 ms three-day limit, so the warning icon shows.
			long timeLeft = Long.parseLong(endTime)-timeNow;
			Date dateEnd = new Date(Long.parseLong(endTime));
			Date dateUp = new Date(Long.parseLong(upTime));
			timeRemark = format.format(dateEnd);
			timeRemarkUp = format.format(dateUp);
			//三天提醒
			if (timeLeft < 1000*60*60*24*3) {
				h.pic_guoqi.setVisibility(View.VISIBLE);
			}else {
				h.pic_guoqi.setVisibility(View.GONE);
			}
		}else {
			// With no end date, timeRemarkUp stays empty, so the range line reads " ~ " followed
			// by this text.
			timeRemark = "永久有效";
			h.pic_guoqi.setVisibility(View.GONE);
		}
		h.txt_time.setText(timeRemark+" 到期");
		// Status 0 hides the badge, and 1 and -1 pick the used and expired icons.
		if (cb.status == 0) {
			h.pic_state.setVisibility(View.GONE);
		}else {
			h.pic_state.setVisibility(View.VISIBLE);
			if (cb.status == 1) {
				h.pic_state.setBackgroundResource(R.drawable.icon_coupon_yishiyong);
			}else if (cb.status == -1) {
				h.pic_state.setBackgroundResource(R.drawable.icon_coupon_yiguoqi);
			}
		}
		if (cb.useType == 0) {
			h.txt_coupon_type.setText("全场通用");
		}else {
			h.txt_coupon_type.setText("限定商品使用");
		}
		h.txt_coupon_time.setText(timeRemarkUp+" ~ "+timeRemark);
		// Visibility and arrow are set from the bean on every bind, because a recycled row may
		// still show another coupon's state.
		h.ll_coupon_detail.setVisibility(cb.collapsed ? View.GONE : View.VISIBLE);
		h.img_type.setBackgroundResource(cb.collapsed ? R.drawable.icon_coupon_jiantouxia : R.drawable.icon_coupon_jiantoushang);
		
		// A new listener is attached on each bind so that it closes over this row's bean and
		// holder.
		h.ll_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The expand state is kept on the bean in cb.collapsed. When true, the next click
				// expands the detail and sets it to false.
				if (cb.collapsed) {
					h.ll_coupon_detail.setVisibility(View.VISIBLE);
					h.img_type.setBackgroundResource(R.drawable.icon_coupon_jiantoushang);
					cb.collapsed = false;
				}else {
					h.ll_coupon_detail.setVisibility(View.GONE);
					h.img_type.setBackgroundResource(R.drawable.icon_coupon_jiantouxia);
					cb.collapsed = true;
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
		LinearLayout ll_detail; 
		ImageView img_type; 
		ImageView pic_state; 
		LinearLayout ll_coupon_detail; 
		TextView txt_coupon_type; 
		TextView txt_coupon_time; 
		ImageView pic_guoqi; 
	}

}
