/*
 * Loads one service incident by the id in the hosting activity's intent and shows it in three
 * collapsible sections: the report, the dispatch and handling, and the follow-up rating. initView
 * binds every view and collapses all three sections. It then either requests the data or, when the
 * id is empty, shows a dialog that closes the activity. getData sends the request tagged "detail"
 * with this fragment as the callback. onNetEnd parses the reply, fills the sections, builds
 * thumbnails from a comma-separated list and lets three long text fields open in a dialog, while
 * the three isOpen flags hold each section's expanded state for onClick.
 */
package com.selvobex.dysh.zl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.rl.fwimageload.ImageLoaderHm;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.wy.PicViewFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.view.dialog.AlertDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZlDetailRepairFragment extends AbsTitleNetFragment implements View.OnClickListener {

	private LinearLayout btn_bs, ll_bs_main;
	private LinearLayout btn_pg, ll_pg_main;
	private LinearLayout btn_as, ll_as_main;
	private ImageView bs_arrow, pg_arrow, as_arrow;
	private TextView bs_room, bs_time01, bs_time02, bs_name, bs_content;
	private LinearLayout ll_pics;
	private TextView jd_time, cl_type, cl_name, cl_remark;
	private TextView pg_type, pg_time, pg_name;
	private TextView wj_time;
	private TextView pg_money;
	private TextView as_type, as_mark;

	/**
	 * Each flag must match its section's visibility: initView hides all three sections to match
	 * these false start values, and onClick flips the flag, the visibility and the arrow together.
	 */
	private Boolean isOpen_bs = false;
	private Boolean isOpen_pg = false;
	private Boolean isOpen_as = false;

	private ImageLoaderHm<ImageView> loaderHm;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.zl_detail_repair_fragment;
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
	protected void initTitle() {
		setTitleText("报事详情");
	}

	@Override
	protected void initView(View v) {
		String IncidentID = getActivity().getIntent().getStringExtra("id");

		loaderHm = new ImageLoaderHm<ImageView>(getActivity(), 750);

		btn_bs = (LinearLayout) v.findViewById(R.id.btn_bs);
		ll_bs_main = (LinearLayout) v.findViewById(R.id.ll_bs_main);
		bs_arrow = (ImageView) v.findViewById(R.id.bs_arrow);
		bs_room = (TextView) v.findViewById(R.id.bs_room);
		bs_time01 = (TextView) v.findViewById(R.id.bs_time01);
		bs_time02 = (TextView) v.findViewById(R.id.bs_time02);
		bs_name = (TextView) v.findViewById(R.id.bs_name);
		bs_content = (TextView) v.findViewById(R.id.bs_content);
		ll_pics = (LinearLayout) v.findViewById(R.id.ll_pics);
		btn_bs.setOnClickListener(this);
		ll_bs_main.setVisibility(View.GONE);

		btn_pg = (LinearLayout) v.findViewById(R.id.btn_pg);
		ll_pg_main = (LinearLayout) v.findViewById(R.id.ll_pg_main);
		pg_arrow = (ImageView) v.findViewById(R.id.pg_arrow);
		jd_time = (TextView) v.findViewById(R.id.jd_time);
		cl_type = (TextView) v.findViewById(R.id.cl_type);
		cl_name = (TextView) v.findViewById(R.id.cl_name);
		cl_remark = (TextView) v.findViewById(R.id.cl_remark);
		pg_type = (TextView) v.findViewById(R.id.pg_type);
		pg_time = (TextView) v.findViewById(R.id.pg_time);
		pg_name = (TextView) v.findViewById(R.id.pg_name);
		wj_time = (TextView) v.findViewById(R.id.wj_time);
		pg_money = (TextView) v.findViewById(R.id.pg_money);
		btn_pg.setOnClickListener(this);
		ll_pg_main.setVisibility(View.GONE);

		btn_as = (LinearLayout) v.findViewById(R.id.btn_as);
		ll_as_main = (LinearLayout) v.findViewById(R.id.ll_as_main);
		as_arrow = (ImageView) v.findViewById(R.id.as_arrow);
		as_type = (TextView) v.findViewById(R.id.as_type);
		as_mark = (TextView) v.findViewById(R.id.as_mark);
		btn_as.setOnClickListener(this);
		ll_as_main.setVisibility(View.GONE);

		// The request starts only after every view is bound, so onNetEnd always has views to fill.
		if (StringUtils.isNotEmpty(IncidentID)) {
			getData(IncidentID);
		} else {
			// Without an id there is nothing to load, and the dialog's only button finishes the
			// activity.
			new AlertDialog(getActivity()).builder().setMsg("报事信息出错，请稍候再试")
					.setNegativeButton("确定", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							getActivity().finish();
						}
					}).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Each case toggles one section: collapsing shows the more arrow and clears the flag,
		// expanding shows more_xia and sets it. Any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.btn_bs:
			if (isOpen_bs) {
				ll_bs_main.setVisibility(View.GONE);
				bs_arrow.setBackground(getActivity().getResources().getDrawable(R.drawable.more));
				isOpen_bs = false;
			} else {
				ll_bs_main.setVisibility(View.VISIBLE);
				bs_arrow.setBackground(getActivity().getResources().getDrawable(R.drawable.more_xia));
				isOpen_bs = true;
			}
			break;
		case R.id.btn_pg:
			if (isOpen_pg) {
				ll_pg_main.setVisibility(View.GONE);
				pg_arrow.setBackground(getActivity().getResources().getDrawable(R.drawable.more));
				isOpen_pg = false;
			} else {
				ll_pg_main.setVisibility(View.VISIBLE);
				pg_arrow.setBackground(getActivity().getResources().getDrawable(R.drawable.more_xia));
				isOpen_pg = true;
			}
			break;
		case R.id.btn_as:
			if (isOpen_as) {
				ll_as_main.setVisibility(View.GONE);
				as_arrow.setBackground(getActivity().getResources().getDrawable(R.drawable.more));
				isOpen_as = false;
			} else {
				ll_as_main.setVisibility(View.VISIBLE);
				as_arrow.setBackground(getActivity().getResources().getDrawable(R.drawable.more_xia));
				isOpen_as = true;
			}
			break;

		default:
			break;
		}
	}

	/** 获取数据 */
	private void getData(String IncidentID) {

		String Token = "INCIDENT_SEARCH_TOKEN";
		String Class = "IncidentSearchQD";
		String Command = "IncidentSearchQDList";
		// Requests the first page of up to ten rows, in JSON, filtered by this IncidentID.
		String Attribute = "<attributes>" + "<IncidentID>" + IncidentID + "</IncidentID>" + "<CurrPage>1</CurrPage>"
				+ "<PageSize>10</PageSize>" + "<FileType>JSON</FileType>" + "</attributes>";
		// The Mac is computed by RequestTool from the finished attribute string and the token and
		// is sent along with them, so any change to Attribute must be made before this line.
		String Mac = RequestTool.getMD5(Attribute, Token);

		// "detail" is the tag onNetEnd checks for, and the result arrives there rather than being
		// returned here.
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.ZL,
				MyNetRequestConfig.getData(getActivity(), Class, Command, Attribute, Mac), "detail", this);
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		// Only replies tagged "detail" with type 1 are handled here; every reply still reaches
		// super.onNetEnd at the end.
		if ("detail".equals(id)) {
			switch (type) {
			case 1:
				String json = netResponse.body.toString();
				try {
					JSONObject j = new JSONObject(json);
					JSONObject obj = j.getJSONObject("Message");

					JSONObject o = obj.getJSONObject("Head");
					// getJSONObject and getInt throw JSONException when Message, Head or IsSucc is
					// missing, which lands in the catch and shows the generic failure toast.
					int flag = o.getInt("IsSucc");

					if (flag == 1) {

						JSONObject object = obj.getJSONObject("Lists");
						JSONArray array = object.getJSONArray("List");

						// An empty List leaves every view as it was, with no message shown.
						if (array.length() > 0) {
							// parseDetailJson is given the whole raw body again rather than the
							// List array, and only its first bean is shown. zb is final so the
							// dialog listeners below can read it.
							final ZlRepairBean zb = ZlRepairBean.parseDetailJson(json).get(0);
							bs_room.setText(zb.RoomSign);
							bs_time01.setText(zb.IncidentDate);
							bs_time02.setText(zb.ReserveDate);
							bs_name.setText(zb.IncidentMan);
							bs_content.setText(zb.IncidentContent);
							final String pics = zb.Pic;
							if (StringUtils.isNotEmpty(pics)) {
								ll_pics.setVisibility(View.VISIBLE);
								// split drops trailing empty strings, so "a.jpg,,b.jpg" gives
								// three entries with an empty middle one that gets the
								// placeholder, while "," gives none and adds no images.
								String[] urls = pics.split(",");
								if (urls != null && urls.length > 0) {
									final List<String> picList = Arrays.asList(urls);
									for (int i = 0; i < urls.length; i++) {
										ImageView image = new ImageView(getActivity());
										// Thumbnails are a fixed 150 by 150 pixels with 10-pixel
										// margins.
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, 150);
										params.setMargins(10, 10, 10, 10);
										image.setLayoutParams(params);

										String u = urls[i];
										if (StringUtils.isNotEmpty(u)) {
											boolean isSuccess = loaderHm.DisplayImage(u, image, false);
											if (!isSuccess) {
												image.setImageResource(R.drawable.pic_no02);
											}
										} else {
											image.setImageResource(R.drawable.pic_no02);
										}
										// Any thumbnail opens the viewer with the whole list, not
										// only the tapped picture.
										image.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent i = new Intent(getActivity(), StubActivity.class);
												i.putExtra("fragment", PicViewFragment.class.getName());
												Bundle mBundle = new Bundle();
												mBundle.putSerializable("pics", (Serializable) picList);
												i.putExtras(mBundle);
												getActivity().startActivity(i);
											}
										});
										ll_pics.addView(image);
									}
								}
							} else {
								ll_pics.setVisibility(View.GONE);

							}
							// The handling section reuses IncidentDate for its time, the same
							// value shown in bs_time01.
							jd_time.setText(zb.IncidentDate);
							cl_type.setText(zb.DealState);
							cl_name.setText(zb.DealMan);
							pg_type.setText(zb.DispType);
							pg_time.setText(zb.DispDate);
							pg_name.setText(zb.DispMan);
							cl_remark.setText(zb.DealSituation);
							wj_time.setText(zb.MainEndDate);
							pg_money.setText(zb.IncidentFees);
							as_type.setText(zb.ServiceQuality);
							as_mark.setText(zb.CustComments);

							// Tapping as_mark, bs_content or cl_remark shows that field's full
							// text in a dialog whose button listener does nothing itself.
							as_mark.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									new AlertDialog(getActivity()).builder().setMsg(zb.CustComments)
											.setNegativeButton("确定", new View.OnClickListener() {

												@Override
												public void onClick(View v) {
												}
											}).show();
								}
							});

							bs_content.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									new AlertDialog(getActivity()).builder().setMsg(zb.IncidentContent)
											.setNegativeButton("确定", new View.OnClickListener() {

												@Override
												public void onClick(View v) {
												}
											}).show();
								}
							});

							cl_remark.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									new AlertDialog(getActivity()).builder().setMsg(zb.DealSituation)
											.setNegativeButton("确定", new View.OnClickListener() {

												@Override
												public void onClick(View v) {
												}
											}).show();
								}
							});

						}

					} else {
						// Any IsSucc other than 1 shows the server's ErrMsg, and a missing ErrMsg
						// throws into the catch below.
						String msg = obj.getJSONObject("Head").getString("ErrMsg");
						ToastManager.getInstance(getActivity()).showText(msg);
					}

				} catch (JSONException e) {
					ToastManager.getInstance(getActivity()).showText("获取数据失败");
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
		// Runs for every reply, after this fragment's own handling.
		super.onNetEnd(id, type, netResponse);
	}

	@Override
	public void onDestroy() {
		// loaderHm is null only if initView never ran; otherwise the loader is stopped before the
		// fragment is torn down.
		if (loaderHm != null) {
			loaderHm.stop();
		}
		super.onDestroy();
	}

}
