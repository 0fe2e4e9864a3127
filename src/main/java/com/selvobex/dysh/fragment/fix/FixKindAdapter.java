/*
 * Backs the repair category grid. It holds a list of FixKindBean and binds each to a name label
 * and a rounded image through a reused view holder; tapping the image opens that category's shop
 * list. FixKindFragment creates it with its own image loader and fills it from the category
 * response.
 */
package com.selvobex.dysh.fragment.fix;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.view.XCRoundRectImageView;

import java.util.ArrayList;

public class FixKindAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private ArrayList<FixKindBean> datas = new ArrayList<FixKindBean>();
	private Context mContext ;
	private ImageLoaderHm<ImageView> mImageLoader;

	public FixKindAdapter(Context context,ImageLoaderHm<ImageView> imageLoader) {
		mLayoutInflater = LayoutInflater.from(context);
		this.mContext = context;
		mImageLoader = imageLoader;
	}

	/**
	 * The caller's list object itself becomes the backing list, so later addData or clear calls
	 * change that same list.
	 */
	public void setData(ArrayList<FixKindBean> allDatas) {
		datas.clear();
		this.datas = allDatas;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<FixKindBean> allDatas) {
		datas.addAll(allDatas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	public void clear() {
		datas.clear();
		notifyDataSetChanged();
	}

	@Override
	public FixKindBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are inflated once and then reused through the HoldChild tag. The click listener is set
	 * again on every bind, so a reused row opens the item now at its position. An exception while
	 * binding is printed, and the view is returned as far as it was filled.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		try {
			HoldChild h = null;
			if (v == null) {
				h = new HoldChild();
				v = mLayoutInflater.inflate(R.layout.item_gridview_normal, null);
				h.name = (TextView) v.findViewById(R.id.name);
				h.url = (XCRoundRectImageView) v.findViewById(R.id.url);				
				v.setTag(h);
			} else {
				h = (HoldChild) v.getTag();
			}			
			final FixKindBean item = getItem(position);
			h.name.setSingleLine(true);
			h.name.setText(item.name);
		
			if (item.imgUrl != null && !mImageLoader.DisplayImage(item.imgUrl, h.url,false)) {
				h.url.setImageResource(R.drawable.pic_no01);
			}
			// Passes the category id and name as the "id" and "name" extras to
			// FixKindListFragment, hosted in StubActivity.
			h.url.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, StubActivity.class);
					intent.putExtra("fragment", FixKindListFragment.class.getName()); 
					intent.putExtra("id", item.id);
					intent.putExtra("name", item.name); 
					mContext.startActivity(intent);
				}
			});			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	private class HoldChild {
		TextView name;
		XCRoundRectImageView url;
	}
}
