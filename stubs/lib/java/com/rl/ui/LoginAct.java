// Stand-in for the outside library com.rl (shop library): its login screen, handed over to the app's login.
package com.rl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The shop library logs in through the app: it sends the local broadcast
 * action_shop_library_login (a string resource, so both sides read the app's value), on which
 * MainActivity opens the app's login, and closes itself.
 */
public class LoginAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = new Intent(getString(com.ui.R.string.action_shop_library_login));
		LocalBroadcastManager.getInstance(this).sendBroadcast(i);
		finish();
	}
}
