/*
 * Shows the signed-in user's profile tab, which holds the name, verification status and resident
 * type read from AccountShare, a head image, and entries that open other screens. Each onResume
 * requests "meDetail", and onNetEnd saves the returned fields to AccountShare before redrawing
 * through refreshView. A new head image goes from camera or gallery to CropImage, then to an
 * upload on a worker thread. The returned ids reach the main thread through handler, which sends
 * "updateHead". Renaming goes through RevisePopupWindow and "changeName", and reviseName is kept
 * so the nickname saved on success matches what was sent.
 */
package com.selvobex.dysh.fragment.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.utils.ContactUtil;
import com.base.utils.ToastManager;
import com.fwrestnet.NetRequest;
import com.fwrestnet.NetResponse;
import com.rl.fwimageload.ImageLoaderHm;
import com.rl.ui.LoginAct;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.duobao.DbMainFragment;
import com.selvobex.dysh.fragment.duobao.DbMyCenterFragment;
import com.selvobex.dysh.fragment.fix.FixListRepairFragment;
import com.selvobex.dysh.fragment.me.AboutFragment;
import com.selvobex.dysh.fragment.me.SettingsFragment;
import com.selvobex.dysh.fragment.me.YzListFragment;
import com.selvobex.dysh.fragment.shop.ListEcCouponFragment;
import com.selvobex.dysh.fragment.shop.ListEcOrderOverFragment;
import com.selvobex.dysh.fragment.shop.ListEcOrderPayFragment;
import com.selvobex.dysh.fragment.shop.ListEcOrderRefundFragment;
import com.selvobex.dysh.fragment.shop.ListEcOrderUnpayFragment;
import com.selvobex.dysh.fragment.topic.TopicMsgFragment;
import com.selvobex.dysh.fragment.wy.carry.ListAddressMyFragment;
import com.selvobex.dysh.fragment.wy.carry.ListCarryOrderFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.UserBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.GetSbidUtils;
import com.selvobex.dysh.utils.HttpPostFujian;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.view.RevisePopupWindow;
import com.selvobex.dysh.view.SelectPicPopupWindow;
import com.selvobex.dysh.wavefar.camera.CropImage;
import com.selvobex.dysh.zl.ZlInfoFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab5Fragment extends TabContentFragment implements
		OnClickListener {

	private ImageView head;
	private View yezhu;
	/**
	 * Read once in init. When it is null or empty, the four order entries open LoginAct instead of
	 * their list, and a null value also stops getInfo from sending meDetail.
	 */
	private String userId;

	
	private Button btn_xg;
	
	
	private EditText ed_name;
	
	/**
	 * Holds the last nickname confirmed in the rename popup. It is written to AccountShare only
	 * after changeName returns flag 1.
	 */
	private String reviseName = "";
	
	private TextView name;
	private TextView status;
	private ProgressDialog progressDialog;
	
	/**
	 * True from onNetStart to onNetEnd of the meDetail request only.
	 */
	private boolean isMeDetailing;
	
	private TextView userTypeTxt;
	
	/**
	 * The three request codes tell onActivityResult which step finished. Camera and gallery both
	 * lead on to crop (code 3), and only the crop result is uploaded.
	 */
	private final int REQUEST_CODE_INITIAL_PIC_FROM_CAMERA = 1;// 拍照取得
	private final int REQUEST_CODE_INITIAL_PIC_FROM_GALLERY = 2;// 相册取得
	private final int REQUEST_CODE_FINISH_PIC = 3;// 剪裁

	/**
	 * Shared by capture, gallery copy and crop. getFile must run before each of these so they all
	 * point at the same fresh file.
	 */
	private File sdcardTempFile;
	
	SelectPicPopupWindow menuWindow; // 弹出框
	RevisePopupWindow reviseWindow; // 弹出框

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.tab5_fragment;
	}

	/**
	 * Makes the test folder under external storage if it is missing and picks a time-stamped name
	 * such as photo_tmp_<currentTimeMillis>.jpg, so each photo gets a new file instead of
	 * overwriting the last one.
	 */
	private void getFile(){
		File sdcardDir = Environment.getExternalStorageDirectory();
		File file = new File(sdcardDir, "/test/");
		if (!file.exists()) {
			file.mkdirs();
		}
		sdcardTempFile = new File(file, "photo_tmp_" + System.currentTimeMillis() + ".jpg");
	}
	
	/**
	 * Only RESULT_OK is handled, so a cancelled camera, gallery or crop does nothing here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		if (resultCode == activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_INITIAL_PIC_FROM_CAMERA) {
				try {
					// The camera has already written to sdcardTempFile through EXTRA_OUTPUT, so
					// that file goes straight to a 300x300 square crop.
					Intent intent = photoCrop(sdcardTempFile, 300, 300);
					intent.setClass(getActivity(), CropImage.class);
					startActivityForResult(intent,REQUEST_CODE_FINISH_PIC);
				} catch (Exception e) {
					// 发生错误未成功取得相片直接跳出
					e.printStackTrace();
				} catch (OutOfMemoryError o) {
					o.printStackTrace();
				}
			} else if (requestCode == REQUEST_CODE_INITIAL_PIC_FROM_GALLERY) {
				
				// The picked content uri is turned into a file path by querying its MediaStore
				// DATA column from the first row.
				Uri originalUri = data.getData();        //获得图片的uri
				String[] proj = {MediaStore.Images.Media.DATA};
				//查询多媒体数据库
				Cursor cursor = getActivity().managedQuery(originalUri, proj, null, null, null); 
				//获得图片路径所在列的索引
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				//将光标移至开头 ，这个很重要，不小心很容易引起越界
				cursor.moveToFirst();
				//最后根据索引值获取图片路径
				String path = cursor.getString(column_index);
				// A fresh temp file is made and the picked image copied into it, so the crop works
				// on the copy and not on the gallery original.
				getFile();
				copyFile(path, sdcardTempFile.getAbsolutePath());
				
				try {
					Intent intent = photoCrop(sdcardTempFile, 300, 300);
					intent.setClass(getActivity(), CropImage.class);
					startActivityForResult(intent,REQUEST_CODE_FINISH_PIC);
				} catch (Exception e) {
					// 发生错误未成功取得相片直接跳出
					e.printStackTrace();
				} catch (OutOfMemoryError o) {
					o.printStackTrace();
				}
			} else if (requestCode == REQUEST_CODE_FINISH_PIC) {
				
				// CropImage returns the cropped file's path under this key, and that file is what
				// gets uploaded.
				String finish_path = data.getStringExtra("finish_pic_path");
				upPic(finish_path);
			}
		}
		// super runs for every result, including cancelled ones and request codes this fragment
		// does not own.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Bound to the looper of the thread that builds the fragment, so getPic and its network call
	 * run there and not on the upload thread. Each message carries one uploaded image id.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// imgId is overwritten per message. If the server returns several ids, each one
			// triggers its own updateHead in turn.
			imgId = (String) msg.obj;
			getPic();
		}
	};
	private String imgId;
	/**
	 * The upload runs on a new thread. Its callback treats "flage" equal to "1" as success and
	 * posts each id in the "id" array as its own message. Any other flag, or JSON that fails to
	 * parse, is only logged.
	 */
	public void upPic(String path) {
		final File file = new File(path);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpPostFujian.getPost(file,new HttpPostFujian.uploadSuccess() {
					@Override
					public void success(String str) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(str);
							if (jsonObject.getString("flage").equals("1")) {
								JSONArray jsonArray = jsonObject.getJSONArray("id");

								for (int i = 0; i < jsonArray.length(); i++) {
									String id = jsonArray.getString(i);
									Message msg = new Message();
									msg.obj = id;
									handler.sendMessage(msg);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				},"wytx:image");
			}
		}).start();
	}
	/**
	 * Builds the extras CropImage reads: the source path, an output uri on that same file, a 1:1
	 * aspect and the output size. The caller sets the target class. It uses no fragment state,
	 * which is why it can be static.
	 */
	public static Intent photoCrop(File sdcardTempFile, int outputWidth, int outputHeight) {
		// 构造剪裁参数
		android.content.Intent intent = new android.content.Intent();

		intent.putExtra("initial_pic_path", sdcardTempFile.getAbsolutePath());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪切后图片的宽和高
		intent.putExtra("outputX", outputWidth);
		intent.putExtra("outputY", outputHeight);
		return intent;
	}
	/**
	 * Streams oldPath into newPath in 1444-byte chunks and prints the running byte total. When
	 * oldPath does not exist nothing is written, so the temp file is never created. Any exception
	 * is printed and swallowed.
	 */
	public void copyFile(String oldPath, String newPath) { 
		try { 
			int bytesum = 0; 
			int byteread = 0; 
			File oldfile = new File(oldPath); 
			if (oldfile.exists()) { //文件存在时 
				InputStream inStream = new FileInputStream(oldPath); //读入原文件 
				FileOutputStream fs = new FileOutputStream(newPath); 
				byte[] buffer = new byte[1444]; 
				while ( (byteread = inStream.read(buffer)) != -1) { 
					bytesum += byteread; //字节数 文件大小 
					System.out.println(bytesum); 
					fs.write(buffer, 0, byteread); 
				} 
				inStream.close(); 
				fs.close(); 
			} 
		} 
		catch (Exception e) { 
			e.printStackTrace(); 
		} 
	} 

	/**
	 * Binds the profile views and sends every clickable entry to onClick.
	 */
	@Override
	protected void initView(View view) {
		head = (ImageView) view.findViewById(R.id.head);
		yezhu = view.findViewById(R.id.yezhu);
		btn_xg = (Button) view.findViewById(R.id.btn_xg);
		name = (TextView) view.findViewById(R.id.name);
		status = (TextView) view.findViewById(R.id.status);
		userTypeTxt = (TextView) view.findViewById(R.id.userType);
		head.setOnClickListener(this);
		yezhu.setOnClickListener(this);
		btn_xg.setOnClickListener(this);
		
		view.findViewById(R.id.pic).setOnClickListener(this);
		
		view.findViewById(R.id.topTxt01).setOnClickListener(this);
		view.findViewById(R.id.topTxt02).setOnClickListener(this);
		view.findViewById(R.id.topTxt03).setOnClickListener(this);
		view.findViewById(R.id.topTxt04).setOnClickListener(this);
		view.findViewById(R.id.order).setOnClickListener(this);
		view.findViewById(R.id.address).setOnClickListener(this);
		view.findViewById(R.id.coupon).setOnClickListener(this);
		view.findViewById(R.id.duobao).setOnClickListener(this);
		view.findViewById(R.id.weixiu).setOnClickListener(this);
		view.findViewById(R.id.help).setOnClickListener(this);
		view.findViewById(R.id.about).setOnClickListener(this);
		view.findViewById(R.id.setting).setOnClickListener(this);
		view.findViewById(R.id.message).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the photo-source popup at the bottom of the activity's main view, and its buttons
		// are handled by itemsOnClick.
		case R.id.head:
			// 实例化SelectPicPopupWindow
				menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
				// 显示窗口
				menuWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			break;
			
			case R.id.topTxt01:
				if(StringUtils.isNotEmpty(userId)){
					Model.startNextAct(getActivity(), ListEcOrderUnpayFragment.class.getName());
				} else {
					Intent intent1 = new Intent(getActivity(),LoginAct.class);
					startActivity(intent1);
				}
				break;
			case R.id.topTxt02:
				if(StringUtils.isNotEmpty(userId)){
					Model.startNextAct(getActivity(), ListEcOrderPayFragment.class.getName());
				} else {
					Intent intent1 = new Intent(getActivity(),LoginAct.class);
					startActivity(intent1);
				}
				break;
			case R.id.topTxt03:
				if(StringUtils.isNotEmpty(userId)){
					Model.startNextAct(getActivity(), ListEcOrderOverFragment.class.getName());
				} else {
					Intent intent1 = new Intent(getActivity(),LoginAct.class);
					startActivity(intent1);
				}
				break;
			case R.id.address:
	        	Model.startNextAct(getActivity(), ListAddressMyFragment.class.getName());
	        	break;
			case R.id.help:
				ContactUtil.toPhone(getActivity(), "01000000000");
	        	break;
			case R.id.pic:
				Model.startNextAct(getActivity(), ZlInfoFragment.class.getName());
				
				break;
			case R.id.btn_xg:
				// 实例化RevisePopupWindow
				getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				reviseWindow = new RevisePopupWindow(getActivity(), btnOnClick);
				// 显示窗口
				reviseWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
				break;
			case R.id.topTxt04:
				if(StringUtils.isNotEmpty(userId)){
					Model.startNextAct(getActivity(), ListEcOrderRefundFragment.class.getName());
				} else {
					Intent intent1 = new Intent(getActivity(),LoginAct.class);
					startActivity(intent1);
				}
				break;
			case R.id.order:
				Model.startNextAct(getActivity(), ListCarryOrderFragment.class.getName());
				break;
				
			case R.id.coupon:
				Model.startNextAct(getActivity(), ListEcCouponFragment.class.getName());
				break;
			case R.id.yezhu:
				Model.startNextAct(getActivity(), YzListFragment.class.getName());
				break;
			case R.id.message:
				Model.startNextAct(getActivity(), TopicMsgFragment.class.getName());
				break;
				
			case R.id.duobao:
				Model.startNextAct(getActivity(), DbMyCenterFragment.class.getName());
				break;
			case R.id.weixiu:
				Model.startNextAct(getActivity(), FixListRepairFragment.class.getName());
				break;
				
			case R.id.about:
				Model.startNextAct(getActivity(), AboutFragment.class.getName());
				break;
			case R.id.setting:
				Model.startNextAct(getActivity(), SettingsFragment.class.getName());
				break;
		}
	}

	@Override
	protected boolean isTouchMaskForNetting() {
		return false;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// The id is taken once per init. A login made later is only seen when init runs again.
		userId = AccountShare.getUserBean(getActivity()).id;
		refreshView();
	}
	/**
	 * Name order is nickName, then userName, then loginName. Status null leaves the label blank,
	 * "2" shows the in-review label in yellow and "1" shows the verified label in white. Any other
	 * value, for example "0", shows the failure label in red.
	 */
	private void refreshView(){
		
		String nickName = AccountShare.getFiled(getActivity(), "nickName");
		String username = AccountShare.getUserBean(getActivity()).userName;
		if (StringUtils.isNotEmpty(nickName)) {
			name.setText(nickName);
		} else if (StringUtils.isNotEmpty(username)) {
			name.setText(username);
		} else {
			name.setText(AccountShare.getUserBean(getActivity()).loginName);
		}
		String us = AccountShare.getFiled(getActivity(), "status");
		if(us == null){
			status.setText("");
		} else if (us.equals("2")) {
			status.setText("认证中");
			status.setTextColor(getResources().getColor(R.color.yellow));
		} else if(us.equals("1")){
			status.setText("已认证");
			status.setTextColor(getResources().getColor(R.color.white));
		} else {
			status.setText("认证失败");
			status.setTextColor(getResources().getColor(R.color.red));
		}
		
		// LiveTypeName from the ZlUserBean wins. Otherwise the stored "type" field is used,
		// falling back to UserBean.type, and the result is mapped 1 to 6. Any other value leaves
		// the label's previous text.
		String typeZl = AccountShare.getZlUserBean(getActivity()).LiveTypeName;
		if (StringUtils.isNotEmpty(typeZl)) {
			userTypeTxt.setText(typeZl);
		} else {
			String userType = AccountShare.getFiled(getActivity(), "type");
			if (StringUtils.isEmpty(userType)) {
				userType = AccountShare.getUserBean(getActivity()).type;
			}
			//1业主，2租户，3业主家属，4物业，5维修人员，6游客
			if ("1".equals(userType)) {
				userTypeTxt.setText("业主");
			} else if ("2".equals(userType)) {
				userTypeTxt.setText("租户");
			} else if ("3".equals(userType)) {
				userTypeTxt.setText("业主家属");
			} else if ("4".equals(userType)) {
				userTypeTxt.setText("物业管理人员");
			} else if ("5".equals(userType)) {
				userTypeTxt.setText("维修人员");
			} else if ("6".equals(userType)) {
				userTypeTxt.setText("游客");
			}
		}
		
		
	}
	/**
	 * Sends the latest uploaded image id so the server attaches it as the user's head image.
	 */
	private void getPic(){
		NetRequest mnrc = MyNetRequestConfig.updateHead(getActivity(), imgId);
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,mnrc, "updateHead", Tab5Fragment.this, false, true);
	}
	/**
	 * Only a null userId skips the request. An empty string is still sent.
	 */
	private void getInfo() {
		if(userId != null){
			NetRequest mnrc = MyNetRequestConfig.meDetail(getActivity(), userId);
			RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,mnrc, "meDetail", Tab5Fragment.this, false, true);
		}
		
	}
	/**
	 * Posts through common_post with the new name, the sbid from GetSbidUtils and the stored user
	 * id.
	 */
	private void changeName(String name) {
		NetRequest mnrc = MyNetRequestConfig.changeName(getActivity(), name,GetSbidUtils.getSbId(getActivity()),
				AccountShare.getUserBean(getActivity()).id);
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common_post,mnrc, "changeName", Tab5Fragment.this, false, true);
	}
	@Override
	public void onResume() {
		// Runs before super on every resume, so the profile is fetched again each time the tab
		// comes back.
		getInfo();
		super.onResume();
	}
	@Override
	public void onNetStart(String id) {
		if("meDetail".equals(id)){
			
			isMeDetailing = true;
		}
		super.onNetStart(id);
	}
	@Override
	public void onNetEnd(String id, int code, NetResponse netResponse) {
		if("meDetail".equals(id)){
			isMeDetailing = false;
			if (1 == code) {
				String json;
				try {
					json = netResponse.body.toString();
					JSONObject root = new JSONObject(json);
					int flag = root.getInt("flag");
					if (flag == 1) {
						UserBean ub = new UserBean();
						JSONObject resultObj = root.getJSONObject("resultObj");
						JSONObject user = resultObj.getJSONObject("user");
						String nickName = user.getString("nickName");
						String mobile = user.getString("phone");
						String status = user.getString("status");
						String userType = user.getString("type");
						String loginName = user.getString("loginName");
						// An empty nickname is replaced by loginName before saving, so refreshView
						// then shows the login name.
						if (StringUtils.isEmpty(nickName)) {
							nickName = loginName;
						}
						AccountShare.saveFiled(getActivity(), "nickName", nickName);
						AccountShare.saveFiled(getActivity(), "mobile", mobile);
						AccountShare.saveFiled(getActivity(), "type", userType);
						AccountShare.saveFiled(getActivity(), "status", status);

						String headUrl = resultObj.getString("url");
						AccountShare.saveFiled(getActivity(), "headUrl", headUrl);
						ImageLoaderHm<View> mImageLoaderHm = new ImageLoaderHm<View>(getActivity(), 750);
						// When the loader reports it could not show the url, the default head
						// drawable is shown instead.
						if (headUrl != null && !mImageLoaderHm.DisplayImage(headUrl, head, false)) {
							head.setImageResource(R.drawable.pic_head_normal);
						}
						closeProgress();
						refreshView();
					} else {
						Model.updateSessionId(getActivity(), false);
						getActivity().finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
		
		if("updateHead".equals(id)){
			if (1 == code) {
				String json;
				try {
					json = netResponse.body.toString();
					JSONObject root = new JSONObject(json);
					int flag = root.getInt("flag");
					if (flag == 1) {
						ToastManager.getInstance(getActivity()).showText("头像上传成功");
						
						JSONObject resultObj = root.getJSONObject("resultObj");
						String url = resultObj.getString("url");
						ImageLoaderHm<View> mImageLoaderHm = new ImageLoaderHm<View>(getActivity(), 750);
						mImageLoaderHm.DisplayImage(url, head, false);
						AccountShare.saveFiled(getActivity(), "headUrl", url);
					} else if(flag == -1){
						Model.updateSessionId(getActivity(), false);
						getActivity().finish();
					} else {
						
						ToastManager.getInstance(getActivity()).showText("头像上传失败");
					}
				} catch (JSONException e) {
					ToastManager.getInstance(getActivity()).showText("头像上传失败");
					e.printStackTrace();
				}
			}
		}
		// Only a flag of -1 is acted on, ending the session. Other flags are ignored.
		if("check".equals(id)){
			if (1 == code) {
				String json = netResponse.body.toString();
				try {
					JSONObject object = new JSONObject(json);
					int flag = object.getInt("flag");
					if(flag == -1){
						Model.updateSessionId(getActivity(), false);
						getActivity().finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}
		if("changeName".equals(id)){
			if (1 == code) {
				String json = netResponse.body.toString();
				try {
					JSONObject root = new JSONObject(json);
					int flag = root.getInt("flag");
					if (flag == 1) {
						ToastManager.getInstance(getActivity()).showText("修改成功");
						// reviseWindow exists here because changeName is only called from that
						// popup's confirm button. The name saved is the one sent (reviseName), not
						// a value from the response.
						reviseWindow.dismiss();
						AccountShare.saveFiled(getActivity(), "nickName", reviseName);
						refreshView();
					} else {
						ToastManager.getInstance(getActivity()).showText("修改失败，请重试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Runs after every branch, so the base class also sees each result.
		super.onNetEnd(id, code, netResponse);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int getTitleBarType() {
		return 1;
	}

	/**
	 * Tells the listener, if one is set, that this fragment is going back, and reports the back
	 * press as handled.
	 */
	@Override
	protected boolean onPageBack() {				
		if (mOnFragmentListener != null) {
			mOnFragmentListener.onFragmentBack(this);
		}

		return true;
	}

	@Override
	protected boolean onPageNext() {
		
		Model.startNextAct(getActivity(), DbMainFragment.class.getName());
		pageNextComplete();
		return true;
	}

	@Override
	protected void initTitle() {
		setTitleText("我的信息");
		setTitleBtnImg(R.drawable.ic_me_db);
	}
	//头像上传弹框点击事件
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				getFile();
				Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent1.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(sdcardTempFile));//指定存储路径
				startActivityForResult(intent1, REQUEST_CODE_INITIAL_PIC_FROM_CAMERA);
				break;
			case R.id.btn_pick_photo:
				Intent intent2 = new Intent(Intent.ACTION_PICK);  
				intent2.setType("image/*"); 
				startActivityForResult(intent2, REQUEST_CODE_INITIAL_PIC_FROM_GALLERY);
				break;
			default:
				break;
			}

		}

	};
	//编辑昵称点击事件
	private OnClickListener btnOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_confirm:
				reviseName = reviseWindow.getName();
				if(StringUtils.isEmpty(reviseName)){
					ToastManager.getInstance(getActivity()).showText("输入不能为空");
				}
				else {
					changeName(reviseName);
				}
				break;
			case R.id.ed_name:
				EditText ed = (EditText) v.findViewById(R.id.ed_name);
				//输入模式不是默认模式时，手动弹出键盘
				if(getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED){
		        	InputMethodManager imm = (InputMethodManager)ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		        	imm.showSoftInput(ed, 0);
				}
				break;
				
			default:
				break;
			}

		}

	};
	/**
	 * Does nothing when no dialog exists or it is not showing.
	 */
	protected void closeProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * When a dialog is already showing, only its content is reset to the overlay layout. Otherwise
	 * a new non-cancelable dialog is made whose listeners do nothing. The key listener returns
	 * false, so key events are not consumed.
	 */
	protected void showProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setContentView(R.layout.progress_overlay);
		} else {
			progressDialog = ProgressDialog.show(getActivity(), null, null, false, false);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {			
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (KeyEvent.ACTION_UP == event.getAction()){
					}
					return false;
				}
			});

			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {			
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});

			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {			
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			progressDialog.setContentView(R.layout.progress_overlay);
		}
	}
}
