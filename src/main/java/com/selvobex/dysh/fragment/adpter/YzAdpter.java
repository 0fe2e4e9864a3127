package com.selvobex.dysh.fragment.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvobex.dysh.net.data.OwnerBean;

import java.util.ArrayList;

/**
 * 户主家人 / 租户：身份和审核状态。setData keeps the caller's list.
 */
public class YzAdpter extends BaseAdapter {
	private Context mContext;
	private ArrayList<OwnerBean> datas = new ArrayList<OwnerBean>();

	public YzAdpter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<OwnerBean> items) {
		datas = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<OwnerBean> items) {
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
	public OwnerBean getItem(int position) {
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
		OwnerBean d = datas.get(position);
		text1.setText(d.name + "  " + d.mobile);
		String type = "wy_hz".equals(d.userType) ? "户主" : "wy_zh".equals(d.userType) ? "租户" : "户主家人";
		String status = d.status == 1 ? "已审核通过" : d.status == -1 ? "审核未通过" : "等待审核";
		text2.setText(type + "  " + status);
		return item;
	}
}
