/*
 * Builds ready-to-send NetRequest objects for the app's server calls. Each static builder creates
 * a new MyNetRequest from the Context and adds string HTTP parameters. Most builders pick a target
 * with a "path" key, while some use a "domain" plus "command" pair or the
 * Class/Command/Attribute/Mac keys. Most also add the shared source_from and appName tags. Caller
 * values are converted to strings: ints by concatenation, session ids either raw or appended to an
 * empty string. The session id, depid, user bean and sbid are read from AccountShare and
 * GetSbidUtils at the moment a builder runs, and the class keeps no state of its own beyond the
 * PAGE_LIMIT constant.
 */
package com.selvobex.dysh.net;

import android.content.Context;

import com.base.utils.DeviceUtil;
import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.GetSbidUtils;

/**
 * Holds only static builders and one constant. No builder caches or reuses a request: each call
 * allocates its own MyNetRequest, so requests built by separate calls are filled independently.
 */
public class MyNetRequestConfig {

	/**
	 * The pageLimit that dtList, ownerList and messageList send.
	 */
	public static final int PAGE_LIMIT = 20;
	/**
	 * Returns a MyNetRequest with nothing added. Unlike every other builder here it sets no target
	 * key and no source_from or appName tag, so the caller must add whatever the call needs.
	 */
	public static  NetRequest common(Context context){
		MyNetRequest request = new MyNetRequest(context);
		
		return request;
	}
	/**
	 * Chooses its target through the four caller values Class, Command, Attribute and Mac instead
	 * of a path key, and adds neither source_from nor appName. Each value is handed to
	 * addHttpParam exactly as passed, with no conversion.
	 */
	public static  NetRequest getSupplyInfoZl(Context context,String Class,String Command,String Attribute,String Mac){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("Class", Class);
		request.addHttpParam("Command", Command);
		request.addHttpParam("Attribute", Attribute);
		request.addHttpParam("Mac", Mac);
		
		return request;
	}
	
