// Stand-in for the outside library cn.jpush.android.api (push service SDK): result of an alias/tags registration.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	/** code 0 means the registration succeeded. */
	void gotResult(int code, String alias, Set<String> tags);
}
