/*
 * Android form fragment for editing the signed-in user's profile: name, an identity type, and an
 * address picked through seven cascading spinners. init fills the identity spinner from an intent
 * extra and requests the province list. Each level's selection listener then fetches the next
 * level (city, district, village, floor, unit, room) and rebuilds that level's spinner. On submit,
 * onPageNext validates the name and the four lowest address levels and sends a "changeInfo"
 * request. onNetEnd answers a success by running the login request again under "meDetail", then
 * stores the returned user data in AccountShare and finishes the activity.
 */
package com.selvobex.dysh.fragment.me;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.CityBean;
import com.selvobex.dysh.net.data.DistrictBean;
import com.selvobex.dysh.net.data.FloorBean;
import com.selvobex.dysh.net.data.PiovrnceBean;
import com.selvobex.dysh.net.data.RoomBean;
import com.selvobex.dysh.net.data.UnitBean;
import com.selvobex.dysh.net.data.UserBean;
import com.selvobex.dysh.net.data.VillBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.view.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the layout and title hooks of AbsTitleNetFragment and is itself the callback for the
 * "changeInfo" and "meDetail" requests, because it passes itself to RestNetCallHelper.callNet for
 * them.
 */
public class InfoEditFragment extends AbsTitleNetFragment {

	private String xiaoquCode;
	/**
	 * shenfenleixin holds identity label strings; the next seven hold, in order, the PiovrnceBean,
	 * CityBean, DistrictBean, VillBean, FloorBean, UnitBean and RoomBean lists built in init's
	 * callbacks.
	 */
	Spinner shenfenleixin;
	Spinner sheng;
	Spinner shi;
	Spinner qu;
	Spinner xiaoqumingcheng;
	Spinner louhao;
	Spinner danyuanhao;
	Spinner huhao;

	private String cityCode;
	private TextView dianhua;
	private EditText xingming;
	private String userType;
	private String realName;
	
