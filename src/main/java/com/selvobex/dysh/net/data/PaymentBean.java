/*
 * Parses payment responses: a transaction log list, an account balance, a discounted recharge
 * quote and recharge discount offers. Each static parser reads its own JSON path and fills only
 * its matching nested type or list. A PaymentBean from parseListJson has only itemlist set, and
 * one from parseDiscountRecListJson has only drlist. The balance is formatted as currency text,
 * and the other values are kept as strings or ints taken from the response.
 */
package com.selvobex.dysh.net.data;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentBean {


    public ArrayList<CostItem> itemlist;

    public ArrayList<DiscountRec> drlist;

    public ArrayList<ObjectItem> itemobj;

    public static class CostItem {
        public String id;
        public String dealNum;
        public String dealTime;
        public int dealType ;
        public String logDetail;

    }




    public static class ObjectItem {
        public String totalRecords;
        public String pageLimit;
        public String isRecharge;
        public String accountBanlance;
    }

    public static class DiscountMoney {
        public String rechargeMoney;
        public String totalFee;
        public String discountMoney;
        public String subject;
        public String itBPay;
        public String outTradeNo;
    }

    public static class DiscountRec {
        public String title ;
        public String isRecharge;
        public String rechargeName;
        public String endTime;
    }

    /**
     * Reads resultObj.logdel in order. Each log entry needs id, dealNum, logDetail, dealTime and
     * an int dealType, or the method throws JSONException.
     */
    public static PaymentBean parseListJson(String body) throws JSONException {
        PaymentBean ds = new PaymentBean();
        ds.itemlist = new ArrayList<CostItem>();
        JSONObject json = new JSONObject(body);
        JSONArray list = json.getJSONObject("resultObj").getJSONArray("logdel");
        for (int i = 0; i < list.length(); i++) {
            JSONObject data = list.getJSONObject(i);
            CostItem ci = new CostItem();
            ci.id = data.getString("id");
            ci.dealNum = data.getString("dealNum");
            ci.logDetail = data.getString("logDetail");
            ci.dealTime= data.getString("dealTime");
            ci.dealType = data.getInt("dealType");
            ds.itemlist.add(ci);
        }
        return ds;
    }

    public static ObjectItem parseObjectJson(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        JSONObject object = json.getJSONObject("resultObj");

        ObjectItem oi = new ObjectItem();
        // account is converted through its string form, so a JSON number and a numeric string both
        // work. A non-numeric value throws NumberFormatException, which is not a JSONException.
        // Only accountBanlance is filled, and the other ObjectItem fields stay null.
        double balance = Double.parseDouble(object.get("account").toString());
        // Example: an account of 1234.5 formats as ￥1,234.50, with grouping commas and always two
        // decimal places.
        NumberFormat nf = new DecimalFormat("￥#,##0.00");
        oi.accountBanlance = nf.format(balance);

        return oi;
    }

    public static DiscountMoney parseDiscountMonyeJson(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        JSONObject object = json.getJSONObject("result").
                getJSONObject("scommerce").getJSONObject("WY_GET_DISCOUNT_MONEY")
                .getJSONObject("object");

        DiscountMoney dm = new DiscountMoney();


        // rechargeMoney goes through getDouble, so a value of 50 becomes the text 50.0. totalFee
        // and discountMoney keep their value's own toString form, so 50 stays 50.
        dm.rechargeMoney = new StringBuilder().append(object.getDouble("rechargeMoney")).toString();
        dm.totalFee = object.get("totalFee").toString();
        dm.discountMoney = object.get("discountMoney").toString();
        // Concatenating with an empty string turns a JSON null into the text null instead of
        // throwing, but the key itself must still exist.
        dm.subject = object.get("subject")+"";
        dm.itBPay = object.get("itBPay")+"";
        dm.outTradeNo = object.get("outTradeNo")+"";

        return dm;
    }



    public static PaymentBean parseDiscountRecListJson(String body) throws JSONException {
        PaymentBean pb = new PaymentBean();
        pb.drlist = new ArrayList<DiscountRec>();
        JSONObject json = new JSONObject(body);
        JSONObject jsonObject =json.getJSONObject("result").
                getJSONObject("scommerce").getJSONObject("WY_RECHARGE_DISCOUNT");
        // Only the array walk is guarded. If list is missing, empty or malformed, or an entry
        // lacks title, the method returns null instead of throwing, so callers must check for
        // null. A missing key on the outer result path above still throws JSONException. Only
        // title is set on each DiscountRec.
        try {
        JSONArray list = jsonObject.getJSONArray("list").getJSONArray(0);
        for (int i = 0; i < list.length(); i++) {
            DiscountRec dr = new DiscountRec();
            dr.title = list.getJSONObject(i).getString("title");
            pb.drlist.add(dr);
        }
        } catch (Exception e) {
          pb = null;
        }

        return pb;
    }

    public static DiscountRec parseDiscountRecObjectJson(String body) throws JSONException {
        DiscountRec dr = new DiscountRec();

        JSONObject json = new JSONObject(body);
        JSONObject object = json.getJSONObject("result").
                getJSONObject("scommerce").getJSONObject("WY_RECHARGE_DISCOUNT")
                .getJSONObject("object");

        // isRecharge is read as an int and compared as text, so only the value 1 takes this
        // branch. rechargeName and endTime are then set to empty strings and are never read from
        // the JSON.
        if((object.getInt("isRecharge")+"").equals("1")){
            dr.isRecharge = "1";
            dr.rechargeName = "";
            dr.endTime = "";
        }else{
            // Any other value, such as 0, is stored as its decimal text. rechargeName and endTime
            // are copied and become the text null when they are JSON null.
            dr.isRecharge = new StringBuilder().append(object.getInt("isRecharge")).toString();
            dr.rechargeName = object.get("rechargeName")+"";
            dr.endTime = object.get("endTime")+"";
        }



        return dr;
    }

}
