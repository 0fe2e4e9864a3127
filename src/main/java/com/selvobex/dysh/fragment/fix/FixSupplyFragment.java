/*
 * Collects contact and address details for an existing order, identified by the "shId" intent
 * extra, and submits them. The contact link opens the system contacts picker, and onActivityResult
 * copies the chosen contact's name and a phone number into the form. The confirm button runs
 * orderSubmit. It checks the required fields in order and sends a request tagged "sub". onNetEnd
 * acts only on that tag: it shows a success dialog, refreshes the session and closes on flag -1,
 * or shows the server message.
 */
package com.selvobex.dysh.fragment.fix;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.utils.LogTracker;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.view.dialog.AlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FixSupplyFragment extends AbsTitleNetFragment implements View.OnClickListener{

	public int REQUEST_CONTACT = 1; // 选择联系人请求标识
	/**
	 * Read from the launching intent in initView; orderSubmit refuses to send anything while it is
	 * empty.
	 */
	private String shId;
	private EditText et_name;// 联系人
	private EditText et_phone;// 联系方式
	private EditText et_area;// 所在区域
	private EditText et_address;//详细地址
	private EditText et_remark;//标注
	
	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.fix_supply_fragment;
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
		setTitleText("完善订单信息");
	}

	@Override
	protected void initView(View v) {
		shId = getActivity().getIntent().getStringExtra("shId");
		
		et_name = (EditText) v.findViewById(R.id.et_name);//联系人
		et_phone = (EditText) v.findViewById(R.id.et_phone);//联系方式
		et_area = (EditText) v.findViewById(R.id.et_area);//所在区域
		et_address = (EditText) v.findViewById(R.id.et_address);//详细地址
		et_remark = (EditText) v.findViewById(R.id.et_remark);//标注
		
		v.findViewById(R.id.txt_linkMan).setOnClickListener(this);
		v.findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_linkMan://选择联系人
			// 跳转到联系人界面
			Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
			// The picker is launched with request code 0.
			startActivityForResult(intent, 0);
			break;
		case R.id.btn_confirm://确认提交
			orderSubmit();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any request that returns RESULT_OK is handled as a
		// contact pick, and data is used without a null check.
		if (Activity.RESULT_OK == resultCode) {
			ContentResolver resolver = getActivity().getContentResolver();
			Uri contactData = data.getData();
			@SuppressWarnings("deprecation")
			Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
			// The first row of the picked contact supplies the display name and the id that the
			// phone query below filters on.
			cursor.moveToFirst();
			String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
			String usernumber = "";
			// Each phone row overwrites usernumber, so the last number listed wins; with no phone
			// rows the field is set to an empty string.
			while (phone.moveToNext()) {
				usernumber = phone.getString(phone
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				//正则表达式  [^0-9]    表示  0~9之外的任意字符
				if (usernumber.length()>11) {
					String regEx = "[^0-9]";
					Pattern p = Pattern.compile(regEx);
					Matcher m = p.matcher(usernumber);
					usernumber = m.replaceAll("").trim();
				}
			}
			// Only this cursor is closed here; the contact cursor came from managedQuery, whose
			// lifecycle the activity manages.
			phone.close();
			LogTracker.traceE("NAME--" + username + "--PHONE--" + usernumber + "--ID--" + contactId);
			et_name.setText(username);
			et_phone.setText(usernumber);
			// Focus moves to the area field, the next one the user still has to fill in.
			et_area.requestFocus();//所在区域
		}
	}

	private void orderSubmit() {
		String userName = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		// No city code is ever collected, so an empty string is always sent alongside the typed
		// area name.
		String cityCode = "";
		String cityName = et_area.getText().toString().trim();
		String address = et_address.getText().toString().trim();
		String detail = et_remark.getText().toString().trim();
		// Checks run in this order and stop at the first failure with one toast; the remark field
		// is optional and never checked.
		if(StringUtils.isEmpty(shId)){
			ToastManager.getInstance(getActivity()).showText("订单出错，请重新添加");
		}else if(StringUtils.isEmpty(userName)){
			ToastManager.getInstance(getActivity()).showText("联系人不能为空");
		}else if(StringUtils.isEmpty(phone)){
			ToastManager.getInstance(getActivity()).showText("联系方式不能为空");
		}else if(StringUtils.isEmpty(cityName)){
			ToastManager.getInstance(getActivity()).showText("所在区域不能为空");
		}else if(StringUtils.isEmpty(address)){
			ToastManager.getInstance(getActivity()).showText("详细地址不能为空");
		}else{
			// The "sub" tag passed here is what onNetEnd matches to recognise the submit response.
			RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.WX, MyNetRequestConfig.fixOrderSubmit(getActivity(),shId,userName,phone,cityCode,cityName,address,detail),"sub",this);
		}
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		
		// Only a type 1 callback for "sub" is parsed; super.onNetEnd runs afterwards for every
		// callback, whether or not it matched.
		if ("sub".equals(id) && 1 == type) {
			try {
				String json = netResponse.body.toString();
				JSONObject j = new JSONObject(json);
				int flag=j.getInt("flag");
				if(flag==1){
					// The dialog's button opens the repair list screen and then closes this one,
					// so leaving happens only after the user confirms.
					new AlertDialog(getActivity()).builder()
					.setMsg("提交成功！").setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Model.startNextAct(getActivity(), FixListRepairFragment.class.getName());
							getActivity().finish();
						}
					}).show();
				}else if(flag==-1){
					// Flag -1 updates the session id and closes the screen without any message.
					Model.updateSessionId(getActivity(), true);
					getActivity().finish();
				}else{
					String msg=j.getString("msg");
					ToastManager.getInstance(getActivity()).showText(msg);
				}
			} catch (JSONException e) {
				// A body that is not valid JSON, or has no "flag" or "msg" field, ends here with a
				// generic failure toast.
				ToastManager.getInstance(getActivity()).showText("获取数据失败");
				e.printStackTrace();
			}
		}
		super.onNetEnd(id, type, netResponse);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
