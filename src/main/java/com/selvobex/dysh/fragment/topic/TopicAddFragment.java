/*
 * Builds a new topic from trimmed text, a kind picked from a server-loaded list, and up to ten
 * photos. Each photo taken with the camera or chosen from the gallery is decoded and compressed
 * off the UI thread, then shown as a thumbnail and saved into a scratch directory under external
 * storage. Publishing uploads every file in that directory one after another, collects the
 * returned ids, joins them into one string and sends it with the topic. The scratch directory is
 * emptied when the view is set up and again in onDestroy, so only this session's pictures get
 * uploaded. onNetEnd tells the kind-list and submit responses apart by their call id.
 */
package com.selvobex.dysh.fragment.topic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.HttpPostFujian;
import com.selvobex.dysh.utils.ImageCompressUtil;
import com.selvobex.dysh.utils.LogTracker;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.view.dialog.ActionSheetDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicAddFragment extends AbsTitleNetFragment {
	/**
	 * Upper bound in pixels that decodeFile halves each side down to before it picks the sample
	 * size.
	 */
	private static final int MAX_PIXLS = 1200;
	private EditText mContentInput;
	private String imgUrl = "";
	private static final int TAKE_PICTURE = 0;
	private static final int CHOOSE_PICTURE = 1;
	private LinearLayout picContent;
	private TextView opt_kind_name;
	private String kindId;
	private HashMap<String, ActionSheetDialog.OnSheetItemClickListener> map;
	private ProgressDialog progressDialog;
	private ImageView tianjiatupian;
	private Uri mUri = null;
	/**
	 * Ids returned by the image uploads, kept in upload order; the list is cleared before each
	 * publish run and again after the joined string is submitted.
	 */
	private final List<String> imgid = new LinkedList<String>();
	/**
	 * The handler is created along with the fragment, so it posts to the thread that built the
	 * fragment; upload callbacks send their dialog, toast and submit work through it.
	 */
	private final Handler handler = new Handler();
	/**
	 * Index into the file array for the upload in progress; onPageNext and the upload callback
	 * both use it.
	 */
	int ct = 0;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.topic_add_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 7;
	}

	@Override
	protected boolean onPageBack() {

		return false;

	}

	@Override
	protected boolean onPageNext() {
		String content = mContentInput.getText().toString().trim();
		// The content must be at least 6 characters after trimming, and a kind must be picked from
		// the sheet, before any upload starts.
		if (content.length() < 6) {
			ToastManager.getInstance(getActivity()).showText("在写点什么把~~~");
		} else if (StringUtils.isEmpty(kindId)) {
			ToastManager.getInstance(getActivity()).showText("请选择话题分类");
		} else {
			// Every file in the scratch directory is treated as a picture to upload. listFiles
			// gives null when the directory does not exist, and that falls to the branch that
			// submits with an empty imgUrl.
			final File f = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/wjb/");
			final File[] fl = f.listFiles();
			if (fl != null && fl.length > 0) {
				LogTracker.traceE("File[] fl .Length==" + fl.length);
				showProgress();
				ct = 0;
				imgid.clear();
				upPic(fl);
			} else {
				imgUrl = "";
				submit();
			}
		}
		// This returns false in every case; the work goes on asynchronously through upPic or
		// submit.
		return false;
	}

	/**
	 * Uploads f[ct] off the main thread. Each success callback starts the next upload, so files go
	 * strictly in order. onPageNext sets ct to 0 before the first upload; it is incremented here.
	 */
	public void upPic(final File[] f) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				// f[ct] is read when the thread runs, and ct only changes inside the callback,
				// before the next thread is started.
				HttpPostFujian.getPost(f[ct].getAbsoluteFile(),
						new HttpPostFujian.uploadSuccess() {

							@Override
							public void success(String str) {
								try {
									LogTracker.traceE("返回码==" + str);
									JSONObject jsonObject = new JSONObject(str);
									// This response uses the key "flage", not "flag". If it fails
									// to parse or is not 1, the chain stops below.
									int flage = jsonObject.getInt("flage");
									if (flage == 1) {
										JSONArray jsonArray = jsonObject
												.getJSONArray("id");
										for (int i = 0; i < jsonArray.length(); i++) {
											// imgUrl is overwritten once per id here, but its
											// final value is rebuilt from imgid after the last
											// file.
											imgUrl = jsonArray.getString(i);
											LogTracker.traceE("imgUrl==" + imgUrl);
											imgid.add(imgUrl);

										}

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (imgid.size() <= ct) {
									// f[ct] gave no id: stop here, the user can publish again.
									handler.post(new Runnable() {
										public void run() {
											closeProgress();
											ToastManager.getInstance(getActivity()).showText("图片上传失败");
										}
									});
									return;
								}
								// If files remain, ct moves on and a fresh thread uploads the next
								// one.
								if (ct + 1 < f.length) {
									ct++;
									upPic(f);
								} else {

									// The ids are joined as comma-separated text: ids 12 and 34
									// give "[12, 34]" from toString, "[12,34]" once spaces are
									// removed, and "12,34" after the first and last characters are
									// dropped. Any space inside an id is removed as well.
									imgUrl = imgid
											.toString()
											.replace(" ", "")
											.substring(
													1,
													imgid.toString()
															.replace(" ", "")
															.length() - 1);
									// submit reads the input field and starts a network call, so
									// it is posted through handler instead of running inside the
									// upload callback.
									handler.post(new Runnable() {
										public void run() {
											submit();
											imgid.clear();
										}
									});

								}

							}
						}, "wywx:image");
			}
		}).start();
	}

	@Override
	protected void initTitle() {
	
		setTitleText("新建话题");
		setTitleBtn("发布");
	}

	@Override
	protected void initView(View v) {
		mContentInput = (EditText) v.findViewById(R.id.txt02);
		picContent = (LinearLayout) v.findViewById(R.id.picContent);
		opt_kind_name = (TextView) v.findViewById(R.id.opt_kind_name);
		tianjiatupian = (ImageView) v.findViewById(R.id.tianjiatupian);
		tianjiatupian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The picture thumbnails are the children of picContent, so ten children is the
				// cap on pictures per topic.
				if (picContent.getChildCount() == 10) {
					ToastManager.getInstance(getActivity()).showText("不能再添加图片");
				} else {
					showPicturePicker(getActivity());
				}
			}
		});
		v.findViewById(R.id.opt_kind).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The kind sheet only opens once the kind list has loaded with at least one entry;
				// before that, taps do nothing.
				if (map != null && map.size() > 0) {
					new ActionSheetDialog(getActivity()).builder()
							.setTitle("请选择模块").setCancelable(false)
							.setCanceledOnTouchOutside(false)
							.addSheetItemList(map).show();
				}

			}
		});
		// The scratch directory is cleared on setup because onPageNext uploads every file it finds
		// there.
		TopicAddFragment.delete(new File(Environment
				.getExternalStorageDirectory().getAbsolutePath() + "/wjb/"));
		getKindList();
	}

	private void getKindList() {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
				MyNetRequestConfig.topicKindAllList(getActivity()), "list",
				this);
	}

	private void submit() {
		String content = mContentInput.getText().toString().trim();
		LogTracker.traceE("---" + imgUrl);
		// imgUrl holds either an empty string or the joined upload ids.
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common_post,
				MyNetRequestConfig.topicAdd(getActivity(), kindId, content,
						imgUrl), "submit", this);
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse netResponse) {
		// Only responses with type 1 are handled here; super.onNetEnd still receives every
		// response.
		if ("submit".equals(id) && 1 == type) {
			closeProgress();
			try {
				String json = netResponse.body.toString();
				JSONObject j = new JSONObject(json);
				// On success the topic-update flag makes the topic list reload when it resumes,
				// and the activity closes. A body that fails to parse shows a generic failure
				// toast.
				if (j.getInt("flag") == 1) {
					ToastManager.getInstance(getActivity()).showText("话题发布成功");
					AppShare.setTopicUpdate(getActivity(), true);
					getActivity().finish();
				} else {
					String msg = j.getString("msg");
					ToastManager.getInstance(getActivity()).showText(msg);

				}
			} catch (JSONException e) {
				ToastManager.getInstance(getActivity()).showText("话题发布失败");
				e.printStackTrace();
			}
		}
		if ("list".equals(id) && 1 == type) {
			String json = netResponse.body.toString();
			try {
				if (new JSONObject(json).getInt("flag") == 1) {
					ArrayList<TopicKindBean.Item> items = TopicKindBean.parseArrayJson(json);
					// One sheet item is made per kind, keyed by name, so kinds that share a name
					// keep only the last one. Each listener captures its own id and name and sets
					// kindId when tapped.
					map = new HashMap<String, ActionSheetDialog.OnSheetItemClickListener>();
					for (int i = 0; i < items.size(); i++) {
						final String kind_name = items.get(i).name;
						final String kind_id = items.get(i).id;
						ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								kindId = kind_id;
								opt_kind_name.setText(kind_name);
							}
						};
						map.put(kind_name, listener);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onNetEnd(id, type, netResponse);
	}

	public void showPicturePicker(Context context) {
		new ActionSheetDialog(getActivity())
				.builder()
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
							

								// The camera writes to image.jpg at the external storage root, and
								// the TAKE_PICTURE result reads that same path back.
								Intent openCameraIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);

								//文件保存路径

								Uri imageUri = Uri.fromFile(new File(
										Environment
												.getExternalStorageDirectory(),
										"image.jpg"));

								openCameraIntent.putExtra(
										MediaStore.EXTRA_OUTPUT, imageUri);

								startActivityForResult(openCameraIntent,TAKE_PICTURE);

							
							}
						})
				.addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {										
								Intent openAlbumIntent = new Intent(
										Intent.ACTION_GET_CONTENT);
								openAlbumIntent.setType("image/*");
								startActivityForResult(openAlbumIntent,CHOOSE_PICTURE);

							}
						}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick adds nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				showProgress();
				new AsyncTask<Void, Void, Void>() {
					private Bitmap newBitmap;

					@Override
					protected Void doInBackground(Void... params) {
						// Decoding and compression run in doInBackground, and the thumbnail view
						// is built in onPostExecute on the UI thread.
						newBitmap = decodeFile(new File(Environment
								.getExternalStorageDirectory()
								+ "/image.jpg"));
						try {
							//对新图片进行压缩
							newBitmap = ImageCompressUtil.compressScale(newBitmap);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						final View v = LayoutInflater.from(getActivity())
								.inflate(R.layout.pic_add, null);
						ImageView c = (ImageView) v.findViewById(R.id.pic);
						c.setImageBitmap(newBitmap);
						//存到文件
						String picName=String.valueOf(System.currentTimeMillis());
						ImageCompressUtil.saveBitmapFile(newBitmap, picName);
						c.setTag(picName);
						c.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								final String name=(String)arg0.getTag();
								new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),R.style.Theme_Default_AlertDialog))
										.setNegativeButton(
												"删除",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
														picContent.removeView(v);
														delete(new File (Environment.getExternalStorageDirectory().getAbsolutePath()+"/wjb/"+name+".png"));
													}
												})
										.setPositiveButton("取消", null)
										.setMessage("确定删除?").show();
							}
						});
						// Index 0 puts the newest picture first.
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
						try {
							ContentResolver resolver = getActivity()
									.getContentResolver();
							
							Uri originalUri = data.getData();
							Bitmap photo = MediaStore.Images.Media.getBitmap(
									resolver, originalUri);
							if (photo != null) {
								photo = ImageCompressUtil.compressScale(photo);
								smallBitmap=photo;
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
						// A null bitmap, from an unreadable Uri or a failed decode, shows a
						// read-failure toast and adds no view.
						if (smallBitmap == null) {
							closeProgress();
							ToastManager.getInstance(getActivity()).showText("图片读取失败");
							return;
						}
						final View v = LayoutInflater.from(getActivity())
								.inflate(R.layout.pic_add, null);
						ImageView c = (ImageView) v.findViewById(R.id.pic);
						c.setImageBitmap(smallBitmap);
						//存到文件
						String picName=String.valueOf(System.currentTimeMillis());
						ImageCompressUtil.saveBitmapFile(smallBitmap, picName);
						c.setTag(picName);
						c.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								final String name=(String)arg0.getTag();
								new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),R.style.Theme_Default_AlertDialog))
										.setNegativeButton(
												"删除",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
														picContent.removeView(v);
														delete(new File (Environment.getExternalStorageDirectory().getAbsolutePath()+"/wjb/"+name+".png"));
													}
												})
										.setPositiveButton("取消", null)
										.setMessage("确定删除?").show();
							}
						});
						picContent.addView(v, 0);
						closeProgress();
					}
				}.execute();
				break;
			default:
				break;
			}
		}
	}

	protected void closeProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void showProgress() {
		// A dialog that is already showing is reused, so repeated calls during one run do not
		// stack dialogs. Otherwise a new non-cancelable dialog is created and its content is
		// replaced with the progress layout.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setContentView(R.layout.progress_over);
		} else {
			progressDialog = ProgressDialog.show(getActivity(), null, null, false, false);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (KeyEvent.ACTION_UP == event.getAction()) {
					}
					return false;
				}
			});
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
				}
			});
			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {

				}
			});

			progressDialog.setContentView(R.layout.progress_over);
		}
	}

	private Bitmap decodeFile(File f) {
		Bitmap bitmap = null;
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			// The first pass reads only the image bounds, without allocating any pixels.
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Both sides are halved until neither exceeds MAX_PIXLS, and the scale doubles each
			// time. A 4000x3000 image goes to 2000x1500 with scale 2, then to 1000x750 with scale
			// 4, and is decoded with inSampleSize 4.
			while (true) {
				if (width_tmp > MAX_PIXLS || height_tmp > MAX_PIXLS) {
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				} else {
					break;
				}
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * 将Bitmap转换成InputStream
	 */
	public InputStream Bitmap2InputStream(Bitmap bm, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so quality has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, quality, baos);
		InputStream is = new ByteArrayInputStream(baos.toByteArray());
		return is;
	}

	@Override
	public void onDestroy() {
		// The scratch pictures are removed when the fragment is destroyed, whether or not they
		// were published.
		TopicAddFragment.delete(new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/wjb/"));
		super.onDestroy();
	}

	/**
	 * Deletes a single file, or a directory and all its contents depth-first; a path that is
	 * neither a file nor a directory, such as one that does not exist, is left alone.
	 */
	public static void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if(file.isDirectory()){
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
