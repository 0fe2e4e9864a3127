/*
 * Builds a signed web address for the stored user account, or, with no account, opens the login
 * screen, shows a toast and returns null. Static fields fill in defaults once and then persist
 * across calls. The parameters are signed as an MD5 of their key-sorted encoded values, the secret
 * included. The secret is then dropped and the rest, with the sign, is appended either to a
 * redirect address found in the given url or to a default request address.
 */
package com.selvobex.dysh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selvobex.dysh.Model;
import com.selvobex.dysh.fragment.login.LoginFragment;
import com.selvobex.dysh.storage.AccountShare;

import java.util.LinkedHashMap;
import java.util.Map;

public class TeSheHuiLoginUtil {
	public static String appKey;
	public static String appSecret;
	public static String timestamp;
	public static String credits;
	public String sign;

	public static String setWebUrl(Context context, String url) {
		String requestUri = "";
		String webUrl = null;
		// An empty account id is taken to mean no user is logged in.
		String uid = AccountShare.getAccount(context);// 传入用户id
		if (TextUtils.isEmpty(uid)) {
			Model.startNextAct(context, LoginFragment.class.getName());// 跳转到登录
			com.base.utils.ToastManager.getInstance(context).showText("请您先登录！");
		} else {
			if (TextUtils.isEmpty(appKey)) {
				appKey = "YOUR_APP_KEY";
			}
			if (TextUtils.isEmpty(appSecret)) {
				appSecret = "YOUR_APP_SECRET";
			}
			if (TextUtils.isEmpty(credits)) {
				credits = "0";
			}
			// requestUri starts empty on every call, so the default address is always used and the
			// http prefix check below leaves it unchanged.
			if (TextUtils.isEmpty(requestUri)) {
				requestUri = "http://open-home.teshehui.com/tsh-api/index.html";
			}
			if (!requestUri.startsWith("http")) {
				requestUri = "http://" + requestUri;
			}

			// LinkedHashMap keeps insertion order, so the final query string lists the keys in the
			// order they are put here.
			Map<String, Object> stringObjectMap = new LinkedHashMap<String, Object>();
			stringObjectMap.put("appKey", appKey);
			stringObjectMap.put("appSecret", appSecret);
			// The value is the current time in milliseconds; the static timestamp field is not
			// read.
			stringObjectMap.put("timestamp", System.currentTimeMillis());
			stringObjectMap.put("uid", uid);
			stringObjectMap.put("credits", credits);

			Map<String, Object> mapByKey = RequestUtil
					.sortMapByKey(stringObjectMap);
			String signStr = RequestUtil.encodeParameterValues(mapByKey);
			String sign = MD5Util.getMd5(signStr);
			System.out.println("========sign:" + sign);
			// The sign is added only after signing, so it is not part of the signed string.
			stringObjectMap.put("sign", sign);

			// The secret is included in the signature but removed here, so it does not appear in
			// the link.
			stringObjectMap.remove("appSecret");// 从map中删除appSecret

			String linkStr = RequestUtil.encodeParameter(stringObjectMap);
			System.out.println("========linkStr:" + linkStr);

			if (url.contains("redirectUri")) {
				// Drops the first 34 characters and decodes only the four escapes shown, e.g.
				// "%3A%2F%2F" becomes "://".
				url = url.substring(34);
				url = url.replace("%3A", ":").replace("%2F", "/")
						.replace("%3F", "?").replace("%3D", "=");
				LogTracker.traceE("skipUrl---" + url + "11");

				if (url.contains("?")) {
					// Uses '&' if the decoded url already has a query, otherwise starts one with
					// '?'.
					url = url + "&";
				} else {
					url = url + "?";
				}
				webUrl = url + linkStr;
				System.out.println("========requestUri:" + webUrl);

				// Removes every space from the finished address.
				webUrl = webUrl.replace(" ", "");
				LogTracker.traceE("MD5 sign---" + sign);
				LogTracker.traceE("webUrl---" + webUrl);
			} else {
				webUrl = requestUri + "?" + linkStr;
				System.out.println("========requestUri:" + webUrl);
				LogTracker.traceE("MD5 sign---" + sign);
				LogTracker.traceE("webUrl---" + webUrl);
			}
		}

		// Stays null when no account was found.
		return webUrl;
	}

}
