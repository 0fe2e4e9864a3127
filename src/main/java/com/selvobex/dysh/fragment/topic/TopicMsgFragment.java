/*
 * Shows four entries under 我的话题; a tap on one opens ListTopicOptFragment in a StubActivity, with
 * the entry's tag as the list type and its text as the title.
 */
package com.selvobex.dysh.fragment.topic;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;

/**
 * 我评论、收藏、赞、踩过的话题：每一项打开 ListTopicOptFragment（type 为它的 tag，标题为它的文字）
 */
public class TopicMsgFragment extends AbsTitleNetFragment implements View.OnClickListener {

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.topic_msg_fragment;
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
		setTitleText("我的话题");
	}

	@Override
	protected void initView(View v) {
		// All four ids must exist in topic_msg_fragment, or setting the listener fails on a null
		// view.
		for (int k : new int[] {R.id.msg_comm, R.id.msg_coll, R.id.msg_zan, R.id.msg_down}) {
			v.findViewById(k).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", ListTopicOptFragment.class.getName());
		// Each entry must carry a String tag, or the cast throws; an entry with no tag sends a
		// null type.
		i.putExtra("type", (String) v.getTag());
		// Each entry must be a TextView, because its shown text becomes the title of the next
		// screen.
		i.putExtra("title", ((TextView) v).getText().toString());
		startActivity(i);
	}
}
