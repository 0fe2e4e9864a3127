/*
 * Shows the signed-in user's profile as read-only text and one-item spinners, and opens an edit
 * screen with the same values. getMeInfo sends a "meDetail" request from init and again from every
 * onResume. onNetEnd parses the reply, fills the views and copies each shown value into the get*
 * fields. onPageNext forwards those fields as intent extras to InfoEditFragment hosted in
 * StubActivity, so until the first successful parse the extras it sends are null.
 */
package com.selvobex.dysh.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.UserBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.GetSbidUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoFragment extends AbsTitleNetFragment {

	private TextView dianhua;
	private TextView xingming;
	Spinner shenfenleixin;
	Spinner sheng;
	Spinner shi;
	Spinner qu;
	Spinner xiaoqumingcheng;
	Spinner louhao;
	Spinner danyuanhao;
	Spinner huhao;
	
	/**
	 * Last values put on screen, kept only for onPageNext. Where the server sent the text "null"
	 * they hold the placeholder (or an empty string for city and county). getShengfen keeps the
	 * numeric type code rather than its label.
	 */
	String getMobile;
	String getName;
	String getShengfen;
	String getSheng;
	String getShi;
	String getQu;
	String getXiaoqu;
	String getLouhao;
	String getDanyuan;
	String getHuhao;
	
	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.info_fragment;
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
		// The extras are whatever the last parse stored, so pressing the title button before the
		// first reply has been parsed passes null for every value.
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", InfoEditFragment.class.getName());
		i.putExtra("getName", getName);
		i.putExtra("getMobile", getMobile);
		i.putExtra("getShengfen", getShengfen);
		i.putExtra("getSheng", getSheng);
		i.putExtra("getShi", getShi);
		i.putExtra("getQu", getQu);
		i.putExtra("getXiaoqu", getXiaoqu);
		i.putExtra("getLouhao", getLouhao);
		i.putExtra("getDanyuan", getDanyuan);
		i.putExtra("getHuhao", getHuhao);
		getActivity().startActivity(i);
		return true;
	}

	@Override
	protected void initTitle() {

		setTitleText("个人资料");

		setTitleBtn("编辑");
	}

	@Override
	protected void initView(View v) {
		dianhua = (TextView) v.findViewById(R.id.phone);
		xingming = (TextView) v.findViewById(R.id.name);
		shenfenleixin = (Spinner) v.findViewById(R.id.shenfenleixin);
		sheng = (Spinner) v.findViewById(R.id.sheng);
		shi = (Spinner) v.findViewById(R.id.shi);
		qu = (Spinner) v.findViewById(R.id.qu);
		xiaoqumingcheng = (Spinner) v.findViewById(R.id.xiaoqumingcheng);
		louhao = (Spinner) v.findViewById(R.id.louhao);
		danyuanhao = (Spinner) v.findViewById(R.id.danyuanhao);
		huhao = (Spinner) v.findViewById(R.id.huhao);
		
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		
		// First load; onResume requests the same data again, so the profile is refetched after
		// returning from the edit screen.
		getMeInfo();
		
	}

	private void getMeInfo() {
		// The request combines the value from GetSbidUtils.getSbId with the stored account's id
		// and is tagged "meDetail" so onNetEnd can pick out its reply.
		UserBean mUserBean = AccountShare.getUserBean(getActivity());

		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.myDetail(getActivity(), GetSbidUtils.getSbId(getActivity()), mUserBean.id),
				"meDetail", this);
	}	
	@Override
	public void onResume() {
		
		getMeInfo();
		
		super.onResume();
	}
	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {

		// Only a "meDetail" reply with type 1 is parsed; any other id or type skips straight to
		// the base class, which is called in every case at the end.
		if ("meDetail".equals(id)) {
			if (1 == type) {
				try {
					String json = netResponse.body.toString();
					// Expected shape: resultObj holding phone, name, an integer type, an "adress"
					// array of province, city and county, and a "vill" array of village, building,
					// unit and room. A JSONException stops parsing midway, so views filled before
					// it keep their new values while later ones keep the old. For example, a
					// "vill" array with only three entries updates everything except the room.
					JSONObject j = new JSONObject(json);
					JSONObject result = j.getJSONObject("resultObj");
					JSONArray quArray = result.getJSONArray("adress");
					JSONArray huArray = result.getJSONArray("vill");
					
					// Concatenating with "" makes the value a String; the literal text "null" is
					// swapped for the placeholder before it is both shown and cached.
					String mobile = "" + result.getString("phone");
					if("null".equals(mobile)){
						mobile = "待补全";
					}
					getMobile = mobile;
					dianhua.setText(mobile);
					
					String name = "" + result.getString("name");
					if("null".equals(name)){
						name = "待补全";
					}
					getName = name;
					xingming.setText(name);
					
					// Codes 1 to 6 map to fixed labels. Any other code, say 9, is rewritten to
					// "6", so the cached code matches the visitor label that is shown.
					String userType = "" + result.getInt("type");
					String userTypeName;
					if (userType.equals("1")){
						userTypeName = "业主";
					} else if (userType.equals("2")){
						userTypeName = "租户";
					} else if (userType.equals("3")){
						userTypeName = "业主家属";
					} else if (userType.equals("4")){
						userTypeName = "物业管理人员";
					} else if (userType.equals("5")){
						userTypeName = "维修人员";
					} else if (userType.equals("6")){
						userTypeName = "游客";
					} else{
						// unknown types are treated as visitors
						userType = "6";
						userTypeName = "游客";
					}
					getShengfen = userType;
					
					// Each spinner gets a one-item adapter, so it only displays the current value
					// and offers no other choice on this screen.
					List<String> list1 = new ArrayList<String>();
					list1.add(userTypeName);
					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_txt,list1);
					adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					shenfenleixin.setAdapter(adapter1);
					
					String province = "" + quArray.getString(0);
					if("null".equals(province)){
						province = "待补全";
					}
					
					// Unlike the province, a missing city or county becomes an empty string rather
					// than the placeholder, so its spinner shows a blank entry.
					String city = "" + quArray.getString(1);
					if("null".equals(city)){
						city = "";
					}
					
					String county = "" + quArray.getString(2);
					if("null".equals(county)){
						county = "";
					}
					getSheng = province;
					getShi = city;
					getQu = "" + county;
					
					List<String> list21 = new ArrayList<String>();
					list21.add(province);
					ArrayAdapter<String> adapter21 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_txt,list21);
					adapter21.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sheng.setAdapter(adapter21);
					List<String> list22 = new ArrayList<String>();
					list22.add(city);
					ArrayAdapter<String> adapter22 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_txt,list22);
					adapter22.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					shi.setAdapter(adapter22);
					List<String> list23 = new ArrayList<String>();
					list23.add(county);
					ArrayAdapter<String> adapter23 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_txt,list23);
					adapter23.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					qu.setAdapter(adapter23);
					
					String village = "" + huArray.getString(0);
					if("null".equals(village)){
						village = "待补全";
					}
					getXiaoqu = village;
					List<String> list3 = new ArrayList<String>();
					list3.add(village);
					ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_txt,list3);
					adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					xiaoqumingcheng.setAdapter(adapter3);
					
					String building = "" + huArray.getString(1);
					if("null".equals(building)){
						building = "待补全";
					}
					String unit = "" + huArray.getString(2);
					if("null".equals(unit)){
						unit = "待补全";
					}
					
					getLouhao = building;
					getDanyuan = unit;
					
					List<String> list41 = new ArrayList<String>();
					list41.add(building);
					ArrayAdapter<String> adapter41 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_txt,list41);
					adapter41.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					louhao.setAdapter(adapter41);
					List<String> list42 = new ArrayList<String>();
					list42.add(unit);
					ArrayAdapter<String> adapter42 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_txt,list42);
					adapter42.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					danyuanhao.setAdapter(adapter42);
					
					String room = "" + huArray.getString(3);
					if("null".equals(room)){
						room = "待补全";
					}
					getHuhao = room;
					List<String> list5 = new ArrayList<String>();
					list5.add(room);
					ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_txt,list5);
					adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					huhao.setAdapter(adapter5);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
		super.onNetEnd(id, type, netResponse);
	}
	

}