	/**
	 * Each list is the one the matching spinner's current adapter was built from, so a listener's
	 * position argument indexes straight into it; every reload replaces the field with a new list
	 * and sets a new adapter over it.
	 */
	ArrayList<PiovrnceBean> mPiovrnce = new ArrayList<PiovrnceBean>();
	ArrayList<CityBean> mCity = new ArrayList<CityBean>();
	HashMap <String,ArrayList<CityBean>> mCityChange = new HashMap<String, ArrayList<CityBean>>();
	ArrayList<DistrictBean> mDistrict  = new ArrayList<DistrictBean>();
	HashMap <String,ArrayList<DistrictBean>> mDistrictChange = new HashMap<String,ArrayList<DistrictBean>>();
	ArrayList<VillBean> mVill = new ArrayList<VillBean>();
	ArrayList<FloorBean> mFloor = new ArrayList<FloorBean>();
	HashMap <String,ArrayList<FloorBean>> mFloorChange = new HashMap<String,ArrayList<FloorBean>>();
	ArrayList<UnitBean> mUnit = new ArrayList<UnitBean>();
	HashMap <String,ArrayList<UnitBean>> mUnitChange = new HashMap<String,ArrayList<UnitBean>>();
	ArrayList<RoomBean> mRoom = new ArrayList<RoomBean>();
	HashMap <String,ArrayList<RoomBean>> mRoomChange = new HashMap<String,ArrayList<RoomBean>>();
	/**
	 * Filled from the selected beans in onPageNext, then checked against "" to find an unselected
	 * level.
	 */
	private String villageId = "";
	private String unitId="";
	private String floorId="";
	private String roomId = "";
	private String villName = "";
	private String unitName = "";
	private String floorName = "";
	private String roomName = "";
	private String mobile;
	private String psw;
	

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.info_edit_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 7;
	}
	@Override
	protected boolean onPageBack() {
		return false;
	}

	/**
	 * Returns false and shows a toast on the first failed check (name, then village, floor, unit,
	 * room); otherwise sends "changeInfo" and returns true right away, before the server answers.
	 */
	@Override
	protected boolean onPageNext() {
		// Concatenating with "" turns a null selection into the text "null", which matches no
		// label, so type stays at its default of 1; that happens when init left the identity
		// spinner empty.
		userType = shenfenleixin.getSelectedItem()+"";
		int type = 1;
		// The six labels map to codes 1 to 6 in the same order init uses for the "getShengfen"
		// values "1" to "6", so the label init places first maps back to the extra's code.
		if ("业主".equals(userType)) {
			type = 1;
		}else if ("租户".equals(userType)) {
			type = 2;
		}else if ("业主家属".equals(userType)) {
			type = 3;
		}else if ("物业管理人员".equals(userType)) {
			type = 4;
		}else if ("维修人员".equals(userType)) {
			type = 5;
		}else if ("游客".equals(userType)) {
			type = 6;
		}
		realName = xingming.getText().toString().trim();
		
		// The name is trimmed first, so all-space input counts as empty; the name is also rejected
		// when it equals the fixed text compared here.
		if (realName.length()<1||"待补全".equals(realName)) {
			
			ToastManager.getInstance(getActivity()).showText("请输入姓名");
			return false;
		}
		
		// A level with no selection keeps an empty id, so the checks below report it.
		villageId = floorId = unitId = roomId = "";
		// The casts hold because init gives each of these spinners only an adapter of that bean
		// type; getSelectedItem returns null while the spinner is empty, as it is during a reload.
		VillBean mVillBean = (VillBean) xiaoqumingcheng.getSelectedItem();
		if (mVillBean!=null) {
			
			villageId = mVillBean .villId;
			villName = mVillBean.villName;
		}
		FloorBean mFloorBean = (FloorBean) louhao.getSelectedItem();
		if (mFloorBean!=null) {
			floorId = mFloorBean.floorId;
			floorName = mFloorBean.floorName;
		}
		UnitBean mUnitBean = (UnitBean) danyuanhao.getSelectedItem();
		if (mUnitBean!=null) {
			
			unitId = mUnitBean.unitId;
			unitName = mUnitBean.unitName;
		}
		RoomBean mRoomBean = (RoomBean) huhao.getSelectedItem();
		if (mRoomBean!=null) {
			
			roomId = mRoomBean.roomId;
			roomName = mRoomBean.roomName;
		}
		// Only the first empty level is reported, so a user missing both floor and room sees the
		// floor message alone.
		if ("".equals(villageId)) {
			ToastManager.getInstance(getActivity()).showText("小区不能为空");
			
			return false;
		}else if ("".equals(floorId)) {
			
			ToastManager.getInstance(getActivity()).showText("楼号不能为空");
			return false;
		}else if ("".equals(unitId)) {
			
			ToastManager.getInstance(getActivity()).showText("单元不能为空");
			return false;
		}else if ("".equals(roomId)) {
			
			ToastManager.getInstance(getActivity()).showText("房间号不能为空");
			return false;
		}else{
			
			// The four names are joined with no separator: village "A", floor "3", unit "2", room
			// "101" give "A32101". onNetEnd builds the same string from the server's reply when it
			// stores XQLH.
			String xqlh = villName+floorName+unitName+roomName;
			
			// The request id "changeInfo" routes the reply to the first branch of onNetEnd.
			RestNetCallHelper.callNet(getActivity(),
					MyNetApiConfig.common,
					MyNetRequestConfig.changeInfo(getActivity(),realName,villageId,floorId,unitId,roomId,type+"",xqlh),
					"changeInfo", InfoEditFragment.this);
			return true;
		}
	}
	

	@Override
	protected void initTitle() {
		// The title bar shows this heading and a right-hand button labelled for submitting.
		setTitleText("编辑个人资料");
		setTitleBtn("提交");
	}

	@Override
	protected void initView(View v) {
		dianhua = (TextView) v.findViewById(R.id.phone);
		xingming = (EditText) v.findViewById(R.id.name);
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
		// Name and phone come from the launching activity's intent; the phone is only displayed
		// and never sent back in the changeInfo request.
		String getName = getActivity().getIntent().getStringExtra("getName");
		String getMobile = getActivity().getIntent().getStringExtra("getMobile");
		xingming.setText(getName);
		dianhua.setText(getMobile);
		String getShengfen = getActivity().getIntent().getStringExtra("getShengfen");
		// The label matching "getShengfen" goes first so the spinner, which starts at position 0,
		// preselects it; e.g. "3" puts 业主家属 first, and onPageNext maps it back to 3. Any other
		// value leaves the list empty.
		ArrayList<String> list1 = new  ArrayList<String>();
		
		if ("1".equals(getShengfen)) {
			list1.add("业主");
			list1.add("租户");
			list1.add("业主家属");
			list1.add("物业管理人员");
			list1.add("维修人员");
			list1.add("游客");
		}else if ("2".equals(getShengfen)) {
			list1.add("租户");
			list1.add("业主");
			list1.add("业主家属");
			list1.add("物业管理人员");
			list1.add("维修人员");
			list1.add("游客");
		}else if ("3".equals(getShengfen)) {
			list1.add("业主家属");
			list1.add("业主");
			list1.add("租户");
			list1.add("物业管理人员");
			list1.add("维修人员");
			list1.add("游客");
		}else if ("4".equals(getShengfen)) {
			list1.add("物业管理人员");
			list1.add("业主");
			list1.add("租户");
			list1.add("业主家属");
			list1.add("维修人员");
			list1.add("游客");
		}else if ("5".equals(getShengfen)) {
			list1.add("维修人员");
			list1.add("业主");
			list1.add("租户");
			list1.add("业主家属");
			list1.add("物业管理人员");
			list1.add("游客");
		}else if ("6".equals(getShengfen)) {
			list1.add("游客");
			list1.add("业主");
			list1.add("租户");
			list1.add("业主家属");
			list1.add("物业管理人员");
			list1.add("维修人员");
		}
		// spinner_item_txt draws the closed spinner; the stock dropdown layout draws the open
		// list. Every spinner in this file is set up the same way.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item_txt, list1);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shenfenleixin.setAdapter(adapter);
		// Loads the provinces; each selection then loads the next level
		// (city, district, village, floor, unit, room) into its spinner.
		RestNetCallHelper.callNet(getActivity(),
				MyNetApiConfig.common,
				MyNetRequestConfig.getCity(getActivity(),"0"),
				"getCity", new NetCallBack() {
					
					// Start and no-start events are ignored at every level of the chain.
					@Override
					public void onNetStart(String arg0) {
					}
					
					@Override
					public void onNetNoStart(String arg0) {
						
					}
					
					@Override
					public void onNetEnd(String id, int type,
							NetResponse netResponse)  {
						
						// Only this top-level callback forwards to the fragment's onNetEnd;
						// "getCity" matches neither of its ids, so only super.onNetEnd runs. The
						// nested calls use "" as id and forward nothing.
						InfoEditFragment.this.onNetEnd(id, type, netResponse);
						if (netResponse!=null) {
							
							try {
								// A JSONException from parsing is logged and leaves sheng without
								// an adapter or listener, so no lower level is loaded.
								String json = netResponse.body.toString();
								mPiovrnce = PiovrnceBean.parseArrayJson(json);
								ArrayAdapter<PiovrnceBean> adapter = new ArrayAdapter<PiovrnceBean>(getActivity(),R.layout.spinner_item_txt, mPiovrnce);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sheng.setAdapter(adapter);
								// A Spinner also reports its initial selection to its listener, so
								// once provinces arrive the first province's cities are requested
								// without a tap, and the same happens at each level down to rooms.
								sheng.setOnItemSelectedListener(new OnItemSelectedListener() {

									@Override
									public void onItemSelected(AdapterView<?> arg0,
											View arg1, int position, long arg3) {
										
										// The province id is sent to the same getCity request that
										// loaded provinces with "0"; that request serves the city
										// and district levels too.
										String codeString = mPiovrnce.get(position).piovrnceId;
												RestNetCallHelper.callNet(getActivity(),
														MyNetApiConfig.common,
														MyNetRequestConfig.getCity(getActivity(),codeString),
														"", new NetCallBack() {
															
															@Override
															public void onNetStart(String arg0) {
															}
															
															@Override
															public void onNetNoStart(String arg0) {
																
															}
															
															@Override
															public void onNetEnd(String id, int type,
																	NetResponse netResponse) {
																// A null response leaves shi and every lower spinner
																// showing the previous province's data.
																if (netResponse!=null) {
																	
																	try {
																		String json = netResponse.body.toString();
																		// Replacing mCity before the new adapter is set
																		// keeps shi's listener, which reads mCity by
																		// position, in step with what it displays.
																		mCity = CityBean.parseArrayJson(json);
																		ArrayAdapter<CityBean> adapter = new ArrayAdapter<CityBean>(getActivity(),R.layout.spinner_item_txt, mCity);
																		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																		shi.setAdapter(adapter);
																		shi.setOnItemSelectedListener(new OnItemSelectedListener() {
																			
																			@Override
																			public void onItemSelected(AdapterView<?> arg0,
																					View arg1, int position, long arg3) {
																				
																				
																				// The city id is the parent code for the districts
																				// request.
																				String quCodeString = mCity.get(position).cityId;
																				RestNetCallHelper.callNet(getActivity(),
																						MyNetApiConfig.common,
																						MyNetRequestConfig.getCity(getActivity(),quCodeString),
																						"", new NetCallBack() {
																							
																							@Override
																							public void onNetStart(String arg0) {
																								
																							}
																							
																							@Override
																							public void onNetNoStart(String arg0) {
																								
																							}
																							
																							@Override
																							public void onNetEnd(String id, int type,
																									NetResponse netResponse) {
																								if (netResponse!=null) {
																									
																									try {
																										String json = netResponse.body.toString();
																										// Parsing throws before qu is touched, so a bad
																										// reply keeps the old districts visible.
																										mDistrict = DistrictBean.parseArrayJson(json);
																										ArrayAdapter<DistrictBean> adapter = new ArrayAdapter<DistrictBean>(getActivity(),R.layout.spinner_item_txt, mDistrict);
																										adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																										qu.setAdapter(adapter);
																										qu.setOnItemSelectedListener(new OnItemSelectedListener() {

																											@Override
																											public void onItemSelected(
																													AdapterView<?> arg0,
																													View arg1,
																													int position, long arg3) {
																												
																										// The district id selects the villages through the
																										// getXiaoQu request.
																										String xiaoquCodeString = mDistrict.get(position).districtId;
																										RestNetCallHelper.callNet(getActivity(),
																												MyNetApiConfig.common,
																												MyNetRequestConfig.getXiaoQu(getActivity(),xiaoquCodeString),
																												"", new NetCallBack() {
																													
																													@Override
																													public void onNetStart(String arg0) {
																													}
																													
																													@Override
																													public void onNetNoStart(String arg0) {
																														
																													}
																													
																													@Override
																													public void onNetEnd(String id, int type,
																															NetResponse netResponse) {
																														if (netResponse!=null) {
																															
																															try {
																																
																																// An empty adapter is set before parsing, so if
																																// VillBean.parseArrayJson throws, the village
																																// spinner shows nothing rather than the previous
																																// district's villages.
																																ArrayList<VillBean> mv = new ArrayList<VillBean>();
																																ArrayAdapter<VillBean> adapter2 = new ArrayAdapter<VillBean>(getActivity(),R.layout.spinner_item_txt, mv);
																																adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																																xiaoqumingcheng.setAdapter(adapter2);
																																mVill = VillBean.parseArrayJson(netResponse.body.toString());
																																ArrayAdapter<VillBean> adapter1 = new ArrayAdapter<VillBean>(getActivity(),R.layout.spinner_item_txt, mVill);
																																adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																																xiaoqumingcheng.setAdapter(adapter1);
																																xiaoqumingcheng.setOnItemSelectedListener(new OnItemSelectedListener() {
																																	

																																	@Override
																																	public void onItemSelected(
																																			AdapterView<?> arg0,
																																			View arg1,
																																			int position, long arg3) {

																																		// The floor spinner is emptied as soon as a village
																																		// is picked, before the request goes out; until the
																																		// reply arrives onPageNext finds no floor and
																																		// reports it.
																																		ArrayList<FloorBean> mf = new ArrayList<FloorBean>();
																																		ArrayAdapter<FloorBean> adapterF = new ArrayAdapter<FloorBean>(getActivity(),R.layout.spinner_item_txt, mf);
																																		adapterF.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																																		louhao.setAdapter(adapterF);
																																		// The village id goes to getLouHao, which the floor,
																																		// unit and room levels all use, each passing its
																																		// parent's id.
																																		String louCodeString = mVill.get(position).villId;
																																		RestNetCallHelper.callNet(getActivity(),
																																				MyNetApiConfig.common,
																																				MyNetRequestConfig.getLouHao(getActivity(),louCodeString),
																																				"", new NetCallBack() {
																																					
																																					@Override
																																					public void onNetStart(String arg0) {
																																						
																																					}
																																					
																																					@Override
																																					public void onNetNoStart(String arg0) {
																																						
																																					}
																																					
																																					@Override
																																					public void onNetEnd(String id, int type,
																																							NetResponse netResponse) {
																																						if (netResponse!=null) {
																																							try {
																																								// If parsing throws, the adapter below shows an
																																								// empty list.
																																								mFloor = FloorBean.parseArrayJson(netResponse.body.toString());
																																							} catch (JSONException e) {
																																								e.printStackTrace();
																																								mFloor = new ArrayList<FloorBean>();
																																							}
																																							// This runs after the try/catch whether or not
																																							// parsing failed, so the floor spinner always gets
																																							// an adapter over the current mFloor.
																																							ArrayAdapter<FloorBean> adapter = new ArrayAdapter<FloorBean>(getActivity(),R.layout.spinner_item_txt,mFloor);
																																							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																																							louhao.setAdapter(adapter);
																																							louhao.setOnItemSelectedListener(new OnItemSelectedListener() {

																																								@Override
																																								public void onItemSelected(
																																										AdapterView<?> arg0,
																																										View arg1,
																																										int position, long arg3) {
																																									
																																									// The floor level passes FloorBean.id here, while
																																									// onPageNext submits FloorBean.floorId.
																																									String danYuanCodeString = mFloor.get(position).id;
																																									RestNetCallHelper.callNet(getActivity(),
																																											MyNetApiConfig.common,
																																											MyNetRequestConfig.getLouHao(getActivity(),danYuanCodeString),
																																											"", new NetCallBack() {
																																												
																																												@Override
																																												public void onNetStart(String arg0) {
																																												}
																																												
																																												@Override
																																												public void onNetNoStart(String arg0) {
																																													
																																												}
																																												
																																												@Override
																																												public void onNetEnd(String id, int type,
																																														NetResponse netResponse) {
																																													// Emptied, with the spinner, before the response is
																																													// checked: a null or unparsable response leaves no
																																													// old units selectable.
																																													mUnit = new ArrayList<UnitBean>();
																																													danyuanhao.setAdapter(new ArrayAdapter<UnitBean>(getActivity(),R.layout.spinner_item_txt,mUnit));
																																													if (netResponse!=null) {
																																														try {
																																															// If this parse throws, the catch below only logs,
																																															// and the unit spinner keeps the empty adapter set
																																															// above with no new listener attached.
																																															mUnit = UnitBean.parseArrayJson(netResponse.body.toString());
																																															
																																															// An empty adapter is set and then immediately
																																															// replaced by the full one, so the spinner goes
																																															// straight to the new unit list.
																																															ArrayList<UnitBean> mu = new ArrayList<UnitBean>();
																																															ArrayAdapter<UnitBean> adapter1 = new ArrayAdapter<UnitBean>(getActivity(),R.layout.spinner_item_txt,mu);
																																															adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																																															danyuanhao.setAdapter(adapter1);
																																															ArrayAdapter<UnitBean> adapter = new ArrayAdapter<UnitBean>(getActivity(),R.layout.spinner_item_txt,mUnit);
																																															adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																																															danyuanhao.setAdapter(adapter);
																																															danyuanhao.setOnItemSelectedListener(new OnItemSelectedListener() {
																																																

																																																@Override
																																																public void onItemSelected(
																																																		AdapterView<?> arg0,
																																																		View arg1,
																																																		int position, long arg3) {
																																																	// The unit level likewise passes UnitBean.id to
																																																	// getLouHao to fetch its rooms.
																																																	String roomCodeString = mUnit.get(position).id;
																																																	RestNetCallHelper.callNet(getActivity(),
																																																			MyNetApiConfig.common,
																																																			MyNetRequestConfig.getLouHao(getActivity(),roomCodeString),
																																																			"", new NetCallBack() {
																																																				
																																																				@Override
																																																				public void onNetStart(String arg0) {
																																																				}
																																																				
																																																				@Override
																																																				public void onNetNoStart(String arg0) {
																																																					
																																																				}
																																																				
																																																				@Override
																																																				public void onNetEnd(String id, int type,
																																																						NetResponse netResponse) {
																																																					if (netResponse!=null) {
																																																						
																																																						try {

																																																							
																																																							// The room spinner is emptied inside the try before
																																																							// parsing; if parsing throws, mRoom becomes an empty
																																																							// list, so the adapter set after the catch shows no
																																																							// rooms.
																																																							ArrayList<RoomBean> mr = new ArrayList<RoomBean>();
																																																							ArrayAdapter<RoomBean> adapter1 = new ArrayAdapter<RoomBean>(getActivity(),R.layout.spinner_item_txt, mr);
																																																							adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																																																							huhao.setAdapter(adapter1);
																																																							mRoom = RoomBean.parseArrayJson(netResponse.body.toString());
																																																						} catch (JSONException e) {
																																																							e.printStackTrace();
																																																							mRoom = new ArrayList<RoomBean>();
																																																						}
																																																						
																																																						// The room spinner gets no listener: it is the last
																																																						// level, and onPageNext reads its selection
																																																						// directly.
																																																						ArrayAdapter<RoomBean> adapterR = new ArrayAdapter<RoomBean>(getActivity(),R.layout.spinner_item_txt, mRoom);
																																																						adapterR.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																																																						huhao.setAdapter(adapterR);
																																																						
																																																					}
																																																				
																																																				}
																																																			});
																																																}
																																																
																																																// Like every onNothingSelected in this chain, this
																																																// does nothing, so lower levels keep whatever they
																																																// last showed.
																																																@Override
																																																public void onNothingSelected(AdapterView<?> arg0) {

																																																	
																																																}
																																															});
																																														} catch (JSONException e) {
																																															e.printStackTrace();
																																														}
																																													}
																																												}
																																											});
																																		
																																								}

																																								@Override
																																								public void onNothingSelected(
																																										AdapterView<?> arg0) {
																																								}
																																							});
																																							
																																						}
																																					
																																					}
																																				});
																														
																																	}

																																	@Override
																																	public void onNothingSelected(
																																			AdapterView<?> arg0) {
																																	}});
																															} catch (JSONException e) {
																																e.printStackTrace();
																															}
																														}
																													
																													}
																												});
																											}

																											@Override
																											public void onNothingSelected(
																													AdapterView<?> arg0) {

																											}
																										});
																									} catch (JSONException e) {
																										e.printStackTrace();
																									}
																								}
																							}

																						});
																			}

																			@Override
																			public void onNothingSelected(AdapterView<?> arg0) {

																			}
																		});
																	} catch (JSONException e) {
																		e.printStackTrace();
																	}
																}
															}
														});
									}

									@Override
									public void onNothingSelected(AdapterView<?> arg0) {

									}
								});
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
		
	}

	

	/**
	 * Handles the two ids this fragment sends with itself as callback; only type 1 is processed,
	 * any other type is ignored. Every call, including those forwarded from init's getCity
	 * callback, ends in super.onNetEnd.
	 */
	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		if ("changeInfo".equals(id)) {
			if (1 == type) {
				String json = netResponse.body.toString();
				try {
					JSONObject j = new JSONObject(json);
					// getInt and getString throw JSONException when "flag" or "msg" is missing,
					// which leads to the generic failure toast below.
					int flag = j.getInt("flag");
					String msg = j.getString("msg");
					if (flag==1) {
						
						// Success does not close the page here; the user data is fetched again
						// first, and the page closes only after the "meDetail" reply is stored.
						getMeInfo();
					}else {
						// Any flag other than 1 shows the server's own message and leaves the form
						// open for another try.
						ToastManager.getInstance(getActivity()).showText(msg);
					}
				} catch (JSONException e) {
					ToastManager.getInstance(getActivity()).showText("修改个人资料失败");
					e.printStackTrace();
				}

			}

		}
		if ("meDetail".equals(id)) {
			if (1 == type) {
				String json = netResponse.body.toString();
				try {
					JSONObject object = new JSONObject(json);
					int flag = object.getInt("flag");
					String msg = object.getString("msg");
					// Every field is read with getString, so a missing key throws JSONException
					// and shows the failure toast. A short villName array fails before anything is
					// stored, but a missing sessionId fails after depid has been saved.
					if (flag == 1) {
						UserBean u = new UserBean();
						u.id = object.getString("id");
						u.phone = object.getString("phone");
						u.userName = object.getString("name");
						u.status = object.getString("status");
						u.type = object.getString("type");
						u.url = object.getString("url");
						u.loginName=object.getString("loginName");
						// villName must hold at least four entries, read in order as village,
						// floor, unit and room names; getString(3) on a shorter array throws.
						JSONArray villName = object.getJSONArray("villName");
						u.xqName = villName.getString(0);
						u.floorName = villName.getString(1);
						u.unitName = villName.getString(2);
						u.roomName = villName.getString(3);
						String depid = object.getString("depid");
						AccountShare.setDepid(getActivity(), depid);
						String sessionId = object.getString("sessionId");
						AccountShare.setSessionId(getActivity(), sessionId);

						// Built the same way as xqlh in onPageNext, with the names joined and no
						// separator.
						String XQLH = u.xqName + u.floorName + u.unitName
								+ u.roomName;
						AccountShare.setXQLH(getActivity(), XQLH);
						AccountShare.setUserBean(getActivity(), u);
						
						// The moment of this refresh is stored along with the user data.
						long nowMillis = System.currentTimeMillis();
						AccountShare.setTimeNow(getActivity(), nowMillis);
						ToastManager.getInstance(getActivity()).showText("修改成功！");
						// Closing the activity ends the edit flow; the toast is shown just before
						// it.
						getActivity().finish();
					}else {
						ToastManager.getInstance(getActivity()).showText(msg);
					}
				} catch (JSONException e) {
					ToastManager.getInstance(getActivity()).showText("修改个人资料失败");
					e.printStackTrace();
				}

			}

		}
		super.onNetEnd(id, type, netResponse);
	}
	
	
	/**
	 * Runs the login request again with the account and password saved in AccountShare, tagged
	 * "meDetail", so the updated profile returns through onNetEnd.
	 */
	private void getMeInfo(){
		String account = AccountShare.getAccount(getActivity());
		String psw = AccountShare.getPsw(getActivity());
		RestNetCallHelper.callNet(getActivity(),
				MyNetApiConfig.common,
				MyNetRequestConfig.login(getActivity(),account,psw),
				"meDetail", this);
	} 
	/**
	 * On the back key this shows a confirmation dialog whose confirm button finishes the activity
	 * and whose cancel button only dismisses it. The method returns false for every key code, back
	 * included.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event) { 
        
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	new AlertDialog(getActivity()).builder().setTitle("返回提示").setMsg("正在加载数据，如果返回可能会出现异常，确认要返回么？")
			.setPositiveButton("确认", new OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			}).setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
        }
        
        return false;
        
    } 
	
}
