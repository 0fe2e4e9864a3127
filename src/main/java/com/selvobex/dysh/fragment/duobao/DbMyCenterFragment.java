/*
 * Reuses DbMainFragment's list with the winning-record request, ten rows a page, and a second line
 * that shows the lucky number. A click stores the row's period id in qhId and offers the camera or
 * the gallery. The result of that activity, together with qhId, opens AddDbShareFragment in a new
 * StubActivity.
 */
package com.selvobex.dysh.fragment.duobao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.widget.BaseAdapter;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.net.MyNetRequestConfig;

import java.io.File;

import org.json.JSONObject;

/**
 * 我的中奖记录：点击一行拍照或从相册选图，进入晒单（AddDbShareFragment）
 */
public class DbMyCenterFragment extends DbMainFragment {
	/**
	 * These codes equal the positions of 拍照 and 相册 in the dialog, so which is compared to them
	 * directly and passed on as the request code.
	 */
	private final static int TAKE_PICTURE = 0;      //照相
	private final static int CHOOSE_PICTURE = 1;    //选择相册
	/**
	 * Set by itemClick and read by onActivityResult, so the share opens for the last row clicked.
	 */
	private String qhId;

	@Override
	protected void initTitle() {
		setTitleText("我的夺宝");
	}

	@Override
	protected BaseAdapter getBaseAdapter() {
		mAdpter = new DbAdpter(getActivity()) {
			@Override
			protected CharSequence text2(JSONObject d) {
				return getString(R.string.db_lucky, d.optString("qhId"), d.optString("luckyNum"));
			}
		};
		return mAdpter;
	}

	@Override
	protected int getTip() {
		return R.string.db_no_lucky;
	}

	@Override
	protected NetRequest getNetRequest(int pageNum) {
		return MyNetRequestConfig.DbLuckyList(getActivity(), pageNum, 10);
	}

	@Override
	protected void itemClick(int position) {
		qhId = mAdpter.getItem(position).optString("qhId");
		new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Default_AlertDialog))
		.setTitle("晒单图片").setNegativeButton("取消", null)
		.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == TAKE_PICTURE) {
					// AddDbShareFragment 的拍照分支读取同一个 image.jpg
					Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")));
					startActivityForResult(i, TAKE_PICTURE);
				} else {
					startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), CHOOSE_PICTURE);
				}
			}
		}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick stops here, and so does a gallery result without a content
		// uri; the camera result is not checked for data because the photo goes to the file given
		// as EXTRA_OUTPUT.
		if (resultCode != Activity.RESULT_OK || (requestCode == CHOOSE_PICTURE && (data == null || data.getData() == null))) {
			return;
		}
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", AddDbShareFragment.class.getName());
		i.putExtra("qhId", qhId);
		// type tells AddDbShareFragment where the image is: xiangji for the camera file, xiangce
		// for the uri added below.
		i.putExtra("type", requestCode == TAKE_PICTURE ? "xiangji" : "xiangce");
		if (requestCode == CHOOSE_PICTURE) {
			i.putExtra("uri", data.getData());
		}
		getActivity().startActivity(i);
	}
}
