/*
 * Binds notice rows for a list view, showing each bean's heading, issue date and first image. Each
 * part falls back to placeholder text or a placeholder drawable when the bean's value is empty.
 * Rows come from setData, which replaces the list, and addData, which appends to it; both refresh
 * the view.
 */
package com.selvobex.dysh.zl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.R;
import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

public class ZlNoticeAdapter extends BaseAdapter{
	private Context mContext;
	private ImageLoaderHm<ImageView> mImageLoaderHm;

	/**
	 * setData keeps the caller's list object itself, so a later addData appends into that same
	 * list.
	 */
	private ArrayList<ZlNoticeBean> datas = new ArrayList<ZlNoticeBean>();
	public ZlNoticeAdapter(Context context){
		mContext = context;
		mImageLoaderHm = new ImageLoaderHm<ImageView>(mContext, 750);
	}
	public void setData(ArrayList<ZlNoticeBean> items) {
		datas = items;
		notifyDataSetChanged();
	}

	/**
	 * If setData was given null, the incoming items simply become the list.
	 */
	public void addData(ArrayList<ZlNoticeBean> items) {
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
	public ZlNoticeBean getItem(int position) {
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
			// A recycled convertView is reused as it is, and a new row is inflated without a
			// parent.
			item = LayoutInflater.from(mContext).inflate(R.layout.zl_list_item_notice, null);
		}
		TextView txt_head = (TextView)item.findViewById(R.id.txt_head);
		TextView txt_time = (TextView)item.findViewById(R.id.txt_time);
		ImageView img_notice = (ImageView)item.findViewById(R.id.img_notice);
		
		ZlNoticeBean zb = datas.get(position);
		
		if(StringUtils.isNotEmpty(zb.Heading)){
			txt_head.setText(zb.Heading);
		}else{
			txt_head.setText("暂无标题");
		}
		
		if(StringUtils.isNotEmpty(zb.IssueDate)){
			txt_time.setText(zb.IssueDate);
		}else{
			txt_time.setText("未知时间");
		}
		
		if(StringUtils.isNotEmpty(zb.ImageUrl)){
			// Only the first entry of the comma-separated ImageUrl is shown, and parseDetailJson
			// sets imgList whenever ImageUrl is non-empty. A path that does not start with "http"
			// gets the fixed host prefix added in front, while a full URL is used unchanged.
			String url = zb.imgList[0];
			if(!url.startsWith("http")){
				url = "http://notice-images.example:80"+url;
			}
			// When DisplayImage returns false, the row shows the placeholder picture instead.
			boolean isSuccess = mImageLoaderHm.DisplayImage(url, img_notice, false);
			if(!isSuccess)
				img_notice.setImageResource(R.drawable.pic_no01);
		}else{
			img_notice.setImageResource(R.drawable.pic_no01);
		}
		
		return item;
	}

}
