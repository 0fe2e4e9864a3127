/*
 * Runs a tab screen with an auto-scrolling banner pager, an eight-icon grid of services and badge
 * markers set by push broadcasts. init sends the "imgtop" and "choice" requests, and onNetEnd
 * routes each response by its id string: banner pages are built from "imgtop", and "choice" fills
 * a list that startService later checks to refuse features. An icon click maps the view to a
 * numeric code, checks login and account status, then either shows a popup or calls startService.
 * Banner auto-advance is a Handler message 0, re-posted every 2000 ms and paused while touching or
 * dragging. The receivers registered in initView are unregistered in onDestroy.
 */
package com.selvobex.dysh.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.utils.ContactUtil;
import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.rl.ui.adpter.ViewPagerAdpter;
import com.rl.views.RlPageIndicatorView;
import com.selvobex.dysh.ImageLoaderHm;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.MyApp;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.duobao.DbMainFragment;
import com.selvobex.dysh.fragment.fix.FixDetailFragment;
import com.selvobex.dysh.fragment.fix.FixKindFragment;
import com.selvobex.dysh.fragment.shop.HomeFragment;
import com.selvobex.dysh.fragment.shop.WebFragment;
import com.selvobex.dysh.fragment.topic.TopicDetailFragment;
import com.selvobex.dysh.fragment.topic.TopicFragment;
import com.selvobex.dysh.fragment.wy.ListDsFragment;
import com.selvobex.dysh.fragment.wy.ListJiJianFragment;
import com.selvobex.dysh.fragment.wy.ListPaymentFragement;
import com.selvobex.dysh.fragment.wy.ZuShouFragment;
import com.selvobex.dysh.fragment.wy.carry.BadgeView;
import com.selvobex.dysh.fragment.wy.carry.ListCarryFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.ChoiceBean;
import com.selvobex.dysh.net.data.ImgTopBean;
import com.selvobex.dysh.net.data.ImgTopBean.Item;
import com.selvobex.dysh.net.data.ThemesBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.view.AdWyBottonView;
import com.selvobex.dysh.view.SupplyPopupWindow;
import com.selvobex.dysh.view.dialog.ActionSheetDialog;
import com.selvobex.dysh.view.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.selvobex.dysh.zl.RequestTool;
import com.selvobex.dysh.zl.ZlListNoticeFragment;
import com.selvobex.dysh.zl.ZlListRepairFragment;
import com.selvobex.dysh.zl.ZlSupplyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第一个主页面
 * 
 */
