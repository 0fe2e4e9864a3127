/*
 * Drives a chained selection form that ties the user to a room record. Picking from the CommID,
 * BuildSNum and RoomID levels in that order each sends an XML attribute string, with a digest from
 * RequestTool.getMD5, through getInfo, and shows the returned list in an ActionSheetDialog.
 * Choosing a room starts a second chain, getUserCust then getUserInfo. Their replies fill CustID,
 * CustName and the comma-joined phone list linkManNums, then reveal the phone row. The next button
 * compares the typed number with that list, and on a match saves a UserZlBean and requests a
 * session; every request shares the Class, Command, Token, Attribute and Mac fields and is told
 * apart in onNetEnd by its string id.
 */
package com.selvobex.dysh.zl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.view.dialog.ActionSheetDialog;
import com.selvobex.dysh.view.dialog.AlertDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业登陆界面
 */
public class ZlSupplyFragment extends AbsTitleNetFragment implements
		View.OnClickListener {

	/**
	 * Tappable rows of the form; zl_log_phone holds the phone input and stays hidden until a
	 * getUserInfo reply yields at least one number.
	 */
	private LinearLayout zl_log_wy, zl_log_xq, zl_log_ld, zl_log_lc, zl_log_zt,
			zl_log_phone;
	private Button zl_btn_next;
	private TextView zl_wy_msg, zl_xq_msg, zl_ld_msg, zl_lc_msg, zl_zt_msg;
	private EditText zl_ed_num;

	/**
	 * Request fields reused by every call; each click or chain step overwrites them before
	 * sending, so they only describe the latest request.
	 */
	private String Class = null;
	private String Command = null;

	private String Token = null;
	private String Mac = null;
	private String Attribute = null;

	// 中联参数
	private String CommID, CommName;
	/**
	 * Values chosen from the lists or read from replies; later requests read CommID, BuildSNum,
	 * RoomID and CustID, so each level must be set before the next one can be fetched.
	 */
	private String BuildSNum, BuildName;
	private String CustID, CustName;
	private String RoomID, RoomSign;
	/**
	 * Records which list the pending getInfo reply belongs to; onNetEnd compares it with the same
	 * three literals set in onClick, so those strings must stay identical in both places.
	 */
	private String showSign;

	/**
	 * linkManNums starts empty rather than null, so isLinkManNum and the concatenation in onNetEnd
	 * work before any reply arrives; the other fields are set only from an entry whose
	 * LiveTypeName is 业主.
	 */
	private String MobilePhone, linkManNums = "", Sex,
			PaperCode, PaperName, LiveTypeName;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.zl_supply_fragment;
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
		setTitleText("完善信息");
	}

	@Override
	protected void initView(View v) {
		zl_log_wy = (LinearLayout) v.findViewById(R.id.zl_log_wy);
		zl_log_xq = (LinearLayout) v.findViewById(R.id.zl_log_xq);
		zl_log_ld = (LinearLayout) v.findViewById(R.id.zl_log_ld);
		zl_log_lc = (LinearLayout) v.findViewById(R.id.zl_log_lc);
		zl_log_zt = (LinearLayout) v.findViewById(R.id.zl_log_zt);

		zl_wy_msg = (TextView) v.findViewById(R.id.zl_wy_msg);
		zl_xq_msg = (TextView) v.findViewById(R.id.zl_xq_msg);
		zl_ld_msg = (TextView) v.findViewById(R.id.zl_ld_msg);
		zl_lc_msg = (TextView) v.findViewById(R.id.zl_lc_msg);
		zl_zt_msg = (TextView) v.findViewById(R.id.zl_zt_msg);

		zl_log_phone = (LinearLayout) v.findViewById(R.id.zl_log_phone);
		zl_ed_num = (EditText) v.findViewById(R.id.zl_ed_num);
		zl_btn_next = (Button) v.findViewById(R.id.zl_btn_next);

		// 用户初始化时隐藏手机号的输入框
		zl_log_phone.setVisibility(View.GONE);

		zl_log_wy.setOnClickListener(this);
		zl_log_xq.setOnClickListener(this);
		zl_log_ld.setOnClickListener(this);
		zl_log_lc.setOnClickListener(this);
		zl_log_zt.setOnClickListener(this);
		zl_btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zl_log_xq:
			// 如果前面数据有变化，需要做数据清除和界面初始化
			refreshView(1);
			showSign = "小区";
			// 获取小区信息
			String CorpID = "1429";
			Class = "CommunityInformationQD";
			Command = "CommunityInformationQDList";
			Token = "COMMUNITY_INFO_TOKEN";
			Attribute = "<attributes><CorpID>" + CorpID
					+ "</CorpID><PageSize>10</PageSize><FileType>JSON</FileType></attributes>";
			// The digest covers the exact Attribute text together with the Token value; an empty
			// result stops the request and only a toast is shown.
			Mac = RequestTool.getMD5(Attribute, Token);
			if (StringUtils.isEmpty(Mac)) {
				ToastManager.getInstance(getActivity()).showText(
						"获取该物业下小区列表失败，请稍候重试");
				break;
			}
			getInfo(Class, Command, Attribute, Mac);
			break;

		case R.id.zl_log_ld:
			refreshView(2);
			showSign = "楼栋";
			// 获取楼栋信息，需要先选择小区
			Class = "BuildingInformation";
			Command = "BuildingInformationList";
			Token = "BUILDING_INFO_TOKEN";
			// This check runs after Class, Command and Token are overwritten, so a rejected tap
			// still leaves them set for the BuildSNum request.
			if (StringUtils.isEmpty(CommID)) {
				ToastManager.getInstance(getActivity()).showText("请先选择小区");
				break;
			}
			Attribute = "<attributes><CommID>"
					+ CommID
					+ "</CommID><CurrPage>1</CurrPage><PageSize>100</PageSize><FileType>JSON</FileType></attributes>";
			Mac = RequestTool.getMD5(Attribute, Token);
			if (StringUtils.isEmpty(Mac)) {
				ToastManager.getInstance(getActivity()).showText(
						"获取该小区下楼栋列表失败，请稍候重试");
				break;
			}
			getInfo(Class, Command, Attribute, Mac);
			break;

		case R.id.zl_log_lc:
			// 获取房间信息，需要先选择小区和楼栋
			showSign = "房间";
			// Unlike the two cases above, this case does not call refreshView, so the earlier room
			// and phone list stay in place until a new room is picked from the sheet.
			Class = "AllHousingInformationRX";
			Command = "AllHousingInformationRXList";
			Token = "HOUSING_INFO_TOKEN";
			if (StringUtils.isEmpty(CommID) || StringUtils.isEmpty(BuildSNum)) {
				ToastManager.getInstance(getActivity()).showText("请先选择小区和楼栋");
				break;
			}
			Attribute = "<attributes><CommID>"
					+ CommID
					+ "</CommID><BuildSNum>"
					+ BuildSNum
					+ "</BuildSNum><CurrPage>1</CurrPage><PageSize>10</PageSize><FileType>JSON</FileType></attributes>";
			String mac = RequestTool.getMD5(Attribute, Token);
			if (StringUtils.isEmpty(mac)) {
				ToastManager.getInstance(getActivity()).showText(
						"获取该楼栋下房间列表失败，请稍候重试");
				break;
			}
			getInfo(Class, Command, Attribute, mac);
			break;

		case R.id.zl_btn_next:
			// 先判断输入的手机号是否符合规则
			String mp = zl_ed_num.getText().toString();
			// Only a seven-character floor is checked here; the real test is the exact match
			// against the numbers loaded for the chosen room.
			if (mp.length() < 7) {
				ToastManager.getInstance(getActivity()).showText("请输入正确的手机号码");
				break;
			}
			// 与获取的房间手机号列表进行匹配
			if (isLinkManNum(mp)) {
				// The bean is stored and the session request sent before the dialog appears; the
				// activity finishes only when the user confirms.
				setUserInfoToUs();
				new AlertDialog(getActivity())
						.builder()
						.setTitle("校验成功")
						.setMsg("您已成功开启物业相关功能")
						.setPositiveButton("确定",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										getActivity().finish();
									}
								}).show();

			} else {
				// The failure dialog's button does nothing, so every selection and the typed
				// number stay in place for another try.
				new AlertDialog(getActivity())
						.builder()
						.setTitle("校验失败")
						.setMsg("请检查输入的手机号码和所选择的房产信息是否正确匹配")
						.setNegativeButton("确定",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								}).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断手机号是否与房间手机号列表中的某一项完全一致
	 */
	private boolean isLinkManNum(String mp) {
		if (linkManNums == null || mp == null) {
			return false;
		}
		// Both sides are trimmed and blank pieces are skipped. For example, the list "123,456,"
		// with input " 456 " splits into "123" and "456" and returns true on the second piece,
		// while a partial number such as "45" returns false.
		String input = mp.trim();
		for (String num : linkManNums.split(",")) {
			if (num.trim().length() > 0 && num.trim().equals(input)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 界面数据清除
	 * 
	 * @param type
	 */
	private void refreshView(int type) {
		// Type 1 clears the BuildSNum and RoomID levels, type 2 only the RoomID level, and type 3
		// just reveals the phone row; any other value changes nothing. Emptying linkManNums while
		// hiding the row keeps a stale phone list from matching after a higher level changes.
		if (type == 1) {
			// 小区发生了变化
			BuildName = "";
			BuildSNum = "";
			zl_ld_msg.setText("请选择");
			zl_ld_msg.setTextColor(getActivity().getResources().getColor(
					R.color.txt_normal));

			RoomID = "";
			RoomSign = "";
			zl_lc_msg.setText("请选择");
			zl_lc_msg.setTextColor(getActivity().getResources().getColor(
					R.color.txt_normal));
			linkManNums = "";
			zl_log_phone.setVisibility(View.GONE);
		} else if (type == 2) {
			// 楼栋发生变化
			RoomID = "";
			RoomSign = "";
			zl_lc_msg.setText("请选择");
			zl_lc_msg.setTextColor(getActivity().getResources().getColor(
					R.color.txt_normal));
			linkManNums = "";
			zl_log_phone.setVisibility(View.GONE);
		} else if (type == 3) {
			// 显示手机号码
			zl_log_phone.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 中联统一接口调用
	 *
	 * @param Class
	 * @param Command
	 * @param Attribute
	 * @param mac
	 */
	private void getInfo(String Class, String Command, String Attribute,
			String mac) {
		// Every list request uses the id "getInfo", so the value of showSign when the reply
		// arrives alone decides which level it is parsed as.
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.ZL,
				MyNetRequestConfig.getSupplyInfoZl(getActivity(), Class,
						Command, Attribute, mac), "getInfo", this);
	}

	/**
	 * 获取用户Cust信息
	 */
	private void getUserCust() {
		// Reached from a room choice; it overwrites the shared request fields, and its reply sets
		// CustID and CustName and then calls getUserInfo.
		Token = "OWNER_INFO_TOKEN";
		Class = "OwnerInformationXY";
		Command = "OwnerInformationXYList";
		if (StringUtils.isEmpty(CommID) || StringUtils.isEmpty(RoomID)) {
			ToastManager.getInstance(getActivity()).showText("请选择所在单元楼层");
			return;
		}
		Attribute = "<attributes><CommID>"
				+ CommID
				+ "</CommID><RoomID>"
				+ RoomID
				+ "</RoomID><CurrPage>1</CurrPage><PageSize>10</PageSize><FileType>JSON</FileType></attributes>";
		String mac = RequestTool.getMD5(Attribute, Token);
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.ZL,
				MyNetRequestConfig.getSupplyInfoZl(getActivity(), Class,
						Command, Attribute, mac), "getUserCust", this);
	}

	/**
	 * 获取用户手机号基本信息
	 */
	private void getUserInfo() {
		// Needs the CustID taken from the getUserCust reply; the "getUserInfo" reply makes
		// onNetEnd rebuild linkManNums and the 业主 fields.
		Token = "CUSTOMER_LIVE_TOKEN";
		Class = "CustomerLiveQD";
		Command = "CustomerLiveQDList";
		if (StringUtils.isEmpty(CommID) || StringUtils.isEmpty(CustID)) {
			ToastManager.getInstance(getActivity()).showText("请选择所在单元楼层");
			return;
		}
		Attribute = "<attributes><CommID>"
				+ CommID
				+ "</CommID><CustID>"
				+ CustID
				+ "</CustID><CurrPage>1</CurrPage><PageSize>10</PageSize><FileType>JSON</FileType></attributes>";
		String mac = RequestTool.getMD5(Attribute, Token);
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.ZL,
				MyNetRequestConfig.getSupplyInfoZl(getActivity(), Class,
						Command, Attribute, mac), "getUserInfo", this);
	}

	// 将用户信息填入本地
	private void setUserInfoToUs() {
		// Copies the current selection and 业主 fields into a UserZlBean and stores it with a "type"
		// value of "1". MobilePhone and the paper fields are null if no entry in the last
		// getUserInfo reply had LiveTypeName 业主.
		UserZlBean zb = new UserZlBean();
		zb.CustName = CustName;
		zb.CustID = CustID;
		zb.RoomSign = RoomSign;
		zb.RoomID = RoomID;
		zb.BuildName = BuildName;
		zb.BuildSNum = BuildSNum;
		zb.CommName = CommName;
		zb.CommID = CommID;
		zb.MobilePhone = MobilePhone;
		zb.Sex = Sex;
		zb.PaperName = PaperName;
		zb.PaperCode = PaperCode;
		zb.LiveTypeName = LiveTypeName;
		AccountShare.setZlUserBean(getActivity(), zb);
		AccountShare.saveFiled(getActivity(), "type", "1");

		// 获取sessionId
		String remark = CommName + BuildName + RoomSign;
		// The remark joins CommName, BuildName and RoomSign with no separator, so the names A, B
		// and C give "ABC"; the reply comes back under the id "getSession".
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.getSessionId(getActivity(), "", "", CustID,
						CustName, MobilePhone, remark, "1"), "getSession", this);
	}

	/**
	 * Each branch acts only when type is 1 and its id matches. All branches except getSession
	 * expect Message.Head.IsSucc and, when it is 1, read Message.Lists.List; otherwise they toast
	 * Head.ErrMsg.
	 */
	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		/**
		 * 小区、楼栋、房间信息
		 */
		if ("getInfo".equals(id)) {
			if (1 == type) {
				String json = netResponse.body.toString();
				try {
					JSONObject j = new JSONObject(json);
					JSONObject obj = j.getJSONObject("Message");
					int flag = obj.getJSONObject("Head").getInt("IsSucc");
					if (flag == 1) {
						// Keys are item names, so two items with the same name keep only the last
						// listener and the sheet shows a single entry for them.
						HashMap<String, ActionSheetDialog.OnSheetItemClickListener> map = new HashMap<String, ActionSheetDialog.OnSheetItemClickListener>();
						JSONObject object = obj.getJSONObject("Lists");
						JSONArray array = object.getJSONArray("List");

						// 解析刷新界面
						if ("小区".equals(showSign)) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.getJSONObject(i);
								final String name = item.getString("CommName");
								final String mid = item.getString("CommID");
								// Each listener captures its own item's name and id; selecting one
								// writes them into the shared fields that the next request reads.
								ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										CommID = mid;
										CommName = name;
										zl_xq_msg.setText(CommName);
										zl_xq_msg.setTextColor(getActivity()
												.getResources().getColor(
														R.color.zl_login_blue));
									}
								};
								map.put(name, listener);
							}
						} else if ("楼栋".equals(showSign)) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.getJSONObject(i);
								final String name = item.getString("BuildName");
								final String mid = item.getString("BuildSNum");
								ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BuildSNum = mid;
										BuildName = name;
										zl_ld_msg.setText(BuildName);
										zl_ld_msg.setTextColor(getActivity()
												.getResources().getColor(
														R.color.zl_login_blue));
									}
								};
								map.put(name, listener);
							}
						} else if ("房间".equals(showSign)) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.getJSONObject(i);
								final String name = item.getString("RoomSign");
								final String mid = item.getString("RoomID");
								ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										RoomID = mid;
										RoomSign = name;
										zl_lc_msg.setText(RoomSign);
										zl_lc_msg.setTextColor(getActivity()
												.getResources().getColor(
														R.color.zl_login_blue));
										// A new room invalidates the old phone list before the
										// getUserCust and getUserInfo chain starts again.
										linkManNums = "";
										zl_log_phone.setVisibility(View.GONE);

										// 获取房间信息
										getUserCust();
									}
								};
								map.put(name, listener);
							}
						}
						// An empty list shows no sheet and no message.
						if (map != null && map.size() > 0) {
							new ActionSheetDialog(getActivity()).builder()
									.setTitle("请选择" + showSign)
									.setCancelable(false)
									.setCanceledOnTouchOutside(false)
									.addSheetItemList(map).show();
						}
					} else {
						String msg = obj.getJSONObject("Head").getString(
								"ErrMsg");
						ToastManager.getInstance(getActivity()).showText(msg);
					}
				} catch (JSONException e) {
					// A malformed list reply shows a toast here, whereas the getUserCust and
					// getUserInfo branches below only print the stack trace.
					ToastManager.getInstance(getActivity()).showText("获取数据失败");
					e.printStackTrace();
				}
			}

		}

		/**
		 * 用户custId相关信息
		 */
		if ("getUserCust".equals(id)) {
			if (1 == type) {
				String json = netResponse.body.toString();
				try {
					JSONObject j = new JSONObject(json);
					JSONObject obj = j.getJSONObject("Message");
					int flag = obj.getJSONObject("Head").getInt("IsSucc");
					if (flag == 1) {
						JSONObject object = obj.getJSONObject("Lists");
						JSONArray array = object.getJSONArray("List");

						// 解析刷新界面
						if (array.length() > 0) {
							JSONObject jb = array.getJSONObject(0);
							CustID = jb.getString("CustID");
							CustName = jb.getString("CustName");
							if (StringUtils.isEmpty(CustID)
									|| StringUtils.isEmpty(CustName)) {
								ToastManager.getInstance(getActivity()).showText(
										"获取房间信息失败，请重新选择房间");
							} else {
								// 获取手机号等信息
								getUserInfo();
							}

						}
					} else {
						String msg = obj.getJSONObject("Head").getString(
								"ErrMsg");
						ToastManager.getInstance(getActivity()).showText(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 用户相关电话信息
		 */
		if ("getUserInfo".equals(id)) {
			if (1 == type) {
				String json = netResponse.body.toString();
				try {
					JSONObject j = new JSONObject(json);
					JSONObject obj = j.getJSONObject("Message");
					int flag = obj.getJSONObject("Head").getInt("IsSucc");
					if (flag == 1) {
						JSONObject object = obj.getJSONObject("Lists");
						JSONArray array = object.getJSONArray("List");

						// 解析刷新界面
						linkManNums = "";
						// Resetting before the loop stops the numbers and owner details of a
						// previously chosen room from surviving. With entries A (业主) and B
						// (another type), linkManNums becomes "A,B," and MobilePhone becomes A. If
						// several entries are 业主, the last one wins, and a missing MobilePhone or
						// LiveTypeName key throws and ends parsing after this reset.
						LiveTypeName = MobilePhone = Sex = PaperCode = PaperName = null;
						if (array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jb = array.getJSONObject(i);
								String p = jb.getString("MobilePhone");
								String t = jb.getString("LiveTypeName");
								linkManNums += p + ",";
								// 用户类型为业主时记录其信息
								if ("业主".equals(t)) {
									LiveTypeName = t;
									MobilePhone = p;
									Sex = jb.optString("Sex");
									PaperCode = jb.optString("PaperCode");
									PaperName = jb.optString("PaperName");
								}
							}
							if (StringUtils.isNotEmpty(linkManNums)) {
								refreshView(3);
							}
						}
					} else {
						String msg = obj.getJSONObject("Head").getString(
								"ErrMsg");
						ToastManager.getInstance(getActivity()).showText(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 获取sessionId可以做操作拉
		 */
		if ("getSession".equals(id)) {
			if (1 == type) {
				try {
					String json = netResponse.body.toString();
					JSONObject j = new JSONObject(json);
					// The session reply is flat JSON with flag, sessionId and depid at the top
					// level, unlike the Message envelope parsed above.
					int success = j.getInt("flag");
					if (success == 1) {
						String sessionId = j.getString("sessionId");
						String depid = j.getString("depid");
						AccountShare.setDepid(getActivity(), depid);
						AccountShare.setSessionId(getActivity(), sessionId);
					} else {
						ToastManager.getInstance(getActivity()).showText(j.optString("msg"));
					}
				} catch (JSONException e) {
					ToastManager.getInstance(getActivity()).showText("获取数据失败");
					e.printStackTrace();
				}
			}
		}
		// The superclass handler runs for every id, after whichever branch here matched.
		super.onNetEnd(id, type, netResponse);
	}

}
