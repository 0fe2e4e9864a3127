/*
 * Loads the merchant's goods with kindList, lets the user count units per item, and submits an
 * order. Counts live in each GoodsBean.Item's num; row clicks and the minus button change it and
 * call refresh, which recomputes the total and redraws the rows. The address is reread from
 * AccountShare in every onResume, so a choice made in ListCarryAddressFragment shows on return. A
 * successful submit raises the carry update flag, opens DetailCarryOrderFragment with the new
 * order id and finishes this activity.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsBodyFragment;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家商品和下单（DetailCarryFragment 的第一页）：商品按分类列出，点一行加一件，"－"减一件；
 * 收货地址是 ListCarryAddressFragment 选中的地址。商家 id 是 activity 的 extra shanghuId。
 */
public class DetailGoodsFragment extends AbsBodyFragment {
	/**
	 * Replaced, not edited, when the goods reply arrives; GoodsAdapter reads this field on each
	 * call, so it sees the new list.
	 */
	private ArrayList<GoodsBean.Item> items = new ArrayList<GoodsBean.Item>();
	private GoodsAdapter mAdapter = new GoodsAdapter();
	private TextView txt_tip, goods_address, goods_total;
	private EditText goods_remark;
	private String shanghuId;
	private DefaultAddressBean address;
	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected int getBodyView() {
		return R.layout.carry_goods_fragment;
	}

	@Override
	protected void initView(View v) {
		// Both the kindList request in init and submit send this id.
		shanghuId = getActivity().getIntent().getStringExtra("shanghuId");
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		goods_address = (TextView) v.findViewById(R.id.goods_address);
		goods_total = (TextView) v.findViewById(R.id.goods_total);
		goods_remark = (EditText) v.findViewById(R.id.goods_remark);
		ListView goods_list = (ListView) v.findViewById(R.id.goods_list);
		goods_list.setAdapter(mAdapter);
		goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each tap adds one unit, with no upper limit.
				items.get(position).num++;
				refresh();
			}
		});
		goods_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), StubActivity.class);
				i.putExtra("fragment", ListCarryAddressFragment.class.getName());
				getActivity().startActivity(i);
			}
		});
		v.findViewById(R.id.goods_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// Shows 已选0件 and 合计￥0.00 before any goods load.
		refresh();
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.kindList(getActivity(), shanghuId), "goods", this);
		super.init(savedInstanceState);
	}

	@Override
	public void onResume() {
		// 选地址的页面关闭后回到这里
		address = AccountShare.getLocalAddressBean(getActivity());
		// A null address.id means none has been chosen; submit checks the same field.
		goods_address.setText(address.id == null ? "请选择收货地址"
				: "送至：" + address.name + "  " + address.phone + "  " + address.county + address.detail);
		super.onResume();
	}

	private void refresh() {
		// Sums the counts, and count times price, over all items: 2 units at 1.5 and 1 at 3 give
		// 已选3件 and 合计￥6.00.
		int n = 0;
		double money = 0;
		for (GoodsBean.Item it : items) {
			n += it.num;
			money += it.num * it.price;
		}
		goods_total.setText("已选" + n + "件  合计￥" + df.format(money));
		// The rows redraw too, since each shows its own count.
		mAdapter.notifyDataSetChanged();
	}

	private void submit() {
		// Builds comma-joined ids and counts for items with num above 0, in list order: counts 2,
		// 0, 1 for ids 3, 5, 8 give ids "3,8" and num "2,1".
		String ids = "", num = "";
		for (GoodsBean.Item it : items) {
			if (it.num > 0) {
				ids += (ids.length() == 0 ? "" : ",") + it.id;
				num += (num.length() == 0 ? "" : ",") + it.num;
			}
		}
		// Goods are checked before the address, so with neither chosen only 请选择商品 shows.
		if (ids.length() == 0) {
			ToastManager.getInstance(getActivity()).showText("请选择商品");
		} else if (address.id == null) {
			ToastManager.getInstance(getActivity()).showText("请选择收货地址");
		} else {
			RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.OrderSubmit(getActivity(),
					ids, num, shanghuId, address.id, goods_remark.getText().toString().trim(), ""), "submit", this);
		}
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse r) {
		// Only replies with type 1 are read; every reply still reaches super.onNetEnd at the end.
		if (type == 1) {
			try {
				JSONObject o = new JSONObject(r.body.toString());
				// A flag other than 1 shows the server msg, whichever request it answers.
				if (o.getInt("flag") != 1) {
					ToastManager.getInstance(getActivity()).showText(o.getString("msg"));
				} else if ("goods".equals(id)) {
					items = GoodsBean.parseListJson(r.body.toString()).items;
					txt_tip.setText("该商家暂无商品");
					// The tip is visible only for an empty goods list.
					txt_tip.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
					refresh();
				} else if ("submit".equals(id)) {
					ToastManager.getInstance(getActivity()).showText("下单成功");
					// 商家列表回来时重新加载（月售）
					AppShare.setCarryUpdate(getActivity(), true);
					Intent i = new Intent(getActivity(), StubActivity.class);
					i.putExtra("fragment", DetailCarryOrderFragment.class.getName());
					// The new order id comes from resultObj.id of the submit reply.
					i.putExtra("orderId", o.getJSONObject("resultObj").getString("id"));
					getActivity().startActivity(i);
					getActivity().finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onNetEnd(id, type, r);
	}

	private class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every text and the minus listener are set again for this
			// position.
			View v = convertView != null ? convertView
					: LayoutInflater.from(getActivity()).inflate(R.layout.list_item_carry_goods, parent, false);
			final GoodsBean.Item it = items.get(position);
			TextView kind = (TextView) v.findViewById(R.id.goods_kind);
			// Comparing with the previous row works because GoodsBean.parseListJson keeps all
			// goods of one kind together.
			kind.setText(it.kindName);
			// 分类名只在该分类的第一件商品上面
			kind.setVisibility(position == 0 || !it.kindName.equals(items.get(position - 1).kindName) ? View.VISIBLE : View.GONE);
			((TextView) v.findViewById(R.id.goods_name)).setText(it.name);
			((TextView) v.findViewById(R.id.goods_price)).setText("￥" + df.format(it.price));
			((TextView) v.findViewById(R.id.goods_num)).setText("x" + it.num);
			v.findViewById(R.id.goods_minus).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The count never goes below 0.
					if (it.num > 0) {
						it.num--;
						refresh();
					}
				}
			});
			return v;
		}
	}
}
