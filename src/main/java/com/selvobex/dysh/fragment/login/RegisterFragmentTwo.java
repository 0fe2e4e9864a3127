/*
 * Collects the name, identity and home for owner registration, then passes them with the phone to
 * RegisterFragmentThree. With flag 1 from the intent, the home comes filled from extras and the
 * pickers are hidden; otherwise seven spinners form a cascade in which a choice at one level
 * reloads every level below it from the server. Replies are matched to spinners by their tags
 * level0 to level6. A receiver for finish.action, registered in initView and unregistered in
 * onDestroy, closes this screen on that broadcast.
 */
package com.selvobex.dysh.fragment.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetRequest;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.CityBean;
import com.selvobex.dysh.net.data.DistrictBean;
import com.selvobex.dysh.net.data.FloorBean;
import com.selvobex.dysh.net.data.PiovrnceBean;
import com.selvobex.dysh.net.data.RoomBean;
import com.selvobex.dysh.net.data.UnitBean;
import com.selvobex.dysh.net.data.VillBean;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 业主注册第二步：姓名、身份和房屋。flag 1：第一步带来物业登记的姓名和房屋；flag 2：从省到户号逐级选择。
 * 下一步打开第三步（设置密码）。
 */
public class RegisterFragmentTwo extends AbsTitleNetFragment {

	/**
	 * Spinner ids from province down to room; this order fixes the index i used by load, id and
	 * onNetEnd.
	 */
	private static final int[] LEVELS = {R.id.sheng, R.id.shi, R.id.qu, R.id.xiaoqumingcheng, R.id.louhao,
			R.id.danyuanhao, R.id.huhao};
	/**
	 * Extra keys for flag 1: the four ids first, then their four names at the same index plus 4,
	 * the layout that next() relies on.
	 */
	private static final String[] HOME = {"villId", "houseId", "unitId", "roomId", "villName", "houseNo", "unitNo", "roomNo"};

