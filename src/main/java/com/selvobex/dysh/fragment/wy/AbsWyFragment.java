/*
 * Base for property-service pages that show one record as text lines with action buttons below.
 * init reads the "id" extra and requests the record. When the record arrives, onNetEnd clears the
 * buttons and passes the raw reply to showDetail, which fills the page through setDetail and
 * addBtn. A button's tag is both the argument to getBtnRequest and the request id, so its reply
 * reaches onBtnDone with the same tag and the server's msg. The static reply check is shared with
 * other fragments in the package.
 */
package com.selvobex.dysh.fragment.wy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetRequest;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.GetSbidUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业服务页（详情页 extra id）：先读取页面的数据（getDetailRequest → showDetail），显示成几行文字和操作按钮；
 * 按钮的请求由 getBtnRequest(tag) 给出（null 时不发送），成功后调用 onBtnDone。
 */
public abstract class AbsWyFragment extends AbsTitleNetFragment implements View.OnClickListener {
	/**
	 * Request id of the record load; onNetEnd treats any other id as a button reply.
	 */
	private static final String TAG_DETAIL = "detail";
	/**
	 * Set in init before the first load; subclasses read it when they build requests.
	 */
	protected String id;
	private TextView txt_detail;
	private LinearLayout lay_btns;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.wy_detail_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}

	@Override
	protected boolean onPageNext() {
		return false;
	}

	@Override
	protected void initView(View v) {
		txt_detail = (TextView) v.findViewById(R.id.txt_detail);
		lay_btns = (LinearLayout) v.findViewById(R.id.lay_btns);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		id = getActivity().getIntent().getStringExtra("id");
		// load may run again to refresh the page; onNetEnd removes the old buttons first, so they
		// do not pile up.
		load();
	}

	protected void load() {
		call(getDetailRequest(), TAG_DETAIL);
	}

	protected abstract NetRequest getDetailRequest();

	/** Shows the record with setDetail and addBtn. */
	protected abstract void showDetail(String json) throws JSONException;

	protected NetRequest getBtnRequest(String tag) {
		return null;
	}

	protected void onBtnDone(String tag, String msg) {
	}

	protected void call(NetRequest r, String tag) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, r, tag, this);
	}

	protected String sbid() {
		return GetSbidUtils.getSbId(getActivity());
	}

	protected String userid() {
		return AccountShare.getUserBean(getActivity()).id;
	}

	protected void setDetail(String... lines) {
		// Each argument becomes one line, e.g. setDetail("a", "b") shows two lines.
		txt_detail.setText(TextUtils.join("\n", lines));
	}

	protected void addBtn(String text, String tag) {
		Button b = new Button(getActivity());
		b.setText(text);
		// The tag becomes the request id, so onBtnDone receives this same string.
		b.setTag(tag);
		b.setOnClickListener(this);
		lay_btns.addView(b);
	}

	/** The name of status s in the string array res. */
	protected String status(int res, int s) {
		String[] names = getResources().getStringArray(res);
		// A status outside the array shows as the number itself, e.g. s 7 with a three-entry array
		// shows "7"; a negative s does the same.
		return s >= 0 && s < names.length ? names[s] : "" + s;
	}

	/** Epoch ms as text, shown as a date. */
	protected static String time(String ms) {
		// Only all-digit strings are formatted; anything else, including null or text already
		// formatted as a date, is returned unchanged.
		return ms != null && ms.matches("\\d+") ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(ms))) : ms;
	}

	protected void toast(String msg) {
		ToastManager.getInstance(getActivity()).showText(msg);
	}

	/** A change went through: shows msg and closes the page. */
	protected void finishWith(String msg) {
		toast(msg);
		getActivity().finish();
	}

	@Override
	public void onClick(View v) {
		NetRequest r = getBtnRequest((String) v.getTag());
		// A null request, e.g. from a subclass's input check, sends nothing; the subclass shows
		// its own message.
		if (r != null) {
			call(r, (String) v.getTag());
		}
	}

	@Override
	public void onNetEnd(String rid, int type, NetResponse r) {
		super.onNetEnd(rid, type, r);
		JSONObject o = reply(this, type, r);
		// reply has already shown a message or closed the page on failure, so a null here only
		// stops.
		if (o == null) {
			return;
		}
		if (TAG_DETAIL.equals(rid)) {
			// Buttons are removed before showDetail, so a reload does not add a second set.
			lay_btns.removeAllViews();
			try {
				showDetail(r.body.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// optString gives an empty string when the reply has no msg.
			onBtnDone(rid, o.optString("msg"));
		}
	}

	/**
	 * The reply when transport and flag are 1; else null, after showing msg (flag -1 renews the
	 * session and closes the page).
	 */
	static JSONObject reply(AbsTitleNetFragment f, int type, NetResponse r) {
		// A failed transport, or a fragment no longer attached to an activity, yields null with no
		// message.
		if (type != 1 || f.getActivity() == null) {
			return null;
		}
		try {
			// An unparseable body or a missing flag is logged and yields null without a toast; a
			// flag other than 1 or -1 toasts msg.
			JSONObject o = new JSONObject(r.body.toString());
			int flag = o.getInt("flag");
			if (flag == 1) {
				return o;
			} else if (flag == -1) {
				Model.updateSessionId(f.getActivity(), true);
				f.getActivity().finish();
			} else {
				ToastManager.getInstance(f.getActivity()).showText(o.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