	/**
	 * Adds the same four keys in the same order as getSupplyInfoZl, so both return requests with
	 * matching parameter sets. An edit to one of them does not carry over to the other.
	 */
	public static  NetRequest getData(Context context,String Class,String Command,String Attribute,String Mac){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("Class", Class);
		request.addHttpParam("Command", Command);
		request.addHttpParam("Attribute", Attribute);
		request.addHttpParam("Mac", Mac);
		
		return request;
	}

	
	/**
	 * Sends caller credentials and contact fields to wy/zhl/login. It reads no stored session and,
	 * unlike most builders, adds no appName tag. The password goes out under the key password,
	 * whereas login uses pass.
	 */
	public static  NetRequest getSessionId(Context context,String loginName, String password, String CommSynchCode, String name, String phone, String remark, String type){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/zhl/login");
		request.addHttpParam("loginName", loginName);
		request.addHttpParam("password", password);
		request.addHttpParam("CommSynchCode", CommSynchCode);
		request.addHttpParam("name", name);
		request.addHttpParam("phone", phone);
		request.addHttpParam("remark", remark);
		request.addHttpParam("type", type);
		// This builder sets only source_from; appName is left off here.
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Sends the login name and the password, the latter under the key pass. It adds the device
	 * sbid obtained from GetSbidUtils while the request is being built.
	 */
	public static  NetRequest login(Context context,String loginName, String password){

		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/login");
		request.addHttpParam("loginName", loginName);
		request.addHttpParam("pass", password);
		// The sbid is fetched at build time, so a request built before GetSbidUtils can supply a
		// value carries whatever that call returned then.
		request.addHttpParam("sbid", GetSbidUtils.getSbId(context));
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Reads the stored session id from AccountShare and passes it to addHttpParam unconverted, so
	 * a null stays null instead of becoming text.
	 */
	public static  NetRequest check_sessionId(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/getsession");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Needs no user data, only the path and the two shared tags, so nothing here depends on a
	 * stored session or user bean.
	 */
	public static NetRequest getThemeList(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/theme/list");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Uses the same path and the same keys, in the same order, as register_verify_code and
	 * changePhone_verify_code. For the same mobile and code, all three therefore produce identical
	 * parameter sets.
	 */
	public static NetRequest  register_verify_mobile(Context context, String mobile,String code){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/verify/code");
		request.addHttpParam("mobile", mobile);
		request.addHttpParam("code", code);
		// Appending to an empty string means a null session id is sent as the text null rather
		// than as null.
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Targets sms/wjbsend with the fixed type value zhuce. change_send_code uses the same path and
	 * keys but omits type, which is the only parameter that differs between the two. The session
	 * value comes from the caller, not from AccountShare.
	 */
	public static NetRequest  register_send_code(Context context, String mobile,String authcode,String session){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "sms/wjbsend");
		request.addHttpParam("mobile", mobile);
		request.addHttpParam("authcode", authcode);
		request.addHttpParam("session", session);
		request.addHttpParam("type", "zhuce");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Same path and keys as register_verify_mobile, and the session id is again read from
	 * AccountShare and sent as text.
	 */
	public static NetRequest  register_verify_code(Context context, String mobile,String code){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/verify/code");
		request.addHttpParam("mobile", mobile);
		request.addHttpParam("code", code);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Copies nine caller strings onto keys, sending the password under pass, then appends the
	 * stored session id as text. The village, house, unit and room ids arrive as strings and are
	 * not validated here.
	 */
	public static NetRequest  register_submit(Context context, String name,String pass,String mobile,String type,String villageId,
			                                                                                 String houseId,String unitId,
			                                                                                 String roomId,String villname){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/register?");
		request.addHttpParam("name", name);
		request.addHttpParam("pass", pass);
		request.addHttpParam("mobile", mobile);
		 
		request.addHttpParam("type", type);
		request.addHttpParam("villageId", villageId);
		 
		request.addHttpParam("houseId", houseId);
		request.addHttpParam("unitId", unitId);
		 
		request.addHttpParam("roomId", roomId);
		request.addHttpParam("villname", villname);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Sends phone, password and code without any session id. The other registration builders read
	 * a session id; this one does not, and it uses the key password where register_submit uses
	 * pass.
	 */
	public static NetRequest visitorRegister_submit(Context context, String phone,String password,String code){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/youke/register");
		request.addHttpParam("phone", phone);
		request.addHttpParam("password", password);
		request.addHttpParam("code", code);
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	
	
	/**
	 * Converts the int paging values to decimal text, so pageNum 2 and pageSize 10 become "2" and
	 * "10". Zero or negative values are passed through without checks.
	 */
	public static NetRequest dsList(Context context,int pageNum,int pageSize,String sbid,String userid){

		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/collect/list");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("sbid", sbid);
		request.addHttpParam("userid", userid);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Reuses the wy/collect/list path of dsList but sends an id and no paging keys. The
	 * single-item and paged lookups differ only in which keys are present.
	 */
	public static NetRequest dsDetail(Context context,String id,String sbid,String userid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/collect/list");
		request.addHttpParam("id", id);
		request.addHttpParam("sbid", sbid);
		request.addHttpParam("userid", userid);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * num is an int turned into text, so 3 goes out as "3". No range check is applied before
	 * sending.
	 */
	public static NetRequest dsAdd(Context context,int num,String remark,String name,String mobile,String sbid,String userid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/collect/save");
		request.addHttpParam("num", num+"");
		request.addHttpParam("remark", remark);
		request.addHttpParam("name", name);
		request.addHttpParam("mobile", mobile);
		request.addHttpParam("sbid", sbid);
		request.addHttpParam("userid", userid);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Sends the record id together with the caller's sbid and userid to wy/collect/remove. The
	 * stored session id is appended as text.
	 */
	public static NetRequest dsCancel(Context context,String id,String sbid,String userid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/collect/remove");
		request.addHttpParam("id", id);
		request.addHttpParam("sbid", sbid);
		request.addHttpParam("userid", userid);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Uses the domain plus command style instead of a path key and sends no session id. Only the
	 * fixed command and the two shared tags are set.
	 */
	public static  NetRequest dsContent(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("domain", "scommerce");
		request.addHttpParam("command", "WY_EXP_EXPRESS_DESC_LIST");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	
	/**
	 * Carries no caller input, just the path, the session id as text and the shared tags.
	 */
	public static  NetRequest getWxKind(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "open/wx/kind/list");
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Passes findName through as given and converts the int paging values, so pageNum 1 with
	 * pageSize 20 becomes "1" and "20".
	 */
	public static  NetRequest   getWxFindList(Context context,String findName,int pageNum,int pageSize){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "open/wx/find/shanghu");
		request.addHttpParam("findName", findName);
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Same paging conversion as getWxFindList, but this builder passes the session id unconverted,
	 * so a null id reaches addHttpParam as null.
	 */
	public static  NetRequest  getWxKindList(Context context,int pageNum,int pageSize,String kindId){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "open/wx/shanghu/list");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("kindId", kindId);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Looks up a single item by id. The session id is passed without string conversion.
	 */
	public static  NetRequest getWxShopDetail(Context context,String id){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "open/wx/shanghu/info");
		request.addHttpParam("id", id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Sends seven caller strings for the order as given, plus the raw stored session id. Addresses
	 * and codes are not checked or formatted here.
	 */
	public static  NetRequest fixOrderSubmit(Context context,String shId,String userName,String phone,
			String cityCode,String cityName,String address,String detail){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/wx/order/placeorder");
		request.addHttpParam("shId", shId);
		request.addHttpParam("userName", userName);
		request.addHttpParam("phone", phone);
		request.addHttpParam("cityCode", cityCode);
		request.addHttpParam("cityName", cityName);
		request.addHttpParam("address", address);
		request.addHttpParam("detail", detail);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	 /**
	  * payMoney is already a string and is sent unchanged, so formatting the amount is left to the
	  * caller.
	  */
	 public static  NetRequest  wxPayOrder(Context context,String id,String payMoney,String shId){
			MyNetRequest request = new MyNetRequest(context);
			request.addHttpParam("path", "wy/wx/order/playorder");
			request.addHttpParam("id", id);
			request.addHttpParam("payMoney", payMoney);
			request.addHttpParam("shId", shId);
			request.addHttpParam("sessionId", AccountShare.getSessionId(context));
			request.addHttpParam("source_from", "Android");
			request.addHttpParam("appName", "dysh");
			return request;
		}
	 /**
	  * Sends only the order id and session under wy/wx/alipay.
	  */
	 public static  NetRequest  wxPayZfb(Context context,String id){
			MyNetRequest request = new MyNetRequest(context);
			request.addHttpParam("path", "wy/wx/alipay");
			request.addHttpParam("id", id);
			request.addHttpParam("sessionId", AccountShare.getSessionId(context));
			request.addHttpParam("source_from", "Android");
			request.addHttpParam("appName", "dysh");
			return request;
		}
	 /**
	  * Differs from wxPayZfb only in its path, wy/wx/wxpay. The keys and the raw session handling
	  * are the same.
	  */
	 public static  NetRequest  wxPayWx(Context context,String id){
			MyNetRequest request = new MyNetRequest(context);
			request.addHttpParam("path", "wy/wx/wxpay");
			request.addHttpParam("id", id);
			request.addHttpParam("sessionId", AccountShare.getSessionId(context));
			request.addHttpParam("source_from", "Android");
			request.addHttpParam("appName", "dysh");
			return request;
		}
	 /**
	  * state is a caller string sent as is, while the int paging values are converted to text. For
	  * example, page 3 of size 10 gives "3" and "10".
	  */
	 public static NetRequest getFixRepairList(Context context,String state,int pageNum,int pageSize){
			MyNetRequest request = new MyNetRequest(context);
			request.addHttpParam("path", "wy/wx/order/list");
			request.addHttpParam("state", state);
			request.addHttpParam("pageNum", pageNum+"");
			request.addHttpParam("pageSize", pageSize+"");
			request.addHttpParam("sessionId", AccountShare.getSessionId(context));
			request.addHttpParam("source_from", "Android");
			request.addHttpParam("appName", "dysh");
			return request;
		}
	 /**
	  * Fetches one order's detail by id, passing the session id raw.
	  */
	 public static NetRequest getFixOrderDetail(Context context,String id){
			MyNetRequest request = new MyNetRequest(context);
			request.addHttpParam("path", "wy/wx/order/list/info");
			request.addHttpParam("id", id);
			request.addHttpParam("sessionId", AccountShare.getSessionId(context));
			request.addHttpParam("source_from", "Android");
			request.addHttpParam("appName", "dysh");
			return request;
		}
    /**
     * Takes pageNum and pageSize as strings, unlike dsList, so they are sent verbatim with no
     * number conversion or default.
     */
    public static NetRequest wxList(Context context,String pageNum,String pageSize,String sbid,String userid) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/repair/list");
	request.addHttpParam("pageNum", pageNum);
	request.addHttpParam("pageSize", pageSize);
	 request.addHttpParam("sbid", sbid);
	request.addHttpParam("userid", userid);
	// Concatenation turns a null session id into the text null.
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)
		+ "");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }

    /**
     * Shares the wy/repair/list path with wxList and sends the caller's serviceId under the key
     * id. That id, and the absence of paging keys, is what distinguishes the two requests.
     */
    public static NetRequest wxDetail(Context context,String sbid,String userid,String serviceId) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/repair/list");
	request.addHttpParam("sbid", sbid);
	 request.addHttpParam("userid", userid);
	request.addHttpParam("id", serviceId);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)
		+ "");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
    /**
     * Sends the caller's remark and image id for a new record. The image id must already exist,
     * since this builder only forwards it.
     */
    public static NetRequest wxAdd(Context context, String sbid,String userid,String remark,String imageid) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/repair/add");
	 request.addHttpParam("sbid", sbid);
	request.addHttpParam("userid", userid);
	request.addHttpParam("remark", remark);
	 request.addHttpParam("imageid", imageid);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)
		+ "");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
    /**
     * Updates a record by id with a new remark and imageid. Unlike wxAdd and wxCancel it sends no
     * sbid or userid.
     */
    public static NetRequest wxRevise(Context context, String remark,String imageid,String id) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/repair/update");
	request.addHttpParam("remark", remark);
	 request.addHttpParam("imageid", imageid);
	request.addHttpParam("id", id);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)
		+ "");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
    /**
     * Removes a record by id, also sending the caller's sbid and userid.
     */
    public static NetRequest wxCancel(Context context,String id,String sbid,String userid) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/repair/delete");
	request.addHttpParam("id", id);
	 request.addHttpParam("sbid", sbid);
	request.addHttpParam("userid", userid);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)
		+ "");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
    /**
     * Needs only the record id plus the stored session id as text.
     */
    public static NetRequest wxConfirm(Context context,String id) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/repair/confirm");
	request.addHttpParam("id", id);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)
		+ "");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
    /**
     * assess is an int converted to text, so a rating of 5 goes out as "5". No bounds are
     * enforced.
     */
    public static NetRequest wxAssess(Context context,String id, int assess,String assessContent ,String sbid,String userid){
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/repair/comment");
	request.addHttpParam("id", id);
	request.addHttpParam("assess", assess + "");
	request.addHttpParam("assessContent", assessContent);
	request.addHttpParam("sbid",sbid);
	request.addHttpParam("userid",userid);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)
		+ "");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
    /**
     * Fills sbid and userid itself instead of taking them as parameters. pageNum is a caller
     * string sent unchanged.
     */
    public static NetRequest wxPriceList(Context context,String pageNum) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/property/repairPrice");
	request.addHttpParam("pageNum", pageNum);
	 request.addHttpParam("sbid", GetSbidUtils.getSbId(context));
	// Reading .id from getUserBean's result means a null user bean throws NullPointerException
	// here, before the request is returned.
	request.addHttpParam("userid",AccountShare.getUserBean(context).id);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)
		+ "");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
    /**
     * Takes the session id as a parameter instead of reading AccountShare, and passes it through
     * unconverted. Paging ints are converted, so 1 and 20 become "1" and "20".
     */
    public static NetRequest noticeList(Context context,int pageNum,int pageSize,String sbid,String userid,String sessionId) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/property/notice/list");
	request.addHttpParam("pageNum", pageNum+"");
	request.addHttpParam("pageSize", pageSize+"");
	request.addHttpParam("sbid", sbid);
	request.addHttpParam("userid", userid);
	request.addHttpParam("sessionId", sessionId);
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }

    /**
     * Shares the wy/property/notice/list path with noticeList and getAdPic. Here the extra id key
     * selects a single notice.
     */
    public static NetRequest noticeDetail(Context context,String sbid,String userid,String id) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/property/notice/list");
	request.addHttpParam("sbid", sbid);
	request.addHttpParam("userid", userid);
	request.addHttpParam("id", id);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)
		+ "");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
    /**
     * page is a caller string, but the page size is fixed. PAGE_LIMIT 20 is sent as "20", so
     * changing the constant changes every builder that uses it.
     */
    public static NetRequest dtList(Context context,String page) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("domain", "scommerce");
	request.addHttpParam("command", "WY_TRENDS_LIST");
	request.addHttpParam("pageLimit", PAGE_LIMIT+"");
	request.addHttpParam("page", page);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
    /**
     * Uses the domain/command style with the caller's noticeId, and the stored session id is sent
     * as text.
     */
    public static NetRequest   dtDetail(Context context,String noticeId){
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("domain", "scommerce");
	request.addHttpParam("command", "WY_TRENDS_DETAIL_LIST");
	request.addHttpParam("noticeId", noticeId);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
    /**
     * Mixes sources: userid comes from the caller, sbid from GetSbidUtils at build time, and the
     * session id is passed raw.
     */
    public static NetRequest meDetail(Context context,String userid) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/property/userinfo");
	request.addHttpParam("userid", userid);
	request.addHttpParam("sbid", GetSbidUtils.getSbId(context));
	request.addHttpParam("sessionId", AccountShare.getSessionId(context));
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
	
    }
    /**
     * Unlike meDetail, takes both sbid and userid from the caller and sends the session id as
     * text.
     */
    public static NetRequest   myDetail(Context context,String sbid,String  userid){
    	MyNetRequest request = new MyNetRequest(context);
    	request.addHttpParam("path", "wy/getUserInfo");
    	request.addHttpParam("sbid", sbid);
    	request.addHttpParam("userid",userid);
    	request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
    	return request;
    }
    /**
     * The caller's code goes out under the key parentid. The session id is sent as text.
     */
    public static NetRequest getCity(Context context,String code) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/property/city?");
	request.addHttpParam("parentid",code);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
    /**
     * Sends the caller's code under the key address. getLouHao hits the same path with the code
     * under id, so the key name alone distinguishes the two lookups.
     */
    public static NetRequest getXiaoQu(Context context,String code) {
	MyNetRequest request = new MyNetRequest(context);
	request.addHttpParam("path", "wy/property/getvillage?");
	request.addHttpParam("address",code);
	request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
	request.addHttpParam("source_from", "Android");
	request.addHttpParam("appName", "dysh");
	return request;
    }
   /**
    * Same path as getXiaoQu; only the key carrying the code differs.
    */
   public static NetRequest getLouHao(Context context,String code) {
       MyNetRequest request = new MyNetRequest(context);
       request.addHttpParam("path", "wy/property/getvillage?");
       request.addHttpParam("id",code);
       request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
       request.addHttpParam("source_from", "Android");
       request.addHttpParam("appName", "dysh");
       return request;
   }
   /**
    * Adds companyAlias from the app's string resources through context.getString on each call. The
    * Context passed in must therefore be able to resolve app resources.
    */
   public static NetRequest villageListInfo(Context context,String districtId){
   	MyNetRequest request = new MyNetRequest(context);
   	request.addHttpParam("domain", "scommerce");
   	request.addHttpParam("command", "WY_VILLAGE_LIST_INFO");
   	request.addHttpParam("districtId",districtId);
   	request.addHttpParam("companyAlias", context.getString(R.string.companyalias));
   	request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
	  request.addHttpParam("source_from", "Android");
	  request.addHttpParam("appName", "dysh");
   	return request;
   }
   /**
    * Shares its path with changeName but sends the name and address ids rather than nickName, sbid
    * and userid. The session id is sent raw.
    */
   public static NetRequest  changeInfo(Context context,String name,String villageId, String houseId,
		   String unitId, String roomId, String type,String villname){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/youke/update/userinfo");
		request.addHttpParam("name",name);
		request.addHttpParam("villageId",villageId);
		request.addHttpParam("houseId", houseId);
		request.addHttpParam("unitId", unitId);
		request.addHttpParam("roomId", roomId);
		request.addHttpParam("type",type);
		request.addHttpParam("villname",villname);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}   
   /**
    * Carries only the raw session id and the shared tags.
    */
   public static NetRequest villageInfo(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/Contact/getphone");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
   /**
    * Converts page to text and fixes the page size to PAGE_LIMIT, so page 2 gives page "2" and
    * pageLimit "20". No session id is sent.
    */
   public static  NetRequest   ownerList(Context context,int  page){
	   MyNetRequest request = new MyNetRequest(context);
	   request.addHttpParam("domain", "scommerce");
	   request.addHttpParam("command", "WY_OWNER_LIST");
	   request.addHttpParam("pageLimit", PAGE_LIMIT+"");
	   request.addHttpParam("page", page+"");
	   request.addHttpParam("source_from", "Android");
	   request.addHttpParam("appName", "dysh");
	   return request;
   }
   /**
    * The int state is converted to text, so 1 goes out as "1". Like ownerList, this builder sends
    * no session id.
    */
   public static  NetRequest    ownerCommand(Context context,String userId,int state){
	   MyNetRequest request = new MyNetRequest(context);
	   request.addHttpParam("domain", "scommerce");
	   request.addHttpParam("command", "WY_MESSAGE_UPDATE");
	   request.addHttpParam("userId", userId);
	   request.addHttpParam("state", state+"");
	   request.addHttpParam("source_from", "Android");
	   request.addHttpParam("appName", "dysh");
	   return request;
   }
   /**
    * Paging works as in ownerList: the int page becomes text and pageLimit comes from PAGE_LIMIT.
    * No session id is added.
    */
   public static NetRequest    messageList(Context context,int page){
	   MyNetRequest request = new MyNetRequest(context);
	   request.addHttpParam("domain", "scommerce");
	   request.addHttpParam("command", "WY_MESSAGE_LIST");
	   request.addHttpParam("pageLimit", PAGE_LIMIT+"");
	   request.addHttpParam("page", page+"");
	   request.addHttpParam("source_from", "Android");
	   request.addHttpParam("appName", "dysh");
	   return request;
   }
	/**
	 * Uses the same path and keys as register_send_code, minus its fixed type key.
	 */
	public static NetRequest  change_send_code(Context context, String mobile,String authcode,String session){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "sms/wjbsend");
		request.addHttpParam("mobile", mobile);
		request.addHttpParam("authcode", authcode);
		request.addHttpParam("session", session);
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Sends both the current password and newpassword along with the verification code. Nothing
	 * here compares them; the builder only forwards the values.
	 */
	public static  NetRequest changePass_submit(Context context,String userid,String sbid,String mobile,String password,
			                                                                                 String newpassword,String code){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/update/pass");
		request.addHttpParam("userid", userid);
		request.addHttpParam("sbid", sbid);
		request.addHttpParam("mobile", mobile);
		request.addHttpParam("password",password);
		request.addHttpParam("newpassword", newpassword);
		request.addHttpParam("code", code);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Uses the domain/command style with the caller's userName and mobile. The session id is sent
	 * as text.
	 */
	public static NetRequest  changePhone_verify_old_mobile(Context context,String userName,String mobile){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("domain", "scommerce");
		request.addHttpParam("command", "WY_VERIFY_OLD_MOBILE");
		request.addHttpParam("userName", userName);
		request.addHttpParam("mobile", mobile);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Same path and keys as register_verify_code, with the session id sent as text.
	 */
	public static  NetRequest  changePhone_verify_code(Context context, String mobile,String code){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/verify/code");
		request.addHttpParam("mobile", mobile);
		request.addHttpParam("code", code);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Submits a new mobile together with its verification code and the caller's sbid and userid.
	 */
	public static NetRequest    changePhone_submit(Context context,String mobile,String code,String sbid,String userid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/replace/phone");
		request.addHttpParam("mobile", mobile);
		request.addHttpParam("code", code);
		request.addHttpParam("sbid", sbid);
		request.addHttpParam("userid", userid);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * versionNumber is DeviceUtil.getVersionCode appended to a string, so a version code of 37 is
	 * sent as "37". versionName is a fixed string.
	 */
	public static  NetRequest   checkUpdate(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/version");
		request.addHttpParam("versionName", "dysh_yh");
		request.addHttpParam("versionNumber",DeviceUtil.getVersionCode(context)+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Sends mobile, new password and code, plus a session id as text even though no login is
	 * implied by the parameters.
	 */
	public static  NetRequest   forgetPass_submit(Context context,String mobile,String password, String code){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/forget/pass");
		request.addHttpParam("mobile",mobile);
		request.addHttpParam("password",password);
		request.addHttpParam("code",code);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * The parameter is named usrid but is sent under the key userid. The int paging values are
	 * converted to text.
	 */
	public static NetRequest    jijianList(Context context,int pageNum,int pageSize,String sbid,String usrid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/expresend/list");
		request.addHttpParam("pageNum",pageNum+"");
		request.addHttpParam("pageSize",pageSize+"");
		request.addHttpParam("sbid",sbid);
		request.addHttpParam("userid",usrid);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	/**
	 * Shares the wy/Propertyfee/list path with costList and costDetail. This variant sends only
	 * userid, with no sbid, page or id.
	 */
	public static NetRequest     costYear(Context context,String usrid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/Propertyfee/list");
		request.addHttpParam("userid",usrid);
		
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * pageNum is already a string, so appending to a string only changes a null, which becomes the
	 * text null.
	 */
	public static NetRequest    costList(Context context,String userid,String sbid,String pageNum){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/Propertyfee/list");
		request.addHttpParam("userid",userid);
		request.addHttpParam("sbid",sbid);
		request.addHttpParam("pageNum", pageNum + "");
		
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Needs the caller's userid and sbid; the session id is appended as text.
	 */
	public static NetRequest    balance(Context context,String userid,String sbid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/user/account");
		request.addHttpParam("userid",userid);
		request.addHttpParam("sbid",sbid);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
		
	}
	/**
	 * Same shape as balance, but aimed at wy/Propertyfee/pay/list.
	 */
	public static NetRequest    paymentRecordList(Context context,String userid,String sbid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/Propertyfee/pay/list");
		request.addHttpParam("userid",userid);
		request.addHttpParam("sbid",sbid);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
		
	}
	/**
	 * Sends cosmosPassportId taken from getUserBean().id, so a null user bean throws
	 * NullPointerException at this point.
	 */
	public static  NetRequest   discountRec(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("domain", "scommerce");
		request.addHttpParam("command", "WY_RECHARGE_DISCOUNT");
		request.addHttpParam("cosmosPassportId", AccountShare.getUserBean(context).id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * rechargeMoney.toString() throws NullPointerException when rechargeMoney is null. Like
	 * discountRec, it reads the user bean's id, but it sends no session id.
	 */
	public static  NetRequest   discountMoney(Context context,String rechargeMoney){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("domain", "scommerce");
		request.addHttpParam("command", "WY_GET_DISCOUNT_MONEY");
		request.addHttpParam("rechargeMoney", rechargeMoney.toString());
		request.addHttpParam("cosmosPassportId", AccountShare.getUserBean(context).id);
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	/**
	 * Reuses the fee list path with an id key and fills userid and sbid from stored values. A null
	 * user bean therefore throws NullPointerException.
	 */
	public static  NetRequest	 costDetail(Context context,String id){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/Propertyfee/list");
		 request.addHttpParam("userid", AccountShare.getUserBean(context).id);
		 request.addHttpParam("sbid",GetSbidUtils.getSbId(context));
		request.addHttpParam("id",id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	
	/**
	 * Fills userid from the user bean and sbid from GetSbidUtils, and sends the caller's id to
	 * wy/property/account/pay.
	 */
	public static  NetRequest   con(Context context,String id){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/account/pay");
		 request.addHttpParam("userid", AccountShare.getUserBean(context).id);
		 request.addHttpParam("sbid",GetSbidUtils.getSbId(context));
		request.addHttpParam("id",id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	
	
	
	/**
	 * Uses the domain/command style with costId and the user bean's id. No session id is added.
	 */
	public static NetRequest        wydetails(Context context,String costId){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("domain", "scommerce");
		request.addHttpParam("command", "WY_COST_DETAIL");
		request.addHttpParam("costId", costId);
		request.addHttpParam("cosmosPassportId", AccountShare.getUserBean(context).id);
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	
	
	/**
	 * Lists companies for the caller's sbid and userid, with the session id sent as text.
	 */
	public static NetRequest     searchCompany(Context context,String sbid,String userid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/expresend/expresinfo");
		request.addHttpParam("sbid", sbid);
		request.addHttpParam("userid",userid);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	
	
	/**
	 * num is an int turned into text, so 2 becomes "2". The parameter receivername is sent under
	 * the key receiverName, and all other strings pass unchanged.
	 */
	public static NetRequest addJiJian(Context context,int num, String receivername,String receiverPhone,
			String receiverAddress,String codes,String expressId,String expressName,String sbid,String userid,
			String contact,String phone,String address,String reserveTime){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path","wy/expresend/add");
		request.addHttpParam("num", num+"");
		request.addHttpParam("receiverName", receivername);
		request.addHttpParam("receiverPhone",receiverPhone);
		request.addHttpParam("receiverAddress",receiverAddress);
		request.addHttpParam("codes", codes);
		request.addHttpParam("expressId", expressId);
		request.addHttpParam("expressName",expressName);
		request.addHttpParam("sbid",sbid);
		request.addHttpParam("userid",userid);
		request.addHttpParam("contact", contact);
		request.addHttpParam("phone",phone);
		request.addHttpParam("address", address);
		request.addHttpParam("reserveTime", reserveTime);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	
	/**
	 * Shares the wy/expresend/list path with jijianList. The id key, and the absence of paging
	 * keys, selects one record.
	 */
	public static NetRequest       jijianListInfo(Context context ,String id,String sbid,String userid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/expresend/list");
		request.addHttpParam("id", id);
		request.addHttpParam("sbid",sbid);
		request.addHttpParam("userid",userid);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Removes one record by id, scoped by the caller's sbid and userid.
	 */
	public static  NetRequest    jijianCancle(Context context,String id,String sbid,String userid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/expresend/remove");
		request.addHttpParam("id", id);
		request.addHttpParam("sbid",sbid);
		request.addHttpParam("userid",userid);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	
	/**
	 * Forwards twelve caller strings, including two contacts, the rent fee, the house type, the
	 * start and end times and an image id, with no validation or formatting.
	 */
	public static     NetRequest addrizufang(Context context, String sbid, String userid, String contactName, String contactPhone,
			String secondContactName,String secondContactPhone, String remark,String rentfee,String houseType,
			String  starttime,String endtime,String imageid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/rental/add");
		request.addHttpParam("sbid", sbid);
		request.addHttpParam("userid", userid);
		request.addHttpParam("contactName", contactName);
		request.addHttpParam("contactPhone", contactPhone);
		request.addHttpParam("secondContactName", secondContactName);
		request.addHttpParam("secondContactPhone", secondContactPhone);
		  request.addHttpParam("remark", remark);
		 request.addHttpParam("rentfee", rentfee);
		 request.addHttpParam("houseType", houseType);
		request.addHttpParam("starttime", starttime);
		request.addHttpParam("endtime", endtime);
		request.addHttpParam("imageid", imageid);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	

	/**
	 * Updates a record by id with the same fields as addrizufang. It takes sbid from GetSbidUtils
	 * appended to a string rather than from a parameter, so a null sbid is sent as the text null.
	 */
	public static  NetRequest     upMyZuShou(Context context,String id, String userid, String contactName, String contactPhone,
			String secondContactName,String secondContactPhone, String remark,String rentfee,String houseType,
			String  starttime,String endtime,String imageid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/rental/update");
		request.addHttpParam("id", id);
		request.addHttpParam("userid", userid);
		request.addHttpParam("contactName", contactName);
		request.addHttpParam("contactPhone", contactPhone);
		request.addHttpParam("secondContactName", secondContactName);
		request.addHttpParam("secondContactPhone", secondContactPhone);
		request.addHttpParam("remark", remark);
		request.addHttpParam("rentfee", rentfee);
		request.addHttpParam("houseType", houseType);
		request.addHttpParam("starttime", starttime);
		request.addHttpParam("endtime", endtime);
		request.addHttpParam("imageid", imageid);
		request.addHttpParam("sbid",GetSbidUtils.getSbId(context)+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Uses the domain/command style and sends no session id. The time range goes out under
	 * publicTime and publicEndTime, and the type under houstype.
	 */
	public  static NetRequest    upDateRizufang(Context context,String servicesIds,String rentfee,String contactName,
			String contactPhone,String secondContactName,String secondContactPhone,String remark,
			String publicTime,String publicEndTime,String houstype,String imgUrl,String infoId){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("domain", "scommerce");
		request.addHttpParam("command", "SC_RENT_INFO_SAVE");
		request.addHttpParam("servicesIds", servicesIds);
		request.addHttpParam("rentfee", rentfee);
		request.addHttpParam("contactName", contactName);
		request.addHttpParam("contactPhone", contactPhone);
		request.addHttpParam("secondContactName", secondContactName);
		request.addHttpParam("secondContactPhone", secondContactPhone);
		request.addHttpParam("remark", remark);
		request.addHttpParam("publicTime", publicTime);
		request.addHttpParam("publicEndTime", publicEndTime);
		request.addHttpParam("houstype", houstype);
		request.addHttpParam("imgUrl", imgUrl);
		request.addHttpParam("infoId",infoId);
	request.addHttpParam("source_from","Android");
	request.addHttpParam("appName", "dysh");
	return request;
	}
	/**
	 * Only the fixed command and the shared tags; it needs no caller or stored values.
	 */
	public static NetRequest   getRizufangService(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("domain", "scommerce");
		request.addHttpParam("command", "SC_RENT_SERVICE_INFO_GET");
		request.addHttpParam("source_from","Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Lists records from wy/rental/list with houseType fixed to "1". FangWuChuShouAllList is
	 * identical except that it sends "2".
	 */
	public static  NetRequest   FangWuChuZuAllList(Context context,int  pageNum,int pageSize,String fangWuZuShouSbId,String fangWuZuShouUserId){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/rental/list");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("sbid",fangWuZuShouSbId );
		request.addHttpParam("userid", fangWuZuShouUserId);
		request.addHttpParam("houseType", "1");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Same as FangWuChuZuAllList except that houseType is "2".
	 */
	public static  NetRequest  FangWuChuShouAllList(Context context,int  pageNum,int pageSize,String fangWuZuShouSbId,String fangWuZuShouUserId){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/rental/list");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("sbid",fangWuZuShouSbId );
		request.addHttpParam("userid", fangWuZuShouUserId);
		request.addHttpParam("houseType", "2");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Pages through wy/rental/info with the caller's sbid and userid. rizufangListInfo uses the
	 * same path with an id instead of paging keys.
	 */
	public static  NetRequest MyFangWuZuShouList(Context context,int  pageNum,int pageSize,String fangWuZuShouSbId,String fangWuZuShouUserId){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/rental/info");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("sbid",fangWuZuShouSbId );
		request.addHttpParam("userid", fangWuZuShouUserId);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Hits wy/rental/list with an id instead of paging keys, so it targets one record from the
	 * list endpoint.
	 */
	public  static   NetRequest   FangWuZuShouListInfo(Context context,String fangWuZuShouSbId,String fangWuZuShouUserId,String fangWuZuShouId ){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/rental/list");
		request.addHttpParam("sbid", fangWuZuShouSbId);
		request.addHttpParam("userid",fangWuZuShouUserId );
		request.addHttpParam("id",fangWuZuShouId);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Uses wy/rental/info with an id; parameter order differs from FangWuZuShouListInfo but the
	 * keys are the same three.
	 */
	public static  NetRequest    rizufangListInfo(Context context,String sbid,String userid,String id){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/rental/info");
		request.addHttpParam("sbid", sbid);
		request.addHttpParam("userid",userid);
		request.addHttpParam("id",id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Removes a record by id under the caller's sbid and userid.
	 */
	public static  NetRequest   rizufangCancle(Context context,String sbid,String userid,String id){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/rental/remove");
		request.addHttpParam("sbid", sbid);
		request.addHttpParam("userid",userid);
		request.addHttpParam("id",id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Requests images with type "4" and the depid stored by AccountShare. No session id is sent.
	 */
	public static  NetRequest   wyAd(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/image");
		request.addHttpParam("depid", AccountShare.getDepid(context));
		request.addHttpParam("type","4");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Same as wyAd but with type "2". getImgTopLife also sends "2", yet it adds a session id and
	 * no depid.
	 */
	public static NetRequest    shTopAd(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/image");
		request.addHttpParam("depid", AccountShare.getDepid(context));
		request.addHttpParam("type","2");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Same as wyAd but with type "5".
	 */
	public static NetRequest     shBottomAd(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/image");
		request.addHttpParam("depid", AccountShare.getDepid(context));
		request.addHttpParam("type","5");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
     /**
      * Uses type "6" and, unlike wyAd, sends no depid and no session id.
      */
     public static  NetRequest   topicAd(Context context){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/property/image");
    		request.addHttpParam("type","6");
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Converts the int paging values to text and sends no session id, so it does not depend on a
      * login.
      */
     public static  NetRequest    topicHotList(Context context,int  pageNum,int pageSize){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/hot");
    		request.addHttpParam("pageNum",pageNum+"");
    		request.addHttpParam("pageSize", pageSize+"");
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Carries only the path and the shared tags.
      */
     public static NetRequest    topicKindAllList(Context context){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/kind");
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
     }
     
     /**
      * The kindId string is passed unchanged and the paging ints are converted. No session id is
      * sent.
      */
     public static NetRequest    topicKindList(Context context,String kindId,int  pageNum,int pageSize){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/list");
    		request.addHttpParam("kindId",kindId);
    		request.addHttpParam("pageNum",pageNum+"");
    		request.addHttpParam("pageSize", pageSize+"");
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Per-user list. The stored session id is passed raw, as in the other topicMy builders.
      */
     public static NetRequest    topicMyList(Context context,int  pageNum,int pageSize){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/user/list");
    		request.addHttpParam("pageNum",pageNum+"");
    		request.addHttpParam("pageSize", pageSize+"");
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Same shape as topicMyList, aimed at the comment list path.
      */
     public static NetRequest    topicMyCommList(Context context,int  pageNum,int pageSize){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/user/comment");
    		request.addHttpParam("pageNum",pageNum+"");
    		request.addHttpParam("pageSize", pageSize+"");
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Same shape as topicMyList, aimed at the favorite list path.
      */
     public static NetRequest    topicMyCollList(Context context,int  pageNum,int pageSize){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/user/favorite");
    		request.addHttpParam("pageNum",pageNum+"");
    		request.addHttpParam("pageSize", pageSize+"");
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Same shape as topicMyList, aimed at wy/huati/user/up.
      */
     public static NetRequest    topicMyUpList(Context context,int  pageNum,int pageSize){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/user/up");
    		request.addHttpParam("pageNum",pageNum+"");
    		request.addHttpParam("pageSize", pageSize+"");
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Same shape as topicMyList, aimed at wy/huati/user/down.
      */
     public static NetRequest    topicMyDownList(Context context,int  pageNum,int pageSize){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/user/down");
    		request.addHttpParam("pageNum",pageNum+"");
    		request.addHttpParam("pageSize", pageSize+"");
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Sends the huatiId to wy/huati/up. topicZanCancel undoes it by sending the same key to
      * wy/huati/up/remove.
      */
     public static NetRequest    topicZan(Context context,String huatiId){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/up");
    		request.addHttpParam("huatiId",huatiId);
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
     }
     /**
      * Counterpart of topicZan on wy/huati/down, with topicCaiCancel as its reverse.
      */
     public  static NetRequest topicCai(Context context,String huatiId){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/down");
    		request.addHttpParam("huatiId",huatiId);
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * type is an int converted to text, so 1 becomes "1". parentId is passed as given, null
      * included.
      */
     public  static   NetRequest   topicHuifu(Context context,String huatiId,String content,int type,String parentId){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/comment");
    		request.addHttpParam("huatiId",huatiId);
    		request.addHttpParam("content",content);
    		request.addHttpParam("type",type+"");
    		request.addHttpParam("parentId",parentId);
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Targets a comment, so the key is id rather than huatiId.
      */
     public  static   NetRequest    topicCommZan(Context context,String id){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/comment/up");
    		request.addHttpParam("id",id);
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
     }
     /**
      * Adds a favorite by huatiId. topicCollCancel removes it with the same key.
      */
     public       static NetRequest    topicShoucang(Context context,String huatiId){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/favorite");
    		request.addHttpParam("huatiId",huatiId);
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Deletes one item by id using the raw session id.
      */
     public  static   NetRequest  topicMyDelete(Context context,String id){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/remove");
    		request.addHttpParam("id",id);
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Reverse of topicShoucang, sending the same huatiId key.
      */
     public  static   NetRequest   topicCollCancel(Context context,String huatiId){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/favorite/remove");
    		request.addHttpParam("huatiId",huatiId);
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		
    		
    		return request;
    		
    	}
     /**
      * Reverse of topicZan.
      */
     public static NetRequest    topicZanCancel(Context context,String huatiId){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/up/remove");
    		request.addHttpParam("huatiId",huatiId);
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		
    		return request;
    		
    	}
     /**
      * Reverse of topicCai.
      */
     public static NetRequest    topicCaiCancel(Context context,String huatiId){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/down/remove");
    		request.addHttpParam("huatiId",huatiId);
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		
    		
    		return request;
    		
    	}
     /**
      * findName passes unchanged while the paging ints are converted to text.
      */
     public static NetRequest    topicSearch(Context context,String findName,int pageNum,int pageSize){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/find/list");
    		request.addHttpParam("findName",findName);
    		request.addHttpParam("pageNum",pageNum+"");
    		request.addHttpParam("pageSize", pageSize+"");
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
    		request.addHttpParam("appName", "dysh");
    		request.addHttpParam("source_from", "Android");
    		return request;
    	}
     /**
      * Sends kindId, content and imageid as given, and unlike the topicMy builders converts the
      * session id to text.
      */
     public static NetRequest    topicAdd(Context context,String kindId,String content,String imageid){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/add");
    		request.addHttpParam("kindId",kindId);
    		request.addHttpParam("content",content);
    		request.addHttpParam("imageid",imageid);
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
    		request.addHttpParam("source_from", "Android");
    		request.addHttpParam("appName", "dysh");
    		return request;
    	}
     /**
      * pageNum is a string appended to another string, so a null pageNum is sent as the text null.
      */
     public static NetRequest    topicDetail(Context context,String id,String pageNum){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/huati/info");
    		request.addHttpParam("id",id);
    		request.addHttpParam("pageNum",pageNum+"");
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
    		request.addHttpParam("source_from", "Android");
    		request.addHttpParam("appName", "dysh");
    		return request;
    	}
     
     /**
      * The imgUrl parameter goes out under the key imageid. userid is read from the user bean and
      * appended to a string, so a null bean throws NullPointerException and a null id is sent as
      * the text null.
      */
     public static NetRequest updateHead(Context context,String imgUrl){
    	 MyNetRequest request = new MyNetRequest(context);
     	request.addHttpParam("path", "wy/property/user/image");
     	request.addHttpParam("imageid", imgUrl);
     	request.addHttpParam("userid", AccountShare.getUserBean(context).id+"");
 		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
 		request.addHttpParam("source_from", "Android");
 		request.addHttpParam("appName", "dysh");
 		return request;
     }
     
     /**
      * Sends the id and the session id as text to wy/alipay/propertyFeeh.
      */
     public static NetRequest getZfbPayInfo(Context context,String id){
    	 MyNetRequest request = new MyNetRequest(context);
     	request.addHttpParam("path", "wy/alipay/propertyFeeh");
     	request.addHttpParam("id", id);
     	request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
 		request.addHttpParam("source_from", "Android");
 		request.addHttpParam("appName", "dysh");
 		return request;
     }
     /**
      * Same keys as getZfbPayInfo but a different path, and appName is added before the session
      * id.
      */
     public static NetRequest getWxPayInfo(Context context,String id){
    	 MyNetRequest request = new MyNetRequest(context);
     	request.addHttpParam("path", "wy/winxin/propertyFee");
     	request.addHttpParam("id", id);
     	request.addHttpParam("appName", "dysh");
     	request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
 		request.addHttpParam("source_from", "Android");
 		
 		return request;
     }
     /**
      * Shares wy/youke/update/userinfo with changeInfo but sends nickName, sbid and userid.
      */
     public static NetRequest    changeName(Context context,String nickName,String sbid,String userid){
    		MyNetRequest request = new MyNetRequest(context);
    		request.addHttpParam("path", "wy/youke/update/userinfo");
    		request.addHttpParam("nickName",nickName);
    		request.addHttpParam("sbid",sbid);
    		request.addHttpParam("userid",userid);
    		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
    		request.addHttpParam("source_from", "Android");
    		request.addHttpParam("appName", "dysh");
    		
    		
    		return request;
    		
    	}
   	/**
   	 * Takes depid from the caller, unlike wyAd and getLimit, which read it from AccountShare. The
   	 * paging ints are converted to text.
   	 */
   	public static NetRequest carryList(Context context, int pageNum,
   			int pageSize,String depid) {
   		MyNetRequest request = new MyNetRequest(context);
   		request.addHttpParam("path", "open/lf/sh/list");
   		        request.addHttpParam("pageNum", pageNum + "");
   		        request.addHttpParam("pageSize", pageSize + "");
   		        request.addHttpParam("depid", depid);
   		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
   		request.addHttpParam("source_from", "Android");
   		request.addHttpParam("appName", "dysh");
   		return request;
   	}
	/**
	 * shanghuId is already a string, so appending to a string only turns null into the text null.
	 */
	public  static NetRequest    kindList(Context context,String shanghuId) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "open/lf/sh/kind/listwithgoods");
		request.addHttpParam("shanghuId", shanghuId+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Shares open/lf/sh/list with carryList and sends an id instead of paging keys and depid.
	 */
	public static NetRequest SellerMsg(Context context,String id) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "open/lf/sh/list");
		request.addHttpParam("id", id+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * ids and num are strings passed unchanged, so any joining of several item ids or counts is
	 * done by the caller.
	 */
	public static NetRequest OrderSubmit(Context context,String ids,String num,String shanghuId,String addressId,
			String remark,String couponId) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/order/placeOrder");
		request.addHttpParam("ids", ids);
		request.addHttpParam("num", num);
		request.addHttpParam("shanghuId", shanghuId);
		request.addHttpParam("addressId", addressId);
		request.addHttpParam("remark", remark);
		request.addHttpParam("couponId",couponId);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Sends the caller's type under the key state. It is identical to OldOrderList, so the type
	 * argument alone decides which orders are requested.
	 */
	public static NetRequest  NewOrderList(Context context, String type, String pageNum,
			String pageSize) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/order/list");
		request.addHttpParam("state", type);
		request.addHttpParam("pageNum", pageNum);
		request.addHttpParam("pageSize", pageSize);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Same parameters and path as NewOrderList.
	 */
	public static NetRequest OldOrderList(Context context, String type, String pageNum,
			String pageSize) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/order/list");
		request.addHttpParam("state", type);
		request.addHttpParam("pageNum", pageNum);
		request.addHttpParam("pageSize", pageSize);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	 
	/**
	 * Sends no state and fixes the order to createTime descending. It is the only order list here
	 * that sets sort keys.
	 */
	public static NetRequest    AllOrderList(Context context, String pageNum, String pageSize) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/order/list");
		request.addHttpParam("orderBy", "createTime");
		request.addHttpParam("sortBy", "desc");
		request.addHttpParam("pageNum", pageNum);
		request.addHttpParam("pageSize", pageSize);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Looks up the goods of one order by orderId.
	 */
	public static NetRequest  OrderGoodsInfo(Context context, String orderId) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/order/detailList");
		request.addHttpParam("orderId", orderId);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Fetches one order by id from wy/lf/order/getOrderInfo.
	 */
	public static NetRequest    OrderDetail(Context context, String id) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/order/getOrderInfo");
		request.addHttpParam("id", id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Sends the orderId to wy/lf/order/calcleOrder with the session id as text.
	 */
	public static NetRequest    OrderCancle(Context context, String orderId) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/order/calcleOrder");
		request.addHttpParam("orderId", orderId);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Paging values are strings sent verbatim, with no number conversion.
	 */
	public static NetRequest  AddressList(Context context, String pageNum, String pageSize) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/user/address/list");
		request.addHttpParam("pageNum", pageNum);
		request.addHttpParam("pageSize", pageSize);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Posts to wy/lf/user/address/save without an id. UpdateCarryAddress uses the same path and
	 * adds an id, so whether the request carries an id distinguishes the two.
	 */
	public static NetRequest  AddCarryAddress(Context context,String linkMan,String linkMobile,String province,String city,
			String county,String detail){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/user/address/save");
	    request.addHttpParam("linkMan", linkMan);
	    request.addHttpParam("linkMobile", linkMobile);
	    request.addHttpParam("province", province);
	    request.addHttpParam("city", city);
	    request.addHttpParam("county", county);
	    request.addHttpParam("detail", detail);
	    request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Same keys as AddCarryAddress plus the id of the address being changed.
	 */
	public static NetRequest     UpdateCarryAddress(Context context,String id, String linkMan,
			String linkMobile,
			String province,String city,String county,String detail) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/user/address/save");
		request.addHttpParam("id", id);
		request.addHttpParam("linkMan", linkMan);
		request.addHttpParam("linkMobile", linkMobile);
		request.addHttpParam("province", province);
		request.addHttpParam("city", city);
		request.addHttpParam("county", county);
		request.addHttpParam("detail", detail);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	
	/**
	 * Marks one address as the default by id.
	 */
	public static NetRequest     DefaultCarryAddress(Context context,String id) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/user/address/setDef");
		request.addHttpParam("id", id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Needs no caller input besides the Context; only the session id identifies the user.
	 */
	public static NetRequest    getDefaultCarryAddress(Context context) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/user/address/def");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Sends a single id under the plural key ids.
	 */
	public static NetRequest    DeleteCarryAddress(Context context,String id) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/user/address/del");
		request.addHttpParam("ids", id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Fetches one address by id, passing the session id raw.
	 */
	public static NetRequest getAddressInfo(Context context,String id){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/user/address/updateInit");
		request.addHttpParam("id", id);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Sends an orderId to wy/lf/alipay.
	 */
	public static NetRequest    getZfbPayOrderInfo(Context context,String orderId) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/alipay");
		request.addHttpParam("orderId", orderId);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Same keys as getZfbPayOrderInfo with the path wy/lf/wxpay.
	 */
	public static NetRequest    getWxPayOrderInfo(Context context,String orderId) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/lf/wxpay");
		request.addHttpParam("orderId",orderId);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Shares wy/property/disable with getLimit. This builder takes depid from the caller and sends
	 * the session id as text.
	 */
	public static NetRequest  StopService(Context context,String depid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/disable");
		request.addHttpParam("depid",depid);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	/**
	 * Uses image type "1" with a session id and no depid.
	 */
	public static NetRequest  getImgTop(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/image");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("type","1");
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Same as getImgTop but with type "2".
	 */
	public static NetRequest getImgTopLife(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/image");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("type","2");
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	
	
	/**
	 * Uses the notice list path with only sbid and userid, so it sends neither the paging keys of
	 * noticeList nor the id of noticeDetail.
	 */
	public static  NetRequest  getAdPic(Context context,String sbid,String userid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/notice/list");
		request.addHttpParam("sbid",sbid);
		request.addHttpParam("userid",userid);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		
		return request;
	}
	
	/**
	 * Reads both depid and the session id from AccountShare and passes them raw.
	 */
	public static NetRequest getLimit(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/disable");
		request.addHttpParam("sessionId",AccountShare.getSessionId(context));
		request.addHttpParam("depid", AccountShare.getDepid(context));
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Identical in path and keys to getImgTopEC, with no session id.
	 */
	public static NetRequest getEcAdPic(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "open/ds/headPic");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Same path as ECHomeList but sends no paging keys and no session id.
	 */
	public static NetRequest   getEcList(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path","open/ds/dsindex");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	
	/**
	 * Only the path and the shared tags.
	 */
	public static NetRequest    getKindleList(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path","open/ds/kinds");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	/**
	 * kindId passes unchanged and the paging ints become text. No session id is added.
	 */
	public static NetRequest    getCommList(Context context,String kindId, int pageNum,int pageSize ){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path","open/ds/goodslist");
		request.addHttpParam("kindId",kindId);
		request.addHttpParam("pageNum",pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	/**
	 * Same path as ECGoodsInfo without the session id.
	 */
	public static NetRequest   getCommDetail(Context context,String id){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path","open/ds/goods");
		request.addHttpParam("id",id);
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Same request as getEcAdPic.
	 */
	public static NetRequest getImgTopEC(Context context){
		
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "open/ds/headPic");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * The key dsgoodsshow.istop is a dotted name sent as one literal key. No session id is added.
	 */
	public static   NetRequest    ECGroupList(Context context, int pageNum,int pageSize,String istop){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path","open/ds/goodslist");
		request.addHttpParam("dsgoodsshow.istop",istop);
		request.addHttpParam("pageNum",pageNum+"");
		request.addHttpParam("pageSize",pageSize+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Same as ECGroupList plus a session id sent as text.
	 */
	public static NetRequest  ECGroupOldList(Context context, int pageNum,int pageSize,String istop){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path","open/ds/goodslist");
		request.addHttpParam("dsgoodsshow.istop",istop);
		request.addHttpParam("pageNum",pageNum+"");
		request.addHttpParam("pageSize",pageSize+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * Shares open/ds/goodslist with the group lists but filters by name instead of istop.
	 */
	public static NetRequest  ECSearchList(Context context, int pageNum,int pageSize,String name){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path","open/ds/goodslist");
		request.addHttpParam("name",name);
		request.addHttpParam("pageNum",pageNum+"");
		request.addHttpParam("pageSize",pageSize+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	/**
	 * Paged variant of getEcList that also carries a session id.
	 */
	public static  NetRequest    ECHomeList(Context context, int pageNum,int pageSize){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path","open/ds/dsindex");
		request.addHttpParam("pageNum",pageNum+"");
		request.addHttpParam("pageSize",pageSize+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	/**
	 * id is a string appended to another string, so a null id is sent as the text null.
	 */
	public static NetRequest  ECGoodsInfo(Context context,String id){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "open/ds/goods");
		request.addHttpParam("id",id+"");
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	/**
	 * numb, ggparame and ggvalueid are strings appended to strings, so any null among them is sent
	 * as the text null rather than omitted.
	 */
	public static  NetRequest   ECAddCar(Context context,String goodsid,String numb,String ggparame ,String ggvalueid){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/shoppingcar/add");
		request.addHttpParam("goodsid", goodsid);
		request.addHttpParam("numb",numb+"");
		request.addHttpParam("ggparame",ggparame+"");
		request.addHttpParam("ggvalueid",ggvalueid+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Same path as getCartList; this builder sends the session id as text, getCartList sends it
	 * raw.
	 */
	public  static NetRequest     ECListCar(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/shoppingcar/list");
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Differs from ECListCar only in passing the session id unconverted.
	 */
	public static NetRequest   getCartList(Context context){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/shoppingcar/list");
		request.addHttpParam("sessionId",AccountShare.getSessionId(context));
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Changes the quantity of one cart entry by id. updateCartAllList hits the same path and also
	 * sends spec fields.
	 */
	public static NetRequest   updateCartList(Context context,String id,String numb){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/shoppingcar/update");
		request.addHttpParam("id", id);
		request.addHttpParam("numb",numb);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context));
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Adds ggparame and ggvalueid to the updateCartList keys on the same path.
	 */
	public static NetRequest   updateCartAllList(Context context,String id,String numb,String ggparame,String ggvalueid){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/shoppingcar/update");
		request.addHttpParam("id", id);
		request.addHttpParam("numb",numb);
		request.addHttpParam("ggparame",ggparame);
		request.addHttpParam("ggvalueid",ggvalueid);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context));
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * ids is one caller string, so combining several entries is done before the call.
	 */
	public  static NetRequest   delCartList(Context context,String ids){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/shoppingcar/del");
		request.addHttpParam("ids",ids);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context));
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Places an order for a single goods id with count and spec, the address and an optional
	 * coupon. EcOrderSubmit1 covers the cart case.
	 */
	public  static NetRequest    EcOrderSubmit(Context context,String goodsid ,String numb ,String ggvalueid , String addressid,
			String remark,String userCouponId){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/placeorder");
		request.addHttpParam("goodsid", goodsid);
		request.addHttpParam("numb",numb);
		request.addHttpParam("ggvalueid",ggvalueid);
		request.addHttpParam("addressid",addressid );
		request.addHttpParam("remark",remark);
		request.addHttpParam("userCouponId",userCouponId);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Orders by cart entry ids through wy/ds/order/placeorderBycar instead of passing goods, count
	 * and spec.
	 */
	public  static NetRequest    EcOrderSubmit1(Context context,String ids,String addressid,
			String remark,String userCouponId){
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/placeorderBycar");
		request.addHttpParam("ids", ids);
		request.addHttpParam("addressid",addressid );
		request.addHttpParam("remark",remark);
		request.addHttpParam("userCouponId",userCouponId);
		request.addHttpParam("sessionId",AccountShare.getSessionId(context)+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Sends an order id to wy/ds/alipay.
	 */
	public  static NetRequest  EcPayZfb(Context context,String id){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/alipay");
		request.addHttpParam("id", id);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Same keys as EcPayZfb, aimed at wy/ds/wxpay.
	 */
	public  static NetRequest   EcPayWx(Context context,String id ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/wxpay");
		request.addHttpParam("id", id);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Lists all orders with no state key. The three builders that follow add a fixed state.
	 */
	public static NetRequest    EcAllOrder(Context context,int pageNum,int pageSize){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/list");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * EcAllOrder plus the fixed state "101".
	 */
	public static NetRequest    EcUnpayOrder(Context context,int pageNum,int pageSize){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/list");
		request.addHttpParam("state", "101");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * EcAllOrder plus the fixed state "102".
	 */
	public  static NetRequest   EcPayOrder(Context context,int pageNum,int pageSize){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/list");
		request.addHttpParam("state", "102");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * EcAllOrder plus the fixed state "103".
	 */
	public static  NetRequest     EcOverOrder(Context context,int pageNum,int pageSize){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/list");
		request.addHttpParam("state", "103");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Uses its own path, wy/ds/order/refundcList, rather than a state on the order list.
	 */
	public static  NetRequest     EcRefundOrder(Context context,int pageNum,int pageSize){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/refundcList");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Fetches one order by id with the raw session id.
	 */
	public static  NetRequest     EcOrderDetail(Context context,String id){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/detail");
		request.addHttpParam("id", id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Cancels one order by id.
	 */
	public  static NetRequest    EcOrderCancel(Context context,String id){
			MyNetRequest request  = new MyNetRequest(context);
			request.addHttpParam("path", "wy/ds/order/calorder");
			request.addHttpParam("id", id);
			request.addHttpParam("sessionId", AccountShare.getSessionId(context));
			request.addHttpParam("appName", "dysh");
			request.addHttpParam("source_from", "Android");
			return request;
		}
	/**
	 * Deletes one order by id.
	 */
	public static  NetRequest    EcOrderDelete(Context context,String id){
			MyNetRequest request  = new MyNetRequest(context);
			request.addHttpParam("path", "wy/ds/order/delorder");
			request.addHttpParam("id", id);
			request.addHttpParam("sessionId", AccountShare.getSessionId(context));
			request.addHttpParam("appName", "dysh");
			request.addHttpParam("source_from", "Android");
			return request;
		}
	/**
	 * Sends the order id to wy/ds/order/orderFinished.
	 */
	public static NetRequest     EcOrderConfirm(Context context,String id){
			MyNetRequest request  = new MyNetRequest(context);
			request.addHttpParam("path", "wy/ds/order/orderFinished");
			request.addHttpParam("id", id);
			request.addHttpParam("sessionId", AccountShare.getSessionId(context));
			request.addHttpParam("appName", "dysh");
			request.addHttpParam("source_from", "Android");
			return request;
		}
	/**
	 * Identifies the order and the detail line. The amount string goes out under the key
	 * refundMondy, as spelled, together with reason and remark.
	 */
	public static NetRequest     EcOrderRefund(Context context,String orderid ,String detailid ,String refundMondy ,String reason ,String remark ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/applyForRefund");
		request.addHttpParam("orderid", orderid);
		request.addHttpParam("detailid", detailid);
		request.addHttpParam("refundMondy", refundMondy);
		request.addHttpParam("reason", reason);
		request.addHttpParam("remark", remark);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;	
	}
	/**
	 * Looks up a refund by the order detail id.
	 */
	public static NetRequest     EcOrderRefundDetail(Context context,String detailid){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/refundDetail");
		request.addHttpParam("detailid", detailid);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Sends the id plus two caller strings, kuaidiCom and kuaidiNum, unchanged.
	 */
	public static NetRequest     EcOrderRefundNote(Context context,String id ,String kuaidiCom ,String kuaidiNum ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/writeRefundNote");
		request.addHttpParam("id", id);
		request.addHttpParam("kuaidiCom", kuaidiCom);
		request.addHttpParam("kuaidiNum", kuaidiNum);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Cancels a refund by id.
	 */
	public  static NetRequest     EcOrderRefundCancel(Context context,String id){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/order/cancleRefund");
		request.addHttpParam("id", id);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * status is a caller string and the paging ints are converted to text.
	 */
	public static  NetRequest     getCouponList(Context context,String status ,int pageNum,int pageSize){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/coupon/list");
		request.addHttpParam("status", status);
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Sends the privilegeCode entered by the caller.
	 */
	public static  NetRequest     getCoupon(Context context,String privilegeCode){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/coupon/convertCoupon");
		request.addHttpParam("privilegeCode", privilegeCode);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Shares getEnableCoupon with getCouponMinNow but identifies the purchase by cart ids.
	 */
	public static NetRequest     getCouponMinCar(Context context,String ids){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/ds/coupon/getEnableCoupon");
		request.addHttpParam("ids", ids);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("source_from", "Android");
		return request;
	}
		
	/**
	 * Same path as getCouponMinCar, identifying the purchase by goodsId, numb and ggvalueid
	 * instead.
	 */
	public static NetRequest     getCouponMinNow(Context context,String goodsId ,String numb,String ggvalueid){
			MyNetRequest request  = new MyNetRequest(context);
			request.addHttpParam("path", "wy/ds/coupon/getEnableCoupon");
			request.addHttpParam("goodsId", goodsId);
			request.addHttpParam("numb", numb);
			request.addHttpParam("ggvalueid", ggvalueid);
			request.addHttpParam("sessionId", AccountShare.getSessionId(context));
			request.addHttpParam("appName", "dysh");
			request.addHttpParam("source_from", "Android");
			return request;
		}
	/**
	 * state is a caller string and the paging ints become text.
	 */
	public static NetRequest     DbBuyOrderList(Context context,String state,int pageNum,int pageSize ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/order/list");
		request.addHttpParam("state", state);
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Pages through wy/db/order/payRecord with no filter key.
	 */
	public static NetRequest     DbRechargeList(Context context,int pageNum,int pageSize ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/order/payRecord");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * userId is read from getUserBean().id, so a null user bean throws NullPointerException. No
	 * status key is sent.
	 */
	public static NetRequest     DbIndianaAllList(Context context,int pageNum,int pageSize ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/userRecord");
		request.addHttpParam("userId", AccountShare.getUserBean(context).id);
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Same as DbIndianaAllList plus the caller's status.
	 */
	public static NetRequest     DbIndianaList(Context context,String status,int pageNum,int pageSize ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/userRecord");
		request.addHttpParam("userId",AccountShare.getUserBean(context).id);
		request.addHttpParam("status", status);
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Same path as DbIndianaAllList with fixed status "2" and isOwner "1".
	 */
	public static NetRequest     DbLuckyList(Context context,int pageNum,int pageSize ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/userRecord");
		request.addHttpParam("userId", AccountShare.getUserBean(context).id);
		request.addHttpParam("status", "2");
		request.addHttpParam("isOwner", "1");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize", pageSize+"");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Same path and key as DBluckyNums. This builder passes the session id raw, DBluckyNums
	 * appends it to a string.
	 */
	public static NetRequest     getDbNumbs(Context context,String qhId ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/order/luckyNums");
		request.addHttpParam("qhId", qhId);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * state is passed as given and the paging ints are converted to text.
	 */
	public static NetRequest    DbHongBaoList(Context context, String state,
			int pageNum, int pageSize) {
		MyNetRequest request = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/user/coupon");
		request.addHttpParam("state", state);
		request.addHttpParam("pageNum", pageNum + "");
		request.addHttpParam("pageSize", pageSize + "");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Pages through open/db/sdlist with the raw session id.
	 */
	public static NetRequest    DbShaiDanList(Context context,int pageNum,int pageSize ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/sdlist");
		request.addHttpParam("pageNum", pageNum + "");
		request.addHttpParam("pageSize", pageSize + "");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * The body text goes out under the key context.
	 */
	public static NetRequest    DbShareAdd(Context context,String qhId,String title,String content,String pic1Id, 
			String pic2Id,String pic3Id){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/user/shaidan");
		request.addHttpParam("qhId", qhId);
		request.addHttpParam("title", title);
		request.addHttpParam("context", content);
		// The three picture slots are filled from three parameters on each call, and whatever a
		// caller passes for an unused slot is forwarded as is.
		request.addHttpParam("pic1Id", pic1Id);
		request.addHttpParam("pic2Id", pic2Id);
		request.addHttpParam("pic3Id", pic3Id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
	/**
	 * Sends an id to wy/getAccount with the raw session id.
	 */
	public static NetRequest    checkYue(Context context,String id){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/getAccount");
		request.addHttpParam("id", id);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	
	/**
	 * state passes unchanged and the paging ints become text.
	 */
	public static NetRequest     DbSendList(Context context,String state,int pageNum,int pageSize ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/user/getLuckSend");
		request.addHttpParam("state", state);
		request.addHttpParam("pageNum", pageNum + "");
		request.addHttpParam("pageSize", pageSize + "");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Links the caller's qhId to the chosen addressId.
	 */
	public static NetRequest     DbAddSendAddress(Context context,String qhId,String addressId ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/user/addDbSendAddress");
		request.addHttpParam("qhId", qhId);
		request.addHttpParam("addressId", addressId);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Fixes pageSize to "10" and filters by findId. DBSearchGoodsList and DBFenLeiGoodsList share
	 * the path and differ only in the filter key.
	 */
	public static NetRequest     DBMainGoodsList(Context context,String findId,int pageNum ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/goodsList");
		request.addHttpParam("findId", findId);
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize","10");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Filters open/db/goodsList by name with the fixed page size "10".
	 */
	public static NetRequest     DBSearchGoodsList(Context context,String name,int pageNum ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/goodsList");
		request.addHttpParam("name", name);
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize","10");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Carries only the path, the session id and the shared tags.
	 */
	public static NetRequest     DBCJWTList(Context context){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/questions");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Same shape as DBCJWTList for open/db/kinds.
	 */
	public static NetRequest     DBFLList(Context context ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/kinds");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Filters open/db/goodsList by kindId with pageSize "10".
	 */
	public static NetRequest     DBFenLeiGoodsList(Context context,String kindId,int pageNum ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/goodsList");
		request.addHttpParam("kindId", kindId);
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize","10");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * status is an int converted to text, so 1 becomes "1". The page size is fixed at "10".
	 */
	public static NetRequest     DBZXJXGoodsList(Context context,int status,int pageNum ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/goodsUpcoming");
		request.addHttpParam("status", status+"");
		request.addHttpParam("pageNum", pageNum+"");
		request.addHttpParam("pageSize","10");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Sends the key qhid in lower case. DBGoodsDetailNew hits the same path with id instead.
	 */
	public static NetRequest     DBGoodsDetail(Context context,String qhid ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/goodsDetail");
		request.addHttpParam("qhid", qhid);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Same path as DBGoodsDetail, keyed by id.
	 */
	public static NetRequest     DBGoodsDetailNew(Context context,String id ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/goodsDetail");
		request.addHttpParam("id", id);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	
	/**
	 * qhId passes unchanged and the paging ints are converted to text.
	 */
	public static NetRequest     DBCYJLList(Context context,String qhId,int pageNum,int pageSize ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/cyRecord");
		request.addHttpParam("qhId", qhId);
		request.addHttpParam("pageNum", pageNum + "");
		request.addHttpParam("pageSize", pageSize + "");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Sends only qhId to open/db/calDetail.
	 */
	public static NetRequest     DBJSXQList(Context context,String qhId ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/calDetail");
		request.addHttpParam("qhId", qhId);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Pages by goodsId with the page size fixed at "10".
	 */
	public static NetRequest     DBWQJXList(Context context,String goodsId,int pageNum){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/oldRecord");
		request.addHttpParam("goodsId", goodsId);
		request.addHttpParam("pageNum", pageNum + "");
		request.addHttpParam("pageSize", "10");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * num is an int turned into text, so buying 5 sends "5".
	 */
	public static NetRequest  DBplaceOrder(Context context,String qhId,int num ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/order/placeorder");
		request.addHttpParam("qhId", qhId);
		request.addHttpParam("num", num + "");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Sends an order id to wy/db/alipay with the raw session id.
	 */
	public static NetRequest     DBPayZfb(Context context,String id ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/alipay");
		request.addHttpParam("id", id);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	/**
	 * Same keys as DBPayZfb, but the session id is appended to a string.
	 */
	public static NetRequest     DBPayWx(Context context,String id ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/wxpay");
		request.addHttpParam("id", id);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Same path and key as getDbNumbs, with the session id sent as text.
	 */
	public static NetRequest     DBluckyNums(Context context,String qhId ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/order/luckyNums");
		request.addHttpParam("qhId", qhId);
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Image request with type "7" and the session id as text, without depid.
	 */
	public static NetRequest    getDBImgTop(Context context){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/property/image");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("type","7");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context)+"");
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Only the path, the raw session id and the shared tags.
	 */
	public static NetRequest     DBNewLuckyList(Context context ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "open/db/newlucky");
		request.addHttpParam("appName", "dysh");
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		return request;
	}
	
	/**
	 * Sends an id to wy/db/user/receiving with the raw session id.
	 */
	public static NetRequest     DbGetGoodOk(Context context,String id ){
		MyNetRequest request  = new MyNetRequest(context);
		request.addHttpParam("path", "wy/db/user/receiving");
		request.addHttpParam("id", id);
		request.addHttpParam("sessionId", AccountShare.getSessionId(context));
		request.addHttpParam("source_from", "Android");
		request.addHttpParam("appName", "dysh");
		return request;
	}
	
}
