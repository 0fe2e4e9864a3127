package com.selvobex.dysh.fragment.topic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.fragment.adpter.TwoLineAdpter;
import com.selvobex.dysh.utils.StringUtils;

/**
 * 我评论 / 收藏 / 赞 / 踩过的话题。type is the list kind, cue the list's empty-state view, which is
 * hidden once rows are shown. setData keeps the caller's list.
 */
public class ListTopicOptAdapeter extends TwoLineAdpter<TopicBean> {
	private ImageLoaderHm<ImageView> mImageLoaderHm;
	private String type;
	private View cue;
	private View.OnClickListener reFreshListener;

	public ListTopicOptAdapeter(Context context, ImageLoaderHm<ImageView> mImageLoaderHm, String type, View cue) {
		super(context);
		this.mImageLoaderHm = mImageLoaderHm;
		this.type = type;
		this.cue = cue;
	}

	public void setRefreshOnClickListener(View.OnClickListener l) {
		this.reFreshListener = l;
	}

	@Override
	public void notifyDataSetChanged() {
		if (cue != null && getCount() > 0) {
			cue.setVisibility(View.GONE);
		}
		super.notifyDataSetChanged();
	}

	@Override
	protected CharSequence text1(TopicBean tb) {
		return StringUtils.isNotEmpty(tb.title) ? tb.title : tb.content;
	}

	@Override
	protected CharSequence text2(TopicBean tb) {
		return tb.userName + "  评论 " + tb.commentNum + "  赞 " + tb.upNum;
	}
}
