package com.selvobex.dysh.fragment.adpter;

import android.content.Context;

import com.selvobex.dysh.net.data.NoticeBean;

/**
 * 物业通知 / 物业动态：标题和时间。setData keeps the caller's list.
 */
public class NoticeAdpter extends TwoLineAdpter<NoticeBean> {

	public NoticeAdpter(Context context) {
		super(context);
	}

	@Override
	protected CharSequence text1(NoticeBean d) {
		// a JSON null title is kept as null
		return d.title == null ? "" : d.title;
	}

	@Override
	protected CharSequence text2(NoticeBean d) {
		return d.createTime;
	}
}
