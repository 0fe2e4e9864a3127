package com.selvobex.dysh.fragment.wy.carry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 收货地址。setData keeps the caller's list.
 */
public class ListCarryAddressAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CarryAddressBean.Item> datas = new ArrayList<CarryAddressBean.Item>();

	public ListCarryAddressAdapter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<CarryAddressBean.Item> items) {
		datas = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<CarryAddressBean.Item> items) {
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
	public CarryAddressBean.Item getItem(int position) {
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
		CarryAddressBean.Item d = datas.get(position);
		text1.setText(d.linkMan + "  " + d.linkMobile + ("1".equals(d.isdefault) ? "  [默认]" : ""));
		text2.setText(d.province + d.city + d.county + d.detail);
		return item;
	}
}
