package com.selvobex.dysh.fragment.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvobex.dysh.net.data.NoticeBean;

import java.util.ArrayList;

/**
 * 物业通知 / 物业动态：标题和时间。setData keeps the caller's list.
 */
public class NoticeAdpter extends BaseAdapter {
	private Context mContext;
	private ArrayList<NoticeBean> datas = new ArrayList<NoticeBean>();

	public NoticeAdpter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<NoticeBean> items) {
		datas = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<NoticeBean> items) {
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
	public NoticeBean getItem(int position) {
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
		NoticeBean d = datas.get(position);
		// a JSON null title is kept as null
		text1.setText(d.title == null ? "" : d.title);
		text2.setText(d.createTime);
		return item;
	}
}
