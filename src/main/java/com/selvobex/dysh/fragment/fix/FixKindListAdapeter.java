/*
 * Backs a list of repair shops. Each FixKindListBean row shows the first head image, name, title,
 * city and kind name. Tapping a row opens FixDetailFragment with the shop id as the "id" extra,
 * which is the value that fragment fetches its detail with. setData replaces the list, addData
 * appends, and getCount and getItem treat a null list as empty.
 */
package com.selvobex.dysh.fragment.fix;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.view.ConfirmPopupWindow;
import com.selvobex.dysh.view.XCRoundRectImageView;

import java.util.ArrayList;

public class FixKindListAdapeter extends BaseAdapter {
	
	private final Context mContext;	
	private final ImageLoaderHm<ImageView> mImageLoaderHm;	
	private View.OnClickListener reFreshListener,shareListener;
	private ConfirmPopupWindow conWindow;

	private ArrayList<FixKindListBean> shopList = new ArrayList<FixKindListBean>();	
	
	public FixKindListAdapeter(Context context,ImageLoaderHm<ImageView> imageLoaderHm) {
		mContext = context;
		mImageLoaderHm = imageLoaderHm;
	}
	
	/**
	 * The caller's list becomes the backing list; if it is null, getCount reports zero and the
	 * next addData adopts its argument instead of appending.
	 */
	public void setData(ArrayList<FixKindListBean> items) {
		shopList.clear();
		shopList = items;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends the next page of shops onto the current list, or adopts the given list when the
	 * current one is null.
	 */
	public void addData(ArrayList<FixKindListBean> items) {
		if(shopList != null) {
			shopList.addAll(items);
		} else {
			shopList = items;
		}		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shopList == null ? 0 : shopList.size();
	}

	@Override
	public FixKindListBean getItem(int position) {
		return shopList == null ? null : shopList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}	
	
	public void setRefreshOnClickListener(View.OnClickListener listener) {
		this.reFreshListener = listener;
	}
	
	public void setShareOnClickListener(View.OnClickListener listener) {
		this.shareListener = listener;
	}

	/**
	 * Rows are inflated once and reused through the ViewHolder tag. Every bind therefore sets the
	 * image and the click listener on every branch, so a reused row shows nothing left over from
	 * its previous item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder h ;		
		if (v == null) {
			h = new ViewHolder();
			v = View.inflate(mContext, R.layout.item_fix_shop, null);
			h.ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
			h.img_fix = (XCRoundRectImageView) v.findViewById(R.id.img_fix);
			h.txt_fix_name = (TextView) v.findViewById(R.id.txt_fix_name);
			h.txt_fix_remark = (TextView) v.findViewById(R.id.txt_fix_remark);
			h.txt_fix_area = (TextView) v.findViewById(R.id.txt_fix_area);
			h.txt_fix_kind = (TextView) v.findViewById(R.id.txt_fix_kind);
			v.setTag(h);
		} else {
			h = (ViewHolder) v.getTag();
		}
		
		final FixKindListBean kb = getItem(position);
		// Only the first head image is shown. No image list, an empty list, an empty URL, or a URL
		// for which DisplayImage returns false all fall back to pic_no01.
		if(kb.headImgs != null && kb.headImgs.size() > 0) {
			String imgUrl = kb.headImgs.get(0).imgUrl;
			if(StringUtils.isNotEmpty(imgUrl)) {
				if(!mImageLoaderHm.DisplayImage(imgUrl, h.img_fix,false)) {
					h.img_fix.setImageResource(R.drawable.pic_no01);
				}
			} else {
				h.img_fix.setImageResource(R.drawable.pic_no01);
			}			
		} else {
			h.img_fix.setImageResource(R.drawable.pic_no01);
		}
		
		h.txt_fix_name.setText(kb.name);
		h.txt_fix_remark.setText(kb.title);
		h.txt_fix_area.setText(kb.cityName);
		h.txt_fix_kind.setText(kb.kindName);		
		// The listener is replaced on each bind, so a recycled row opens the shop now at this
		// position.
		h.ll_content.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, StubActivity.class);
        		i.putExtra("fragment", FixDetailFragment.class.getName());
        		i.putExtra("id", kb.id);
				mContext.startActivity(i);
			}
		});
		
		return v;
	}
	
	class ViewHolder {
		LinearLayout ll_content;
		XCRoundRectImageView img_fix;
		TextView txt_fix_name,txt_fix_remark,txt_fix_area,txt_fix_kind;
	}
}
