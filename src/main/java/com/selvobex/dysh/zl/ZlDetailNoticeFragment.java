/*
 * Shows the details of one notice passed in through the hosting activity's intent under the key
 * "bean": its title, date, HTML body and an optional column of images. initView binds the views
 * and configures the WebView before reading the bean, and setView runs only when the bean is
 * present. setView puts placeholder text in place of empty fields and hands the image URLs to
 * setImgs. setImgs adds one full-width ImageView per URL, and tapping any of them opens the
 * picture viewer with the whole list.
 */
package com.selvobex.dysh.zl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rl.fwimageload.ImageLoaderHm;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.wy.PicViewFragment;
import com.selvobex.dysh.utils.StringUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ZlDetailNoticeFragment extends AbsTitleNetFragment {

	/**
	 * initView replaces this with the intent's bean, which may be null, so the default instance is
	 * never shown.
	 */
	private ZlNoticeBean zb = new ZlNoticeBean();

	private ImageLoaderHm<ImageView> loaderHm;

	private TextView txt_head, txt_time;
	private WebView web_content;
	private LinearLayout ll_imgs;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.zl_detail_notice_fragment;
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
		setTitleText("公告详情");
	}

	@Override
	protected void initView(View v) {
		txt_head = (TextView) v.findViewById(R.id.txt_head);// 标题
		txt_time = (TextView) v.findViewById(R.id.txt_time);// 时间
		web_content = (WebView) v.findViewById(R.id.web_content);// 内容
		// These settings are applied before setView calls loadDataWithBaseURL at the end of this
		// method, so the body renders with them.
		web_content.getSettings().setDefaultTextEncodingName("UTF-8");
		web_content.getSettings().setJavaScriptEnabled(true);// 支持js
		web_content.getSettings().setSupportZoom(true); // 支持缩放
		web_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		web_content.getSettings().setLoadWithOverviewMode(true);
		ll_imgs = (LinearLayout) v.findViewById(R.id.ll_imgs);
		loaderHm = new ImageLoaderHm<ImageView>(getActivity(), 750);

		// If the activity was started without a "bean" extra this is null, setView is skipped, and
		// the views keep their layout defaults.
		zb = (ZlNoticeBean) getActivity().getIntent().getSerializableExtra("bean");
		if (zb != null) {
			setView();
		}

	}

	/** 设置页面显示内容 */
	private void setView() {
		String head = zb.Heading;
		if (StringUtils.isEmpty(head)) {
			head = "暂无标题";
		}
		txt_head.setText(head);

		String time = zb.IssueDate;
		if (StringUtils.isEmpty(time)) {
			time = "暂无时间";
		}
		txt_time.setText(time);

		String content = zb.InfoContent;
		if (StringUtils.isEmpty(content)) {
			content = "暂无详情";
		}
		// The body is loaded as an HTML string with a null base URL, so relative paths inside it
		// have nothing to resolve against.
		web_content.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

		// The check is on ImageUrl, but the URLs shown come from imgList, so a non-empty ImageUrl
		// with a null or empty imgList adds no images.
		if (StringUtils.isNotEmpty(zb.ImageUrl)) {
			setImgs(zb.imgList);
		}
	}

	/** 设置图片 */
	private void setImgs(final String[] urls) {
		if (urls != null && urls.length > 0) {
			final List<String> picList = Arrays.asList(urls);
			for (int i = 0; i < urls.length; i++) {
				ImageView image = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(10, 10, 10, 10);
				image.setLayoutParams(params);

				String u = urls[i];
				// Paths without an http prefix get the server host prepended; https URLs also
				// start with "http" and pass through unchanged.
				if (!u.startsWith("http")) {
					u = "http://property.example:80" + u;
				}
				urls[i] = u; // picList is backed by urls: PicViewFragment gets the URL shown here
				if (StringUtils.isNotEmpty(u)) {
					boolean isSuccess = loaderHm.DisplayImage(u, image, false);
					if (!isSuccess) {
						image.setImageResource(R.drawable.pic_no02);
					}
				} else {
					image.setImageResource(R.drawable.pic_no02);
				}
				// Every image opens the viewer with the full list, and which image was tapped is
				// not passed on.
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(), StubActivity.class);
						i.putExtra("fragment", PicViewFragment.class.getName());
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("pics", (Serializable) picList);
						i.putExtras(mBundle);
						getActivity().startActivity(i);
					}
				});
				ll_imgs.addView(image);
			}
		}
	}
}
