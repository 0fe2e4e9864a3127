/*
 * Parses a JSON list response into JiJianBean.Item records and keeps the order of
 * resultObj.resultList. It copies seventeen keys per entry into public fields: sender and receiver
 * contact details, codes, status, ids, express details and two time strings.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiJianBean {


    public ArrayList<Item> items;
    public int totalRecords;

    public static class Item {
        public String id;
        public int num;
        public String contact;
        public String phone;
        public String address;
        public String receiverName;
        public String receiverPhone;
        public String receiverAddress;
        public String codes;
        public int status;
        public String villId;
        public String companyId;
        public String createTime;
        public String userId;
        public String reserveTime;
        public String expressName;
        public String expressId;

    }


    /**
     * Every key is read with a throwing getter. If a single entry lacks any of the seventeen keys,
     * or has num or status that can't be converted to an int, the method throws JSONException and
     * drops the items already built. An empty resultList yields an empty, non-null items list.
     */
    public static JiJianBean parseListJson(String body) throws JSONException {
        JiJianBean ds = new JiJianBean();
        JSONObject json = new JSONObject(body);
        ds.items = new ArrayList<Item>();

        JSONArray list = json.getJSONObject("resultObj").getJSONArray("resultList");
        for (int i = 0; i < list.length(); i++) {

            JSONObject data = list.getJSONObject(i);

            Item item = new Item();
            item.id = data.getString("id");
            item.num = data.getInt("num");
            item.contact = data.getString("contact");
            item.phone = data.getString("phone");
            item.address = data.getString("address");
            item.receiverName = data.getString("receiverName");
            item.receiverPhone = data.getString("receiverPhone");
            item.receiverAddress = data.getString("receiverAddress");
            item.codes = data.getString("codes");
            item.status = data.getInt("status");
            item.villId = data.getString("villId");
            item.companyId = data.getString("companyId");
            // createTime and reserveTime are kept as the raw strings from the response, and no
            // date parsing is done here.
            item.createTime = data.getString("createTime");
            item.userId = data.getString("userId");
            item.reserveTime = data.getString("reserveTime");
            item.expressName = data.getString("expressName");
            item.expressId = data.getString("expressId");

            ds.items.add(item);
        }
        return ds;
    }

}
