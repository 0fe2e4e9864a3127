/*
 * Bottom popup that records up to ten seconds of microphone audio, plays it back and uploads it,
 * reporting the result through UploadListener. The icons act as a state machine: reicon starts
 * recording, stopicon ends it, playicon plays the file, playob returns to the ready state, and
 * pass resets everything. MyCount timers end recording or playback after ten seconds. The
 * recorder, the player, both timers and mRecAudioFile are shared by these handlers, and playback
 * and upload both read mRecAudioFile, which only the record button assigns. Dismissing the popup
 * releases the recorder and the player.
 */
package com.selvobex.dysh.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.base.utils.UploadUtil;
import com.rl.tools.ToastManager;
import com.selvobex.dysh.R;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaAct extends PopupWindow {
	private Context mcontext;
	private View mMenuView;
	private TextView submit;
	private LinearLayout sub;
	private TextView cancel;
	private TextView pass;
	private TextView rec;
	private ImageView reicon;
	private ImageView stopicon;
	private ImageView playicon;
	private ImageView playob;
	private Chronometer timers;
	private List<String> mMusicList = new ArrayList<String>();
	private String strTempFile = "REC";
	/**
	 * Holds the ids from successful uploads, each followed by a comma, and is never cleared; after
	 * uploads returning ids 12 and 15 it reads "12,15,".
	 */
	private String imgUrl = "";
	UploadListener mUploadListener;
	private ProgressDialog p;
	private MyCount recordTimer;
	private MyCount playTimer;
	/**
	 * Private no-argument constructor, so outside code must use the Activity constructor, which
	 * inflates the layout and wires every button.
	 */
	private MediaAct() {};

	private MediaRecorder mMediaRecorder;// 录音
	private MediaPlayer mMediaPlayer;// 播放
	private File mRecAudioFile;// 录音文件
	private File mRecAudioPath;// 录音文件夹
	public MediaAct(Activity context, View.OnClickListener itemsOnClick) {

		super(context);
		mcontext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.media_show, null);

		// 获取SD卡根目录
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			// Left null when external storage is not mounted; the only reader is the submit
			// handler, which passes it to uploadVoice.
			mRecAudioPath = new File(Environment.getExternalStorageDirectory() + "/data/files");
		} else {
			Toast.makeText(context, "没有SD卡", Toast.LENGTH_LONG).show();
		}

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// sub is made visible only when playback starts, when playob is tapped or when a countdown
		// finishes; every other state hides it.
		sub = (LinearLayout) mMenuView.findViewById(R.id.sub);
		rec = (TextView) mMenuView.findViewById(R.id.rec);
		pass = (TextView) mMenuView.findViewById(R.id.pass);
		submit = (TextView) mMenuView.findViewById(R.id.submit);

		pass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Returns to the ready-to-record state. recordTimer is set only by the record button.
				timers.stop();
				reicon.setVisibility(View.VISIBLE);
				stopicon.setVisibility(View.GONE);
				playicon.setVisibility(View.GONE);
				playob.setVisibility(View.GONE);
				sub.setVisibility(View.GONE);
				rec.setText("准备录音");
				timers.setBase(SystemClock.elapsedRealtime()); // 计时器清零
				recordTimer.cancel();
				// stopMusic also cancels playTimer and releases the player, so a reset ends any
				// playback.
				stopMusic();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// playTimer stays null until the first playback, hence the check.
				if (playTimer != null) {
					playTimer.cancel();
				}
				// uploadVoice uploads mRecAudioFile whatever file is passed in.
				uploadVoice(mRecAudioPath);

			}
		});

		cancel = (TextView) mMenuView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		reicon = (ImageView) mMenuView.findViewById(R.id.reicon);
		stopicon = (ImageView) mMenuView.findViewById(R.id.stopicon);
		playicon = (ImageView) mMenuView.findViewById(R.id.playicon);
		playob = (ImageView) mMenuView.findViewById(R.id.playob);
		timers = (Chronometer) mMenuView.findViewById(R.id.chronometer);

		reicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				timers.setBase(SystemClock.elapsedRealtime()); // 计时器清零
				reicon.setVisibility(View.GONE);
				stopicon.setVisibility(View.VISIBLE);
				playicon.setVisibility(View.GONE);
				playob.setVisibility(View.GONE);
				sub.setVisibility(View.GONE);
				rec.setText("录音中.....");
				timers.start(); //开始计时
				// A ten-second countdown with one-second ticks; unless stop or reset cancels it,
				// its onFinish ends the recording at the 10 s mark.
				recordTimer = new MyCount(10000, 1000);
				recordTimer.start();
				try {
					// MediaRecorder must be configured in this order: source, output format,
					// encoder, output file, then prepare and start. Calling these out of order
					// throws IllegalStateException, which lands in the catch below.
					mMediaRecorder = new MediaRecorder();
					// 设置录音的声音来源
					mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					// 设置录音的格式
					mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

					File fold = new File(mcontext.getFilesDir() + "sound/");
					if (!fold.exists()) {
						fold.mkdirs();
					}

					// The name is fixed, so each new recording overwrites the previous upload.aac.
					mRecAudioFile = new File(fold, "upload.aac");
					// 设置录音文件输出位置
					mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath() );
					// 开始录音
					mMediaRecorder.prepare();
					mMediaRecorder.start();
				} catch (Exception e) {
					// By this point recordTimer has been started, so the pass click below also
					// cancels it, and its onFinish never fires after the failure.
					e.printStackTrace();
					// 录音失败：释放录音机，回到准备录音状态
					if (mMediaRecorder != null) {
						mMediaRecorder.release();
						mMediaRecorder = null;
					}
					pass.performClick();
					ToastManager.getInstance(mcontext).showText("录音失败");
				}
			}
		});
		stopicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reicon.setVisibility(View.GONE);
				stopicon.setVisibility(View.GONE);
				playicon.setVisibility(View.VISIBLE);
				sub.setVisibility(View.GONE);
				playob.setVisibility(View.GONE);
				rec.setText("停止录音");
				timers.stop();
				// Cancelling recordTimer keeps its onFinish from firing later and switching the
				// icons again; mMediaRecorder is already null after a failed start or after
				// onFinish, so the check below skips a second stop.
				recordTimer.cancel();
				// 结束录音
				if (mMediaRecorder != null) {
					mMediaRecorder.stop();
					mMediaRecorder.release();
					mMediaRecorder = null;
				}
			}
		});
		playicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reicon.setVisibility(View.GONE);
				stopicon.setVisibility(View.GONE);
				playicon.setVisibility(View.GONE);
				playob.setVisibility(View.VISIBLE);
				sub.setVisibility(View.VISIBLE);
				rec.setText("播放中.....");
				File playfile = new File("/storage/emulated/0/data/files/RecordedFile.caf" + File.separator);
				playMusic(playfile);
				// A second 10-second timer for playback. Submit, pass and playob cancel it.
				playTimer = new MyCount(10000, 1000);
				playTimer.start();
						
			}
		});
		// 播放中点击，回到准备录音状态
		playob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reicon.setVisibility(View.VISIBLE);
				stopicon.setVisibility(View.GONE);
				playicon.setVisibility(View.GONE);
				playob.setVisibility(View.GONE);
				// Unlike pass, this leaves sub visible, so the recording can still be submitted
				// after playback stops.
				sub.setVisibility(View.VISIBLE);
				rec.setText("准备录音");
				stopMusic();
			
			}
		});
		
	}
	/**
	 * The listener may stay null; every callback in uploadVoice checks for that first.
	 */
	public void setUploadListener(UploadListener l) {
		mUploadListener = l;
	}
	/**
	 * 上传录音
	 */
	public void uploadVoice(File f){
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {

			@Override
			public void onUploadProcess(int uploadSize) {
			}

			@Override
			public void initUpload(int fileSize) {
			}
			
			@Override
			public void onUploadDone(int responseCode, String message) {
				
				// Only responseCode 1 counts as success. Any other code reports failure and shows
				// a toast, while a success body that cannot be read reports failure without one.
				if(responseCode == 1){
					try {
						JSONObject json = new JSONObject(message);
						// The id is read from result.scommerce.WY_IMG_SAVE.object.id; a missing
						// key throws JSONException and goes to the failure branch.
						String pic = "" + json.getJSONObject("result").getJSONObject("scommerce").getJSONObject("WY_IMG_SAVE").getJSONObject("object").get("id");
						imgUrl = imgUrl + pic + ",";
						// dismiss runs before the listener, so the recorder and player are already
						// released when onUploadSuccess receives the id list.
						dismiss();
						if(mUploadListener != null){
							mUploadListener.onUploadSuccess(imgUrl);
						}
					} catch (JSONException e) {
						if(mUploadListener != null){
							mUploadListener.onUploadFail();
						}
						e.printStackTrace();
					}

				}else{
					if(mUploadListener != null){
						mUploadListener.onUploadFail();
					}
					ToastManager.getInstance(mcontext).showText("上传语音失败");
				}
			}
		});
		Map<String, String> params = new HashMap<String, String>();
		// The file is sent under the form field Filedata with one extra parameter, type=ACC.
		params.put("type", "ACC");
		uploadUtil.uploadFile(mRecAudioFile, "Filedata", "https://api.example/wy/app/viewcosmos.json?command=config.upload_image_file", params);
	}
	class MusicFilter implements FilenameFilter {
		/**
		 * The suffix match is case-sensitive: "a.aac" passes and "a.AAC" does not.
		 */
		public boolean accept(File dir, String name) {
			return (name.endsWith(".aac"));
		}
	}
	
	/**倒计时类的创建*/
	class MyCount extends CountDownTimer {
	
		/**
		 * Shared by recordTimer and playTimer; onTick is empty, so only the end of the countdown
		 * matters.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		/**
		 * Runs for whichever timer expires: it stops the chronometer, cancels both timers and
		 * stops the recorder if one is active, then shows playicon and sub so the recording can be
		 * played or submitted.
		 */
		@Override
		public void onFinish() { 
			timers.stop();
			recordTimer.cancel();
			if (playTimer != null) {
				playTimer.cancel();
			}
			// 录满 10 秒：结束录音
			if (mMediaRecorder != null) {
				mMediaRecorder.stop();
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
			sub.setVisibility(View.VISIBLE);
			reicon.setVisibility(View.GONE);
			stopicon.setVisibility(View.GONE);
			playicon.setVisibility(View.VISIBLE);
			playob.setVisibility(View.GONE);
		}
	
		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	
	/**
	 * stopMusic runs first and releases any earlier player, so at most one MediaPlayer is held.
	 * The data source is mRecAudioFile, and after a caught exception the unstarted player stays in
	 * mMediaPlayer for stopMusic to release.
	 */
	private void playMusic(File file) {
		stopMusic();
		MediaPlayer mp = new MediaPlayer();
		mMediaPlayer = mp;
		try {
			mp.setDataSource(mcontext, Uri.fromFile(mRecAudioFile));
			mp.prepare();
			mp.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/** 停止播放：取消播放计时，释放播放器 */
	private void stopMusic() {
		if (playTimer != null) {
			playTimer.cancel();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/** 关闭弹出框时释放录音机和播放器 */
	@Override
	public void dismiss() {
		// release is used without stop, which frees the recorder even when the popup closes
		// mid-recording.
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		stopMusic();
		super.dismiss();
	}

	/**
	 * Replaces the upload handler set in the constructor, since a view keeps one click listener;
	 * the new listener must call uploadVoice itself if an upload is still wanted.
	 */
	public void setSubOnClickListener(View.OnClickListener l){
		submit.setOnClickListener(l);
	}

	/**
	 * Does nothing when no dialog has been created or the dialog is already hidden.
	 */
	protected void closeProgress() {
		if (p != null) {
			if (p.isShowing())
				p.dismiss();
		}
	}

	/**
	 * Reuses a dialog that is still showing; otherwise it creates a non-cancelable ProgressDialog
	 * and swaps its content for progress_overlay. The key listener returns false, so keys go
	 * through normal handling.
	 */
	protected void showProgress() {
		if (p != null) {
			if (p.isShowing()) {
				p.setContentView(R.layout.progress_overlay);
				return;
			}
		}
		p = ProgressDialog.show(mcontext, null, null, false, false);
		p.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (KeyEvent.ACTION_UP == event.getAction()) {

				}
				return false;
			}
		});
		p.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		p.setContentView(R.layout.progress_overlay);
	}
	
	/**
	 * onUploadSuccess receives the whole accumulated imgUrl string, not only the latest id.
	 */
	public interface UploadListener{
		public void onUploadSuccess(String url);
		public void onUploadFail();
	}
}
