/*
 * Shows a self-scrolling banner of advertisements fetched through the commodity service. getAd
 * requests the "app_banner1" list, then builds one page view per ad. It loads each page's image
 * asynchronously and wires a click that opens either a web page or a goods detail screen.
 * onDestroy stops image loading and auto-scroll.
 */
package com.selvobex.dysh.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.microbrain.core.share.models.Commodity;
import com.microbrain.core.share.models.SmartShareFactory;
import com.rl.fwimageload.ImageLoaderHm;
import com.rl.model.Advertisement;
import com.rl.ui.adpter.ViewPagerAdpter;
import com.rl.ui.home.GoodsInfoAct;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.shop.WebFragment;
import com.selvobex.dysh.view.ViewPageIndicator;

import java.util.ArrayList;

public class Tab2AdViewPageIndicator extends ViewPageIndicator {
	
	/**
	 * One factory reference per indicator instance, used by getAd to obtain the Commodity service.
	 */
	SmartShareFactory FACTORY = SmartShareFactory.getFactory();
	
	public Tab2AdViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Auto-scroll is switched on from construction, so pages start cycling as soon as an
		// adapter is set in getAd.
		setAutoScroll(true);
	}
	
	/**
	 * The initializer runs after the superclass constructor, so getContext() already returns the
	 * view's context here.
	 */
	private ImageLoaderHm<View> mImageLoaderHm = new ImageLoaderHm<View>(
			getContext(), 750);
	
	
	public void getAd(){
		/*广告轮播*/
		Commodity commodity=FACTORY.getCommodity(getContext());
		commodity.getHomeTopInfo(getResources(), "app_banner1", new Commodity.CommodityGetHandler() {

			@Override
			public void onSuccees(Object msg) {

				ArrayList<Advertisement> datasTop = new ArrayList<Advertisement>();

				// The empty list created above is discarded. The success payload is cast directly
				// and assumed to be a list of Advertisement.
				datasTop = (ArrayList<Advertisement>) msg;
				ArrayList<View> imageList = new ArrayList<View>();
				LayoutInflater inflater = LayoutInflater.from(getContext());
				for (int i = 0; i < datasTop.size(); i++) {
					View layout = inflater.inflate(R.layout.list_item_pic_view,
							null);
					ImageView mImg = (ImageView) layout.findViewById(R.id.page);
					String url = datasTop.get(i).imagPath;
					// Relative image paths get a fixed server base prepended, e.g. "img/a.png"
					// becomes base + "img/a.png". Paths starting with "http" (including "https")
					// stay unchanged.
					if (url != null && !url.startsWith("http")) {
						url = "http://203.0.113.19:88/" + url;
					}

					// A null path leaves the page in place with no image loaded.
					if (url != null) {
						mImageLoaderHm.DisplayImage(url, mImg, false);
					}
					// The ad is stored as the view tag so the shared click logic can read it back
					// from the clicked view.
					layout.setTag(datasTop.get(i));
					layout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Advertisement a=(Advertisement) v.getTag();
							
							// For a web scheme the target is everything after the first "data=".
							// For example, "scheme=web;data=abc" opens the web page with url
							// "abc". Without "data=" the click does nothing.
							if(a.entityName!=null && a.entityName.startsWith("scheme=web")){
								int index =a.entityName.indexOf("data=");
								if(index!=-1){
									try {
										String url=a.entityName.substring(index+"data=".length());
										Intent i=new Intent(getContext(),StubActivity.class);
										i.putExtra("fragment", WebFragment.class.getName());
										i.putExtra("url", url);
										getContext().startActivity(i);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}else{
								// Any other entityName, including null, opens goods detail using
								// the ad's commodity name and sku.
								Intent i = new Intent();
								i.setClass(getContext(), GoodsInfoAct.class);
								i.putExtra("commodityEntityName",
										a.commodityEntityName);
								i.putExtra("sku", a.sku);
								getContext().startActivity(i);
							}
						}
					});
					imageList.add(layout);
				}
				
				// Each successful call builds a fresh adapter that replaces the previous pages
				// completely.
				ViewPagerAdpter mViewPagerAdpterAd = new ViewPagerAdpter(
						imageList, getContext());
				setAdapter(mViewPagerAdpterAd);
			}

			// Errors and the other callbacks are ignored, so the indicator keeps whatever adapter
			// it had before.
			@Override
			public void onError(String msg) {
			}

			@Override
			public void onGet(Commodity.Bean commodityBean) {
				
			}

			@Override
			public void onSuccees(Object items, Object msg) {
				
			}

			@Override
			public void onLoginOut(Object msg) {
				
			}} );

	}
	
	public void onDestroy(){
		try {
			if(mImageLoaderHm != null){
				// If stop throws, stopScroll is skipped and the exception is only printed.
				mImageLoaderHm.stop();
			}
			stopScroll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
