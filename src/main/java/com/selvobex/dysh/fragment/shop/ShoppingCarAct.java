/*
 * Shows the cart with a running total and lets the user change quantities, delete lines or check
 * out every line. Every reply arrives in onReply. A "list" reply replaces the items, recomputes
 * the total and refreshes the adapter. Any other reply ("update", "del") starts a fresh list load,
 * so the screen always redraws from the server's cart and never edits items locally. pay copies
 * each line into a DefaultGfBean and hands the whole set to toOrder under "CAR".
 */
package com.selvobex.dysh.fragment.shop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.rl.fwimageload.ImageLoaderHm;
import com.rl.tools.Utils;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车（ECListCar）：数量（updateCartList）、删除（delCartList），结算到 EcPayToOrderFragment with every line.
 * Reloads on each resume, as an order takes its lines out of the cart.
 */
public class ShoppingCarAct extends AbsEcAct {
	/**
	 * Reassigned whole on each list reply; the adapter reads this field on every call, so the new
	 * list is seen after notifyDataSetChanged.
	 */
	private ArrayList<CartListBean.Item> items = new ArrayList<CartListBean.Item>();
	private ImageLoaderHm<ImageView> mImageLoaderHm;
	private BaseAdapter mAdapter;
	private TextView car_total;
	private View cue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.shopping_car_act, "购物车");
		mImageLoaderHm = new ImageLoaderHm<ImageView>(this, 200);
		car_total = (TextView) findViewById(R.id.car_total);
		cue = findViewById(R.id.cue);
		mAdapter = new CarAdapter();
		((ListView) findViewById(R.id.car_list)).setAdapter(mAdapter);
		findViewById(R.id.car_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		list();
	}

	private void list() {
		RestNetCallHelper.callNet(this, MyNetApiConfig.EC, MyNetRequestConfig.ECListCar(this), "list", this);
	}

	private void pay() {
		// An empty cart only shows a toast; nothing is sent.
		if (items.isEmpty()) {
			ToastManager.getInstance(this).showText("购物车是空的");
			return;
		}
		ArrayList<DefaultGfBean> list = new ArrayList<DefaultGfBean>();
		for (CartListBean.Item c : items) {
			DefaultGfBean b = new DefaultGfBean();
			b.id = c.id;
			b.name = c.name;
			b.url = c.gUrl;
			b.parame = c.ggparame;
			b.prise = c.prise;
			b.sendPay = c.sendPay;
			b.num = c.numb;
			b.ggId = c.ggvalueid;
			list.add(b);
		}
		toOrder("CAR", list);
	}

	@Override
	protected void onReply(String id, JSONObject j, String json) throws JSONException {
		// Update and delete replies carry no cart, so reloading is what makes a quantity change or
		// a removal show up.
		if (!"list".equals(id)) {
			list();
			return;
		}
		items = CartListBean.parseListJson(json);
		double sum = 0;
		for (CartListBean.Item c : items) {
			// The total is price times quantity per line, e.g. 2 × 12.5 plus 1 × 30 gives 55.
			sum += c.prise * c.numb;
		}
		car_total.setText("合计：￥" + Utils.getPrice(sum));
		// cue is the empty-cart view, shown only when the list reply holds no lines.
		cue.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		mAdapter.notifyDataSetChanged();
	}

	private class CarAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public CartListBean.Item getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				v = View.inflate(ShoppingCarAct.this, R.layout.list_item_car, null);
			}
			final CartListBean.Item c = getItem(position);
			if (!mImageLoaderHm.DisplayImage(c.gUrl, (ImageView) v.findViewById(R.id.car_pic), false)) {
				((ImageView) v.findViewById(R.id.car_pic)).setImageResource(R.drawable.pic_bg);
			}
			((TextView) v.findViewById(R.id.car_name)).setText(c.name);
			((TextView) v.findViewById(R.id.car_info)).setText((c.ggparame.length() > 0 ? c.ggparame + "  " : "") + "￥" + Utils.getPrice(c.prise));
			((TextView) v.findViewById(R.id.car_num)).setText(c.numb + "");
			View.OnClickListener l = new View.OnClickListener() {
				@Override
				public void onClick(View b) {
					if (b.getId() == R.id.car_del) {
						RestNetCallHelper.callNet(ShoppingCarAct.this, MyNetApiConfig.EC, MyNetRequestConfig.delCartList(ShoppingCarAct.this, c.id), "del", ShoppingCarAct.this);
					} else if (b.getId() == R.id.car_plus || c.numb > 1) {
						String numb = (c.numb + (b.getId() == R.id.car_plus ? 1 : -1)) + "";
						RestNetCallHelper.callNet(ShoppingCarAct.this, MyNetApiConfig.EC, MyNetRequestConfig.updateCartList(ShoppingCarAct.this, c.id, numb), "update", ShoppingCarAct.this);
					}
				}
			};
			// One listener serves all three buttons and tells them apart by view id. It is rebuilt
			// on each getView so it holds this row's item, which matters because a recycled view
			// may have shown another position.
			for (int id : new int[] {R.id.car_minus, R.id.car_plus, R.id.car_del}) {
				v.findViewById(id).setOnClickListener(l);
			}
			return v;
		}
	}
}
