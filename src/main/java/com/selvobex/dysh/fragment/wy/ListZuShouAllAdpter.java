package com.selvobex.dysh.fragment.wy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.fwimageload.ImageLoaderHm;

import java.util.ArrayList;

/**
 * 房屋租售信息。setData keeps the caller's list.
 */
public class ListZuShouAllAdpter extends BaseAdapter {
	private Context mContext;
	private ImageLoaderHm<View> mImageLoaderHm;
	private ArrayList<FangWuZuShouAllBean.Item> datas = new ArrayList<FangWuZuShouAllBean.Item>();

	public ListZuShouAllAdpter(Context context, ImageLoaderHm<View> mImageLoaderHm) {
		mContext = context;
		this.mImageLoaderHm = mImageLoaderHm;
	}

	public void setData(ArrayList<FangWuZuShouAllBean.Item> items) {
		datas = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<FangWuZuShouAllBean.Item> items) {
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
	public FangWuZuShouAllBean.Item getItem(int position) {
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
		FangWuZuShouAllBean.Item d = datas.get(position);
		text1.setText(d.remark);
		text2.setText("租金：" + d.rentfee + "  联系人：" + d.contactName + " " + d.contactPhone);
		return item;
	}
}
