/*
 * Builds a form for filing a repair or incident report with a contact name, phone, reserve date,
 * description and up to nine photos. Camera or gallery images are decoded and downscaled in
 * background tasks, shown as deletable thumbnails, and saved as PNG files in the wjb folder on
 * external storage. onPageNext validates the form, then uploads every file in that folder on a
 * worker thread and calls submit with the returned picture string, or calls submit directly when
 * the folder is empty. The server's answer comes back through onNetEnd under the id "submit".
 * initView and onDestroy both wipe the wjb folder, so photos from an earlier form are never sent.
 */
package com.selvobex.dysh.zl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.ImageCompressUtil;
import com.selvobex.dysh.utils.LogTracker;
import com.selvobex.dysh.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * init reads txt_room, so initView must have run before init is called.
 */
public class ZlAddRepairFragment extends AbsTitleNetFragment{
    /*
     * 拍照的请求标记
     */
    private static final int TAKE_PICTURE = 0;
    /*
     * 选择图片的请求标记
     */
    private static final int CHOOSE_PICTURE = 1;
    /**
     * bsName, bsPhone and bsContent are filled by onPageNext and read by submit.
     */
    private String bsName;
    private String bsPhone;
    private String bsContent;
    /**
     * One dialog is shared by the upload, the image decoding and the submit; showProgress reuses
     * it while it is showing.
     */
    private ProgressDialog p;
    /**
     * Set once in initView to the time the view was built, not the time of submission.
     */
    private String bsTime01;
    /**
     * Stays null until the date picker sets it, and onPageNext rejects a null value.
     */
    private String bsTime02;
    
