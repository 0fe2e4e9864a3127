/*
 * Turns a topic-detail JSON response into a list of TopicBean objects, each holding its header
 * images and its comments. parseDetailJson walks resultObj.resultList and copies each entry's
 * fields into a new bean. Count fields arrive as strings and are turned into numbers. The nested
 * htimg and postComment arrays become lists of the nested HeadImg and Comment classes.
 */
package com.selvobex.dysh.fragment.topic;

import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain data holder with public fields; the list adapter reads these fields directly and changes
 * some of them in place.
 */
public class TopicBean {
	public String id;
	public String kindId;
	public String userId;
	public String userName;
	public String userUrl;
	public String title;
	public String content;
	public String detail;
	/**
	 * The time and the four counts stay 0 when the source string fails the StringUtils.isNotEmpty
	 * check.
	 */
	public long createTime;
	public int commentNum;
	public int upNum;
	public int downNum;
	public int favoriteNum;

	public int status;
	
	public ArrayList<HeadImg> htImgs;
	public ArrayList<Comment> comments;
	
	/**
	 * The parser never sets these three flags, so they stay false unless other code changes them.
	 */
	public boolean isZan=false;
	public boolean isCai=false;
	public boolean isHold=false;
	
	public static class HeadImg{
		public String imgUrl;
	}

	public static class Comment {
		public String id;
		public String huatiId;
		public String userId;
		public String userName;
		public String userUrl;
		public String content;
		public String parentId;
		public String commentUser;
		public long createTime;
		public int type;
		
		/**
		 * Like state is not parsed from JSON, so every parsed comment starts at 0 likes, not
		 * liked; only the comment adapter changes these.
		 */
		public int zanNum = 0;
		public boolean isDianZan = false;
	}
	
	/**
	 * Returns one bean per element of resultList, in array order. A missing key makes the org.json
	 * getter throw JSONException, and an empty resultList gives an empty list.
	 */
	public static ArrayList<TopicBean> parseDetailJson(String json) throws JSONException{
		ArrayList<TopicBean> topList = new ArrayList<TopicBean>();
		JSONObject js = new JSONObject(json);
		JSONObject resultObj = js.getJSONObject("resultObj");
		if (null == resultObj)
			return topList;
		JSONArray resultList = resultObj.getJSONArray("resultList");
		if (null == resultList || resultList.length() <= 0)
			return topList;
		int length = resultList.length();
		for (int i = 0; i < length; i++) {
			JSONObject obj = resultList.getJSONObject(i);
			TopicBean tb = new TopicBean();
			tb.id = obj.getString("id");
			tb.kindId = obj.getString("kindId");
			tb.userId = obj.getString("userId");
			tb.userName = obj.getString("userName");
			tb.userUrl = obj.getString("userUrl");
			tb.title = obj.getString("title");
			tb.content = obj.getString("content");
			tb.detail = obj.getString("detail");
			
			// The counts come as strings: "12" gives 12, and an empty value gives 0. Non-numeric
			// text throws NumberFormatException, which this method does not catch.
			String createTime = obj.getString("createTime");
			if (StringUtils.isNotEmpty(createTime))
				tb.createTime = Long.parseLong(createTime);
			else
				tb.createTime = 0l;
			String commentNum = obj.getString("commentNum");
			if (StringUtils.isNotEmpty(commentNum))
				tb.commentNum = Integer.parseInt(commentNum);
			else
				tb.commentNum = 0;
			String upNum = obj.getString("upNum");
			if (StringUtils.isNotEmpty(upNum))
				tb.upNum = Integer.parseInt(upNum);
			else
				tb.upNum = 0;			
			String downNum = obj.getString("downNum");
			if (StringUtils.isNotEmpty(downNum))
				tb.downNum = Integer.parseInt(downNum);
			else
				tb.downNum = 0;			
			String favoriteNum = obj.getString("favoriteNum");
			if (StringUtils.isNotEmpty(favoriteNum))
				tb.favoriteNum = Integer.parseInt(favoriteNum);
			else
				tb.favoriteNum = 0;
			
			// 详情图片
			JSONArray htimg = obj.getJSONArray("htimg");
			// The list is created even when there are no images, so htImgs is never null after
			// parsing.
			ArrayList<HeadImg> headImgs = new ArrayList<HeadImg>();
			if (null != htimg && htimg.length() > 0) {
				for (int k = 0; k < htimg.length(); k++) {
					JSONObject mj = htimg.getJSONObject(k);
					HeadImg img = new HeadImg();
					// Rewrites the plain-HTTP, explicit-port host prefix to its HTTPS form; any
					// other URL is kept as it is.
					img.imgUrl = mj.getString("imgUrl").replace(
							"http://app.example:80/",
							"https://app.example/");
					headImgs.add(img);
				}
			}
			tb.htImgs = headImgs;
			
			// 评论
			JSONArray postComment = obj.getJSONArray("postComment");
			// As with images, comments is always a list, possibly empty.
			ArrayList<Comment> comms = new ArrayList<Comment>();
			if (null != postComment && postComment.length() > 0) {
				for (int j = 0; j < postComment.length(); j++) {
					JSONObject cj = postComment.getJSONObject(j);
					Comment com = new Comment();
					com.id = cj.getString("id");
					com.huatiId = cj.getString("huatiId");
					com.userId = cj.getString("userId");
					com.userName = cj.getString("userName");
					com.userUrl = cj.getString("userUrl");
					com.content = cj.getString("content");
					com.parentId = cj.getString("parentId");
					com.commentUser = cj.getString("commentUser");
					// Unlike the topic fields, comment time and type are read directly as numbers,
					// with no empty-string fallback.
					com.createTime = cj.getLong("createTime");
					com.type = cj.getInt("type");
					comms.add(com);
				}
			}
			tb.comments = comms;
			
			topList.add(tb);
		}
		return topList;
	}
}
