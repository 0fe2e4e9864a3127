// Stand-in for the outside library cn.jpush.android.api (push service SDK): registers this device's alias and tags.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the alias and tags in memory, as the push service would on its side, and reports each
 * registration to its callback on the main thread with code 0.
 */
public class JPushInterface {

	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	private static String sAlias;
	private static Set<String> sTags = new LinkedHashSet<String>();

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		sAlias = alias;
		report(callback, alias, null);
	}

	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		sTags = new LinkedHashSet<String>(tags);
		report(callback, null, tags);
	}

	/** An empty alias and an empty tag set clear the registration. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		sAlias = alias;
		sTags = new LinkedHashSet<String>(tags);
		report(callback, alias, tags);
	}

	private static void report(final TagAliasCallback callback, final String alias, final Set<String> tags) {
		HANDLER.post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
