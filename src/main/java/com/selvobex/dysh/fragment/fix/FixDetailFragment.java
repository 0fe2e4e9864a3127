/*
 * Shows one repair shop's detail page. initView makes the image pager square, sets up the HTML
 * description view and wires the click handlers; when the launching intent carries a non-empty
 * "id" extra, it requests the shop detail under the tag "detail". onNetEnd parses that response
 * into the text fields, the pager pages built by setImgTop, the WebView body and a map from phone
 * number to listener, which the phone click shows as an action sheet. shId stays null until a
 * successful response arrives. onResume reacts once to a payment outcome stored in AccountShare
 * and then resets that value.
 */
package com.selvobex.dysh.fragment.fix;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.utils.ContactUtil;
import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.rl.fwimageload.ImageLoaderHm;
import com.rl.ui.adpter.ViewPagerAdpter;
import com.rl.views.RlPageIndicatorView;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.login.LoginFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.DeviceUtil;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.view.dialog.ActionSheetDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixDetailFragment extends AbsTitleNetFragment implements View.OnClickListener {
	
	private ImageView img_back;
	private ViewPager mViewPager;
	private ImageLoaderHm<ImageView> mImageLoaderHm;
	private TextView txt_fix_name, txt_fix_remark, txt_fix_address, txt_fix_phone;
	private WebView webViewInfo;
	private String shopId, userId;
	/**
	 * Shop address from the last successful detail response; it is null before any response has
	 * been parsed.
	 */
	private String address;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.detail_fix_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 0;
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}

	@Override
	protected boolean onPageNext() {
		return false;
	}

	@Override
	protected void initTitle() {
		
	}

	@Override
	protected void initView(View v) {

		mImageLoaderHm = new ImageLoaderHm<ImageView>(getActivity(), 750);
		mViewPager = (ViewPager)v.findViewById(R.id.viewPager);
		txt_fix_name = (TextView)v.findViewById(R.id.txt_fix_name);
		txt_fix_remark = (TextView)v.findViewById(R.id.txt_fix_remark);
		txt_fix_address = (TextView)v.findViewById(R.id.txt_fix_address);
		txt_fix_phone = (TextView)v.findViewById(R.id.txt_fix_phone);
		
		img_back = (ImageView)v.findViewById(R.id.img_back);
		
		webViewInfo = (WebView)v.findViewById(R.id.webViewInfo);
		// JavaScript is enabled for the shop's HTML description, and single-column layout with
		// overview mode fits wide content to the screen width.
		webViewInfo.getSettings().setDefaultTextEncodingName("UTF-8");  
		webViewInfo.getSettings().setJavaScriptEnabled(true);  
		webViewInfo.getSettings().setSupportZoom(true);  
		webViewInfo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webViewInfo.getSettings().setLoadWithOverviewMode(true);
		
		mViewPager.setOnClickListener(this);
		img_back.setOnClickListener(this);
		txt_fix_phone.setOnClickListener(this);
		txt_fix_address.setOnClickListener(this);
		v.findViewById(R.id.txt_maidan).setOnClickListener(this);
		v.findViewById(R.id.txt_xiadan).setOnClickListener(this);
		
		// Setting the pager height to the screen width makes the image area square, e.g. a
		// 1080-pixel-wide screen gives a 1080-pixel-tall pager; the cast requires the pager's
		// parent to be a RelativeLayout.
		int width = DeviceUtil.getScreenWidth(getActivity());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mViewPager.getLayoutParams(); 
		params.height = width;
		mViewPager.setLayoutParams(params);
		// The adapter keeps the imageList reference itself, which is why setImgTop refills that
		// same list instead of assigning a new one.
		mViewPagerAdpter = new ViewPagerAdpter(imageList,getActivity());
		mViewPager.setAdapter(mViewPagerAdpter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListenerOne());	
		
		mPageIndicatorView = (RlPageIndicatorView) v.findViewById(R.id.pageIndicatorView);
		
		// The detail is fetched only when the launching intent carries a non-empty "id"; otherwise
		// every field keeps its layout default.
		shopId = getActivity().getIntent().getStringExtra("id");
		if(StringUtils.isNotEmpty(shopId)) {
			getDetail(shopId);
		}
	}
	
	private void getDetail(String id) {		
	    RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.WX, MyNetRequestConfig.getWxShopDetail(getActivity(), id), "detail", this);	
	}
	
	/**
	 * Shop id taken from the response rather than the intent; the pay and order screens receive it
	 * as the "shId" extra, and it is null if clicked before a response.
	 */
	private String shId;
	@Override
	public void onNetEnd(String tag, int ret, NetResponse msg) {
		// Only a completed "detail" call (ret 1) is parsed. Within it, flag 1 fills the page, -1
		// runs Model.updateSessionId and closes the page, and any other value shows the server's
		// "msg" text.
		if("detail".equals(tag) && ret == 1) {		
			try {
				String json = msg.body.toString();		
				JSONObject j = new JSONObject(json);
				int flag = j.getInt("flag");
				if(flag == 1) {
					JSONObject obj = j.getJSONObject("resultObj");
				    String name = obj.getString("name");
				    String title = obj.getString("title");			    
					address = obj.getString("address");
					
					shId = obj.getString("id");
					String linkPhone = obj.getString("linkPhone");					
					obj.getString("linkMan");
					String detail = obj.getString("detail");
					// imgList is rebuilt from scratch on each successful response, so a repeated
					// call replaces the pager images rather than adding to them.
					JSONArray mArray = obj.getJSONArray("shanghupic");
					int i;
					imgList = new ArrayList<String>();
					if(mArray != null && mArray.length() > 0) {
						for(i=0;i<mArray.length();i++) {
							String imgUrl = mArray.getJSONObject(i).getString("imgUrl");
							imgList.add(imgUrl);
						}
					}
					
					setImgTop(imgList);
					
					txt_fix_name.setText(name);
					txt_fix_remark.setText(title);
					txt_fix_address.setText(address);
					// Comma-separated numbers are shown on one line with five spaces between them,
					// e.g. "111,222" displays as "111     222".
					String nums = linkPhone.replace(",", "     ");
					txt_fix_phone.setText(nums);
										
					webViewInfo.loadDataWithBaseURL(null,detail,"text/html","utf-8",null);
					
					// Each number becomes a sheet entry keyed by the number itself, so a duplicate
					// number collapses into one entry and the HashMap keeps no fixed order.
					// String.split drops trailing empties, e.g. "111,222," yields two entries. An
					// empty middle part such as "111,,222" still adds a "" key, whose click does
					// nothing because of the isNotEmpty check.
					String[] strarray = linkPhone.split(",");
					map = new HashMap<String, ActionSheetDialog.OnSheetItemClickListener>();
					for(i = 0; i < strarray.length; i++) {
						final String phone = strarray[i];
						ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {							
							@Override
							public void onClick(int which) {
								if(StringUtils.isNotEmpty(phone)) {
									ContactUtil.toPhone(getActivity(), phone);
								}
							}
						};							
						map.put(phone, listener);
					}
				} else if(flag == -1) {
					Model.updateSessionId(getActivity(), true);
					getActivity().finish();
					
				} else {
					String msgHint = j.getString("msg");
					ToastManager.getInstance(getActivity()).showText(msgHint);
				}
			} catch (JSONException e) {
				ToastManager.getInstance(getActivity()).showText("获取数据失败");
				e.printStackTrace();
			}			
		}
		
		// The base class receives every callback, whatever the tag or result.
		super.onNetEnd(tag, ret, msg);
	}
	
	private  HashMap<String, ActionSheetDialog.OnSheetItemClickListener> map;	
	private  ViewPagerAdpter mViewPagerAdpter;
	private  ArrayList<String> imgList ;
	private  ArrayList<View> imageList = new ArrayList<View>();
	private  RlPageIndicatorView mPageIndicatorView;

	/**
	 * Inflates one page per URL in imgList. A null URL leaves that page's image at the layout
	 * default, and a URL for which DisplayImage returns false gets the pic_no02 placeholder. The
	 * indicator count is set first, then the shared imageList is cleared and refilled and the
	 * adapter is notified; with no images, both the pager and the indicator drop to zero.
	 */
	private void setImgTop(ArrayList<String> list) {
		ArrayList<View> pages = new ArrayList<View>();
		if(imgList != null && imgList.size() > 0) {
			for (int i = 0; i < imgList.size(); i++) {
				View layout = View.inflate(getActivity(), R.layout.item_db_detail, null);		
				ImageView mImg = (ImageView) layout.findViewById(R.id.iv_page_goodsdetail);
				String url = imgList.get(i);
				if(url != null && !mImageLoaderHm.DisplayImage(url, mImg,false)) {
					mImg.setImageResource(R.drawable.pic_no02);
				}
				pages.add(layout);
			}
		}
		mPageIndicatorView.setCount(pages.size());
		imageList.clear();
		imageList.addAll(pages);
		mViewPagerAdpter.notifyDataSetChanged();  
	}

	/**
	 * Keeps the dot indicator in step with the pager by forwarding each selected page index.
	 */
	public class MyOnPageChangeListenerOne implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			mPageIndicatorView.setPosition(position);                      
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// userId is reread from the stored account on every click, so the login checks below use
		// the state at click time.
		userId = AccountShare.getUserBean(getActivity()).id;
		
		switch (v.getId()) {
		case R.id.img_back:
			getActivity().finish();
			break;
		case R.id.txt_fix_phone:
			// The sheet opens only once a successful response has filled map; before that, tapping
			// the phone number does nothing.
			if(map != null && map.size() > 0) {
				new ActionSheetDialog(getActivity()).builder().setTitle("商家联系方式").setCancelable(false)
				.setCanceledOnTouchOutside(false).addSheetItemList(map).show();
			}
			break;
		// Both the pay and order buttons require a logged-in user; without one they show a hint
		// and open LoginFragment instead.
		case R.id.txt_maidan:
			if(StringUtils.isNotEmpty(userId)) {
				Intent i = new Intent(getActivity(),StubActivity.class);
		        i.putExtra("fragment", FixMoneyFragment.class.getName()); 
		        i.putExtra("shId", shId); 
		        getActivity().startActivity(i);
			} else {
				ToastManager.getInstance(getActivity()).showText("请先登录");
				Model.startNextAct(getActivity(),LoginFragment.class.getName());
			}			
			break;
		case R.id.txt_xiadan:
			if(StringUtils.isNotEmpty(userId)) {
				Intent i = new Intent(getActivity(),StubActivity.class);
		        i.putExtra("fragment", FixSupplyFragment.class.getName());  
		        i.putExtra("shId", shId); 
		        getActivity().startActivity(i);
			} else {
				ToastManager.getInstance(getActivity()).showText("请先登录");
				Model.startNextAct(getActivity(),LoginFragment.class.getName());
			}			
			break;
		}
	}
    private void openBdMap() {
    	Intent intent = new Intent();  
		intent.setData(Uri.parse("baidumap://map/geocoder?src=openApiDemo&address="+address));  
		startActivity(intent);
    }
    
    private void openGdMap() {    	
    	Intent intent;
		try {
			intent = Intent.getIntent("androidamap://viewMap?sourceApplication=厦门通&poiname=百度奎科大厦&lat=40.047669&lon=116.313082&dev=0");
			startActivity(intent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}    	 
    }	
    
    /**
     * Reads a payment outcome left in AccountShare. "success" opens FixPaySuccessFragment,
     * "cancel" or "fail" opens FixListRepairFragment with the "ME" flag, and any other value just
     * resumes. Writing "normal" back after each redirect makes it happen once, not on every return
     * to this page.
     */
    @Override
    public void onResume() {
    	String last = AccountShare.getLast(getActivity());
    	if("success".equals(last)) {
    		super.onResume();
    		AccountShare.setLast(getActivity(), "normal");
    		Model.startNextAct(getActivity(), FixPaySuccessFragment.class.getName());
    	} else if("cancel".equals(last) || "fail".equals(last)) {    		
    		super.onResume();
    		Intent i = new Intent(getActivity(), StubActivity.class);
    		i.putExtra("fragment", FixListRepairFragment.class.getName());
    		i.putExtra("ME", true);
			getActivity().startActivity(i);
			AccountShare.setLast(getActivity(), "normal");
    	} else {
    		super.onResume();
    	}    	
    }
    
    /**
     * Stops this page's image loader before the base teardown.
     */
    @Override
    public void onDestroy() {
    	mImageLoaderHm.stop();
        super.onDestroy();
    }
}
