/*
 * Binds repair-report rows, showing each bean's content, report date and processing state. Each of
 * these shows placeholder text when empty. The list is handled the same way as in the notice
 * adapter: setData replaces it and addData appends to it, and both notify the view.
 */
package com.selvobex.dysh.zl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvobex.dysh.R;
import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

public class ZlRepairAdapter extends BaseAdapter{
	private Context mContext;

	/**
	 * setData stores the caller's list itself, so addData mutates that same list, and a null list
	 * counts as zero rows.
	 */
	private ArrayList<ZlRepairBean> datas = new ArrayList<ZlRepairBean>();
	public ZlRepairAdapter(Context context){
		mContext = context;
	}
	public void setData(ArrayList<ZlRepairBean> items) {
		datas = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<ZlRepairBean> items) {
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
	public ZlRepairBean getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View item = convertView;
		if (item == null) {
			// A recycled row is reused without changes, and a new one is inflated without a
			// parent.
			item = LayoutInflater.from(mContext).inflate(R.layout.zl_list_item_repair, null);
		}
		TextView txt_content = (TextView)item.findViewById(R.id.txt_content);
		TextView txt_time = (TextView)item.findViewById(R.id.txt_time);
		TextView txt_type = (TextView)item.findViewById(R.id.txt_type);
		
		ZlRepairBean zb = datas.get(position);
		
		if(StringUtils.isNotEmpty(zb.IncidentContent)){
			txt_content.setText(zb.IncidentContent);
		}else{
			txt_content.setText("暂无描述");
		}
		
		if(StringUtils.isNotEmpty(zb.IncidentDate)){
			txt_time.setText(zb.IncidentDate);
		}else{
			txt_time.setText("未知时间");
		}
		
		// DealState is shown as the status label exactly as parsed, with dispNul already applied.
		if(StringUtils.isNotEmpty(zb.DealState)){
			txt_type.setText(zb.DealState);
		}else{
			txt_type.setText("未知状态");
		}
		
		return item;
	}

}
