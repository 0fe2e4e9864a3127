/*
 * Holds one repair report and parses the report-list response. The parser requires Message, then
 * Head.IsSucc equal to 1, then Lists.List. Most string fields pass through StringUtils.dispNul,
 * but four are stored exactly as optString returns them. The class is not Serializable, so the
 * list screen passes only IncidentID onward.
 */
package com.selvobex.dysh.zl;

import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZlRepairBean {

	/**
	 * CoordinateNum, IncidentID, IncidentMode and Pic are stored without dispNul, unlike the other
	 * fields.
	 */
	public String CoordinateNum;

	/** 客户诉求 */
	public String CustComments;
	/** 急事缓事 */
	public String DispType;
	/** 派单时间 */
	public String DispDate;
	/** 派单人 */
	public String DispMan;
	/** 办理人 */
	public String DealMan;
	/** 工单状态 */
	public String DealState;
	/** 办理情况 */
	public String DealSituation;

	/** 工单编号 */
	public String IncidentID;
	/** 报事时间 */
	public String IncidentDate;
	/** 报事人 */
	public String IncidentMan;
	/** 报事内容 */
	public String IncidentContent;
	/** 收费金额 */
	public String IncidentFees;
	/** 描述类型 */
	public String IncidentMode;
	/** 关单时间 */
	public String MainEndDate;
	/** 房号 */
	public String RoomSign;
	/** 约定时间 */
	public String ReserveDate;
	
	/** 图片 */
	public String Pic;
	/** 满意 */
	public String ServiceQuality;
	/**
	 * 解析Json数据
	 */
	public static ArrayList<ZlRepairBean> parseDetailJson(String json)
			throws JSONException {
		ArrayList<ZlRepairBean> rlist = new ArrayList<ZlRepairBean>();
		// Each level is read with opt methods, so a missing Message, Head or Lists gives an empty
		// list, and only text that is not valid JSON throws. flag defaults to 0, so a missing Head
		// counts as failure.
		JSONObject resultObj = new JSONObject(json).optJSONObject("Message");
		JSONObject head = resultObj == null ? null : resultObj.optJSONObject("Head");
		int flag = head == null ? 0 : head.optInt("IsSucc");

		// IsSucc must equal exactly 1 for any rows to be read.
		if (resultObj != null && flag==1) {
			JSONObject object = resultObj.optJSONObject("Lists");
			if(object != null){
				JSONArray resultList = object.optJSONArray("List");
				if (resultList != null && resultList.length() > 0) {
					for (int i = 0; i < resultList.length(); i++) {
						JSONObject obj = resultList.optJSONObject(i);
						
						ZlRepairBean zb = new ZlRepairBean();
						zb.CoordinateNum = obj.optString("CoordinateNum");
						zb.CustComments = StringUtils.dispNul(obj.optString("CustComments"));
						zb.DispType = StringUtils.dispNul(obj.optString("DispType"));
						zb.DispDate = StringUtils.dispNul(obj.optString("DispDate"));
						zb.DispMan = StringUtils.dispNul(obj.optString("DispMan"));
						zb.DealMan = StringUtils.dispNul(obj.optString("DealMan"));
						zb.DealState = StringUtils.dispNul(obj.optString("DealState"));
						zb.DealSituation = StringUtils.dispNul(obj.optString("DealSituation"));
						// IncidentID is kept raw because it is the value the list screen sends to
						// the detail screen.
						zb.IncidentID = obj.optString("IncidentID");
						zb.IncidentDate = StringUtils.dispNul(obj.optString("IncidentDate"));
						zb.IncidentMan = StringUtils.dispNul(obj.optString("IncidentMan"));
						zb.IncidentContent = StringUtils.dispNul(obj.optString("IncidentContent"));
						zb.IncidentFees = StringUtils.dispNul(obj.optString("IncidentFees"));
						zb.IncidentMode = obj.optString("IncidentMode");
						zb.MainEndDate = StringUtils.dispNul(obj.optString("MainEndDate"));
						zb.RoomSign = StringUtils.dispNul(obj.optString("RoomSign"));
						zb.ReserveDate = StringUtils.dispNul(obj.optString("ReserveDate"));
						zb.Pic = obj.optString("Pic");
						zb.ServiceQuality = StringUtils.dispNul(obj.optString("ServiceQuality"));
						
						rlist.add(zb);
					}
				}
			}
		}
		return rlist;
	}

}
