/*
 * Grid adapter for shop goods that shows each item's name, a struck-through original price, the
 * current price and a picture, and opens the goods detail screen when the picture is tapped. The
 * item list is held by reference, so setData and addData change what the grid shows and then
 * refresh it.
 */
package com.selvobex.dysh.fragment.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rl.fwimageload.ImageLoaderHm;
import com.rl.tools.Utils;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.shop.HomeListEcBean.Item;

import java.util.ArrayList;

public class GAdapter extends BaseAdapter{
	private ArrayList<Item> datas = new ArrayList<Item>();
	private Context context;
	private LayoutInflater mLayoutInflater;
	private ImageLoaderHm<ImageView> mImageLoader;
	public GAdapter(Context context,ImageLoaderHm<ImageView> imageLoader) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.mImageLoader=imageLoader;
	}
	/**
	 * Clears the old list unless the caller passes that same list again, then holds the caller's
	 * list by reference, so later addData and clear act on that list.
	 */
	public void setData(ArrayList<Item> allDatas) {
		if (this.datas != allDatas) this.datas.clear();
		this.datas = allDatas;
		this.notifyDataSetChanged();
	}

	public void addData(ArrayList<Item> allDatas) {
		this.datas.addAll(allDatas);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Returns 0 when the held list is null, so the grid shows nothing.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Item getItem(int position) {
		return datas == null ? null : datas.get(position);
	}
	public void clear(){
		datas.clear();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row and its HoldChild holder when given, inflating and tagging a new
		// one only when convertView is null.
		View v = convertView;
		try {
			if (v == null) {
				HoldChild h = new HoldChild();
				v = mLayoutInflater.inflate(
						R.layout.list_item_ec_gridview, null);
				h.mpic = (ImageView) v.findViewById(R.id.mpic);
				h.mname=(TextView) v.findViewById(R.id.mname);
				h.moriPrise=(TextView) v.findViewById(R.id.moldPrice);
				h.mprise=(TextView) v.findViewById(R.id.mnewPrice);
				v.setTag(h);
			}
			HoldChild h = (HoldChild) v.getTag();
			final Item item=datas.get(position);
			h.mname.setText(item.name+"");
			
			h.moriPrise.setText("原价："+"￥"+Utils.getPrice(item.oriPrise));
			h.mprise.setText("￥"+Utils.getPrice(item.prise));
			// ORs in the strike-through flag so the original price shows crossed out while other
			// paint flags stay set.
			h.moriPrise.getPaint().setFlags(h.moriPrise.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
			
			
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int mScreenWidth = dm.widthPixels;
			// Caps the picture at half the screen width less 40 px, e.g. 500 px on a 1080 px wide
			// screen.
			int picSize=mScreenWidth/2-40;
			h.mpic.setMaxHeight(picSize);
			h.mpic.setMaxWidth(picSize);
			
			// Shows the pic_no01 placeholder when the loader reports it could not display the
			// item's URL.
			if (!mImageLoader.DisplayImage(item.gUrl, h.mpic, false)) {
				h.mpic.setImageResource(R.drawable.pic_no01);
			}
			// The listener captures this binding's item, so a recycled row opens the goods shown
			// in it now.
			h.mpic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i=new Intent();
					i.setClass(context, GoodsInfoAct.class);
					i.putExtra("id", item.id);
					context.startActivity(i);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	private class HoldChild {
		ImageView mpic;
		TextView mname,moriPrise,mprise;
	}
	
}
