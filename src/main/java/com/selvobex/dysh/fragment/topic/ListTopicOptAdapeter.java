package com.selvobex.dysh.fragment.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

/**
 * 我评论 / 收藏 / 赞 / 踩过的话题。type is the list kind, cue the list's empty-state view, which is
 * hidden once rows are shown. setData keeps the caller's list.
 */
public class ListTopicOptAdapeter extends BaseAdapter {
	private Context mContext;
	private ImageLoaderHm<ImageView> mImageLoaderHm;
	private String type;
	private View cue;
	private View.OnClickListener reFreshListener;
	private ArrayList<TopicBean> datas = new ArrayList<TopicBean>();

	public ListTopicOptAdapeter(Context context, ImageLoaderHm<ImageView> mImageLoaderHm, String type, View cue) {
		mContext = context;
		this.mImageLoaderHm = mImageLoaderHm;
		this.type = type;
		this.cue = cue;
	}

	public void setData(ArrayList<TopicBean> items) {
		datas = items;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<TopicBean> items) {
		if (datas != null) {
			datas.addAll(items);
		} else {
			datas = items;
		}
		notifyDataSetChanged();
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
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public TopicBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		if (item == null) {
			item = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TextView text1 = (TextView) item.findViewById(android.R.id.text1);
		TextView text2 = (TextView) item.findViewById(android.R.id.text2);
		TopicBean tb = datas.get(position);
		text1.setText(StringUtils.isNotEmpty(tb.title) ? tb.title : tb.content);
		text2.setText(tb.userName + "  评论 " + tb.commentNum + "  赞 " + tb.upNum);
		return item;
	}
}
