/*
 * Parses a paged JSON response of repair merchants into beans. The static parser walks
 * resultObj.resultList and copies each item's text fields into a new bean. It also turns the
 * item's shanghupic array into HeadImg entries, each holding one imgUrl. The merchant list screen
 * uses it for the first page and for each appended page.
 */
package com.selvobex.dysh.fragment.fix;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修商户列表bean
 */
public class FixKindListBean {
	    public String name;
	    public String title;
	    public String address;
	    public String linkPhone;
	    public String linkMan;
	    public String detail;
	    public String status;
	    public String id;
	    public String kindName;
	    public String cityName;
	    public String createTime;
	    public String kindId;

	    /**
	     * Left null, not empty, when an item's shanghupic array is empty, so readers must check
	     * for null before reading the first image.
	     */
	    public ArrayList<HeadImg> headImgs;

	    public static class HeadImg {
	        public String imgUrl;
	    }

	    /**
	     * An empty resultList gives an empty list. In org.json, getJSONObject and getJSONArray
	     * throw JSONException for a missing key, so a response without resultObj or resultList
	     * fails rather than giving an empty list.
	     */
	    public static ArrayList<FixKindListBean> parseFixKindListJson(String json) throws  JSONException {
	    	ArrayList<FixKindListBean> fixList = new ArrayList<FixKindListBean>();
	        JSONObject resultObj = new JSONObject(json).getJSONObject("resultObj");
	        if(resultObj!=null){
	        	JSONArray  resultList= resultObj.getJSONArray("resultList");
	        	if(resultList!=null&&resultList.length()>0){
	        		for (int i = 0; i < resultList.length(); i++) {
	        			JSONObject obj = resultList.getJSONObject(i);
	        			FixKindListBean fb = new FixKindListBean();
	        			// getString throws on any absent key, so one incomplete item aborts the
	        			// whole page instead of being skipped.
	        			fb.id = obj.getString("id");
	        			fb.name = obj.getString("name");
	        			fb.address = obj.getString("address");
	        			fb.linkPhone = obj.getString("linkPhone");
	        			fb.linkMan = obj.getString("linkMan");
	        			fb.title = obj.getString("title");
	        			fb.detail = obj.getString("detail");
	        			fb.status = obj.getString("status");
	        			fb.createTime = obj.getString("createTime");
	        			fb.kindName = obj.getString("kindName");
	        			fb.cityName = obj.getString("cityName");
	        			JSONArray mArray = obj.getJSONArray("shanghupic");
	        			if(mArray!=null&&mArray.length()>0){
	        				ArrayList<HeadImg> headImgs = new ArrayList<FixKindListBean.HeadImg>();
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
