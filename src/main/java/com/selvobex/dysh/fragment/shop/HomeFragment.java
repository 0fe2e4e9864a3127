/*
 * Drives the shop home tab: a horizontal banner of goods pictures and a grid of goods loaded 10
 * per page. init asks for the banner and page 1, later pages are requested by more(p), and the
 * fragment itself is the grid's scroll listener. Every reply reaches onNetEnd, which sends banner
 * data to showBanner and list data through paged to show. Grid cells and banner pictures open
 * GoodsInfoAct with the goods id, and the title button opens the cart once the login check passes.
 */
package com.selvobex.dysh.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fwrestnet.NetResponse;
import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsPageTabFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城首页（主页面第四个标签）：banner (getImgTopEC) and the goods grid (ECHomeList, more on scrolling to
 * the end); a picture or cell opens GoodsInfoAct, the title button the cart.
 */
public class HomeFragment extends AbsPageTabFragment<HomeListEcBean.Item> {
	private LinearLayout ec_banner_box;
	private View ec_banner_scroll, cue;
	private GAdapter mAdapter;
	/**
	 * One loader shared by the grid adapter and the banner pictures.
	 */
	private ImageLoaderHm<ImageView> mImageLoaderHm;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_main;
	}

	@Override
	protected int getBodyView() {
		return R.layout.shop_home_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 1;
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}

	@Override
	protected boolean onPageNext() {
		if (Model.checkLogin(this, 1)) {
			startActivity(new Intent(getActivity(), ShoppingCarAct.class));
		}
		return false;
	}

	@Override
	protected void initTitle() {
		setTitleText("商城");
		setTitleBtn("购物车");
	}

	@Override
	protected void initView(View v) {
		mImageLoaderHm = new ImageLoaderHm<ImageView>(getActivity(), 750);
		ec_banner_box = (LinearLayout) v.findViewById(R.id.ec_banner_box);
		ec_banner_scroll = v.findViewById(R.id.ec_banner_scroll);
		cue = v.findViewById(R.id.cue);
		GridView grid = (GridView) v.findViewById(R.id.ec_grid);
		mAdapter = new GAdapter(getActivity(), mImageLoaderHm);
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(getActivity(), GoodsInfoAct.class).putExtra("id", mAdapter.getItem(position).id));
			}
		});
		grid.setOnScrollListener(this);
	}

	@Override
	protected void more(int p) {
		// Requests page p with 10 items under the tag "more", where the first page uses "list";
		// both replies go through paged with their id.
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.EC, MyNetRequestConfig.ECHomeList(getActivity(), p, 10), "more", this, false, false);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.EC, MyNetRequestConfig.getImgTopEC(getActivity()), "banner", this, false, false);
		// Set before the first page is requested; the banner reply does not clear it.
		loading = true;
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.EC, MyNetRequestConfig.ECHomeList(getActivity(), 1, 10), "list", this);
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse r) {
		if (!"banner".equals(id)) {
			// Cleared for every reply except the banner one, failed replies included.
			loading = false;
		}
		if (type == 1) {
			try {
				String json = r.body.toString();
				if ("banner".equals(id)) {
					showBanner(ImgTopEcBean.parseListJson(json).items);
				} else {
					ArrayList<HomeListEcBean.Item> items = HomeListEcBean.parseListJson(json);
					// The page is parsed first, so a malformed page throws before paged sees it
					// and nothing is shown.
					paged(id, new JSONObject(json), items);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onNetEnd(id, type, r);
	}

	@Override
	protected void show(JSONObject j, ArrayList<HomeListEcBean.Item> items, boolean first) {
		if (first) {
			mAdapter.setData(items);
			// The empty-grid cue is updated only on the first page, so an empty later page leaves
			// it as it was.
			cue.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		} else {
			mAdapter.addData(items);
		}
	}

	private void showBanner(ArrayList<ImgTopEcBean.Item> items) {
		// Clearing first keeps a second banner reply from adding its pictures after the old ones.
		ec_banner_box.removeAllViews();
		ec_banner_scroll.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
		for (final ImgTopEcBean.Item item : items) {
			ImageView img = new ImageView(getActivity());
			img.setId(R.id.ec_banner);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each picture is as wide as the screen and as tall as the row.
			img.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
					LinearLayout.LayoutParams.MATCH_PARENT));
			// When DisplayImage returns false, the pic_no02 placeholder is set instead.
			if (!mImageLoaderHm.DisplayImage(item.gUrl, img, false)) {
				img.setImageResource(R.drawable.pic_no02);
			}
			// item is final, so each listener opens the goods of its own picture.
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), GoodsInfoAct.class).putExtra("id", item.id));
				}
			});
			ec_banner_box.addView(img);
		}
	}
}