public class Tab1Fragment extends TabContentFragment implements OnClickListener,
		Callback {
	private AdWyBottonView adWyBottonView;

	/**
	 * The adapter is built over imageList, and the imgtop handler refills that same list in place.
	 */
	private ViewPagerAdpter mViewPagerAdpter;
	private ViewPager mViewPager;
	private RlPageIndicatorView mPageIndicatorView;

	/**
	 * Created in initView. setMidIcon and the banner pages use it, and onDestroy stops it.
	 */
	private ImageLoaderHm<ImageView> mImageLoaderHm;
	/**
	 * Messages posted here are handled by this fragment's handleMessage, because the fragment is
	 * passed as the Callback.
	 */
	private final Handler mHandler = new Handler(this);
	/**
	 * The list is shared by reference with mViewPagerAdpter, so it is cleared and refilled rather
	 * than replaced. A new list object would not be seen by the adapter.
	 */
	private final ArrayList<View> imageList = new ArrayList<View>();

	/**
	 * setMidIcon fills these icons from theme URLs 0 to 7 in the order they are declared here.
	 */
	private ImageView wytz_img, wxts_img, wyjf_img, kdds_img, kdjj_img,
			fwzs_img, lxwy_img, jss_img;
	/**
	 * Each successful choice response appends its parsed items here. startService copies their
	 * codes into stoppedCodes.
	 */
	private final List<ChoiceBean.Item> choices = new ArrayList<ChoiceBean.Item>();
	private final List<String> stoppedCodes = new ArrayList<String>();
	private final List<String> zLphones = new ArrayList<String>();
	/**
	 * The badges are attached to kdds_img, wxts_img, wytz_img and kdjj_img in that order. A push
	 * type shows a badge and a click on its icon hides it.
	 */
	private BadgeView badgeView1, badgeView2, badgeView3, badgeView4;
    private TextView areaTitle;

	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public String msg;

	/**
	 * The only action MessageReceiver accepts. KEY_MESSAGE and KEY_EXTRAS name the extras it
	 * reads.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	private LocalBroadcastManager localBroadcastManager;
	private IntentFilter intentFilter;
	private LocalReceiver localReceiver;
	private MessageReceiver mMessageReceiver;
	private ArrayList<String> urlList;
	/**
	 * Holds the last number resolved for dialling, from either the zlPhone or the getphone
	 * response.
	 */
	private String villPhone = "";

	@Override
	public boolean handleMessage(Message msg) {
		// Moves the banner one page forward and wraps to the start. With 3 pages at index 2, p
		// becomes 3, which equals count, so the pager returns to page 0. With fewer than 2 pages
		// the method returns without rescheduling, so auto-scroll stays off until nextScroll is
		// called again.
		PagerAdapter adapter = mViewPager.getAdapter();
		if (adapter == null || adapter.getCount() < 2)
			return true;
		int count = adapter.getCount();
		int p = mViewPager.getCurrentItem() + 1;
		if (p == count) {
			p = 0;
		}
		mViewPager.setCurrentItem(p, true);
		nextScroll();
		return false;
	}

	private void nextScroll() {
		// Any pending tick is removed before a new one is posted, so at most one message 0 is
		// queued. Repeated calls restart the 2000 ms delay instead of stacking ticks.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 2000);
	}

	private void stopScroll() {
		mHandler.removeMessages(0);
	}

	@Override
	final protected int getTitleView() {
		return R.layout.titlebar_main;
	}

	@Override
	final protected int getBodyView() {
		return R.layout.tab1_fragment;
	}

	@Override
	protected void initView(View v) {
		mImageLoaderHm = new ImageLoaderHm<ImageView>(getActivity(), 750);
		areaTitle = (TextView) v.findViewById(R.id.areaTitle);
		mViewPager = (ViewPager) v.findViewById(R.id.viewPager);
		mPageIndicatorView = (RlPageIndicatorView) v
				.findViewById(R.id.pageIndicatorView);
		mViewPagerAdpter = new ViewPagerAdpter(imageList, getActivity());
		mViewPager.setAdapter(mViewPagerAdpter);
		mViewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A finger down or move pauses auto-scroll, and any other action, such as up or
				// cancel, restarts the timer. Returning false lets the pager still handle the
				// swipe.
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					stopScroll();
				} else {
					nextScroll();
				}
				return false;
			}
		});

		wytz_img = (ImageView) v.findViewById(R.id.wytz_img);
		wxts_img = (ImageView) v.findViewById(R.id.wxts_img);
		wyjf_img = (ImageView) v.findViewById(R.id.wyjf_img);
		kdds_img = (ImageView) v.findViewById(R.id.kdds_img);
		kdjj_img = (ImageView) v.findViewById(R.id.kdjj_img);
		fwzs_img = (ImageView) v.findViewById(R.id.fwzs_img);
		lxwy_img = (ImageView) v.findViewById(R.id.lxwy_img);
		jss_img = (ImageView) v.findViewById(R.id.jss_img);

		wytz_img.setOnClickListener(this);
		wxts_img.setOnClickListener(this);
		wyjf_img.setOnClickListener(this);
		kdds_img.setOnClickListener(this);
		kdjj_img.setOnClickListener(this);
		fwzs_img.setOnClickListener(this);
		lxwy_img.setOnClickListener(this);
		jss_img.setOnClickListener(this);
		adWyBottonView = (AdWyBottonView) v.findViewById(R.id.adWyBottonView);
		// The badges attach to icon views, so these calls must come after the findViewById lookups
		// above.
		initBadgeView1();
		initBadgeView2();
		initBadgeView3();
		initBadgeView4();
		// Both receivers are registered here and are unregistered in onDestroy, so these calls and
		// those must stay paired.
		registerMessageReceiver();
		registerMessageChange();
	}

	/**
	 * All four badge setups are the same except for the icon they attach to.
	 */
	private void initBadgeView1() {
		badgeView1 = new BadgeView(getActivity(), kdds_img);
		badgeView1.setIncludeFontPadding(false);
		badgeView1.setGravity(Gravity.CENTER);
		badgeView1.setTextSize((float) 8.0);
		badgeView1.setTextColor(Color.WHITE);
		badgeView1.setBadgeMargin(15);
	}

	private void initBadgeView2() {
		badgeView2 = new BadgeView(getActivity(), wxts_img);
		badgeView2.setIncludeFontPadding(false);
		badgeView2.setGravity(Gravity.CENTER);
		badgeView2.setTextSize((float) 8.0);
		badgeView2.setTextColor(Color.WHITE);
		badgeView2.setBadgeMargin(15);
	}

	private void initBadgeView3() {
		badgeView3 = new BadgeView(getActivity(), wytz_img);
		badgeView3.setIncludeFontPadding(false);
		badgeView3.setGravity(Gravity.CENTER);
		badgeView3.setTextSize((float) 8.0);
		badgeView3.setTextColor(Color.WHITE);
		badgeView3.setBadgeMargin(15);
	}

	private void initBadgeView4() {
		badgeView4 = new BadgeView(getActivity(), kdjj_img);
		badgeView4.setIncludeFontPadding(false);
		badgeView4.setGravity(Gravity.CENTER);
		badgeView4.setTextSize((float) 8.0);
		badgeView4.setTextColor(Color.WHITE);
		badgeView4.setBadgeMargin(15);
	}

	@Override
	protected boolean isTouchMaskForNetting() {
		return false;
	}

	@Override
	protected void init(Bundle savedInstanceState) {

		// Both requests pass this fragment as the callback. Their results return through onNetEnd
		// under the ids "imgtop" and "choice".
		getImgTop();
		getChoiceList();
	}

	private void setMidIcon() {
		ThemesBean tb = MyApp.getInstense().getThemeBean();
		// The theme must supply exactly eight items. Otherwise the method returns early and the
		// icons keep whatever they already show.
		if (tb.wyItems == null || tb.wyItems.size() < 1
				|| tb.wyItems.size() != 8)
			return;
		urlList = new ArrayList<String>();
		for (int i = 0; i < tb.wyItems.size(); i++) {
			String url = tb.wyItems.get(i).imgUrl;
			urlList.add(url);
		}
		if (urlList.size() != 8)
			return;
		// A white background is set on each icon before loading.
		wytz_img.setBackgroundResource(R.color.white);
		wxts_img.setBackgroundResource(R.color.white);
		wyjf_img.setBackgroundResource(R.color.white);
		kdds_img.setBackgroundResource(R.color.white);
		kdjj_img.setBackgroundResource(R.color.white);
		fwzs_img.setBackgroundResource(R.color.white);
		lxwy_img.setBackgroundResource(R.color.white);
		jss_img.setBackgroundResource(R.color.white);

		// When DisplayImage returns false, the icon falls back to a bundled drawable, and each
		// index has its own fallback.
		if (!mImageLoaderHm.DisplayImage(urlList.get(0), wytz_img, false)) {
			wytz_img.setImageResource(R.drawable.wy_icon_3);
		}
		if (!mImageLoaderHm.DisplayImage(urlList.get(1), wxts_img, false)) {
			wxts_img.setImageResource(R.drawable.wy_icon_2);
		}
		if (!mImageLoaderHm.DisplayImage(urlList.get(2), wyjf_img, false)) {
			wyjf_img.setImageResource(R.drawable.wy_icon_4);
		}
		if (!mImageLoaderHm.DisplayImage(urlList.get(3), kdds_img, false)) {
			kdds_img.setImageResource(R.drawable.wy_icon_1);
		}
		if (!mImageLoaderHm.DisplayImage(urlList.get(4), kdjj_img, false)) {
			kdjj_img.setImageResource(R.drawable.kd);
		}
		if (!mImageLoaderHm.DisplayImage(urlList.get(5), fwzs_img, false)) {
			fwzs_img.setImageResource(R.drawable.rzf);
		}
		if (!mImageLoaderHm.DisplayImage(urlList.get(6), lxwy_img, false)) {
			lxwy_img.setImageResource(R.drawable.lxwy);
		}
		if (!mImageLoaderHm.DisplayImage(urlList.get(7), jss_img, false)) {
			jss_img.setImageResource(R.drawable.jss);
		}
	}

    private void setName() {
        // A non-blank name shows the title. A null or whitespace-only name uses INVISIBLE, which
        // hides the text but keeps its layout space.
        String villName = AccountShare.getUserBean(getActivity()).xqName;
        if (villName != null && villName.trim().length() > 0) {
            areaTitle.setVisibility(View.VISIBLE);
            areaTitle.setText(villName);
        } else {
            areaTitle.setVisibility(View.INVISIBLE);
        }
    }
    
    private void getImgTop() {
		// The result comes back to onNetEnd under the id "imgtop".
		RestNetCallHelper.callNet(getActivity(),
				MyNetApiConfig.common,
				MyNetRequestConfig.getImgTop(getActivity()), "imgtop", this);
	}

	private void getChoiceList() {
		// Sends the user's department id, and the result comes back under the id "choice". It
		// feeds the list of codes that startService checks.
		RestNetCallHelper
				.callNet(getActivity(), MyNetApiConfig.common,
						MyNetRequestConfig.StopService(getActivity(),
								AccountShare.getDepid(getActivity())),
						"choice", this);
	}

	// 获取中台管家联系人列表
	private void getZlPhone() {
		// When a CommID exists, the request body is an XML attribute string holding that CommID
		// and a JSON file type. The string is signed with RequestTool.getMD5 and the Token, and
		// the result returns under the id "zlPhone".
		String CommID = AccountShare.getZlUserBean(getActivity()).CommID;
		if (StringUtils.isNotEmpty(CommID)) {
			String Token = "YOUR_ZL_TOKEN";
			String Class = "CallHouseKeeper";
			String Command = "CallHouseKeeperList";
			String Attribute = "<attributes><CommID>" + CommID
					+ "</CommID><FileType>JSON</FileType> </attributes>";
			String Mac = RequestTool.getMD5(Attribute, Token);
			RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.ZL,
					MyNetRequestConfig.getData(getActivity(), Class, Command,
							Attribute, Mac), "zlPhone", this);
		} else {//没有中台小区编号时，调取物业电话
			getWyPhone();
		}
	}

	private void getWyPhone() {
		// The result returns under the id "getphone", and that handler dials the number directly.
		RestNetCallHelper.callNet(getActivity(),
				MyNetApiConfig.common,
				MyNetRequestConfig.villageInfo(getActivity()), "getphone",
				this, false, true);
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		// Each block handles one request id, and only when type is 1. The blocks are separate ifs
		// rather than else-ifs, and super.onNetEnd runs afterwards for every id.
		if ("zlPhone".equals(id) && 1 == type) {
			String json = netResponse.body.toString();
			try {
				JSONObject j = new JSONObject(json);
				JSONObject obj = j.getJSONObject("Message");
				// A response counts as success only when Message.Head.IsSucc is 1. ErrMsg from the
				// same Head is shown for a failure or for an empty list.
				int flag = obj.getJSONObject("Head").getInt("IsSucc");
				final String ErrMsg = obj.getJSONObject("Head").getString(
						"ErrMsg");
				if (flag == 1) {
					HashMap<String, OnSheetItemClickListener> map = new HashMap<String, OnSheetItemClickListener>();
					JSONObject object = obj.getJSONObject("Lists");
					JSONArray array = object.getJSONArray("List");
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject jb = array.getJSONObject(i);
							final String Post = jb.getString("Post");
							final String PersonIntro = jb
									.getString("PersonIntro");
							final String PersonName = jb
									.getString("PersonName");
							final String Tel = jb.getString("Tel");
							// Each option label joins Post, PersonIntro, PersonName and Tel with
							// spaces and removes every occurrence of the text "null". For example,
							// "Mgr null Li 123" becomes "Mgr  Li 123".
							final String zlStr = (Post + " " + PersonIntro
									+ " " + PersonName + " " + Tel.replace(
									"null", "")).replace("null", "");
							OnSheetItemClickListener listener = new OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									// The number is stripped of "null" again when the item is
									// tapped. An empty result shows a toast instead of dialling.
									villPhone = Tel.replace("null", "");
									if (StringUtils.isNotEmpty(villPhone)) {
										ContactUtil.toPhone(getActivity(),
												villPhone);
									} else {
										ToastManager.getInstance(getActivity())
												.showText("联系号码有误");
									}
								}
							};
							// Labels are map keys, so two contacts with identical label text leave
							// only the later listener.
							map.put(zlStr, listener);
						}
						if (map != null && map.size() > 0) {
							// The sheet cannot be cancelled by back or an outside touch, so the
							// user must pick a contact.
							new ActionSheetDialog(getActivity()).builder()
									.setTitle("请选择联系人").setCancelable(false)
									.setCanceledOnTouchOutside(false)
									.addSheetItemList(map).show();
						}
					} else {
						ToastManager.getInstance(getActivity()).showText(
								ErrMsg);
					}

				} else {
					ToastManager.getInstance(getActivity()).showText(
							ErrMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
		if ("getphone".equals(id) && 1 == type) {
			try {
				// A missing user id returns at once. That return also skips the setDsUpdate call
				// after the try block.
				String userid = AccountShare.getUserBean(getActivity()).id;
				if (userid == null)
					return;
				String json = netResponse.body.toString();
				if (StringUtils.isNotEmpty(json)) {
					JSONObject j = new JSONObject(json);
					int flag = j.getInt("flag");
					// Dials only when flag is 1 and resultObj.phone is non-empty. Every other
					// outcome shows the same toast.
					if (flag == 1) {
						villPhone = j.getJSONObject("resultObj").getString(
								"phone");
						if (StringUtils.isNotEmpty(villPhone)) {
							ContactUtil.toPhone(getActivity(), villPhone);
						} else {
							ToastManager.getInstance(getActivity()).showText(
									"暂无获取到小区物业号码");
						}
					} else {
						ToastManager.getInstance(getActivity()).showText(
								"暂无获取到小区物业号码");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AppShare.setDsUpdate(getActivity(), false);
		}
		if ("choice".equals(id) && 1 == type) {
			if (netResponse == null)
				return;
			String userid = AccountShare.getUserBean(getActivity()).id;
			if (userid == null)
				return;
			String json = netResponse.body.toString();
			if (StringUtils.isNotEmpty(json)) {
				try {
					// Parsed items are appended to choices, so the codes are only consulted later,
					// when startService runs.
					ChoiceBean cb = ChoiceBean.parseListJson(json);
					choices.addAll(cb.items);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if ("imgtop".equals(id) && 1 == type) {
			String json = netResponse.body.toString();
			try {
				JSONObject j = new JSONObject(json);
				int flag = j.getInt("flag");
				if (flag == 1) {
					// Builds one page view per banner item into a new list, then swaps it into
					// imageList.
					ArrayList<Item> items = ImgTopBean.parseJson(json).items;
					ArrayList<View> imageList1 = new ArrayList<View>();
					LayoutInflater inflater = getActivity()
							.getLayoutInflater();
					if (items != null && items.size() > 0) {
						for (int i = 0; i < items.size(); i++) {
							Item item = items.get(i);
							String url = item.imgUrl;
							View layout = inflater.inflate(
									R.layout.list_item_home_page, null);
							ImageView mImg = (ImageView) layout
									.findViewById(R.id.page);
							// A null url keeps the layout's default image. A failed load falls
							// back to topic_banner.
							if (url != null
									&& !mImageLoaderHm.DisplayImage(url, mImg,
											false)) {
								mImg.setImageResource(R.drawable.topic_banner);
							}
							// The item is stored as the view's tag, so the click listener reads
							// the item that belongs to the page actually clicked.
							layout.setTag(item);
							imageList1.add(layout);

							layout.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Item tag2 = (Item) v.getTag();
									// Status values 0 to 5 each open a different screen, and any
									// other status does nothing.
									switch (tag2.status) {
									case 0:
										intentToWeb(tag2);
										break;
									case 1:
										intentToEc(tag2);
										break;
									case 2:
										intentToCarry(tag2);
										break;
									case 3:
										intentToDb(tag2);
										break;
									case 4:
										intentToTopic(tag2);
										break;
									case 5:
										intentToFix(tag2);
										break;
									default:
										break;
									}
								}
							});
						}
					}
					// The indicator gets the new count and the shared list is refilled before the
					// adapter is notified. The page listener is installed again and the
					// auto-scroll timer is started.
					mPageIndicatorView.setCount(imageList1.size());
					imageList.clear();
					imageList.addAll(imageList1);
					mViewPagerAdpter.notifyDataSetChanged();
					mViewPager
							.setOnPageChangeListener(new MyOnPageChangeListenerOne());
					nextScroll();
				} else if (flag == -1) {
					ToastManager.getInstance(getActivity()).showText(
							j.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onNetEnd(id, type, netResponse);
	}

	/**
	 * Keeps the indicator in step with the selected page. Auto-scroll pauses while the pager is
	 * dragging or settling and resumes when it is idle, which mirrors the touch listener.
	 */
	public class MyOnPageChangeListenerOne implements OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			mPageIndicatorView.setPosition(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.i("tab1", "" + state);
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				nextScroll();
			} else {
				stopScroll();
			}
		}
	}

	private void intentToWeb(Item item) {
		// An item with an empty url opens nothing. StubActivity hosts whichever fragment class
		// name is passed in the "fragment" extra.
		if (StringUtils.isNotEmpty(item.url)) {
			// 网页
			Intent i = new Intent(getActivity(), StubActivity.class);
			i.putExtra("fragment", WebFragment.class.getName());
			i.putExtra("url", item.url);
			getActivity().startActivity(i);
		}
	}

	/**
	 * The item is not used, and the mall home screen always opens.
	 */
	private void intentToEc(Item item) {
		// 商城首页
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", HomeFragment.class.getName());
		getActivity().startActivity(i);
	}

	private void intentToCarry(Item item) {
		// 搬家服务
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", ListCarryFragment.class.getName());
		getActivity().startActivity(i);
	}

	private void intentToDb(Item item) {
		// 夺宝列表页
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", DbMainFragment.class.getName());
		getActivity().startActivity(i);
	}

	/**
	 * A non-empty goodsid opens that topic's detail page with the id. Otherwise the topic list
	 * opens.
	 */
	private void intentToTopic(Item item) {
		// 专题
		Intent i = new Intent(getActivity(), StubActivity.class);
		if (StringUtils.isNotEmpty(item.goodsid)) {
			i.putExtra("fragment", TopicDetailFragment.class.getName());
			i.putExtra("id", item.goodsid);
		} else {
			i.putExtra("fragment", TopicFragment.class.getName());

		}
		getActivity().startActivity(i);
	}

	/**
	 * Same pattern as intentToTopic: a goodsid opens the detail page and no goodsid opens the
	 * category list.
	 */
	private void intentToFix(Item item) {
		// 惠家修
		Intent i = new Intent(getActivity(), StubActivity.class);
		if (StringUtils.isNotEmpty(item.goodsid)) {
			i.putExtra("fragment", FixDetailFragment.class.getName());
			i.putExtra("id", item.goodsid);
		} else {
			i.putExtra("fragment", FixKindFragment.class.getName());
		}
		getActivity().startActivity(i);
	}

	@Override
	public void onDestroy() {
		// The pending tick is removed before teardown so it does not fire after destroy. Each
		// receiver is unregistered through the same manager or context that registered it.
		stopScroll();
		mImageLoaderHm.stop();
		localBroadcastManager.unregisterReceiver(localReceiver);
		getActivity().unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	@Override
	protected int getTitleBarType() {
		return 1;
	}

	@Override
	protected boolean onPageBack() {
		// Forwards the back action to the listener when one is set, and always reports the action
		// as handled.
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

	private void changeTitle() {
		String type = AccountShare.getThemeType(getActivity());
		// Runs only when the stored theme type is "YES". A color is used only when it has 7
		// characters, such as "#1A2B3C". Otherwise the bar falls back to white and the text to
		// black.
		if ("YES".equals(type)) {
			ThemesBean tb = MyApp.getInstense().getThemeBean();
			if (StringUtils.isNotEmpty(tb.topColor)
					&& tb.topColor.length() == 7) {
				// Color.parseColor throws on malformed text of the right length. onResume catches
				// that throw, so the rest of the screen still resumes.
				setTitleColor(Color.parseColor(tb.topColor));
			} else {
				setTitleColor(Color.parseColor("#FFFFFF"));
			}
			if (StringUtils.isNotEmpty(tb.textColor)
					&& tb.textColor.length() == 7) {
				setTitleTextColor(Color.parseColor(tb.textColor));// 标题字体颜色
			} else {
				setTitleTextColor(Color.parseColor("#000000"));
			}
		}
	}

	@Override
	protected void initTitle() {
		setTitleText("物业服务");
	}

	@Override
	public void onClick(View v) {
		// Each icon maps to a code from 11 to 18, and four of the icons also clear their badge. An
		// unknown view keeps code 0.
		int code = 0;
		switch (v.getId()) {
		case R.id.wytz_img:
			code = 13;
			badgeView3.hide();
			break;
		case R.id.wxts_img:
			code = 12;
			badgeView2.hide();
			break;
		case R.id.wyjf_img:
			code = 14;
			break;
		case R.id.kdds_img:
			code = 11;
			badgeView1.hide();
			break;
		case R.id.kdjj_img:
			code = 15;
			badgeView4.hide();
			break;
		case R.id.fwzs_img:
			code = 16;
			break;
		case R.id.lxwy_img:
			code = 17;
			break;
		case R.id.jss_img:
			code = 18;
			break;
		default:
			break;
		}
		if (Model.checkLogin(this, code)) {
			// Account status "2" and "-1" each show their own toast and stop here. Any other
			// status continues to the LiveTypeName check.
			String us = AccountShare.getUserBean(getActivity()).status;
			if ("2".equals(us)) {
				ToastManager.getInstance(getActivity()).showText("您的身份正在审核中，暂时无法使用物业服务");
				return;
			} else if ("-1".equals(us)) {
				ToastManager.getInstance(getActivity()).showText("您的身份审核未通过，暂时无法使用物业服务");
				return;
			} else {
				String typeZl = AccountShare.getZlUserBean(getActivity()).LiveTypeName;
				String type = AccountShare.getUserBean(getActivity()).type;
				// An empty LiveTypeName opens the supply popup instead of the service. Otherwise
				// the click code is passed to startService.
				if (StringUtils.isEmpty(typeZl)) {
					initPopWindow();
				} else {
					startService(code);
				}
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startService(int id) {
		// The codes are refreshed from choices on every call. Each case below refuses its feature
		// with a toast when its code string is in the list.
		for (int i = 0; i < choices.size(); i++) {
			stoppedCodes.add(choices.get(i).code);
		}
		switch (id) {
		case 11:
			if (stoppedCodes.contains("kdds")) {
				ToastManager.getInstance(getActivity()).showText("小区暂未开放此功能");
			} else {
				Model.startNextAct(getActivity(), ListDsFragment.class.getName());
			}
			break; // 11.快递代收。
		case 12:
			if (stoppedCodes.contains("wxts")) {
				ToastManager.getInstance(getActivity()).showText("小区暂未开放此功能");
			} else {
				Model.startNextAct(getActivity(), ZlListRepairFragment.class.getName());
			}
			break;// 12.我要投诉。
		case 13:
			if (stoppedCodes.contains("wytz")) {
				ToastManager.getInstance(getActivity()).showText("小区暂未开放此功能");
			} else {
				Model.startNextAct(getActivity(), ZlListNoticeFragment.class.getName());
			}
			break;// 13.物业通知。
		case 14:
			if (stoppedCodes.contains("wyjf")) {
				ToastManager.getInstance(getActivity()).showText("小区暂未开放此功能");
			} else {
				Model.startNextAct(getActivity(), ListPaymentFragement.class.getName());
			}
			break;// 14物业缴费。
		case 15:
			if (stoppedCodes.contains("kdjj")) {
				ToastManager.getInstance(getActivity()).showText("小区暂未开放此功能");
			} else {
				Model.startNextAct(getActivity(), ListJiJianFragment.class.getName());
			}
			break;// 15.快递寄件。
		case 16:
			if (stoppedCodes.contains("fwzs")) {
				ToastManager.getInstance(getActivity()).showText("小区暂未开放此功能");
			} else {
				Model.startNextAct(getActivity(), ZuShouFragment.class.getName());
			}
			break;// 16.房屋租售
		case 17:
			if (stoppedCodes.contains("lxwy")) {
				ToastManager.getInstance(getActivity()).showText("小区暂未开放此功能");
			} else {
				// Code 17 does not open a screen. It fetches a contact number and dials it, as
				// handled in onNetEnd.
				getZlPhone();
			}
			break;// 17 联系物业
		case 18:
			if (stoppedCodes.contains("jss")) {
				ToastManager.getInstance(getActivity()).showText("小区暂未开放此功能");
			} else {
				Model.startNextAct(getActivity(), ListCarryFragment.class.getName());
			}
			break; // 18 惠家搬

		default:
			break;
		}
	}

	/*
	 * 注册推送消息广播接收器。
	 */
	public void registerMessageReceiver() {
		// Registered on the activity context rather than LocalBroadcastManager, so onDestroy must
		// unregister it through the activity.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		getActivity().registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the extras JSON matters here. Its "type" field is trimmed and parsed as an int,
			// so {"type":" 2 "} gives 2 and shows badgeView2. Missing extras are ignored. A
			// missing type or a non-number is caught and logged.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				if (extras == null)
					return;
				try {
					JSONObject object = new JSONObject(extras);
					String type = object.getString("type");
					int msg = Integer.parseInt(type.trim());
					setCostomMsg(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Type 1 shows the wytz badge, 2 the wxts badge, 3 the kdds badge and 4 the kdjj badge.
		 * Any other value leaves every badge as it is.
		 */
		private void setCostomMsg(int msg) {
			switch (msg) {
			case 1:
				badgeView3.show();
				break;
			case 2:
				badgeView2.show();
				break;
			case 3:
				badgeView1.show();
				break;
			case 4:
				badgeView4.show();
				break;
			}
		}
	}

	private void registerMessageChange() {
		// Listens only for in-app "PAGE_CHANGE" broadcasts through LocalBroadcastManager.
		// onDestroy unregisters it through the same manager.
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		intentFilter = new IntentFilter();
		intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		intentFilter.addAction("PAGE_CHANGE");
		localReceiver = new LocalReceiver();
		localBroadcastManager.registerReceiver(localReceiver, intentFilter);
	}

	class LocalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String data = intent.getStringExtra("data");
			boolean change = "change".equals(data);
		}
	}

	/**
	 * Kept as a field so supplyOnClick can dismiss the popup that initPopWindow opened.
	 */
	SupplyPopupWindow menuWindow;

	private void initPopWindow() {
		// 实例化SupplyPopupWindow
		menuWindow = new SupplyPopupWindow(getActivity(), supplyOnClick);
		// 显示窗口
		menuWindow.showAtLocation((View) getActivity().findViewById(R.id.tab1_main),
				Gravity.CENTER, 0, 0);
	}

	private final OnClickListener supplyOnClick = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The popup is dismissed for any button. Only btn_confirm then opens ZlSupplyFragment,
			// passing the stored account under the extra name "getMobile".
			menuWindow.dismiss();
			switch (view.getId()) {
			case R.id.btn_confirm:
				Intent sintent = new Intent(getActivity(), StubActivity.class);
				sintent.putExtra("fragment", ZlSupplyFragment.class.getName());
				sintent.putExtra("getMobile",
						AccountShare.getAccount(getActivity()));
				getActivity().startActivity(sintent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		// The ad, the icon images and the title colors refresh on every resume. A throw in one
		// step skips the later steps but does not stop super.onResume.
		try {
			adWyBottonView.getAd();
			setMidIcon();
			changeTitle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	};

	@Override
	public void onPause() {
		super.onPause();
	}
}