    private TextView txt_room;
    private EditText txt_name;
    private EditText txt_phone;
    private EditText txt_content;
    private TextView txt_time01;
    private TextView txt_time02;
    private LinearLayout picContent;
    private ImageView tianjiatupian;
    /**
     * Counts the thumbnails on screen. It goes up in each onPostExecute and down when a thumbnail
     * is deleted, and the add button refuses a new picture once it reaches 9.
     */
    private int picNum = 0;
    /**
     * Set in onPageNext before either the upload or submit, both of which read it.
     */
    private String CommID;
    /**
     * Starts empty, so a report without photos sends an empty Pic element. After an upload it
     * holds the server's "data" field, which is also shown as the error text when the upload
     * fails.
     */
    private String picsUrl = "";
	
	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}
	
	@Override
	protected int getBodyView() {
		return R.layout.zl_add_repair_fragment;
	}
	
	@Override
	protected int getTitleBarType() {
		return 7;
	}
	
	@Override
	protected boolean onPageBack() {
		return false;
	}
	
	/**
	 * Checks name, phone, date and content in that order, and shows a toast and stops at the first
	 * one that is missing. It returns false on every path, success included; the outcome is
	 * reported later through onNetEnd.
	 */
	@Override
	protected boolean onPageNext() {
		bsName = txt_name.getText().toString().trim();
		if (StringUtils.isEmpty(bsName) || bsName.length() < 1) {
			ToastManager.getInstance(getActivity()).showText("请输入联系人名字");
			return false;
		}
		bsPhone = txt_phone.getText().toString().trim();
		if (StringUtils.isEmpty(bsPhone) || bsPhone.length() < 1) {
			ToastManager.getInstance(getActivity()).showText("请输入联系方式");
			return false;
		}
		if (StringUtils.isEmpty(bsTime02) || bsTime02.length() < 1) {
			ToastManager.getInstance(getActivity()).showText("请选择预约时间");
			return false;
		}
		bsContent = txt_content.getText().toString().trim();
		if (StringUtils.isEmpty(bsContent) || bsContent.length() < 1) {
			ToastManager.getInstance(getActivity()).showText("请输入报事内容描述");
			return false;
		}
		CommID = AccountShare.getZlUserBean(getActivity()).CommID;
		// listFiles returns null when the folder does not exist, which happens after delete has
		// removed it. That case, like an empty folder, means there are no photos to upload.
		File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wjb/");
		File[] fileList = f.listFiles();
		if (fileList == null || fileList.length <= 0) {
			submit();
		} else {
			showProgress();
			upPicZl(fileList, CommID);
		}
		return false;
	}
	
	/**
	 * postImg runs off the main thread so the network call does not block the UI. The caller has
	 * already opened the progress dialog, and it is closed here before the answer is parsed.
	 */
	public void upPicZl(final File[] f, final String commId) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final String json = ZlHttpRequestPost.postImg(f, commId);
				// the answer is handled on the main thread: the toast, the dialog and the next request need it
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LogTracker.traceE("json---" + json);
						closeProgress();
						if (StringUtils.isNotEmpty(json)) {
							try {
								JSONObject js = new JSONObject(json);
								// optString returns an empty string for a missing key, so a
								// missing Result counts as a failure.
								String result = js.optString("Result");
								picsUrl = js.optString("data");
								if ("true".equals(result)) {
									// submit only runs after a successful upload, so picsUrl
									// already holds the uploaded picture string when the XML is
									// built.
									submit();
								} else {
									ToastManager.getInstance(getActivity()).showText(picsUrl);
								}
							} catch (JSONException e) {
								ToastManager.getInstance(getActivity()).showText("上传图片失败");
								e.printStackTrace();
							}
						} else {
							ToastManager.getInstance(getActivity()).showText("上传图片失败");
						}
					}
				});
			}
		}).start();
	}
	@Override
	protected void initTitle() {
		setTitleText("新建报事");
		setTitleBtn("提交");
	}
	
	@Override
	protected void initView(View v) {
		txt_room = (TextView) v.findViewById(R.id.txt_room);
		txt_room.setMovementMethod(ScrollingMovementMethod.getInstance());
		txt_name = (EditText) v.findViewById(R.id.txt_name);
		txt_phone = (EditText) v.findViewById(R.id.txt_phone);
		txt_content = (EditText) v.findViewById(R.id.txt_content);
		txt_time01 = (TextView) v.findViewById(R.id.txt_time01);
		txt_time02 = (TextView) v.findViewById(R.id.txt_time02);
		Date d = new Date(System.currentTimeMillis());
		// The pattern gives a 24-hour time with seconds, the same text that is displayed and later
		// sent as IncidentDate.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		bsTime01 = sdf.format(d);
		txt_time01.setText(bsTime01);
		// These values are read only once, so the picker always opens on the date the view was
		// built, not on the last date chosen.
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DAY_OF_MONTH);
		txt_time02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, so 1 is added. %d adds no zero padding:
						// monthOfYear 2 and dayOfMonth 5 give yyyy-3-5.
						bsTime02 = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
						txt_time02.setText(bsTime02);
						txt_time02.setTextColor(getActivity().getResources().getColor(R.color.ec_btn_blue));
					}
				}, year, month, day).show();
			}
		});
		picContent = (LinearLayout) v.findViewById(R.id.picContent);
		tianjiatupian = (ImageView) v.findViewById(R.id.tianjiatupian);
		tianjiatupian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// picNum only reaches 9 by passing this guard, so an equality check is enough to
				// cap the count.
				if (picNum == 9) {
					ToastManager.getInstance(getActivity()).showText("图片最多可上传9张");
				} else {
					showPicturePicker(getActivity());
				}
			}
		});
		// onPageNext uploads every file in this folder, so clearing it here keeps leftover photos
		// out of the new report.
		delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wjb/"));
	}
	
	@Override
	protected void init(Bundle savedInstanceState) {
		UserZlBean zb = AccountShare.getZlUserBean(getActivity());
		// The three parts are joined with no separator. A null CommName shows as the text "null".
		String roomSign = new StringBuilder(String.valueOf(zb.CommName)).append(zb.BuildName).append(zb.RoomSign).toString();
		txt_room.setText(roomSign);
		super.init(savedInstanceState);
	}
	
	/**
	 * Builds the attribute XML from the form fields, the room data and picsUrl. It signs the XML
	 * with RequestTool.getMD5 using the token and posts it with the id "submit", so the reply
	 * reaches onNetEnd.
	 */
	private void submit() {
		String Class = "IncidentOnline";
		String Command = "IncidentOnlineList";
		String Token = "YOUR_INCIDENT_TOKEN";
		String RoomID = AccountShare.getZlUserBean(getActivity()).RoomID;
		String RoomSign = AccountShare.getZlUserBean(getActivity()).RoomSign;
		String Attribute = "<attributes><CommID>" + CommID + "</CommID><RoomID>" + RoomID + "</RoomID><RoomSign>"
				+ RoomSign + "</RoomSign><IncidentDate>" + bsTime01 + "</IncidentDate><IncidentMan>" + escapeXml(bsName) 
				+ "</IncidentMan><IncidentContent>" + escapeXml(bsContent) + "</IncidentContent><ReserveDate>" + bsTime02
				+ "</ReserveDate><Phone>" + escapeXml(bsPhone) + "</Phone><Pic>" + picsUrl
				+ "</Pic><FileType>JSON</FileType></attributes>";
		// The Mac is computed over the exact Attribute string, so any change to element order or
		// escaping changes what is signed.
		String Mac = RequestTool.getMD5(Attribute, Token);
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.ZL, MyNetRequestConfig.getData(getActivity(), Class, Command, Attribute, Mac),
				"submit", this);
	}

	/*
	 * 转义用户输入中的XML特殊字符
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		// The ampersand must be replaced first, or the ampersands added by &lt; and &gt; would be
		// escaped again. For example, a<b&c becomes a&lt;b&amp;c. Quotes are left alone because
		// the values only appear as element text.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		// Only the "submit" request is handled here; every other id goes straight to the
		// superclass.
		if ("submit".equals(id)) {
			// Only type 1 is parsed as a server reply. For any other type the handler just closes
			// the dialog below.
			if (1 == type) {
				try {
					String json = netResponse.body.toString();
					JSONObject obj = new JSONObject(json).getJSONObject("Message");
					// The reply is expected as Message.Head.IsSucc. A missing key throws
					// JSONException, which shows the generic failure toast.
					int flag = obj.getJSONObject("Head").getInt("IsSucc");
					if (flag == 1) {
						ToastManager.getInstance(getActivity()).showText("新建报事成功");
						getActivity().finish();
						AppShare.setWxUpdate(getActivity(), true);
					} else {
						String msg = obj.getJSONObject("Head").getString("ErrMsg");
						ToastManager.getInstance(getActivity()).showText(msg);
					}
				} catch (JSONException e) {
					ToastManager.getInstance(getActivity()).showText("新建报事失败");
					e.printStackTrace();
				}
			}
			// closeProgress runs on every submit outcome, and does nothing when no dialog is
			// showing (the path without photos).
			closeProgress();
		}
		super.onNetEnd(id, type, netResponse);
	}

	/*
     * 图片选择对话框
     */
    public void showPicturePicker(Context context) {
        // The item order matches the request codes, with TAKE_PICTURE at 0 and CHOOSE_PICTURE at
        // 1, so which can be used directly in the switch.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Default_AlertDialog));
        builder.setTitle("图片来源");
        builder.setNegativeButton("取消", null);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case TAKE_PICTURE:
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes to a fixed image.jpg at the storage root, and each
                        // capture overwrites it. The TAKE_PICTURE branch of onActivityResult reads
                        // the same path back.
                        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));

                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        break;
                    case CHOOSE_PICTURE:
                        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        openAlbumIntent.setType("image/*");
                        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                        break;
                }
            }
        });
        builder.create().show();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery result is ignored, and no progress dialog is opened.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    showProgress();
                    new AsyncTask<Void, Void, Void>() {
                    	private Bitmap newBitmap;
						@Override
						protected Void doInBackground(Void... params) {
							// decodeFile subsamples while decoding so a full-size camera image is
							// never loaded whole. If compressScale then throws, the subsampled
							// bitmap is still used.
							newBitmap = decodeFile(new File(Environment.getExternalStorageDirectory() + "/image.jpg"));
							try {
								if (newBitmap != null) {
									newBitmap = ImageCompressUtil.compressScale(newBitmap);
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
							return null;
						}
						
						
						@Override
						protected void onPostExecute(Void result) {
							// A null bitmap means the file could not be read or decoded. In that
							// case no thumbnail is added and picNum stays unchanged.
							if (newBitmap == null) {
								closeProgress();
								ToastManager.getInstance(getActivity()).showText("图片读取失败");
								return;
							}
							final View v = LayoutInflater.from(getActivity()).inflate(R.layout.pic_add, null);
			                ImageView c = (ImageView) v.findViewById(R.id.pic);
			                c.setImageBitmap(newBitmap);
			                // The millisecond timestamp names the saved file and is kept as the
			                // view tag. The delete handler uses it to rebuild the path
			                // wjb/<name>.png.
			                String picName = String.valueOf(System.currentTimeMillis());
			                ImageCompressUtil.saveBitmapFile(newBitmap, picName);
			                c.setTag(picName);
			                c.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View view) {
									final String name = (String) view.getTag();
									new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Default_AlertDialog)).setNegativeButton("删除",
						                    new DialogInterface.OnClickListener() {
						                        @Override
						                        public void onClick(DialogInterface dialog, int which) {
						                            dialog.dismiss();
						                            // The thumbnail, its file and the counter are
						                            // removed together, which keeps picNum, the views
						                            // and the upload folder in step.
						                            picContent.removeView(v);
						                            delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wjb/" + name + ".png"));
						                            picNum--;
						                        }
						                    }).setPositiveButton("取消", null).setMessage("确定删除?").show();
								}
							});
			                picNum++;
			                // Index 0 puts the newest thumbnail first.
			                picContent.addView(v, 0);
			                closeProgress();
						}
					}.execute();
                    break;
                case CHOOSE_PICTURE:
                	showProgress();
                	new AsyncTask<Void, Void, Void>() {
                		private Bitmap smallBitmap;

						@Override
						protected Void doInBackground(Void... params) {
							ContentResolver resolver = getActivity().getContentResolver();
	                        Uri originalUri = data.getData();
	                        Bitmap photo;
							try {
								// The gallery image is loaded at full size before compressScale
								// shrinks it. Here, unlike the camera branch, an exception leaves
								// smallBitmap null, which shows the read-failure toast.
								photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
								if (photo != null) {
									smallBitmap = ImageCompressUtil.compressScale(photo);
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							return null;
						}
						
						@Override
						protected void onPostExecute(Void result) {
							if (smallBitmap == null) {
								closeProgress();
								ToastManager.getInstance(getActivity()).showText("图片读取失败");
								return;
							}
							final View v1 = LayoutInflater.from(getActivity()).inflate(R.layout.pic_add, null);
							ImageView c1 = (ImageView) v1.findViewById(R.id.pic);
							c1.setImageBitmap(smallBitmap);
							String picName = String.valueOf(System.currentTimeMillis());
							ImageCompressUtil.saveBitmapFile(smallBitmap, picName);
							c1.setTag(picName);
							c1.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View view) {
									final String name = (String) view.getTag();
									new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Default_AlertDialog)).setNegativeButton("删除",
						                    new DialogInterface.OnClickListener() {
						                        @Override
						                        public void onClick(DialogInterface dialog, int which) {
						                            dialog.dismiss();
						                            picContent.removeView(v1);
						                            delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wjb/" + name + ".png"));
						                            picNum--;
						                        }
						                    }).setPositiveButton("取消", null).setMessage("确定删除?").show();
								}
							});
							picNum++;
							picContent.addView(v1, 0);
							closeProgress();
						}
					}.execute();
                    break;
            }
        }
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }

	/**
	 * Does nothing when no dialog has been created yet or the dialog is already hidden.
	 */
	protected void closeProgress() {
		if (p != null) {
			if (p.isShowing()) {
				p.dismiss();
			}
		}
	}
	
	protected void showProgress() {
		// When a dialog is already showing, its content is only reset, so two overlapping tasks
		// still show one dialog.
		if (p != null && p.isShowing()) {
			p.setContentView(R.layout.progress_over);
		} else {
			// The last false makes the dialog non-cancelable, so the back key does not dismiss it
			// during an upload or decode.
			p = ProgressDialog.show(getActivity(), null, null, false, false);
			p.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (KeyEvent.ACTION_UP == event.getAction()) {
					}
					return false;
				}
			});
			p.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
				}
			});
			p.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
				}
			});
			p.setContentView(R.layout.progress_over);
		}
	}
	
	/**
	 * Decodes in two passes. The first reads only the bounds, then the image is decoded with a
	 * power-of-two inSampleSize that brings it within 300 by 600. Any IOException, including a
	 * missing file, returns null.
	 */
	private Bitmap decodeFile(File f) {
		Bitmap bitmap = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			// The new size we want to scale to
			final int REQUIRED_WIDTH = 300;
			final int REQUIRED_HIGHT = 600;

			// Find the correct scale value. It should be the power of 2.
			int scale = 1;
			int width_tmp = o.outWidth;
			int height_tmp = o.outHeight;
			// Example: 1200x1600 halves to 600x800 (scale 2), then to 300x400 (scale 4), where
			// neither limit is exceeded. The result decodes at about 300x400. An unreadable header
			// gives outWidth -1, so scale stays 1.
			while (true) {
				if (width_tmp > REQUIRED_WIDTH || height_tmp > REQUIRED_HIGHT) {
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				} else {
					break;
				}
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
		} catch (IOException e) {
		}
		return bitmap;
	}
	
	/**
	 * Encodes the bitmap to PNG in memory and wraps the bytes in a stream. PNG is lossless, so
	 * Android ignores quality for this format.
	 */
	public InputStream Bitmap2InputStream(Bitmap bm, int quality) {  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        bm.compress(Bitmap.CompressFormat.PNG, quality, baos);  
        InputStream is = new ByteArrayInputStream(baos.toByteArray());  
        return is;  
    }
	
	@Override
	public void onDestroy() {
		// Removes every saved photo when the fragment goes away, so they cannot be picked up by a
		// later report.
		delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wjb/"));
		super.onDestroy();
	}
	
	/**
	 * Deletes a file, or a folder with everything under it, children first, because a non-empty
	 * folder cannot be deleted. A path that does not exist matches neither check and is left
	 * alone.
	 */
	public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

}
