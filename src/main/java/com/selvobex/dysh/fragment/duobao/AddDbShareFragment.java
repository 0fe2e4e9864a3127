/*
 * An Android screen where the user writes a title and text, attaches pictures and posts them as a
 * share. Pictures come from the camera or the gallery, are decoded and compressed on a background
 * task, shown as thumbnails in picContent and saved through ImageCompressUtil.saveBitmapFile. On
 * submit, the files in the /wjb/ folder on external storage are uploaded one at a time, each on
 * its own thread, and the returned ids collect in imgid. Once all three ids exist, the share
 * request goes out and its answer arrives in onNetEnd. The /wjb/ folder is cleared when the view
 * is built and when the fragment is destroyed, so only this session's pictures are counted.
 */
package com.selvobex.dysh.fragment.duobao;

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
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDbShareFragment extends AbsTitleNetFragment{
		private EditText mTitleInput, mContentInput;
		private String qhId;
		/**
		 * decodeFile halves both sides until neither exceeds this bound.
		 */
		private static final int MAX_PIXLS = 1200; 	// 默认的最大宽高
		private LinearLayout picContent;
		/**
		 * Both codes serve as the request codes for startActivityForResult and as the item indexes
		 * of the picker dialog ("拍照" is item 0, "相册" is item 1).
		 */
		private final static int TAKE_PICTURE = 0;      //照相
	    private final static int CHOOSE_PICTURE = 1;    //选择相册
	    private String path = "";
	    /**
	     * A gallery Uri handed in through the launching intent; the CHOOSE_PICTURE task reads it
	     * once and then sets it to null.
	     */
	    private Uri mUri = null;
	    /**
	     * Holds the ids returned by the uploads, in upload order; submit reads indexes 0 to 2.
	     */
	    private final List<String> imgid = new LinkedList<String>();
	    /**
	     * Bound to the looper of the thread that creates the fragment; the upload threads post
	     * their UI work through it.
	     */
	    private final Handler handler = new Handler();
	    /**
	     * Index into the file array of the upload in progress, shared across the chain of upload
	     * threads.
	     */
	    int ct  = 0;
		
		@Override
		protected int getTitleView() {
			return R.layout.titlebar_normal_txt;
		}

		@Override
		protected int getBodyView() {
			return R.layout.db_add_share_fragment;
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
			
			// Title is checked before content, so only the first missing field is reported.
			String title = mTitleInput.getText().toString().trim();
			String content = mContentInput.getText().toString().trim();
			if (title.length() == 0) {
				ToastManager.getInstance(getActivity()).showText("标题不能为空哦~");
				return false;
			} else if (content.length() == 0) {
				ToastManager.getInstance(getActivity()).showText("在写点内容吧~");
				return false;
			}
			
			// listFiles returns null when the folder is missing, and that case falls through to
			// the "choose three pictures" toast.
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wjb/");
			File[] fl = dir.listFiles();
			// Exactly three files are required; the add button limits the thumbnails to three, and
			// the delete action removes a picture's file with its thumbnail.
			if (fl != null && fl.length == 3) {
				LogTracker.traceE("File[] fl .Length==" + fl.length);
				showProgress();
				// Reset before each attempt so a retry starts at the first file and stale ids
				// cannot shift the indexes submit reads.
				ct = 0;
				imgid.clear();
				upPic(fl);				
			} else {
				ToastManager.getInstance(getActivity()).showText("请选择三张图片上传");
			}
			
			return false;
		}
		
		/**
		 * Each call uploads f[ct] on a new thread; the success callback starts the next call, so
		 * uploads run strictly one after another. The order follows listFiles, which does not
		 * guarantee any order.
		 */
		public void upPic(final File[] f){
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					HttpPostFujian.getPost(f[ct].getAbsoluteFile(), new HttpPostFujian.uploadSuccess() {
						
						@Override
						public void success(String value) {

							try {
								JSONObject jsonObject =new JSONObject(value);
								// Ids are appended only when "flage" is "1". A bad or rejected
								// response stops the chain below.
								if(jsonObject.getString("flage").equals("1")){
									JSONArray jsonArray =jsonObject.getJSONArray("id");
									for(int i =0;i<jsonArray.length();i++){
										imgid.add(jsonArray.getString(i));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// After file ct there must be at least ct + 1 ids. For example, with
							// ct = 1 and one id in the list, the second upload gave none, so the
							// chain stops.
							if (imgid.size() <= ct) {
								// f[ct] gave no id: stop here, the user can share again.
								handler.post(new Runnable() {
									@Override
									public void run() {
										closeProgress();
										ToastManager.getInstance(getActivity()).showText("图片上传失败");
									}
								});
								return;
							}
							
							// For three files, ct goes 0 → 1 → 2. At ct = 2 the test 3 < 3 fails,
							// and submit is posted to the handler because it reads the EditText
							// views.
							if (ct + 1 < f.length) {
								ct++;
								upPic(f);
							} else {
								handler.post(new Runnable() {
									
									@Override
									public void run() {

										submit();
									}
								});
							}
						}
					},"wysq:image");
				
										
				}
			}).start();
		}

		@Override
		protected void initTitle() {
			setTitleText("分享心情");
			setTitleBtn("晒单");
		}

		@Override
		protected void initView(View v) {
			
			mTitleInput = (EditText) v.findViewById(R.id.txt01);
			mContentInput = (EditText) v.findViewById(R.id.txt02);
			
			// The launching intent can carry a camera or gallery result, so the screen opens with
			// a picture already processed.
			qhId = getActivity().getIntent().getStringExtra("qhId");
			path = getActivity().getIntent().getStringExtra("path");
			mUri = getActivity().getIntent().getParcelableExtra("uri");
			String type = getActivity().getIntent().getStringExtra("type");
			
			picContent = (LinearLayout) v.findViewById(R.id.picContent);
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.pic_add_btn, null);
			ImageView addButton = (ImageView) view
					.findViewById(R.id.tianjiatupian);
			addButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Four children means the add button plus three pictures.
					if (picContent.getChildCount() == 4) {
						ToastManager.getInstance(getActivity()).showText(
								"不能再添加图片");
					} else {
						showPicturePicker(getActivity());
					}
				}
			});
			
			// A "xiangji" type reuses the camera path, which reads image.jpg from external
			// storage. The gallery path is used when a Uri was passed; data is null here, so that
			// path relies on mUri.
			if("xiangji".equals(type)){
				onActivityResult(TAKE_PICTURE, Activity.RESULT_OK, null);
			}else if(mUri != null){
				onActivityResult(CHOOSE_PICTURE, Activity.RESULT_OK, null);
			}
			
			// The tasks started above add their thumbnails in onPostExecute, which runs after this
			// method returns, also at index 0, so the thumbnails land before this button.
			picContent.addView(view, 0);
						
			// Leftovers from earlier sessions are removed here. The pictures started above are
			// saved only in their onPostExecute, which runs later.
			delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wjb/"));
		}

		private void submit() {
			
			String title = mTitleInput.getText().toString().trim();
			String content = mContentInput.getText().toString().trim();
			
			// upPic calls this only after each of the three uploads gave an id. The ids follow
			// upload order.
			String pic1Id = imgid.get(0);
			String pic2Id = imgid.get(1);
			String pic3Id = imgid.get(2);
			
			// The "submit" id tags this call so onNetEnd can pick out its answer.
			RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common_post, MyNetRequestConfig.DbShareAdd(getActivity(), qhId,
					title, content,pic1Id,pic2Id,pic3Id),"submit", this);
		}
		
		@Override
		public void onNetEnd(String netId, int netCacheStatus,
				NetResponse response) {

			// Only the "submit" answer with cache status 1 is handled here; every response still
			// goes to super.
			if ("submit".equals(netId) && 1 == netCacheStatus) {
				try {
					
					String json = response.body.toString();
					JSONObject j = new JSONObject(json);
					// The share response reports success in "flag", while the upload responses use
					// "flage".
					int success = j.getInt("flag");
					if (success == 1) {//发布成功
						ToastManager.getInstance(getActivity()).showText("晒单分享成功");
						// finish() only schedules the close, so getActivity() still returns the
						// activity on the next line.
						getActivity().finish();
						
						AppShare.setTopicUpdate(getActivity(), true);
					} else {
						String msg = j.getString("msg");
						ToastManager.getInstance(getActivity()).showText(msg);
					}

				} catch (JSONException e) {
					ToastManager.getInstance(getActivity()).showText("晒单发布失败");
					e.printStackTrace();
				}
			}
			super.onNetEnd(netId, netCacheStatus, response);
		}
		
		public void showPicturePicker(Context context) {
	        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Default_AlertDialog));
	        builder.setTitle("图片来源");
	        builder.setNegativeButton("取消", null);
	        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                switch (which) {
	                    case TAKE_PICTURE:
	                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                        // The camera writes to image.jpg at the external storage root, the
	                        // file the TAKE_PICTURE case decodes.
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
	    
	    /**
	   	 * 关闭进度框
	   	 */
	   	protected void closeProgress() {
	        // Does nothing when no dialog was ever shown or it is already closed.
	        if ((progressDialog != null) && progressDialog.isShowing()) {
	            progressDialog.dismiss();
	        }
	    }

	    private ProgressDialog progressDialog;
	    protected void showProgress(){
            // A dialog already on screen is reused, so nested calls do not stack dialogs.
            if ((progressDialog != null) && progressDialog.isShowing()) {
            	progressDialog.setContentView(R.layout.progress_overlay);
            }else{
		        // The last argument makes the dialog non-cancelable, so Back cannot dismiss it;
		        // only closeProgress does.
		        progressDialog = ProgressDialog.show(getActivity(), null, null, false, false);
		        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
		            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		                switch (event.getAction()) {
		                    case KeyEvent.ACTION_DOWN:
		                    case KeyEvent.ACTION_UP:
		                        break;
		                }
		                // Returning false leaves every key to the dialog's default handling.
		                return false;
		            }
		        });
		
		        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		            public void onCancel(DialogInterface dialog) {
		            }
		        });
		
		        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		            public void onDismiss(DialogInterface dialog) {
		            }
		        });
		        // Replaces the default spinner and message area with the overlay layout.
		        progressDialog.setContentView(R.layout.progress_overlay);
            }
        }
	    
	    /*
	    * 按最大边长缩小采样后解码图片
	    */
	   @SuppressWarnings("deprecation")
	   private Bitmap decodeFile(File f) {
	       try {
	           //decode image size
	           BitmapFactory.Options o = new BitmapFactory.Options();
	           // The first pass reads only the size, without allocating pixels.
	           o.inJustDecodeBounds = true;
	           FileInputStream in = new FileInputStream(f);
	           BitmapFactory.decodeStream(in, null, o);
	           in.close();

	           //Find the correct scale value. It should be the power of 2.
	           int width_tmp = o.outWidth, height_tmp = o.outHeight;
	           int scale = 1;
	           // Example: 4000×3000 becomes 2000×1500 with scale 2, then 1000×750 with scale 4,
	           // and the loop stops. If the size could not be read, outWidth is -1, so scale stays
	           // 1.
	           while (width_tmp > MAX_PIXLS || height_tmp > MAX_PIXLS) {
	               width_tmp /= 2;
	               height_tmp /= 2;
	               scale *= 2;
	           }

	           //decode with inSampleSize
	           BitmapFactory.Options o2 = new BitmapFactory.Options();
	           // The scale is already a power of two, so the decoder uses it as given.
	           o2.inSampleSize = scale;
	           in = new FileInputStream(f);
	           Bitmap b = BitmapFactory.decodeStream(in, null, o2);
	           in.close();
	           return b;
	       } catch (IOException e) {
	       }
	       // Returns null when the file does not exist or cannot be read.
	       return null;
	   }
	    
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Cancelled or failed pickers are ignored.
	        if (resultCode == Activity.RESULT_OK) {
	            switch (requestCode) {
	                case TAKE_PICTURE:
	                	showProgress();
	                	new AsyncTask<Void, Void, Void>()
	                	{
	                		private Bitmap newBitmap;
	                		@Override
							protected Void doInBackground(Void... params) {
								
	                			// Decoding and compression run off the UI thread; the thumbnail is
	                			// built in onPostExecute on the UI thread.
	                			newBitmap = decodeFile(new File(Environment.getExternalStorageDirectory()+"/image.jpg"));
	                			try {
	                				newBitmap = ImageCompressUtil.compressScale(newBitmap);//压缩
								} catch (IOException e) {
									e.printStackTrace();
								}
								return null;
							}
	                		
	                		@Override
	                		protected void onPostExecute(Void result) {
	                			
	                			final View v = LayoutInflater.from(getActivity()).inflate(R.layout.pic_add, null);
		                        ImageView c = (ImageView) v.findViewById(R.id.pic);
		                        c.setImageBitmap(newBitmap);
		                        
		                        // A millisecond timestamp serves as the saved picture's name. It
		                        // is kept as the view's tag so the delete action can find
		                        // /wjb/<name>.png.
		                        final String picName = String.valueOf(System.currentTimeMillis());
		                        ImageCompressUtil.saveBitmapFile(newBitmap, picName);//保存图片文件
		                        
		                        c.setTag(picName);
		                        c.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										
										final String name = (String) arg0.getTag();
										new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Default_AlertDialog))
										.setNegativeButton("删除", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												// Removing the thumbnail lowers the child count,
												// which lets the add button accept another picture.
												picContent.removeView(v);
												delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wjb/"+name+".png"));
											}
										}).setPositiveButton("取消", null).setMessage("确定删除?").show();
										
									}
								});
		                        picContent.addView(v, 0);		
		                        closeProgress();
	                		};
	                	}.execute();
	                    break;
	                case CHOOSE_PICTURE:
	                	showProgress();
	                	new AsyncTask<Void, Void, Void>()
	                	{
	                		private Bitmap smallBitmap;
							@Override
							protected Void doInBackground(Void... params) {
								
								try {
									
									ContentResolver resolver = getActivity().getContentResolver();
									Uri originalUri = null;
									if (mUri != null) {
										originalUri = mUri;
										// Clearing it makes later gallery picks use the Uri from
										// the returned intent.
										mUri = null;//使用过后释放该变量的值
									} else {
										originalUri  = data.getData();	// 获得图片的uri
									}
									
									Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);// 显得到bitmap图片
									
									// A null bitmap is not compressed, which leaves smallBitmap
									// null for the check in onPostExecute.
									if(photo!=null)
									smallBitmap = ImageCompressUtil.compressScale(photo);//压缩
									
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								return null;
							}
							
							@Override
							protected void onPostExecute(Void result) {
								// Covers a Uri that could not be read: the progress dialog closes
								// and no thumbnail is added.
								if (smallBitmap == null) {
									closeProgress();
									ToastManager.getInstance(getActivity()).showText("图片读取失败");
									return;
								}
								
								final View v1 = LayoutInflater.from(getActivity()).inflate(R.layout.pic_add, null);
		                        ImageView c1 = (ImageView) v1.findViewById(R.id.pic);
		                        c1.setImageBitmap(smallBitmap);
		                        
		                        final String picName = String.valueOf(System.currentTimeMillis());
		                        ImageCompressUtil.saveBitmapFile(smallBitmap, picName);//保存图片文件
		                        
		                        c1.setTag(picName);
		                        c1.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										
										final String name = (String) arg0.getTag();
										new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Default_AlertDialog))
										.setNegativeButton("删除", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												picContent.removeView(v1);
												delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wjb/"+name+".png"));
											}
										}).setPositiveButton("取消", null).setMessage("确定删除?").show();
										
									}
								});
		                        picContent.addView(v1, 0);		
		                        closeProgress();
							}
	                	}.execute();
	                	break;
	            }
	        }
	    }
	    
	    /**
	     * Converts a Bitmap to inputstream
	     * @param bm
	     * @param quality Hint to the compressor, 0-100. 0 meaning compress for small size, 100 meaning compress for max quality. Some formats, like PNG which is lossless, will ignore the quality setting
	     * @return
	     */
	    public InputStream Bitmap2InputStream(Bitmap bm, int quality) {
	        // The bitmap is encoded to PNG in memory and the bytes are wrapped in a stream.
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        bm.compress(Bitmap.CompressFormat.PNG, quality, baos);
	        InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
	        return inputStream;
	    }
	    
		@Override
		public void onDestroy() {
			
			// Clears the picture folder so files from this session are not counted by the next
			// share.
			delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wjb/"));
			super.onDestroy();
		}
		
		/**
		 * Deletes a file, or a directory and everything under it, depth first. A path that does
		 * not exist matches neither branch and nothing happens. The results of delete() are not
		 * checked.
		 */
		public  static void delete(File file) {
	        if (file.isFile()) {
	            file.delete();
	            return;
	        }
	        if(file.isDirectory()){
	            File[] childFiles = file.listFiles();
	            if (childFiles == null || childFiles.length == 0) {
	                file.delete();
	            }else{
		            // Children go first because File.delete fails on a non-empty directory.
		            for (int i = 0; i < childFiles.length; i++) {
		                delete(childFiles[i]);
		            }
		            file.delete();
	            }
	        }
	    }
}
