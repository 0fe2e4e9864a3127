/*
 * Turns a JSON response body into a list of Item records, one per entry of resultObj.resultList,
 * each holding an id, a link, a goods id, a status and an image address.
 */
package com.selvobex.dysh.net.data;

import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImgTopBean {


    public ArrayList<Item> items;
    public int totalRecords;


    public static class Item {
        public String id;
        public String url;
        public String goodsid;
        public int status;
        public String imgUrl;


    }


    public static ImgTopBean parseJson(String body) throws JSONException {
        ImgTopBean ds = new ImgTopBean();
        JSONObject json = new JSONObject(body);
        ds.items = new ArrayList<Item>();
        JSONArray list = json.getJSONObject("resultObj").getJSONArray("resultList");
        for (int i = 0; i < list.length(); i++) {
            Item item = new Item();
            JSONObject data = list.getJSONObject(i);
            // Each key is read with a throwing getter. A missing key or a status that can't be
            // converted to an int aborts the whole parse with JSONException, and no partial list
            // is returned.
            item.id = data.getString("id");
            item.status = data.getInt("status");
            item.url = data.getString("url");
            item.goodsid = data.getString("goodsid");
            // imgUrl must be present as a key. Whenever isNotEmpty rejects its value, the field is
            // set to an empty string instead.
            if (StringUtils.isNotEmpty(data.getString("imgUrl"))){
                item.imgUrl = data.getString("imgUrl");
           }else{
                item.imgUrl = "";
            }


            ds.items.add(item);
        }
        return ds;
    }

}
