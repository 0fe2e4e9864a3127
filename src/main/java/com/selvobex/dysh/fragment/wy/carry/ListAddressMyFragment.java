/*
 * Lists the user's delivery addresses through the inherited list screen; tapping a row opens a
 * sheet to make that address the default or delete it. Either choice sends its request under the
 * tag change, and a reply with flag 1 calls list(false), while any other flag shows the server
 * msg.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.widget.BaseAdapter;

import com.base.utils.ToastManager;
import com.fwrestnet.NetRequest;
import com.fwrestnet.NetResponse;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.view.dialog.ActionSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收货地址：列表和新增同 ListCarryAddressFragment，点击一行可设为默认或删除
 */
public class ListAddressMyFragment extends ListCarryAddressFragment {
	private BaseAdapter mAdapter;

	@Override
	protected BaseAdapter getBaseAdapter() {
		// Keeps the parent's adapter so itemClick can look up the tapped row.
		mAdapter = super.getBaseAdapter();
		return mAdapter;
	}

	@Override
	protected void initTitle() {
		setTitleText("我的地址");
	}

	@Override
	protected void itemClick(int position) {
		// The id is captured as final before the dialog opens, so both sheet actions act on the
		// row that was tapped.
		final String id = ((CarryAddressBean.Item) mAdapter.getItem(position)).id;
		new ActionSheetDialog(getActivity()).builder()
				.addSheetItem("设为默认", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						change(MyNetRequestConfig.DefaultCarryAddress(getActivity(), id));
					}
				})
				.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						change(MyNetRequestConfig.DeleteCarryAddress(getActivity(), id));
					}
				}).show();
	}

	private void change(NetRequest r) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, r, "change", this);
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse r) {
		if ("change".equals(id) && type == 1) {
			try {
				JSONObject o = new JSONObject(r.body.toString());
				if (o.getInt("flag") == 1) {
					list(false);
				} else {
					ToastManager.getInstance(getActivity()).showText(o.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Every reply, including those not tagged change, still reaches the parent's onNetEnd.
		super.onNetEnd(id, type, r);
	}
}
