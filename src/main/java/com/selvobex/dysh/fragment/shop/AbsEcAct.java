package com.selvobex.dysh.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shop page that is an activity of its own: a layout with the title bar (back closes it), and the
 * replies of its requests: flag 1 goes to onReply, any other flag shows msg.
 */
public abstract class AbsEcAct extends Activity implements NetCallBack {

	protected void setContent(int layout, String title) {
		setContentView(layout);
		((TextView) findViewById(R.id.titlebar_title)).setText(title);
		findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** Opens the order-confirm page with the lines (type "BUY": buy now, else from the cart). */
	protected void toOrder(String type, ArrayList<DefaultGfBean> list) {
		Intent i = new Intent(this, StubActivity.class);
		i.putExtra("fragment", EcPayToOrderFragment.class.getName());
		i.putExtra("TYPE", type);
		i.putExtra("LIST", list);
		startActivity(i);
	}

	protected abstract void onReply(String id, JSONObject j, String json) throws JSONException;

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
			JSONObject j = new JSONObject(r.body.toString());
			if (j.getInt("flag") != 1) {
				ToastManager.getInstance(this).showText(j.getString("msg"));
			} else {
				onReply(id, j, r.body.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
