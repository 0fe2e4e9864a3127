// Stand-in for the outside library com.base.utils: opens the phone dialler for a number.
package com.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ContactUtil {

	/** Opens the dialler with the number filled in; the user confirms the call there. */
	public static void toPhone(Context context, String phone) {
		Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(i);
	}
}
