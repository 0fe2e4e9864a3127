/*
 * Parses a theme configuration response into two colors and several lists of titled images for two
 * sections and a bottom tab bar. The response must carry flag 1 and a resultObj object; otherwise
 * an empty ThemesBean with every field null is returned. Inside resultObj, wy and sh are each
 * arrays whose first element holds a center list and whose second holds a scrollImg list. bottom
 * lists the tab entries, each with an image and a color for two states. Every list keeps the order
 * of the response.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemesBean {
    public ArrayList<wyItem> wyItems;
    public ArrayList<shItem> shItems;
    public ArrayList<tabItem> tabItems;
    public ArrayList<wyImg> wyImgs;
    public ArrayList<shImg> shImgs;
    public String topColor;
    public String textColor;

    public static class wyItem {
        public String title;
        public String imgUrl;
    }

    public static class wyImg {
        public String title;
        public String imgUrl;
        public String url;
    }

    public static class shItem {
        public String title;
        public String imgUrl;
        public String url;
    }

    public static class shImg {
        public String title;
        public String imgUrl;
        public String url;
    }

    public static class tabItem {
        public String title;
        public String downImg;
        public String upImg;
        public String downColor;
        public String upColor;
    }

    public static ThemesBean parseListJson(String body) throws JSONException {
        ThemesBean tb = new ThemesBean();
        JSONObject json = new JSONObject(body);
        // optInt gives 0 when flag is missing or not numeric, so such responses also return the
        // empty bean.
        int flag = json.optInt("flag");
        if (flag == 1) {
            // optJSONObject returns null when resultObj is absent or isn't an object, and the
            // early return below covers that case.
            JSONObject resultObj = json.optJSONObject("resultObj");
            if (resultObj == null || "null".equals(resultObj) || "".equals(resultObj)) {
                return tb;
            }
            // From here on every getter throws on a missing key. A theme that lacks any single
            // required field fails with JSONException instead of returning partly filled lists.
            tb.topColor = resultObj.getString("color");
            tb.textColor = resultObj.getString("textColor");

            tb.wyItems = new ArrayList<wyItem>();
            // Element 0 of wy must hold center, and element 1 must hold scrollImg, which is read
            // below. Swapping the two elements in the response makes this throw.
            JSONArray wyArray = resultObj.getJSONArray("wy").getJSONObject(0).getJSONArray("center");

            for (int i = 0; i < wyArray.length(); i++) {
                wyItem wi = new wyItem();
                JSONObject data = wyArray.getJSONObject(i);
                wi.title = data.getString("title");
                wi.imgUrl = data.getString("imgUrl");
                tb.wyItems.add(wi);
            }

            tb.wyImgs = new ArrayList<wyImg>();
            JSONArray wyImgArray = resultObj.getJSONArray("wy").getJSONObject(1).getJSONArray("scrollImg");
            for (int i = 0; i < wyImgArray.length(); i++) {
                wyImg wimg = new wyImg();
                JSONObject data = wyImgArray.getJSONObject(i);
                // Only title and imgUrl are read for scroll images.
                wimg.title = data.getString("title");
                wimg.imgUrl = data.getString("imgUrl");
                tb.wyImgs.add(wimg);
            }




            tb.shItems = new ArrayList<shItem>();
            // sh uses the same two-element layout as wy. Its center entries must also carry a url.
            JSONArray shArray = resultObj.getJSONArray("sh").getJSONObject(0).getJSONArray("center");

            for (int i = 0; i < shArray.length(); i++) {
                shItem si = new shItem();
                JSONObject data = shArray.getJSONObject(i);
                si.title = data.getString("title");
                si.imgUrl = data.getString("imgUrl");
                si.url = data.getString("url");
                tb.shItems.add(si);
            }

            tb.shImgs = new ArrayList<shImg>();
            JSONArray shImgArray = resultObj.getJSONArray("sh").getJSONObject(1).getJSONArray("scrollImg");
            for (int i = 0; i < shImgArray.length(); i++) {
                JSONObject data = shImgArray.getJSONObject(i);
                shImg shimg = new shImg();
                shimg.title = data.getString("title");
                shimg.imgUrl = data.getString("imgUrl");
                tb.shImgs.add(shimg);
            }




            tb.tabItems = new ArrayList<tabItem>();
            // bottom is a plain array directly under resultObj. Each tab needs title, downImg,
            // upImg, downColor and upColor.
            JSONArray tabArray = resultObj.getJSONArray("bottom");

            for (int i = 0; i < tabArray.length(); i++) {
                JSONObject data = tabArray.getJSONObject(i);
                tabItem ti = new tabItem();
                ti.title = data.getString("title");
                ti.downImg = data.getString("downImg");
                ti.upImg = data.getString("upImg");
                ti.downColor = data.getString("downColor");
                ti.upColor = data.getString("upColor");
                tb.tabItems.add(ti);
            }
        }
        return tb;
    }


}
