package com.selvobex.dysh.fragment.wy.carry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.fwimageload.ImageLoaderHm;

import java.util.ArrayList;

/**
 * 及时送商家。setData keeps the caller's list.
 */
public class ListCarryAdapter extends BaseAdapter {
	private Context mContext;
	private ImageLoaderHm<View> mImageLoaderHm;
	private ArrayList<CarryBean.Item> datas = new ArrayList<CarryBean.Item>();

	public ListCarryAdapter(Context context, ImageLoaderHm<View> mImageLoaderHm) {
		mContext = context;
		this.mImageLoaderHm = mImageLoaderHm;
	}

	public void setData(ArrayList<CarryBean.Item> items) {
		datas = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<CarryBean.Item> items) {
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
	public CarryBean.Item getItem(int position) {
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
		CarryBean.Item d = datas.get(position);
		// state "1" = 营业中
		text1.setText(d.name + ("1".equals(d.state) ? "" : "（休息中）"));
		text2.setText("评分" + d.score + "  月售" + d.saleNum + "单  起送￥" + d.leastMoney + "  配送费￥" + d.sendRates);
		return item;
	}
}
