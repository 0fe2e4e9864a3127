/*
 * Shows one goods item and lets the user add it to the cart or buy it directly. onCreate requests
 * ECGoodsInfo under the id "info"; the reply builds the goods bean, fills the views and adds one
 * radio button per spec, with the first one checked. Button taps do nothing until that bean
 * exists; after that they check login and the quantity, copy the quantity and chosen spec into the
 * bean, and either send ECAddCar under "car" or pass the bean to the order page. AbsEcAct forwards
 * only replies with flag 1, so onReply never sees a failed one.
 */
package com.selvobex.dysh.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.rl.fwimageload.ImageLoaderHm;
import com.rl.tools.Utils;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情（extra id, ECGoodsInfo）：立即购买 opens EcPayToOrderFragment (TYPE "BUY"), 加入购物车 sends ECAddCar.
 */
public class GoodsInfoAct extends AbsEcAct implements View.OnClickListener {
	private TextView goods_name, goods_prise, goods_oriprise, goods_sendpay, goods_des;
	private ImageView goods_pic;
	private EditText goods_num;
	private RadioGroup goods_specs;
	/** The goods as shown, null until it has loaded. */
	private DefaultGfBean goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.goods_info_act, "商品详情");
		goods_pic = (ImageView) findViewById(R.id.goods_pic);
		goods_name = (TextView) findViewById(R.id.goods_name);
		goods_prise = (TextView) findViewById(R.id.goods_prise);
		goods_oriprise = (TextView) findViewById(R.id.goods_oriprise);
		goods_sendpay = (TextView) findViewById(R.id.goods_sendpay);
		goods_des = (TextView) findViewById(R.id.goods_des);
		goods_num = (EditText) findViewById(R.id.goods_num);
		goods_specs = (RadioGroup) findViewById(R.id.goods_specs);
		// The cart, add-to-cart and buy buttons share onClick and are told apart by view id.
		for (int id : new int[] {R.id.goods_car, R.id.goods_add_car, R.id.goods_buy}) {
			findViewById(id).setOnClickListener(this);
		}
		RestNetCallHelper.callNet(this, MyNetApiConfig.EC, MyNetRequestConfig.ECGoodsInfo(this, getIntent().getStringExtra("id")), "info", this);
	}

	@Override
	public void onClick(View v) {
		if (goods != null && Model.checkLogin(this, 1)) {
			if (v.getId() == R.id.goods_car) {
				startActivity(new Intent(this, ShoppingCarAct.class));
				return;
			}
			int num;
			try {
				// Empty or non-numeric input falls back to 0, so "", "abc" and "-2" all end at the
				// 请输入购买数量 toast, while "3" gives 3.
				num = Integer.parseInt(goods_num.getText().toString().trim());
			} catch (NumberFormatException e) {
				num = 0;
			}
			if (num < 1) {
				ToastManager.getInstance(this).showText("请输入购买数量");
				return;
			}
			// With nothing checked the id is -1 and the lookup returns null, so the spec id and
			// text both become "".
			RadioButton spec = (RadioButton) goods_specs.findViewById(goods_specs.getCheckedRadioButtonId());
			// The bean shown on the page is changed in place, and later taps overwrite these
			// fields.
			goods.num = num;
			goods.ggId = spec == null ? "" : spec.getTag().toString();
			goods.parame = spec == null ? "" : spec.getText().toString();
			if (v.getId() == R.id.goods_add_car) {
				RestNetCallHelper.callNet(this, MyNetApiConfig.EC,
						MyNetRequestConfig.ECAddCar(this, goods.id, num + "", goods.parame, goods.ggId), "car", this);
			} else {
				ArrayList<DefaultGfBean> list = new ArrayList<DefaultGfBean>();
				list.add(goods);
				toOrder("BUY", list);
			}
		}
	}

	@Override
	protected void onReply(String id, JSONObject j, String json) throws JSONException {
		if ("car".equals(id)) {
			ToastManager.getInstance(this).showText(j.getString("msg"));
			return;
		}
		// Any id other than "car" is taken as the goods info reply.
		JSONObject o = j.getJSONObject("resultObj");
		goods = new DefaultGfBean();
		goods.id = o.getString("id");
		goods.name = o.getString("name");
		goods.url = o.getString("gUrl");
		goods.prise = o.getDouble("prise");
		goods.sendPay = o.getDouble("sendPay");
		goods_name.setText(goods.name);
		goods_prise.setText("￥" + Utils.getPrice(goods.prise));
		goods_oriprise.setText("原价：￥" + Utils.getPrice(o.getDouble("oriPrise")));
		goods_sendpay.setText("运费：￥" + Utils.getPrice(goods.sendPay));
		goods_des.setText(o.getString("des"));
		new ImageLoaderHm<ImageView>(this, 750).DisplayImage(goods.url, goods_pic, false);
		JSONArray specs = o.getJSONArray("specs");
		for (int i = 0; i < specs.length(); i++) {
			RadioButton rb = new RadioButton(this);
			rb.setText(specs.getJSONObject(i).getString("name"));
			// The spec id is carried in the tag, which onClick reads back as ggId.
			rb.setTag(specs.getJSONObject(i).getString("id"));
			goods_specs.addView(rb);
			if (i == 0) {
				// The check comes after addView because RadioGroup gives a generated id to a child
				// that has none when the child is added.
				goods_specs.check(rb.getId());
			}
		}
	}
}
