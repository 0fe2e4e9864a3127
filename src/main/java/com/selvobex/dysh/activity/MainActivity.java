/*
 * Main screen with a tab bar whose tabs map, by position, to the fragment class names in
 * R.array.main_tab_item_click. A tab selection passes through the listener, which can refuse it
 * (login check for Tab5Fragment, service limit for HomeFragment), and then changeTabFragment hides
 * the current fragment and shows or adds the chosen one, tagged with its class name. At startup
 * the activity fetches the service limit and the theme list over the network; a valid theme
 * replaces the tab icons, is stored on MyApp, and is announced with a local PAGE_CHANGE broadcast.
 * onResume keeps the session timestamp fresh, and a local login broadcast opens LoginFragment
 * inside StubActivity.
 */
package com.selvobex.dysh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsFragmentAct;
import com.ui.views.DialogUtil;
import com.ui.views.TabHostView;
import com.umeng.analytics.MobclickAgent;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.MyApp;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.login.LoginFragment;
import com.selvobex.dysh.fragment.main.Tab5Fragment;
import com.selvobex.dysh.fragment.shop.HomeFragment;
import com.selvobex.dysh.fragment.wy.update.UpdateManager;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.ChoiceBean;
import com.selvobex.dysh.net.data.ThemesBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.utils.SysApplication;
import com.selvobex.dysh.view.dialog.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AbsFragmentAct {
	/**
	 * Either "YES" or "NO"; it starts as "YES", so the home tab is allowed until getLimit's
	 * response sets "NO".
	 */
	private String LIMIT = "YES";
	private final String mPageName = "MainActivity";
	private static final int LOGIN_FOR_ME = 1;
	private static final int LOGIN_FOR_SQ = 2;

	/**
	 * Tab positions: SQ_TAB is selected on a fresh start and when a logged-out user resumes on
	 * ME_TAB, and ME_TAB is reselected after a successful LOGIN_FOR_ME result.
	 */
	private static final int SQ_TAB = 2;
	private static final int ME_TAB = 4;
	// 主题icon图标
	private String[] mIcons;
	private String[] mIconsDis;
	// -------------------------------
	private TabHostView mTabHostView;

	/**
	 * Class name of the tab fragment now shown, which is also its fragment tag; it is saved under
	 * "tabtag" so a restore can reselect it.
	 */
	private String mCurrentTabFragmentTag;

	/**
	 * Fully qualified fragment class names in tab order, loaded in init; a tab's position indexes
	 * into this array.
	 */
	private String[] classNames;

	private LocalBroadcastManager localBroadcastManager;

	@Override
	protected int getContentView() {
		return R.layout.act_main;
	}

	@Override
	protected void initView() {
		mTabHostView = (TabHostView) findViewById(R.id.tabHostView);
		// Returning false refuses the selection, so mSelectedTab and the shown fragment stay as
		// they were.
		mTabHostView.setOnTabSelectListener(new TabHostView.onTabSelectListener() {

			@Override
			public boolean onTabSelect(int position) {
				// Refuses selection until classNames is loaded, and for any position outside the
				// array.
				if (classNames == null) {
					return false;
				} else if (position < 0 || position >= classNames.length) {
					return false;
				} else if (classNames[position].equals(Tab5Fragment.class
						.getName())) {

					// When Model.checkLogin returns false the tab is not selected; because it is
					// passed LOGIN_FOR_ME, a RESULT_OK in onActivityResult later selects ME_TAB.
					if (Model.checkLogin(MainActivity.this, LOGIN_FOR_ME) == false) {
						return false;
					}

				} else if (classNames[position].equals(HomeFragment.class
						.getName())) {
					// The home tab stays closed while the last limit response marked the service
					// as stopped.
					if ("NO".equals(LIMIT)) {
						DialogUtil.showDefaultDialog(MainActivity.this,
								"该小区暂未开通此服务");
						return false;
					}

				}
				// Recorded before switching so onResume can tell whether the user is on ME_TAB.
				mSelectedTab = position;
				// 选中
				changeTabFragment(classNames[position]);
				return true;
			}
		});
		tab_topic = (ImageView) findViewById(R.id.tab_topic);
		tab_topic.setVisibility(View.VISIBLE);
		SysApplication.getInstance().addActivity(this);
		// Both requests are asynchronous; their callbacks update LIMIT, the tab icons and the
		// theme later.
		getLimit();
		// 获取主题列表
		getThemeList();
		/** 初始化友盟参数 */
		initUmengCount();

	}

	private Context mContext;

	/**
	 * 初始化友盟参数
	 * */
	private void initUmengCount() {
		// mContext is read by MobclickAgent in onResume and onPause, so it must be set here before
		// those run.
		mContext = this;

		MobclickAgent.setDebugMode(true);
		// Automatic activity tracking is turned off because pages are reported by hand with
		// onPageStart and onPageEnd under mPageName.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setScenarioType(mContext,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case LOGIN_FOR_ME:
			if (resultCode == RESULT_OK) {
				try {
					mTabHostView.setCurrentTab(ME_TAB, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	private int mSelectedTab;
	private ImageView tab_topic;

    /**
     * Any local broadcast matching action_shop_library_login opens LoginFragment in a new
     * StubActivity.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
			Intent i = new Intent(context, StubActivity.class);
			i.putExtra("fragment", LoginFragment.class.getName());
			startActivity(i);
        }
    };

	@Override
	protected void onResume() {
		// Only a logged-in user, that is one with a non-empty id, gets the session check.
		String userid =AccountShare.getUserBean(this).id;

		if (StringUtils.isNotEmpty(userid)) {

			// The limit is 30 * 60 * 1000 = 1,800,000 ms; for example, a resume 1,860,000 ms after
			// the stored time calls Model.updateSessionId, while one at 600,000 ms only stores the
			// new time, so each resume within the window starts it again.
			long lastTime = AccountShare.getTimeNow(this);
			long now = System.currentTimeMillis();

			// 拉去登录接口之后，时间超过半小时，登出自动登录后台
			if ((now - lastTime) > 30 * 60 * 1000) {
				Model.updateSessionId(this, false);
			} else {
				// 存储最新的
				AccountShare.setTimeNow(MainActivity.this, now);
			}

		} else {
			// 登录
			if (mSelectedTab == ME_TAB) {
				// 跳至社区
				try {
					mTabHostView.setCurrentTab(SQ_TAB, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		/** 友盟统计 */
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("tabtag", mCurrentTabFragmentTag);
        super.onSaveInstanceState(outState);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		Log.i("appdev", "init:" + (savedInstanceState == null));
		// Loaded here, so the tab listener refuses every selection before this line runs.
		classNames = getResources().getStringArray(
				R.array.main_tab_item_click);
		// On restore, the saved tab is selected again and every other tab's fragment is hidden;
		// with no saved tag, nothing is selected here.
		if (savedInstanceState != null) {
			String currentTabFragmentTag = savedInstanceState.getString("tabtag");
			if (currentTabFragmentTag != null) {
				for (int i = 0; i < classNames.length; i++) {
					if (currentTabFragmentTag.equals(classNames[i])) {
						// 选中
						try {
							mTabHostView.setCurrentTab(i, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						hideMainTab(classNames[i]);
					}
				}
			}
		} else {
			try {
				mTabHostView.setCurrentTab(SQ_TAB, true);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		try {
			// Registered here and unregistered in onDestroy; a failure in either step is only
			// logged.
			localBroadcastManager = LocalBroadcastManager.getInstance(this);
			IntentFilter filter = new IntentFilter(getString(R.string.action_shop_library_login));
			localBroadcastManager.registerReceiver(broadcastReceiver, filter);
		}catch (Exception e){
			e.printStackTrace();
		}

		UpdateManager.checkSilent(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onDestroy() {

		try {
			localBroadcastManager.unregisterReceiver(broadcastReceiver);
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 切换MAIN
	 */
	private void changeTabFragment(String className) {
		// Hiding first keeps only one tab fragment visible; on the first switch
		// mCurrentTabFragmentTag is null and hideMainTab does nothing.
		hideMainTab(mCurrentTabFragmentTag);

		Fragment f = getSupportFragmentManager().findFragmentByTag(className);
		if (f != null) {
			FragmentManager fm = getSupportFragmentManager();
			fm.beginTransaction().show(f).commitAllowingStateLoss();
		} else {

			// A fragment is created only on the first visit; it is added with its class name as
			// tag, so later visits find it and only show it.
			f = Model.createFragment(className);
			// 创建Fragm
			if (f != null) {
				FragmentManager fm = getSupportFragmentManager();
				fm.beginTransaction()
						.add(R.id.sub_tab_content, f, className)
						.commitAllowingStateLoss();
			}
		}
		// Set even when Model.createFragment returned null, so the next switch tries to hide this
		// tag.
		mCurrentTabFragmentTag = className;
	}

	private void hideMainTab(String tag) {
		// A null tag or a tag with no fragment is ignored.
		if (tag != null) {
			FragmentManager fm = getSupportFragmentManager();
			Fragment currentTab = fm.findFragmentByTag(tag);
			if (currentTab != null) {
				fm.beginTransaction().hide(currentTab)
						.commitAllowingStateLoss();
			}
		}

	}

	/**
	 * 监听返回--是否退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key always opens the exit dialog; confirming reports the process end to Umeng
		// and then kills this process.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog(this).builder()
					.setTitle("退出提示").setMsg("确认结束当前程序么？")
					.setPositiveButton("确认", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							MobclickAgent.onKillProcess(mContext);
							int pid = android.os.Process.myPid();
							android.os.Process.killProcess(pid);
							SysApplication.getInstance().exit();
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).show();

		}
		// Returns false for every key, the back key included.
		return false;

	}

	/** 获取是否被停用 */
	private void getLimit() {
		RestNetCallHelper.callNet(this, MyNetApiConfig.common,
				MyNetRequestConfig.getLimit(this), null, new NetCallBack() {

					@Override
					public void onNetStart(String start) {
					}

					@Override
					public void onNetNoStart(String err) {
					}

					@Override
					public void onNetEnd(String end, int type, NetResponse nr) {
						// A null response leaves LIMIT unchanged.
						if (nr != null) {
							try {
								String json = nr.body.toString();

								JSONObject jo = new JSONObject(json);
								int flag = jo.getInt("flag");
								// Any flag other than 1 means no limit, so the home tab stays
								// allowed.
								if (flag != 1) {
									LIMIT = "YES";
									return;

								}
								// 解析
								ChoiceBean cb = ChoiceBean.parseListJson(json);
								// LIMIT becomes "NO" only if an item has code "ds"; if none does,
								// the earlier value is kept.
								for (int i = 0; i < cb.items.size(); i++) {
									if ("ds".equals(cb.items.get(i).code)) {
										LIMIT = "NO";
									}
								}

							} catch (JSONException e) {
								// A response that cannot be parsed is treated as no limit.
								LIMIT = "YES";

							}

						}

					}
				});
	}

	// 获取主题列表
	private void getThemeList() {
		RestNetCallHelper.callNet(this, MyNetApiConfig.common,
				MyNetRequestConfig.getThemeList(MainActivity.this), null,
				new NetCallBack() {

					@Override
					public void onNetStart(String start) {
					}

					@Override
					public void onNetNoStart(String err) {
					}

					@Override
					public void onNetEnd(String end, int type, NetResponse nr) {
						// 解析
						try {
							if (nr != null) {
								String json = nr.body.toString();

								JSONObject jo = new JSONObject(json);
								int flag = jo.getInt("flag");
								// Only flag 1 applies a theme; every other outcome, including a
								// null response or a parse error, stores theme type "NO".
								if (flag == 1) {
									// 解析
									ThemesBean tb = ThemesBean
											.parseListJson(json);
									// 存储
									int num = tb.tabItems.size();
									mIcons = new String[num];
									mIconsDis = new String[num];
									for (int i = 0; i < num; i++) {
										mIcons[i] = tb.tabItems.get(i).downImg;
										mIconsDis[i] = tb.tabItems.get(i).upImg;
									}
									// The icons are applied only when the theme has exactly five
									// tab items, one per tab.
									if (mIcons.length == 5
											&& mIconsDis.length == 5)
										mTabHostView.TabIcons(mIcons, mIconsDis);

									// 更新首页图片
									MyApp.getInstense().setThemeBean(tb);
									// 存储--状态
									AccountShare.setThemeType(MainActivity.this,
											"YES");
									// PAGE_CHANGE with data "change" is sent after the new
									// ThemesBean is stored on MyApp, so receivers read the new
									// theme.
									localBroadcastManager = LocalBroadcastManager
											.getInstance(MainActivity.this);
									Intent intent = new Intent("PAGE_CHANGE");
									intent.putExtra("data", "change");
									localBroadcastManager.sendBroadcast(intent);

								} else if (flag == -3) {
									AccountShare.setThemeType(MainActivity.this,
											"NO");
								} else {
									AccountShare.setThemeType(MainActivity.this,
											"NO");
								}
							} else {
								AccountShare.setThemeType(MainActivity.this,
										"NO");
							}
						} catch (JSONException e) {
							AccountShare.setThemeType(MainActivity.this, "NO");
						}

					}
				});
	}
}
