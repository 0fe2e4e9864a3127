package com.selvobex.dysh.fragment.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvobex.dysh.net.data.CostBean;

import java.util.ArrayList;

/**
 * 物业缴费账单：缴费周期、金额和状态。setData keeps the caller's list.
 */
public class CostListAdpter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CostBean.CostItem> datas = new ArrayList<CostBean.CostItem>();

	public CostListAdpter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<CostBean.CostItem> items) {
		datas = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<CostBean.CostItem> items) {
		if (datas != null) {
			datas.addAll(items);
		} else {
			datas = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public CostBean.CostItem getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		if (item == null) {
			item = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TextView text1 = (TextView) item.findViewById(android.R.id.text1);
		TextView text2 = (TextView) item.findViewById(android.R.id.text2);
		CostBean.CostItem ci = datas.get(position);
		text1.setText(ci.startTime + " 至 " + ci.endTime);
		// status "1" = 已缴费
		text2.setText("￥" + ci.price + "  " + ("1".equals(ci.status) ? "已缴费" : "未缴费"));
		return item;
	}
}
