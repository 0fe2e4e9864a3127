package com.selvobex.dysh.fragment.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvobex.dysh.net.data.JiJianBean;

import java.util.ArrayList;

/**
 * 快递寄件订单。setData keeps the caller's list.
 */
public class JiJianAdpter extends BaseAdapter {
	private Context mContext;
	private ArrayList<JiJianBean.Item> datas = new ArrayList<JiJianBean.Item>();

	public JiJianAdpter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<JiJianBean.Item> items) {
		datas = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<JiJianBean.Item> items) {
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
	public JiJianBean.Item getItem(int position) {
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
		JiJianBean.Item d = datas.get(position);
		text1.setText(d.expressName + "  " + d.num + "件");
		text2.setText("寄往：" + d.receiverName + " " + d.receiverPhone + " " + d.receiverAddress);
		return item;
	}
}
