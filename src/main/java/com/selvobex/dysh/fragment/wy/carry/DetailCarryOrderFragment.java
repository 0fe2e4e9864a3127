/*
 * Order detail screen that fills its views from four requests, all handled in one onNetEnd by
 * request id. init sends "detail" and initView sends "goods", both keyed by the orderId from the
 * activity intent. A parsed "detail" reply then sends "addressInfo" when it names an address, and
 * always sends "phone" for the shop id. The "goods" reply adds one inflated row per item,
 * "addressInfo" fills the receiver views, and "phone" stores slPhone, which onPageNext dials.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ContactUtil;
import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailCarryOrderFragment extends AbsTitleNetFragment {
	private LinearLayout order_sh_goods;
	private TextView order_sh_name,order_pay_last, order_move_way,
			order_gether_name, order_gether_phone, order_gether_address,
			order_number, order_pay_type,order_pay_time, order_arrive_time;
	/**
	 * Read from the intent extra "orderId" in initView and passed to the detail and goods
	 * requests.
	 */
	private String orderId;
	private String slPhone;
	/**
	 * Shop id from the detail reply, used to request the shop phone.
	 */
	private String shanghuId;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.carry_order_detail_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 7;
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}

	@Override
	protected boolean onPageNext() {

		// A null slPhone, meaning no phone reply has been stored, or one of four characters or
		// fewer shows a message instead of dialing; false is returned either way.
		if (slPhone != null && slPhone.length() > 4) {
			ContactUtil.toPhone(getActivity(), slPhone);
		} else {
			ToastManager.getInstance(getActivity()).showText("暂无商家联系方式");
		}
		return false;
	}

	@Override
	protected void initTitle() {
		setTitleText("订单详情");
		setTitleBtnImg(R.drawable.icon_bddh);
	}

	@Override
	protected void initView(View v) {
		orderId = getActivity().getIntent().getStringExtra("orderId");
		order_sh_goods = (LinearLayout) v.findViewById(R.id.order_sh_goods);
		order_sh_name = (TextView) v.findViewById(R.id.order_sh_name);
		order_pay_last = (TextView) v.findViewById(R.id.order_pay_last);
		order_move_way = (TextView) v.findViewById(R.id.order_move_way);
		order_gether_name = (TextView) v.findViewById(R.id.order_gether_name);
		order_gether_phone = (TextView) v.findViewById(R.id.order_gether_phone);
		order_gether_address = (TextView) v
				.findViewById(R.id.order_gether_address);
		order_number = (TextView) v.findViewById(R.id.order_number);
		order_pay_type = (TextView) v.findViewById(R.id.order_pay_type);
		order_pay_time = (TextView) v.findViewById(R.id.order_pay_time);
		order_arrive_time = (TextView) v.findViewById(R.id.order_arrive_time);
		// The goods request does not wait for the detail reply, so replies may arrive in either
		// order; each fills only its own views.
		getGoodsInfo(orderId);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.OrderDetail(getActivity(), orderId),
				"detail", this);
		super.init(savedInstanceState);
	}

	private void getSellerPhone(String shanghuId) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.SellerMsg(getActivity(), shanghuId), "phone",
				this);
	}

	private void getGoodsInfo(String orderId) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.OrderGoodsInfo(getActivity(), orderId),
				"goods", this);
	}

	private void getAddressInfo(String addressID) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.getAddressInfo(getActivity(), addressID),
				"addressInfo", this);
	}

	@Override
	public void onNetEnd(String rid, int type, NetResponse rsp) {
		if ("detail".equals(rid)) {
			if (1 == type) {
				try {
					String json = rsp.body.toString();
					JSONObject result = new JSONObject(json);
					// Any missing key throws before the views are filled, so a detail reply
					// lacking, say, expresser also skips the address and phone requests.
					JSONObject resultObj = result.getJSONObject("resultObj");
					String orderName = resultObj.getString("orderName");
					String orderNo = resultObj.getString("orderNo");
					String createTime = resultObj.getString("createTime");
					String state = resultObj.getString("state");
					String payType = resultObj.getString("payType");
					String payTypeName = resultObj.getString("payTypeName");
					String payTime = resultObj.getString("payTime");
					String sendRates = resultObj.getString("sendRates");
					String payMoney = resultObj.getString("payMoney");
					String orderMoney = resultObj.getString("orderMoney");
					String otherMoney = resultObj.getString("otherMoney");
					String expresser = resultObj.getString("expresser");
					// 地址ID与商家ID
					String addressId = resultObj.getString("addressId");
					shanghuId = resultObj.getString("shanghuId");
					// 填充
					order_sh_name.setText(orderName);
					order_number.setText(orderNo);

					// 先判断支付方式,然后填入
					if (payType == null || "".equals(payType)
							|| "null".equals(payType)) {
						order_pay_type.setText("货到付款");
					} else {
						// Only the codes zfb and wx get a label; any other code leaves
						// order_pay_type as the layout set it.
						if ("zfb".equals(payType)) {
							order_pay_type.setText("支付宝");
						} else if ("wx".equals(payType)) {
							order_pay_type.setText("微信");
						}
					}
					order_pay_last.setText(payMoney);
					// An empty or null courier shows the shop-delivery label instead of a courier
					// name.
					if (expresser == null || "".equals(expresser)
							|| "null".equals(expresser)) {
						order_move_way.setText("商家配送");
					} else {
						order_move_way.setText(expresser);
					}
					// 格式转换
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// createTime is taken as milliseconds since the epoch and shown as yyyy-MM-dd
					// HH:mm:ss in the default time zone, in the order_pay_time view.
					if (createTime == null || "".equals(createTime)
							|| "null".equals(createTime)) {
						order_pay_time.setText("暂无");
					} else {
						Long date = Long.valueOf(createTime);
						java.sql.Date date2 = new java.sql.Date(date);
						String strMS = sdf.format(date2);
						order_pay_time.setText(strMS);
					}

					// Without an address id no address request is sent, and the receiver views
					// keep their layout values.
					if (addressId == null || "".equals(addressId)
							|| "null".equals(addressId)) {

					} else {
						getAddressInfo(addressId);
					}
					// 根据商家id获取商家信息
					getSellerPhone(shanghuId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		if ("goods".equals(rid)) {
			if (1 == type) {
				try {
					String json = rsp.body.toString();
					JSONObject result = new JSONObject(json);
					JSONObject resultObj = result.getJSONObject("resultObj");
					JSONArray resultList = resultObj.getJSONArray("resultList");
					// Each entry becomes one row appended to order_sh_goods; a key missing in a
					// later entry stops the loop but keeps the rows already added.
					for (int i = 0; i < resultList.length(); i++) {
						JSONObject goods = resultList.getJSONObject(i);
						View v = View.inflate(getActivity(),
								R.layout.item_payorder_trends, null);
						TextView item_info_name = (TextView) v
								.findViewById(R.id.item_info_name);
						TextView item_info_num = (TextView) v
								.findViewById(R.id.item_info_num);
						TextView item_info_fee = (TextView) v
								.findViewById(R.id.item_info_fee);
						String goodsName = goods.getString("goodsName");
						double price = goods.getDouble("price");
						int num = goods.getInt("num");
						// 填充
						item_info_name.setText(goodsName + "");
						item_info_num.setText("x" + num);
						// 格式转换
						DecimalFormat df = new DecimalFormat("0.00");
						// The line total is num times price, rounded to two places with
						// DecimalFormat's default half-even rounding: num 3 and price 2.5 give
						// 7.50, shown as ￥ 7.50.
						String s = df.format(num * price);
						item_info_fee.setText("￥ " + s);
						order_sh_goods.addView(v);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		if ("addressInfo".equals(rid)) {
			if (1 == type) {
				try {
					String json = rsp.body.toString();
					JSONObject result = new JSONObject(json);
					JSONObject resultObj = result.getJSONObject("resultObj");
					String province = resultObj.getString("province");
					String city = resultObj.getString("city");
					String county = resultObj.getString("county");
					String detail = resultObj.getString("detail");
					String linkMan = resultObj.getString("linkMan");
					String linkMobile = resultObj.getString("linkMobile");
					String addressStr = province + " " + city + " " + county;
					// 填充
					order_gether_name.setText(linkMan);
					order_gether_phone.setText(linkMobile);
					// The address view shows only county and detail, joined by two spaces; county
					// A and detail B give A  B.
					order_gether_address.setText(county + "  " + detail);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		if ("phone".equals(rid)) {
			if (1 == type) {
				try {
					String json = rsp.body.toString();
					JSONObject result = new JSONObject(json);
					JSONObject resultObj = result.getJSONObject("resultObj");
					JSONArray resultList = resultObj.getJSONArray("resultList");
					// Each pass reads entry 0, so slPhone ends as the first entry's phone; an
					// empty resultList leaves slPhone as it was, which is null if it was never
					// set.
					for (int i = 0; i < resultList.length(); i++) {
						JSONObject phone = resultList.getJSONObject(0);
						slPhone = phone.getString("phone");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

}
