// Stand-in for the outside library com.rl (shop library): its goods page for a banner ad.
package com.rl.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Shows the goods named by the extras commodityEntityName and sku. */
public class GoodsInfoAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText(getIntent().getStringExtra("commodityEntityName") + "\n" + getIntent().getStringExtra("sku"));
		setContentView(tv);
	}
}
