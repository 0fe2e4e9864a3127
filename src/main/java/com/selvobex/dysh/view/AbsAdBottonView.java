/*
 * Shows up to four ad tiles, each with a title, a subtitle and an image, filled from a network
 * request that subclasses supply through getNetRequest. Calling getAd sends that request. When the
 * reply's flag is 1, the body is parsed into AdBean items and refreshView fills the tiles, hides
 * the unused ones and gives each tile a click that opens a screen chosen by the ad's status.
 * Nothing in this class or its shown subclasses calls getAd, so the tiles stay as inflated until a
 * caller does. The image loader is created with the view and stopped when the view leaves the
 * window.
 */
package com.selvobex.dysh.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetRequest;
import com.fwrestnet.NetResponse;
import com.selvobex.dysh.ImageLoaderHm;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.duobao.DbMainFragment;
import com.selvobex.dysh.fragment.fix.FixDetailFragment;
import com.selvobex.dysh.fragment.fix.FixKindFragment;
import com.selvobex.dysh.fragment.shop.GoodsInfoAct;
import com.selvobex.dysh.fragment.shop.WebFragment;
import com.selvobex.dysh.fragment.topic.TopicDetailFragment;
import com.selvobex.dysh.fragment.topic.TopicFragment;
import com.selvobex.dysh.fragment.wy.carry.DetailCarryFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.AdBean;
import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class AbsAdBottonView extends LinearLayout{

	/**
	 * Groups one tile's container, title, subtitle and image, so refreshView can reach a tile by
	 * its index.
	 */
	private class Holder {
		public View lay;
		public TextView title;
		public TextView subtitle;
		public ImageView img;
	}

	/**
	 * Slot i holds the views for ad i; the four entries match the four tile layouts, lay01 to
	 * lay04, looked up in the constructor.
	 */
	public Holder[] holder = new Holder[4];
	
	private ImageLoaderHm<View> mImageLoaderHm;
	
	private LinearLayout lay_sum1;
	private LinearLayout lay_sum2;
	private LinearLayout lay02_tr;
	public AbsAdBottonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Inflated with attachToRoot true, so the tile views become children of this layout and
		// the findViewById calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.view_ad_four, this, true);
		
		mImageLoaderHm = new ImageLoaderHm<View>(getContext(), 750);
		
		lay_sum1 = (LinearLayout)findViewById(R.id.lay_sum1);
		lay_sum2 = (LinearLayout)findViewById(R.id.lay_sum2);
		lay02_tr = (LinearLayout)findViewById(R.id.lay02_tr);

		holder[0] = new Holder();
		holder[0].lay = findViewById(R.id.lay01);
		holder[0].title = (TextView)findViewById(R.id.title01);
		holder[0].subtitle = (TextView)findViewById(R.id.subtitle01);
		holder[0].img = (ImageView)findViewById(R.id.img01);
		
		holder[1] = new Holder();
		holder[1].lay = findViewById(R.id.lay02);
		holder[1].title = (TextView)findViewById(R.id.title02);
		holder[1].subtitle = (TextView)findViewById(R.id.subtitle02);
		holder[1].img = (ImageView)findViewById(R.id.img02);
		
		holder[2] = new Holder();
		holder[2].lay = findViewById(R.id.lay03);
		holder[2].title = (TextView)findViewById(R.id.title03);
		holder[2].subtitle = (TextView)findViewById(R.id.subtitle03);
		holder[2].img = (ImageView)findViewById(R.id.img03);
		
		holder[3] = new Holder();
		holder[3].lay = findViewById(R.id.lay04);
		holder[3].title = (TextView)findViewById(R.id.title04);
		holder[3].subtitle = (TextView)findViewById(R.id.subtitle04);
		holder[3].img = (ImageView)findViewById(R.id.img04);
		
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopping is wrapped so that a failure in the loader still lets
		// super.onDetachedFromWindow run.
		try {
			mImageLoaderHm.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Each call builds a fresh request from getNetRequest; the reply arrives in onNetEnd, the only
	 * callback here that does anything.
	 */
	public void getAd(){
    	RestNetCallHelper.callNet(getContext(), MyNetApiConfig.common, getNetRequest(), "wyAd", new NetCallBack() {
    		@Override
    		public void onNetStart(String type) {}
    		@Override
    		public void onNetNoStart(String type) {}
    		@Override
    		public void onNetEnd(String type, int success, NetResponse r) {
    			try {

    				// The body is parsed twice: once to read flag, which must equal 1, and again
    				// by AdBean.parseArrayJson. Any other flag, a missing flag or a parse error
    				// leaves the tiles as they were, with the error only printed.
    				if(new JSONObject(r.body.toString()).getInt("flag") == 1){
    					ArrayList<AdBean> ad = AdBean.parseArrayJson(r.body.toString());
    					refreshView(ad);
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	},false,false);
    }

    /**
     * Hides surplus tiles according to the ad count, then fills each shown slot and sets its click
     * handler.
     */
    private void refreshView(ArrayList<AdBean> ad) {
		
		int size = ad.size();
		
		// Example: six ads are cut to four, so index i never passes holder[3]. Three ads hide
		// holder[3].lay and fill slots 0 to 2. Two ads hide lay_sum2, one ad hides lay_sum1, and
		// an empty list hides nothing and fills no slot.
		if(size > 4){
			size = 4;
		}else if(size == 3){
			holder[3].lay.setVisibility(View.GONE);
		}else if(size == 2){
			lay_sum2.setVisibility(View.GONE);
		}else if(size == 1){
			lay_sum1.setVisibility(View.GONE);
		}
				
		for(int i = 0; i < size; i++){
			final AdBean adBean = ad.get(i);
			// An empty title or detail hides its TextView rather than showing blank text.
			if(StringUtils.isNotEmpty(adBean.title)){
				holder[i].title.setText(adBean.title);
			}else{
				holder[i].title.setVisibility(View.GONE);
			}
			if(StringUtils.isNotEmpty(adBean.detail)){
				holder[i].subtitle.setText(adBean.detail);
			}else{
				holder[i].subtitle.setVisibility(View.GONE);
			}
			// An empty imgUrl leaves the image as inflated; a false result from DisplayImage sets
			// the pic_bg drawable instead.
			if(StringUtils.isNotEmpty(adBean.imgUrl)){
				if (!mImageLoaderHm.DisplayImage(adBean.imgUrl, holder[i].img, false))
					holder[i].img.setImageResource(R.drawable.pic_bg);
			}
			
			// adBean is final, so each listener keeps the ad of its own slot.
			holder[i].lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// status picks the target: 0 opens WebFragment with url, 1 opens GoodsInfoAct,
					// 2 opens DetailCarryFragment with goodsid as shanghuId, 3 opens
					// DbMainFragment, 4 opens topic detail or the topic list, and 5 opens fix
					// detail or fix kinds. Statuses 0 to 2 show a toast when their url or goodsid
					// is empty, and any other status does nothing.
					if(adBean.status == 0){
						if(StringUtils.isNotEmpty(adBean.url)){
							Intent i = new Intent(getContext(), StubActivity.class);
							i.putExtra("fragment", WebFragment.class.getName());
							i.putExtra("url", adBean.url);
							getContext().startActivity(i);
						}else{
							ToastManager.getInstance(getContext()).showText("获取链接失败");
						}
					}else if(adBean.status == 1){
						if(StringUtils.isNotEmpty(adBean.goodsid)){
							Intent i = new Intent();
							i.setClass(getContext(), GoodsInfoAct.class);
							i.putExtra("id", adBean.goodsid);
							getContext().startActivity(i);
						}else{
							ToastManager.getInstance(getContext()).showText("此商品已下架~~~");
						}
					}else if(adBean.status == 2){
						if(StringUtils.isNotEmpty(adBean.goodsid)){
							Intent i = new Intent(getContext(), StubActivity.class);
							i.putExtra("fragment", DetailCarryFragment.class.getName());
							i.putExtra("shanghuId", adBean.goodsid);
							getContext().startActivity(i);
						}else{
							ToastManager.getInstance(getContext()).showText("获取商家信息失败");
						}
					}else if (adBean.status==3) {
						Intent i = new Intent(getContext(), StubActivity.class);
						i.putExtra("fragment", DbMainFragment.class.getName());
						getContext().startActivity(i);
					}else if(adBean.status == 4){
						Intent i = new Intent(getContext(), StubActivity.class);
						if (StringUtils.isNotEmpty(adBean.goodsid)) {
							i.putExtra("fragment", TopicDetailFragment.class.getName());
							i.putExtra("id", adBean.goodsid);
						}else {
							i.putExtra("fragment", TopicFragment.class.getName());
						}
						
						getContext().startActivity(i);
					}else if(adBean.status == 5){
						Intent i = new Intent(getContext(), StubActivity.class);
						if(StringUtils.isNotEmpty(adBean.goodsid)){
							i.putExtra("fragment", FixDetailFragment.class.getName());
							i.putExtra("id", adBean.goodsid);
						}else{
							i.putExtra("fragment", FixKindFragment.class.getName());
						}
						getContext().startActivity(i);
					}
				}
			});					
		}		
	}
	
	/**
	 * Supplies the request that getAd sends; each subclass chooses which ads to load.
	 */
	public abstract NetRequest getNetRequest();
}
