package com.selvobex.dysh.fragment.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvobex.dysh.net.data.DsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 快递代收记录。setData keeps the caller's list.
 */
public class DsAdpter extends BaseAdapter {
	private Context mContext;
	private ArrayList<DsBean.Item> datas = new ArrayList<DsBean.Item>();

	public DsAdpter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<DsBean.Item> items) {
		datas = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<DsBean.Item> items) {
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
	public DsBean.Item getItem(int position) {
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
		DsBean.Item d = datas.get(position);
		text1.setText(d.companyName + "  共" + d.num + "件，已领" + d.receivedNum + "件");
		String time = d.createTime;
		// createTime holds epoch ms as text
		if (time != null && time.matches("\\d+")) {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
		}
		text2.setText(d.name + " " + d.mobile + "  " + time);
		return item;
	}
}
