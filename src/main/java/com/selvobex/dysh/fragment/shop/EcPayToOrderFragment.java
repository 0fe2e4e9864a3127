/*
 * Builds the order confirmation page for a shop checkout from a list of cart or buy-now items
 * passed in the launching Intent. initView reads the items and order type, then init draws one row
 * per item, totals the goods price and shipping, and asks the server for usable coupons. Coupon
 * replies, coupon picker results and address replies all feed shared fields (price, sendPay,
 * couponPrice, userCouponId, addressId), and getConPrice recombines them into the payable total.
 * onResume either leaves for a result screen based on a stored payment flag or fills the delivery
 * address from a local cache, falling back to a server request. Submitting needs an addressId and
 * posts the comma-joined item ids.
 */
package com.selvobex.dysh.fragment.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.rl.fwimageload.ImageLoaderHm;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.wy.carry.DefaultAddressBean;
import com.selvobex.dysh.fragment.wy.carry.ListCarryAddressFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payable total is recomputed from three parts: goods subtotal (price), shipping (sendPay, the
 * largest single item fee) and the chosen coupon's discount (couponPrice).
 */
public class EcPayToOrderFragment extends AbsTitleNetFragment implements
		View.OnClickListener {

	private LinearLayout lt_address_info, order_infos,ll_coupon;
	private TextView order_all_minus, order_price, get_info_lx, get_info_add,
			get_info_mr, confirm_order, tt_sendPay,coupon_min_num,coupon_min;
	private double couponPrice=0;
	private EditText order_remark;
	/**
	 * ggId ends up holding the last item's ggId after init and is sent only on the BUY path.
	 */
	private String addressId,ggId;
	/**
	 * conPrice is first a running subtotal in init, then getConPrice overwrites it with the
	 * payable total; price keeps the goods subtotal alone.
	 */
	private double conPrice, sendPay, price;
	private ArrayList<DefaultGfBean> gfList = new ArrayList<DefaultGfBean>();
	/**
	 * onActivityResult reads positions from the coupon picker as indexes into this list, so its
	 * order must match the JSON the picker receives as data.
	 */
	private ArrayList<EcCouponPayBean> cbList = new ArrayList<EcCouponPayBean>();
	private ImageLoaderHm<View> mImageLoaderHm;
	/**
	 * ids and nums get "id," and "num," appended per item in init; getCouponNum strips the final
	 * comma before they are sent.
	 */
	private String orderType,ids="",nums="";
	/**
	 * Result code the coupon picker must return for its selection to be applied.
	 */
	final int RESULT_CODE=101;
	final int REQUEST_CODE=1;
	/**
	 * couponData holds the raw coupon reply JSON so the picker can show the same list;
	 * userCouponId is the coupon sent with the order, empty for none.
	 */
	private String couponData="",userCouponId="";
	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.ec_order_confirm_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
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
		setTitleText("提交订单");
	}

	@Override
	protected void initView(View v) {
		mImageLoaderHm = new ImageLoaderHm<View>(getActivity(),
				750);
		lt_address_info = (LinearLayout) v.findViewById(R.id.lt_address_info);
		order_infos = (LinearLayout) v.findViewById(R.id.order_infos);
		order_all_minus = (TextView) v.findViewById(R.id.order_all_minus);
		order_price = (TextView) v.findViewById(R.id.order_price);
		get_info_lx = (TextView) v.findViewById(R.id.get_info_lx);
		get_info_mr = (TextView) v.findViewById(R.id.get_info_mr);
		get_info_add = (TextView) v.findViewById(R.id.get_info_add);
		order_remark = (EditText) v.findViewById(R.id.order_remark);
		confirm_order = (TextView) v.findViewById(R.id.confirm_order);
		tt_sendPay = (TextView) v.findViewById(R.id.tt_sendPay);
		ll_coupon = (LinearLayout) v.findViewById(R.id.ll_coupon);
		coupon_min_num = (TextView) v.findViewById(R.id.coupon_min_num);
		coupon_min = (TextView) v.findViewById(R.id.coupon_min);
		gfList.clear();
		// Both extras must be read before init, which draws rows from gfList and whose coupon
		// query branches on orderType.
		gfList = (ArrayList<DefaultGfBean>) getActivity().getIntent()
				.getSerializableExtra("LIST");
		orderType = getActivity().getIntent().getStringExtra("TYPE");
		lt_address_info.setOnClickListener(this);
		confirm_order.setOnClickListener(this);
		ll_coupon.setOnClickListener(this);
		// Resets the stored payment flag so onResume does not act on a success, cancel or fail
		// value left by an earlier order.
		AccountShare.setLast(getActivity(), "normal");
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lt_address_info:

			// Opened without a result; the chosen address is read back from AccountShare in
			// onResume when this page shows again.
			Intent i = new Intent(getActivity(), StubActivity.class);
			i.putExtra("fragment", ListCarryAddressFragment.class.getName());
			getActivity().startActivity(i);
			break;
		case R.id.ll_coupon:
			Intent intent=new Intent(getActivity(), StubActivity.class);
			intent.putExtra("fragment", ListEcCouponPayFragment.class.getName());
			intent.putExtra("data", couponData);
			intent.putExtra("id", userCouponId);
			// price here is the goods subtotal without shipping or discount.
			intent.putExtra("price", price);
			startActivityForResult(intent,REQUEST_CODE);
			break;
		case R.id.confirm_order:
			confirm(conPrice);
			break;
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==REQUEST_CODE){
			if(resultCode==RESULT_CODE){
				// -1 is both the default and the picker's "no coupon" choice, so a missing
				// position clears the coupon; other negative values leave the current choice
				// unchanged.
				int position=data.getIntExtra("position", -1);
				if(position>=0){
					userCouponId=cbList.get(position).id;
					couponPrice=cbList.get(position).minus;
					coupon_min.setText("－¥"+couponPrice);
					getConPrice();
				}else if(position==-1){
					userCouponId="";
					couponPrice=0;
					coupon_min.setText("不使用代金券");
					getConPrice();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void init() {
		order_infos.removeAllViews();
		// For items of 2 x 10.0 with fee 8 and 1 x 5.5 with fee 6, the loop leaves conPrice 25.5
		// and sendPay 8, since the fee is the maximum, not a sum.
		for (int i = 0; i < gfList.size(); i++) {
			View v = View.inflate(getActivity(), R.layout.list_item_cart_order,
					null);
			ImageView pic = (ImageView) v.findViewById(R.id.pic);
			TextView title = (TextView) v.findViewById(R.id.title);
			TextView norms = (TextView) v.findViewById(R.id.norms);
			TextView price = (TextView) v.findViewById(R.id.price);
			TextView count = (TextView) v.findViewById(R.id.count);
			String url =gfList.get(i).url;
			String name = gfList.get(i).name;
			String spec = gfList.get(i).parame;
			double cost = gfList.get(i).prise;
			double sendp = gfList.get(i).sendPay;
			if(sendp>sendPay){
				sendPay=sendp;
			}
			int num = gfList.get(i).num;
			if (url != null) {
				// Falls back to the placeholder drawable when the loader reports it could not show
				// the image.
				if (!mImageLoaderHm.DisplayImage(url,pic, false)) {
					pic.setImageResource(R.drawable.pic_bg);
				}
			}
			String id=gfList.get(i).id;
			ids+=id+",";
			nums+=num+",";
			title.setText(name);
			if (StringUtils.isNotEmpty(spec))
				norms.setText(spec);
			else
				norms.setText("规格：无");
			price.setText("￥ " + cost);
			count.setText("x" + num);
			conPrice += num * cost;
			ggId=gfList.get(i).ggId;
			order_infos.addView(v);
		}
		tt_sendPay.setText(sendPay+"");
		// Snapshots the subtotal before getConPrice replaces conPrice with the payable total.
		price=conPrice;
		getConPrice();
		getCouponNum();
	}

	private void getConPrice() {
		// With price 25.5, sendPay 8 and couponPrice 5, this gives 28.5, shown as "￥ 28.50" by the
		// two-decimal format.
		conPrice=price+sendPay-couponPrice;
		DecimalFormat df=new DecimalFormat("0.00");
		String dStr=df.format(conPrice);
		order_price.setText("￥ " + dStr);
	}

	private String remark;

	/**
	 * BUY submits ids with quantities and ggId; any other type submits only ids; both require an
	 * address and send the current coupon id.
	 */
	private void confirm(Double conPrice) {
		remark = order_remark.getText().toString().trim();
		if("BUY".equals(orderType)){
			if (addressId != null && addressId.length() > 0)
				RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.EC,
						MyNetRequestConfig.EcOrderSubmit(getActivity(), ids,nums,ggId,
								addressId,remark,userCouponId), "submit", this);
			else {
				ToastManager.getInstance(getActivity()).showText("请选择收货地址");
			}
		}else{
			if (addressId != null && addressId.length() > 0)
				RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.EC,
						MyNetRequestConfig.EcOrderSubmit1(getActivity(), ids,
								addressId,remark,userCouponId), "submit", this);
			else {
				ToastManager.getInstance(getActivity()).showText("请选择收货地址");
			}
		}

	}

	private void getDefaultAddress() {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.getDefaultCarryAddress(getActivity()),
				"address", this);
	}
	
	private void getCouponNum(){
		// Removes the trailing comma that init appended, e.g. "12,15," becomes "12,15".
		ids=ids.substring(0, ids.length()-1);
		nums=nums.substring(0, nums.length()-1);
		// The coupon query splits on orderType the same way as submission.
		if ("BUY".equals(orderType)) {
			RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
					MyNetRequestConfig.getCouponMinNow(getActivity(),ids,nums,ggId),
					"coupon", this);
		}else{
			RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.EC,
					MyNetRequestConfig.getCouponMinCar(getActivity(),ids),
					"coupon", this);
		}
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		// The reply's flag is read as the number of usable coupons; when positive, the list is
		// parsed and the best enabled one is preselected.
		if ("coupon".equals(id) && 1 == type) {
			try {
				String json=netResponse.body.toString();
				couponData=json;
				JSONObject j = new JSONObject(json);
				int flag =j.getInt("flag");
				if(flag>0){
					coupon_min_num.setText(flag+"张可用");
					cbList=EcCouponPayBean.setCouponPayBeanList(json);
					if(cbList.size()>0){
						// pickDefaultCoupon sets userCouponId and couponPrice as a side effect,
						// which getConPrice then uses for the total.
						coupon_min.setText("－¥"+pickDefaultCoupon(cbList));
						getConPrice();
					}
				}else{
					coupon_min.setText("无可用代金券");
					coupon_min.setTextColor(getActivity().getResources().getColor(R.color.txt_normal));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if ("submit".equals(id) && 1 == type) {
			try {
				String json = netResponse.body.toString();
				JSONObject j = new JSONObject(json);
				int flag = j.getInt("flag");
				String msg = j.getString("msg");
				// On success msg carries the order id handed to the payment chooser along with the
				// payable total; otherwise msg is shown as the error text.
				if (flag==1) {
					// Tells the cart list that its contents changed after an order was placed.
					AppShare.setEcListCarUpdate(getActivity(), true);
					Intent intent = new Intent(getActivity(),StubActivity.class);
					intent.putExtra("fragment", EcPayChoose.class.getName());
					intent.putExtra("id", msg);
					intent.putExtra("price", conPrice);
					intent.putExtra("type", true);
					getActivity().startActivity(intent);

				}else{
					 ToastManager.getInstance(getActivity()).showText(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if ("address".equals(id) && 1 == type) {
			try {
				String json = netResponse.body.toString();
				JSONObject j = new JSONObject(json);
				int flag = j.getInt("flag");
				if (flag == 1) {
					JSONObject data = j.optJSONObject("resultObj");
					// With an empty or null resultObj, addressId stays unset, so confirm keeps
					// refusing to submit.
					if (data == null || "null".equals(data) || data.length() < 1) {
						get_info_lx.setText("请选择收货地址");
						get_info_add.setText(" ");
					} else {
						addressId=data.getString("id");
						String mname = data.getString("linkMan");
						String mmboile = data.getString("linkMobile");
						String mprov = data.getString("province");
						String mcity = data.getString("city");
						String mcounty =data.getString("county");
						String mdetail = data.getString("detail");
						get_info_lx.setText("收货人："+mname+"    "+mmboile);
						get_info_add.setText("收货地址：" + mprov + mcity + mcounty+ " "
								+ mdetail);
						DefaultAddressBean db = new DefaultAddressBean();
						db.id=addressId;
						db.phone=mmboile;
						db.name=mname;
						db.province=mprov;
						db.city=mcity;
						db.county=mcounty;
						db.detail=mdetail;
						db.isdefault="1";
						// Caches the default address so onResume can fill it later without another
						// request.
						AccountShare.setLocalAddressBean(getActivity(), db);
						get_info_mr.setVisibility(View.VISIBLE);
					}
				}else if(flag==-1){
					// flag -1 is handed to Model.updateSessionId instead of updating the address
					// fields.
					Model.updateSessionId(getActivity(), false);
				} else {
					get_info_lx.setText("请选择收货地址");
					get_info_add.setText(" ");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Among coupons with buyingIsEnable 1, picks the largest minus; on equal minus a later coupon
	 * wins when its condition is at least as high. For (5, cond 50), (10, cond 100), (10, cond 80)
	 * it keeps the second. With none enabled it clears userCouponId and returns 0 but leaves
	 * couponPrice unchanged.
	 */
	private double pickDefaultCoupon(ArrayList<EcCouponPayBean> list){
		ArrayList<EcCouponPayBean> mlist=new ArrayList<EcCouponPayBean>();
		int position=0;
		for (int i = 0; i < list.size(); i++) {
			if(cbList.get(i).buyingIsEnable==1){
				mlist.add(list.get(i));
			}
		}
		if(mlist.size()==0){
			userCouponId="";
			return 0;
		}
		if(mlist.size()==1){
			position=0;
		}else{
			for (int i = 1; i < mlist.size(); i++) {
				if(mlist.get(i).minus>mlist.get(position).minus){
					position=i;
				}else if(mlist.get(i).minus==mlist.get(position).minus
						&&mlist.get(i).condition>=mlist.get(position).condition){
					position=i;
				}
			}
		}
		userCouponId=mlist.get(position).id;
		couponPrice=mlist.get(position).minus;
		return couponPrice;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		String flag = AccountShare.getLast(getActivity());
		// A stored "success" goes to the success page; "cancel" or "fail" go to the unpaid orders
		// list, and this screen closes either way.
		if ("success".equals(flag)) {
			Model.startNextAct(getActivity(), EcOrderSuccessFragment.class.getName());
			getActivity().finish();
		} else if ("cancel".equals(flag) || "fail".equals(flag)) {
			
				Intent i = new Intent(getActivity(), StubActivity.class);
				i.putExtra("fragment",ListEcOrderUnpayFragment.class.getName());
				getActivity().startActivity(i);
				getActivity().finish();
		} else {//判断是否有地址ID；有直接设置
			// The cached bean is read once per field; a null id means no cached address, so the
			// default is fetched from the server.
			if (null != AccountShare.getLocalAddressBean(getActivity()).id) {
				addressId=AccountShare.getLocalAddressBean(getActivity()).id;
				String name=AccountShare.getLocalAddressBean(getActivity()).name;
				String phone=AccountShare.getLocalAddressBean(getActivity()).phone;
				String prvoince=AccountShare.getLocalAddressBean(getActivity()).province;
				String city=AccountShare.getLocalAddressBean(getActivity()).city;
				String county=AccountShare.getLocalAddressBean(getActivity()).county;
				String detail=AccountShare.getLocalAddressBean(getActivity()).detail;
				String isdefault=AccountShare.getLocalAddressBean(getActivity()).isdefault;
				get_info_lx.setText("收货人："+name+"    "+phone);
				get_info_add.setText("收货地址："+prvoince+city+county+ " "+detail);
				if ("1".equals(isdefault)) {
					get_info_mr.setVisibility(View.VISIBLE);
				} else {
					get_info_mr.setVisibility(View.INVISIBLE);
				}
			} else {
				getDefaultAddress();
			}
		}
	}
}
