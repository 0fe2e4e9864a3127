/*
 * Binds repair-order beans to list rows. Each row shows the merchant's first picture or a
 * placeholder, plus its name, title, city and kind. Tapping a row opens StubActivity hosting
 * FixOrderDetailFragment for that order's id. The list is held by reference: setData adopts the
 * caller's list, addData appends into whatever list is held, and clear empties it in place. Each
 * of these calls notifyDataSetChanged so the ListView redraws.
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
import com.selvobex.dysh.view.XCRoundRectImageView;

import java.util.ArrayList;

public class FixListRepairAdapeter extends BaseAdapter{
	 /**
	  * Starts empty so getCount is 0 before the first setData; it can later become null through
	  * setData(null), which getCount and addData both handle.
	  */
	 private ArrayList<FixListRepairBean> orderList = new ArrayList<FixListRepairBean>();
	    private final Context mContext;
	    private ImageLoaderHm<ImageView> mImageLoaderHm;

	    public FixListRepairAdapeter(Context context, ImageLoaderHm<ImageView> i) {
	        mContext = context;
	        mImageLoaderHm = i;
	    }

	    /**
	     * Skips the notify when there is nothing to remove. Because the list is emptied in place,
	     * a list passed earlier to setData is emptied for its owner too.
	     */
	    public void clear() {
	        if(orderList!=null && orderList.size()>0){
	            orderList.clear();
	            notifyDataSetChanged();
	        }
	    }

	    /**
	     * Keeps the given list itself rather than a copy, so later addData calls grow the caller's
	     * list.
	     */
	    public void setData(ArrayList<FixListRepairBean> items) {
            orderList = items;
	        notifyDataSetChanged();
	    }

	    /**
	     * When the held list is null, the incoming page becomes the list; otherwise its items are
	     * appended in order.
	     */
	    public void addData(ArrayList<FixListRepairBean> items) {
	        if (orderList != null) {
	            orderList.addAll(items);
	        } else {
	            orderList = items;
	        }
	        notifyDataSetChanged();
	    }

	    @Override
	    public int getCount() {
	        return orderList == null ? 0 : orderList.size();
	    }

	    @Override
	    public FixListRepairBean getItem(int position) {
	        return orderList == null ? null : orderList.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        ViewHolder h;
	        View v = convertView;
	        // A row is inflated, and its child views cached in a ViewHolder tag, only when the
	        // ListView offers no recycled view. Recycled rows reuse the holder, so every view
	        // below is reset on each call to avoid showing a previous row's data.
	        if (v == null) {
	            h = new ViewHolder();
	            v = View.inflate(mContext, R.layout.item_fix_shop, null);
	            h.ll_content = (LinearLayout)v.findViewById(R.id.ll_content);
	            h.img_fix = (XCRoundRectImageView)v.findViewById(R.id.img_fix);
	            h.txt_fix_name = (TextView)v.findViewById(R.id.txt_fix_name);
	            h.txt_fix_remark = (TextView)v.findViewById(R.id.txt_fix_remark);
	            h.txt_fix_area =(TextView)v.findViewById(R.id.txt_fix_area);
	            h.txt_fix_kind =(TextView)v.findViewById(R.id.txt_fix_kind);
	            v.setTag(h);
	        } else {
	            h = (ViewHolder) v.getTag();
	        }
	        final FixListRepairBean kb = getItem(position);
	        // The placeholder is used when there are no pictures, when the first URL is empty, or
	        // when DisplayImage returns false; only the first picture is ever shown.
	        if(kb.headImgs!=null&&kb.headImgs.size()>0){
	        	String imgUrl = kb.headImgs.get(0).imgUrl;
	        	if(StringUtils.isNotEmpty(imgUrl)){
	        		if (!mImageLoaderHm.DisplayImage(imgUrl, h.img_fix, false)) {
	        			h.img_fix.setImageResource(R.drawable.pic_no01);
	              }
	        	}else{
	        		h.img_fix.setImageResource(R.drawable.pic_no01);
	        	}	
	        }else{
	        	 h.img_fix.setImageResource(R.drawable.pic_no01);
	        }
	       
	        h.txt_fix_name.setText(kb.name);
	        h.txt_fix_remark.setText(kb.title);
	        // Shows the merchant's city (cityNameSh) rather than the order's own cityName.
	        h.txt_fix_area.setText(kb.cityNameSh);
	        h.txt_fix_kind.setText(kb.kindName);
	        // A new listener is set on each bind so it captures this position's bean; the order id
	        // goes to the detail screen in the "id" extra.
	        h.ll_content.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, StubActivity.class);
					intent.putExtra("fragment", FixOrderDetailFragment.class.getName());
					intent.putExtra("id", kb.id);
					mContext.startActivity(intent);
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
