package com.selvobex.dysh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsFragment;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.login.LoginFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.StringUtils;

import org.json.JSONObject;

/**
 * Opens screens (fragments hosted by StubActivity), checks the login and renews the session.
 */
public class Model {

	/** Opens the fragment className in a StubActivity. */
	public static void startNextAct(Context c, String className) {
		Intent i = new Intent(c, StubActivity.class);
		i.putExtra("fragment", className);
		if (!(c instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		c.startActivity(i);
	}

	/** True when a user is logged in; otherwise opens the login for a result and returns false. */
	public static boolean checkLogin(Activity a, int requestCode) {
		if (isLogin(a)) {
			return true;
		}
		a.startActivityForResult(loginIntent(a), requestCode);
		return false;
	}

	public static boolean checkLogin(Fragment f, int requestCode) {
		if (isLogin(f.getActivity())) {
			return true;
		}
		f.startActivityForResult(loginIntent(f.getActivity()), requestCode);
		return false;
	}

	/** A new instance of className, or null. */
	public static AbsFragment createAbsFragment(String className) {
		try {
			return (AbsFragment) Class.forName(className).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Fragment createFragment(String className) {
		try {
			return (Fragment) Class.forName(className).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Logs in again in the background with the stored account and password and stores the new
	 * session id and time. When the server refuses the login, the stored account is cleared and,
	 * if showLogin, the login screen opens. Without network or a reply nothing changes.
	 */
	public static void updateSessionId(Context c, final boolean showLogin) {
		final Context app = c.getApplicationContext();
		String ln = AccountShare.getLogName(app);
		String psw = AccountShare.getPsw(app);
		if (StringUtils.isEmpty(ln) || StringUtils.isEmpty(psw)) {
			loginFailed(app, showLogin);
			return;
		}
		RestNetCallHelper.callNet(app, MyNetApiConfig.common, MyNetRequestConfig.login(app, ln, psw),
				"updateSessionId", new NetCallBack() {
					@Override
					public void onNetStart(String id) {
					}

					@Override
					public void onNetNoStart(String id) {
					}

					@Override
					public void onNetEnd(String id, int type, NetResponse r) {
						if (type != 1) {
							return;
						}
						try {
							JSONObject o = new JSONObject(r.body.toString());
							if (o.getInt("flag") == 1) {
								AccountShare.setSessionId(app, o.getString("sessionId"));
								AccountShare.setTimeNow(app, System.currentTimeMillis());
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						loginFailed(app, showLogin);
					}
				}, false, false);
	}

	private static void loginFailed(Context app, boolean showLogin) {
		AccountShare.clear(app);
		if (showLogin) {
			startNextAct(app, LoginFragment.class.getName());
		}
	}

	private static boolean isLogin(Context c) {
		return StringUtils.isNotEmpty(AccountShare.getUserBean(c).id);
	}

	private static Intent loginIntent(Context c) {
		Intent i = new Intent(c, StubActivity.class);
		i.putExtra("fragment", LoginFragment.class.getName());
		return i;
	}
}