	/**
	 * 1 means the home is known from the intent; the default 2, used when the extra is missing,
	 * selects the cascade.
	 */
	private int flag;
	/**
	 * Phone from step one, passed on unchanged as mobile.
	 */
	private String phones;
	private EditText name;
	private Spinner shenfen;
	/** 省、市、区、小区、楼号、单元、户号 */
	private Spinner[] levels = new Spinner[LEVELS.length];
	/** flag 1: villId, houseId, unitId, roomId and their names */
	private String[] home = new String[HOME.length];

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_back_next_progress;
	}

	@Override
	protected int getBodyView() {
		return R.layout.register_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 3;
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
		setTitleText(getString(R.string.register_label));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(myReceiver);
	}

	@Override
	protected void initView(View v) {
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		getActivity().registerReceiver(myReceiver, new IntentFilter("finish.action"));
		TextView step1 = (TextView) v.findViewById(R.id.step1);
		TextView step2 = (TextView) v.findViewById(R.id.step2);
		step1.setTextColor(getResources().getColor(R.color.gray));
		step1.setBackgroundColor(getResources().getColor(R.color.page_bg_color));
		step2.setTextColor(getResources().getColor(R.color.white));
		step2.setBackgroundColor(getResources().getColor(R.color.red));
		View layout2 = getActivity().getLayoutInflater().inflate(R.layout.step_two, null);
		((LinearLayout) v.findViewById(R.id.content)).addView(layout2);
		name = (EditText) layout2.findViewById(R.id.name);
		shenfen = (Spinner) layout2.findViewById(R.id.shenfenleixin);
		layout2.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				next();
			}
		});
		Intent in = getActivity().getIntent();
		flag = in.getIntExtra("flag", 2);
		phones = in.getStringExtra("phones");
		// The home text joins province, city, county and the four names, while the ids stay in
		// home for next().
		if (flag == 1) {
			for (int k = 0; k < HOME.length; k++) {
				home[k] = in.getStringExtra(HOME[k]);
			}
			name.setText(in.getStringExtra("name"));
			((TextView) layout2.findViewById(R.id.home)).setText(in.getStringExtra("province") + in.getStringExtra("city")
					+ in.getStringExtra("county") + home[4] + home[5] + home[6] + home[7]);
			layout2.findViewById(R.id.homes).setVisibility(View.GONE);
			return;
		}
		// Cascade mode: the fixed-home view is hidden and each spinner gets a listener bound to
		// its own index i.
		layout2.findViewById(R.id.home_known).setVisibility(View.GONE);
		for (int k = 0; k < LEVELS.length; k++) {
			final int i = k;
			levels[i] = (Spinner) layout2.findViewById(LEVELS[i]);
			levels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// A choice at level i reloads level i+1 with the chosen id; the room level is
					// the last and loads nothing. Example: picking a district at level 2 calls
					// load(3, districtId).
					if (i + 1 < levels.length) {
						load(i + 1, id(i));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		// Level 0 starts from code "0".
		load(0, "0");
	}

	/** Empties level i and below, then asks level i's entries under the code of the level above. */
	private void load(int i, String code) {
		// Clearing level i and every level below keeps no choice that belongs to a previous
		// parent.
		for (int k = i; k < levels.length; k++) {
			levels[k].setAdapter(null);
		}
		// Levels 0 to 2 use getCity, level 3 uses getXiaoQu and levels 4 to 6 use getLouHao, each
		// with the parent's code.
		NetRequest req = i < 3 ? MyNetRequestConfig.getCity(getActivity(), code)
				: i == 3 ? MyNetRequestConfig.getXiaoQu(getActivity(), code) : MyNetRequestConfig.getLouHao(getActivity(), code);
		// The level goes into the tag so that the reply finds its spinner.
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, req, "level" + i, this);
	}

	/** The id of the entry chosen at level i, or "". */
	private String id(int i) {
		Object o = levels[i].getSelectedItem();
		// Each level holds its own bean type, so the cast follows i; for example, i 4 reads
		// FloorBean.floorId.
		return o == null ? "" : i == 0 ? ((PiovrnceBean) o).piovrnceId : i == 1 ? ((CityBean) o).cityId
				: i == 2 ? ((DistrictBean) o).districtId : i == 3 ? ((VillBean) o).villId
				: i == 4 ? ((FloorBean) o).floorId : i == 5 ? ((UnitBean) o).unitId : ((RoomBean) o).roomId;
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		// super runs first for every tag; only successful level replies go on past the check
		// below.
		super.onNetEnd(id, type, netResponse);
		if (type != 1 || id == null || !id.startsWith("level")) {
			return;
		}
		// "level5" gives 5, so the parser below matches the spinner that was cleared for this
		// reply.
		int i = Integer.parseInt(id.substring(5));
		String json = netResponse.body.toString();
		try {
			ArrayList<?> list = i == 0 ? PiovrnceBean.parseArrayJson(json) : i == 1 ? CityBean.parseArrayJson(json)
					: i == 2 ? DistrictBean.parseArrayJson(json) : i == 3 ? VillBean.parseArrayJson(json)
					: i == 4 ? FloorBean.parseArrayJson(json) : i == 5 ? UnitBean.parseArrayJson(json) : RoomBean.parseArrayJson(json);
			// The list is copied into an ArrayList<Object> so all seven bean types share one
			// adapter type; the spinner shows each bean's toString.
			ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(getActivity(), R.layout.spinner_item_txt, new ArrayList<Object>(list));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			levels[i].setAdapter(adapter);
		} catch (JSONException e) {
			// On a parse error this level stays empty from load, and so do the levels below it.
			ToastManager.getInstance(getActivity()).showText(R.string.fm_net_call_error);
		}
	}

	private void next() {
		String realName = name.getText().toString().trim();
		if (flag != 1) {
			// Levels 3 to 6 (小区 to 户号) fill home[0..3] with ids and home[4..7] with the shown
			// names; the region levels are not sent.
			for (int k = 0; k < 4; k++) {
				home[k] = id(k + 3);
				home[k + 4] = levels[k + 3].getSelectedItem() == null ? "" : levels[k + 3].getSelectedItem().toString();
			}
		}
		String[] tips = {"小区不能为空", "楼号不能为空", "单元不能为空", "房间号不能为空"};
		if (realName.length() == 0) {
			ToastManager.getInstance(getActivity()).showText("请输入姓名");
			return;
		}
		// The name is checked first, then the four ids in order, each with the tip at the same
		// index.
		for (int k = 0; k < 4; k++) {
			if (home[k] == null || home[k].length() == 0) {
				ToastManager.getInstance(getActivity()).showText(tips[k]);
				return;
			}
		}
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", RegisterFragmentThree.class.getName());
		i.putExtra("realName", realName);
		i.putExtra("mobile", phones);
		// Position plus one, then turned into text: position 0 gives "1", and with nothing
		// selected -1 gives "0".
		i.putExtra("userType", shenfen.getSelectedItemPosition() + 1 + "");
		i.putExtra("villageId", home[0]);
		i.putExtra("floorId", home[1]);
		i.putExtra("unitId", home[2]);
		i.putExtra("roomId", home[3]);
		// xqlh joins the four names with no separator.
		i.putExtra("xqlh", home[4] + home[5] + home[6] + home[7]);
		getActivity().startActivity(i);
	}

	private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getActivity().finish();
		}
	};
}
