/*
 * Parses a paged JSON list of repair orders, each bean merging the order's own fields with those
 * of its merchant. The static parser walks resultObj.resultList, reads order fields from each
 * item, and reads merchant fields and pictures from the item's nested shanghu object.
 * FixListRepairAdapeter then shows the merchant fields and pictures and uses the id to open the
 * order detail.
 */
package com.selvobex.dysh.fragment.fix;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修记录订单bean
 */
public class FixListRepairBean { 
	    public String id;
	    public String orderNo;
	    public String orderName;
	    public String createTime;
	    /**
	     * Filled from the order's "detail" key, not a "remark" key.
	     */
	    public String remark;	  //订单备注
	    public String address;
	    public String cityName;
	    public String userName;   //用户名
	    public String phone;
	    public String payMoney;
	    public int state;
	    
	    //商户详情
	    public String name;
	    public String title;
	    /**
	     * Fields ending in Sh come from the nested merchant object and sit alongside the order's
	     * own address and cityName.
	     */
	    public String addressSh;
	    public String linkPhone;
	    public String detail;
	    public String cityNameSh;
	    public String kindName;

	    /**
	     * Null rather than empty when the merchant's shanghupic array is empty.
	     */
	    public ArrayList<HeadImg> headImgs;

	    public static class HeadImg {
	        public String imgUrl;
	    }

	    /**
	     * An empty resultList gives an empty list; a missing resultObj or resultList makes
	     * org.json throw JSONException instead.
	     */
	    public static ArrayList<FixListRepairBean> parseFixRepairListJson(String json) throws  JSONException {
	    	ArrayList<FixListRepairBean> fixList = new ArrayList<FixListRepairBean>();
	        JSONObject resultObj = new JSONObject(json).getJSONObject("resultObj");
	        if(resultObj!=null){
	        	JSONArray  resultList= resultObj.getJSONArray("resultList");
	        	if(resultList!=null&&resultList.length()>0){
	        		for (int i = 0; i < resultList.length(); i++) {
	        			JSONObject obj = resultList.getJSONObject(i);
	        			FixListRepairBean fb = new FixListRepairBean();
	        			fb.id = obj.getString("id");
	        			fb.orderNo = obj.getString("orderNo");
	        			fb.orderName = obj.getString("orderName");
	        			fb.createTime = obj.getString("createTime");
	        			fb.remark = obj.getString("detail");
	        			fb.address = obj.getString("address");
	        			fb.cityName = obj.getString("cityName");
	        			fb.userName = obj.getString("userName");
	        			fb.phone = obj.getString("phone");
	        			fb.payMoney = obj.getString("payMoney");
	        			// getInt throws unless state is numeric, and like each getString here, a
	        			// failure aborts the whole page.
	        			fb.state = obj.getInt("state");
	        			JSONObject sh = obj.getJSONObject("shanghu");
	        			fb.name = sh.getString("name");
	        			fb.title = sh.getString("title");
	        			fb.addressSh = sh.getString("address");
	        			fb.linkPhone = sh.getString("linkPhone");
	        			fb.detail = sh.getString("detail");
	        			fb.cityNameSh = sh.getString("cityName");
	        			// kindName is read from the order level with optString, so it is the one
	        			// field whose absence does not abort parsing.
	        			fb.kindName = obj.optString("kindName");
	        			// Pictures come from the merchant object, not from the order item.
	        			JSONArray mArray = sh.getJSONArray("shanghupic");
	        			if(mArray!=null&&mArray.length()>0){
	        				ArrayList<HeadImg> headImgs = new ArrayList<FixListRepairBean.HeadImg>();
	        				for (int j = 0; j < mArray.length(); j++) {
	        					HeadImg headImg = new HeadImg();
	        					headImg.imgUrl = mArray.getJSONObject(j).getString("imgUrl");
	        					headImgs.add(headImg);
	        				}
	        				fb.headImgs = headImgs;
	        			}
	        			fixList.add(fb);
	        		}
	        		return fixList;
	        	}
	        }
			return fixList;
	    	
	    }
	  
}
