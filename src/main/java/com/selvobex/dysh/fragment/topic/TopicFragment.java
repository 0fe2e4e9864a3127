/*
 * Shows a row of topic kinds above the topics of the chosen kind, ten per page. init requests the
 * kinds and the first page together. A kind reply appends one label per kind after the built-in
 * "热门". "list" and "more" replies go to paged, and show then either replaces the adapter data
 * (first) or appends to it. Choosing a kind recolours the row, sets kindId and reloads page 1.
 * Other pages set AppShare's topic-update flag after a change, which makes onResume reload; show
 * clears it on a first page.
 */
package com.selvobex.dysh.fragment.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.fwrestnet.NetResponse;
import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsPageTabFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区话题（主页面第三个标签）：话题分类（热门在前）和所选分类的话题，滑到底加载下一页；点一行打开话题详情，
 * 标题栏按钮发布新话题。话题有变化（AppShare TopicUpdate）时回到本页重新加载。
 */
public class TopicFragment extends AbsPageTabFragment<TopicBean> {
	private LinearLayout topic_kinds;
	private View cue;
	private TextView txt_tip;
	private ListTopicOptAdapeter mAdapter;
	/** The chosen kind; "" = 热门. */
	private String kindId = "";

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_main;
	}

	@Override
	protected int getBodyView() {
		return R.layout.topic_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 1;
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}

	@Override
	protected boolean onPageNext() {
		// Only a logged-in user reaches the add page; Model.checkLogin decides.
		if (Model.checkLogin(this, 1)) {
			Model.startNextAct(getActivity(), TopicAddFragment.class.getName());
		}
		return false;
	}

	@Override
	protected void initTitle() {
		setTitleText("社区");
		setTitleBtn("发布");
	}

	@Override
	protected void initView(View v) {
		topic_kinds = (LinearLayout) v.findViewById(R.id.topic_kinds);
		cue = v.findViewById(R.id.cue);
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		ListView list = (ListView) v.findViewById(R.id.listView1);
		mAdapter = new ListTopicOptAdapeter(getActivity(), new ImageLoaderHm<ImageView>(getActivity(), 750), "hot", cue);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getActivity(), StubActivity.class);
				i.putExtra("fragment", TopicDetailFragment.class.getName());
				// The topic id travels as the "id" extra, which TopicDetailFragment reads in
				// initView.
				i.putExtra("id", mAdapter.getItem(position).id);
				startActivity(i);
			}
		});
		list.setOnScrollListener(this);
		// "热门" is added first with an empty id, which equals the starting kindId, so it starts
		// blue; the server's kinds are appended after it.
		addKind("热门", "");
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.topicKindAllList(getActivity()),
				"kind", this, false, false);
		load(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppShare.isTopicUpdate(getActivity())) {
			load(false);
		}
	}

	@Override
	protected void more(int p) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, request(p), "more", this, false, false);
	}

	private NetRequest request(int p) {
		// An empty kindId selects the hot list and any other value that kind's list; both ask for
		// 10 per page.
		return StringUtils.isEmpty(kindId) ? MyNetRequestConfig.topicHotList(getActivity(), p, 10)
				: MyNetRequestConfig.topicKindList(getActivity(), kindId, p, 10);
	}

	private void load(boolean b) {
		// Set before the call and cleared in onNetEnd for every reply other than "kind", success
		// or not.
		loading = true;
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, request(1), "list", this, b, b);
	}

	/** One kind in the kinds row; the chosen one is blue. */
	private void addKind(String name, final String id) {
		TextView t = new TextView(getActivity());
		t.setText(name);
		t.setPadding(24, 12, 24, 12);
		// A label starts blue only if its id equals kindId when it is created.
		t.setTextColor(getResources().getColor(id.equals(kindId) ? R.color.ec_btn_blue : R.color.txt_normal));
		t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every label in the row is reset before the tapped one is coloured, so only the
				// chosen kind stays blue.
				for (int k = 0; k < topic_kinds.getChildCount(); k++) {
					((TextView) topic_kinds.getChildAt(k)).setTextColor(getResources().getColor(R.color.txt_normal));
				}
				((TextView) v).setTextColor(getResources().getColor(R.color.ec_btn_blue));
				kindId = id;
				// Changing kind reloads from page 1, so show replaces the list rather than
				// appending.
				load(true);
			}
		});
		topic_kinds.addView(t);
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse r) {
		// The kind request is separate from paging, so its reply leaves loading alone.
		if (!"kind".equals(id)) {
			loading = false;
		}
		if (type == 1) {
			try {
				String json = r.body.toString();
				JSONObject j = new JSONObject(json);
				if ("kind".equals(id)) {
					// A kind reply with a flag other than 1 adds no labels, leaving only "热门".
					if (j.getInt("flag") == 1) {
						for (TopicKindBean.Item k : TopicKindBean.parseArrayJson(json)) {
							addKind(k.name, k.id);
						}
					}
				} else {
					paged(id, j, TopicBean.parseDetailJson(json));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The base handling runs after this fragment's own parsing.
		super.onNetEnd(id, type, r);
	}

	@Override
	protected void show(JSONObject j, ArrayList<TopicBean> items, boolean first) throws JSONException {
		if (first) {
			// On a first page the empty view shows only when there are no topics; txt_tip gets the
			// default prompt on flag 1 and the server's msg otherwise.
			cue.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
			txt_tip.setText(j.getInt("flag") == 1 ? "新话题正在等着您创建~~~" : j.getString("msg"));
			mAdapter.setData(items);
			// Clearing the flag here stops onResume from reloading again until another change sets
			// it.
			AppShare.setTopicUpdate(getActivity(), false);
		} else {
			mAdapter.addData(items);
		}
	}
}
