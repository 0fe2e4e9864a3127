/*
 * Hosts the "life services" tab. It shows a top banner carousel loaded from the "imgtop" request
 * and a bottom ad view refreshed on every resume. init sends the request, and onNetEnd builds the
 * pages into the shared imageList that the adapter reads. Auto-advance runs on mHandler:
 * nextScroll posts message 0 two seconds ahead, handleMessage moves one page and reposts, and
 * touches, page-state changes and onDestroy cancel or restart it. initTitle tints the title bar
 * from the app theme when themes are enabled.
 */
package com.selvobex.dysh.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.rl.ui.adpter.ViewPagerAdpter;
import com.rl.views.RlPageIndicatorView;
import com.selvobex.dysh.ImageLoaderHm;
import com.selvobex.dysh.MyApp;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.duobao.DbMainFragment;
import com.selvobex.dysh.fragment.shop.HomeFragment;
import com.selvobex.dysh.fragment.shop.WebFragment;
import com.selvobex.dysh.fragment.topic.TopicFragment;
import com.selvobex.dysh.fragment.wy.carry.ListCarryFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.ImgTopBean;
import com.selvobex.dysh.net.data.ThemesBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.view.AdShBottonView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Tab2Fragment extends TabContentFragment implements Handler.Callback {
	
	private ImageLoaderHm<ImageView> mImageLoaderHm;
	private TextView areaTitle;
	private RlPageIndicatorView mPageIndicatorView;
	private ViewPager mViewPager;
	private ViewPagerAdpter mViewPagerAdpter;
	private AdShBottonView adShBottonView;

	/**
	 * Carries only message 0, the pending auto-advance. At most one is queued because nextScroll
	 * clears before posting.
	 */
	private final Handler mHandler = new Handler(this);
	/**
	 * The list backing mViewPagerAdpter. It is refilled in place so the adapter created in
	 * initView sees new pages after notifyDataSetChanged.
	 */
	private final ArrayList<View> imageList = new ArrayList<View>();

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_main;
	}

	@Override
	protected int getBodyView() {
		return R.layout.tab2_fragment;
	}
	
	@Override
	public void onResume() {
		try {
			// The bottom ad is refetched on every resume. A failure is printed and does not stop
			// super.onResume.
			adShBottonView.getAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void initView(View v) {
		mImageLoaderHm = new ImageLoaderHm<ImageView>(getActivity(), 750);
		areaTitle=(TextView) v.findViewById(R.id.areaTitle);
		mViewPager = (ViewPager) v.findViewById(R.id.viewPager);
		mPageIndicatorView = (RlPageIndicatorView) v
				.findViewById(R.id.pageIndicatorView);
		mViewPagerAdpter = new ViewPagerAdpter(imageList, getActivity());
		mViewPager.setAdapter(mViewPagerAdpter);
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down or move cancels the pending advance while the user drags. Any other action
				// restarts the two-second countdown. Returning false lets the ViewPager still
				// handle the swipe.
				if ((event.getAction() == MotionEvent.ACTION_DOWN 
						|| event.getAction() == MotionEvent.ACTION_MOVE)) {
					stopScroll();
				} else {
					nextScroll();
				}
				return false;
			}
		});
		
		adShBottonView=(AdShBottonView) v.findViewById(R.id.adShBottonView);
	}

	@Override
	protected boolean isTouchMaskForNetting() {
		return false;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Only starts the request. Pages appear later in onNetEnd under the "imgtop" id.
		getImgTopLife();
	}

	@Override
	public void onDestroy() {
		// Clears the pending advance so handleMessage does not touch the ViewPager after teardown.
		stopScroll();
		mImageLoaderHm.stop();
		super.onDestroy();
	}

	@Override
	protected int getTitleBarType() {
		return 1;
	}

	@Override
	protected boolean onPageBack() {
		if (mOnFragmentListener != null) {
			mOnFragmentListener.onFragmentBack(this);
		}
		return true;
	}

	@Override
	protected boolean onPageNext() {
		pageNextComplete();
		return true;
	}
	
	@Override
	protected void initTitle() {
		setTitleText("生活服务");
		
		// Colors apply only to exact "#RRGGBB" strings of 7 characters. For example, "#12AB34" is
		// used, while "#FFF" or an empty value falls back to a white bar or black text.
		String type=AccountShare.getThemeType(getActivity());
		if("YES".equals(type)){
			ThemesBean tb =MyApp.getInstense().getThemeBean();
			if(StringUtils.isNotEmpty(tb.topColor)&&tb.topColor.length()==7){
				setTitleColor(Color.parseColor(tb.topColor));
			}else{
				setTitleColor(Color.parseColor("#FFFFFF"));
			}
			if(StringUtils.isNotEmpty(tb.textColor)&&tb.textColor.length()==7){
				setTitleTextColor(Color.parseColor(tb.textColor));
			}else{
				setTitleTextColor(Color.parseColor("#000000"));
			}
		}
	}
	
	/**
	 * Restarts the countdown when scrolling settles to idle, cancels it while dragging or
	 * settling, and keeps the dot indicator on the selected page.
	 */
	public class MyOnPageChangeListenerOne implements  ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.i("tab2pager", state+"");
			if(state == ViewPager.SCROLL_STATE_IDLE){
				nextScroll();
			}else{
				stopScroll();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			mPageIndicatorView.setPosition(position);
		}

	}

	private void nextScroll() {
		// Removing first keeps a single pending message, so repeated calls restart the two-second
		// delay instead of stacking advances.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 2000);
	}

	private void stopScroll() {
		mHandler.removeMessages(0);
	}

	@Override
	public boolean handleMessage(Message msg) {
		PagerAdapter ad = mViewPager.getAdapter();
		int count;
		// With no adapter or fewer than two pages the chain ends without reposting, so auto-scroll
		// stops.
		if (ad == null || (count = ad.getCount()) < 2) {
			return true;
		}
		int p = mViewPager.getCurrentItem();
		p++;
		// Wraps around: with 3 pages and the current item 2, p becomes 3, which equals count, so
		// it resets to 0.
		if (p == count) {
			p = 0;
		}
		mViewPager.setCurrentItem(p, true);
		nextScroll();
		return false;
	}
	
	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		
		// Only the "imgtop" response with type 1 is handled here. Every response, handled or not,
		// still reaches super.onNetEnd below.
		if("imgtop".equals(id)&& 1==type){
			String json = netResponse.body.toString();
			try {
				JSONObject j = new JSONObject(json);
				int flag = j.getInt("flag");
				// Flag 1 builds the banner and flag -1 shows the server's "msg" as a toast. Other
				// flags change nothing.
				if(flag == 1){
					ImgTopBean imgTop = ImgTopBean.parseJson(json);
					ArrayList<ImgTopBean.Item> items = imgTop.items;
					// A local list that shadows the field. It is filled completely before being
					// swapped into this.imageList.
					ArrayList<View> imageList = new ArrayList<View>();
					LayoutInflater inflater = getActivity().getLayoutInflater();
					if(items!=null&&items.size()>0){
						for (int i = 0; i < items.size(); i++) {
							final ImgTopBean.Item item = items.get(i);
							String url = item.imgUrl;
							View layout = inflater.inflate(
									R.layout.list_item_home_page, null);
							ImageView mImg = (ImageView) layout
									.findViewById(R.id.page);
							if (url != null) {
								// When DisplayImage returns false the page shows the bundled topic
								// banner instead.
								if (!mImageLoaderHm.DisplayImage(url, mImg, false))
									mImg.setImageResource(R.drawable.topic_banner);
							}
							layout.setTag(item);
							imageList.add(layout);
							layout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									ImgTopBean.Item tag = (ImgTopBean.Item) v.getTag();
									// The item's status picks the destination screen. Values
									// outside 0 to 4 make the click do nothing.
									switch (tag.status) {
									case 0:
										intentToWeb(tag);
										break;
									case 1:
										intentToEc(tag);
										break;
									case 2:
										intentToCarry(tag);
										break;
									case 3:
										intentToDb(tag);
										break;
									case 4:
										intentToTopic(tag);
										break;
									default:
										break;
									}
								}
							});
						}
					}
					// With no items the count becomes 0 and the pages are cleared. The scheduled
					// advance then ends itself in handleMessage.
					mPageIndicatorView.setCount(imageList.size());
					this.imageList.clear();
					this.imageList.addAll(imageList);
					mViewPagerAdpter.notifyDataSetChanged();
					// The page-change listener is attached only after a successful load.
					mViewPager.setOnPageChangeListener(new MyOnPageChangeListenerOne());
					nextScroll();
				}else if(flag == -1){
					ToastManager.getInstance(getActivity()).showText(j.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onNetEnd(id, type, netResponse);
	}
	private void intentToWeb(ImgTopBean.Item item) {
		// An empty url makes the click do nothing.
		if(StringUtils.isNotEmpty(item.url)){
			Intent i=new Intent(getActivity(),StubActivity.class);
			i.putExtra("fragment", WebFragment.class.getName());
			i.putExtra("url",item.url);
			getActivity().startActivity(i);
		}
	}
	private void intentToEc(ImgTopBean.Item item) {
		Intent i=new Intent(getActivity(),StubActivity.class);
		i.putExtra("fragment", HomeFragment.class.getName());
		getActivity().startActivity(i);
	}
	private void intentToCarry(ImgTopBean.Item item) {
		Intent i=new Intent(getActivity(),StubActivity.class);
		i.putExtra("fragment", ListCarryFragment.class.getName());
		getActivity().startActivity(i);
	}
	private void intentToDb(ImgTopBean.Item item) {
		Intent i=new Intent(getActivity(),StubActivity.class);
		i.putExtra("fragment", DbMainFragment.class.getName());
		getActivity().startActivity(i);
	}
	private void intentToTopic(ImgTopBean.Item item) {
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", TopicFragment.class.getName());
		getActivity().startActivity(i);
	}
	/**
	 * The "imgtop" id ties this request to the branch in onNetEnd, with this fragment as the
	 * callback.
	 */
	private void getImgTopLife() {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.getImgTopLife(getActivity()), "imgtop", this);
	}
}
