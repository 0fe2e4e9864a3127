/*
 * Shows one topic as a list header above a paged list of its comments, and sends like, dislike,
 * favourite and comment requests. Every page reply is parsed as a one-topic detail. getDatas
 * redraws the header and replaces the comments, and loadMoreDatas appends only comments. Header
 * taps go to onClick, which picks the add or the cancel request from mTopic's current flag. On
 * success, onNetEnd flips that flag, moves the count by one, redraws with showCounts and sets
 * AppShare's topic-update flag, which makes TopicFragment reload when it resumes.
 */
package com.selvobex.dysh.fragment.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.base.utils.Utils;
import com.fwrestnet.NetRequest;
import com.fwrestnet.NetResponse;
import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题详情和评论（extra id）：话题（文字、图片）在评论列表的上方，评论每页 10 条；赞、踩、收藏再点一次即取消；
 * “评论”评论话题，点一条评论的内容回复它（TopicCommAdpter）。
 */
public class TopicDetailFragment extends AbsListFragment implements View.OnClickListener {
	/**
	 * The topic id from the "id" extra; the detail request and every action use it.
	 */
	private String id;
	/**
	 * The topic last shown. Its isZan, isCai and isHold flags decide whether the next tap adds or
	 * cancels, and they are carried into later reloads.
	 */
	private TopicBean mTopic;
	private TopicCommAdpter mAdapter;
	private ImageLoaderHm<View> mImageLoaderHm;
	private View head;
	private LinearLayout topic_reply;
	private EditText topic_input;
	private TextView topic_send;

	@Override
	protected int getBodyView() {
		return R.layout.topic_detail_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
	}

	@Override
	protected boolean onPageNext() {
		return false;
	}

	@Override
	protected void initTitle() {
		setTitleText("话题详情");
	}

	@Override
	protected void initView(View v) {
		id = getActivity().getIntent().getStringExtra("id");
		mImageLoaderHm = new ImageLoaderHm<View>(getActivity(), 750);
		topic_reply = (LinearLayout) v.findViewById(R.id.topic_reply);
		topic_input = (EditText) v.findViewById(R.id.topic_input);
		topic_send = (TextView) v.findViewById(R.id.topic_send);
		head = LayoutInflater.from(getActivity()).inflate(R.layout.topic_detail_head, null);
		// The header stays hidden until getDatas has a topic, which also keeps its buttons
		// untappable while mTopic is still null.
		head.setVisibility(View.GONE);
		((ListView) v.findViewById(R.id.listView1)).addHeaderView(head, null, false);
		// All four header buttons go to onClick, which tells them apart by the view's tag, not its
		// id.
		for (int k : new int[] {R.id.topic_zan, R.id.topic_cai, R.id.topic_hold, R.id.topic_comm}) {
			head.findViewById(k).setOnClickListener(this);
		}
		super.initView(v);
	}

	@Override
	protected BaseAdapter getBaseAdapter() {
		// The adapter gets the reply bar views so that replying to a comment reuses the same input
		// and send button; its refresh callback calls list(false).
		mAdapter = new TopicCommAdpter(getActivity(), topic_reply, topic_input, topic_send, mImageLoaderHm, id);
		mAdapter.setRefreshListener(new TopicCommAdpter.Refresh() {
			@Override
			public void onRefresh() {
				list(false);
			}
		});
		return mAdapter;
	}

	@Override
	protected void itemClick(int position) {
	}

	@Override
	protected NetRequest getNetRequest(int page) {
		return MyNetRequestConfig.topicDetail(getActivity(), id, String.valueOf(page));
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		ArrayList<TopicBean> l = TopicBean.parseDetailJson(json);
		// The paging total is the topic's commentNum, not a count of parsed rows; an empty parse
		// gives 0.
		return l.isEmpty() ? 0 : l.get(0).commentNum;
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		ArrayList<TopicBean> l = TopicBean.parseDetailJson(json);
		// A flag other than 1, or an empty list, shows the server's msg and leaves the header and
		// comments as they were.
		if (new JSONObject(json).getInt("flag") != 1 || l.isEmpty()) {
			ToastManager.getInstance(getActivity()).showText(new JSONObject(json).getString("msg"));
			return;
		}
		TopicBean tb = l.get(0);
		if (mTopic != null) {
			// what this page has done stays shown after a reload
			tb.isZan = mTopic.isZan;
			tb.isCai = mTopic.isCai;
			tb.isHold = mTopic.isHold;
		}
		mTopic = tb;
		head.setVisibility(View.VISIBLE);
		((TextView) head.findViewById(R.id.topic_user)).setText((StringUtils.isNotEmpty(tb.userName) ? tb.userName : "神秘人")
				+ "  " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(tb.createTime)));
		TextView title = (TextView) head.findViewById(R.id.topic_title);
		title.setText(tb.title);
		title.setVisibility(StringUtils.isNotEmpty(tb.title) ? View.VISIBLE : View.GONE);
		((TextView) head.findViewById(R.id.topic_content)).setText(StringUtils.isNotEmpty(tb.detail) ? tb.content + "\n" + tb.detail : tb.content);
		LinearLayout pics = (LinearLayout) head.findViewById(R.id.topic_pics);
		// getDatas runs again on each reload, so old pictures are removed first; otherwise every
		// reload would append the same images again.
		pics.removeAllViews();
		for (TopicBean.HeadImg img : tb.htImgs) {
			ImageView iv = new ImageView(getActivity());
			// Each thumbnail is 96 dp square, e.g. 288 px at density 3.0. When DisplayImage
			// returns false, topic_banner is shown instead.
			int size = (int) (96 * getResources().getDisplayMetrics().density);
			iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setPadding(0, 8, 8, 0);
			if (!mImageLoaderHm.DisplayImage(img.imgUrl, iv, false)) {
				iv.setImageResource(R.drawable.topic_banner);
			}
			pics.addView(iv);
		}
		showCounts();
		// The first page's comments replace whatever the adapter held.
		mAdapter.setData(tb.comments);
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		ArrayList<TopicBean> l = TopicBean.parseDetailJson(json);
		if (!l.isEmpty()) {
			// Later pages add their comments only; the header is left as it is.
			mAdapter.addData(l.get(0).comments);
		}
	}

	/**
	 * Redraws the four header labels from mTopic. The text shows the state, e.g. isZan true with
	 * upNum 5 reads "已赞 5".
	 */
	private void showCounts() {
		((TextView) head.findViewById(R.id.topic_zan)).setText((mTopic.isZan ? "已赞 " : "赞 ") + mTopic.upNum);
		((TextView) head.findViewById(R.id.topic_cai)).setText((mTopic.isCai ? "已踩 " : "踩 ") + mTopic.downNum);
		((TextView) head.findViewById(R.id.topic_hold)).setText((mTopic.isHold ? "已收藏 " : "收藏 ") + mTopic.favoriteNum);
		((TextView) head.findViewById(R.id.topic_comm)).setText("评论 " + mTopic.commentNum);
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		NetRequest q;
		// This branch only opens the reply bar and rebinds send; nothing goes out until send is
		// tapped.
		if ("comm".equals(tag)) {
			// 评论话题：评论栏的发送键发给话题本身（回复某条评论时 TopicCommAdpter 换成它的）
			topic_reply.setVisibility(View.VISIBLE);
			Utils.showInput(getActivity(), topic_input);
			topic_send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View s) {
					String content = topic_input.getText().toString();
					// Blank or whitespace-only input shows a toast instead of sending.
					if (content.trim().length() == 0) {
						ToastManager.getInstance(getActivity()).showText("内容不能为空");
					} else {
						RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common,
								MyNetRequestConfig.topicHuifu(getActivity(), id, content, 1, ""), "comm", TopicDetailFragment.this);
					}
				}
			});
			return;
		} else if ("zan".equals(tag)) {
			// When the flag is already set, the cancel request is sent, so a second tap undoes the
			// first.
			q = mTopic.isZan ? MyNetRequestConfig.topicZanCancel(getActivity(), id) : MyNetRequestConfig.topicZan(getActivity(), id);
		} else if ("cai".equals(tag)) {
			q = mTopic.isCai ? MyNetRequestConfig.topicCaiCancel(getActivity(), id) : MyNetRequestConfig.topicCai(getActivity(), id);
		} else {
			q = mTopic.isHold ? MyNetRequestConfig.topicCollCancel(getActivity(), id) : MyNetRequestConfig.topicShoucang(getActivity(), id);
		}
		// The tag doubles as the request id, which onNetEnd matches against comm|zan|cai|hold. The
		// favourite button's reply is handled only if its tag is "hold".
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, q, tag, this);
	}

	@Override
	public void onNetEnd(String tag, int type, NetResponse r) {
		super.onNetEnd(tag, type, r);
		// Only transport successes for the four action tags are handled here; page loads are left
		// to the base class.
		if (type != 1 || !tag.matches("comm|zan|cai|hold")) {
			return;
		}
		try {
			JSONObject j = new JSONObject(r.body.toString());
			ToastManager.getInstance(getActivity()).showText(j.getString("msg"));
			// Flags change only after the server reports flag 1, so a failed action leaves the
			// labels unchanged.
			if (j.getInt("flag") != 1) {
				return;
			}
			// Any successful action marks topics as changed, so the topic list reloads when it
			// resumes.
			AppShare.setTopicUpdate(getActivity(), true);
			if ("comm".equals(tag)) {
				Utils.hiddenInput(getActivity(), topic_input);
				topic_input.setText("");
				topic_reply.setVisibility(View.GONE);
				// A new comment clears and hides the bar, then reloads, since the comment list and
				// its count come from the server.
				list(false);
			} else if ("zan".equals(tag)) {
				mTopic.isZan = !mTopic.isZan;
				// Counts move by one locally instead of reloading, e.g. liking at upNum 5 shows
				// "已赞 6" and cancelling returns it to 5.
				mTopic.upNum += mTopic.isZan ? 1 : -1;
			} else if ("cai".equals(tag)) {
				mTopic.isCai = !mTopic.isCai;
				mTopic.downNum += mTopic.isCai ? 1 : -1;
			} else {
				mTopic.isHold = !mTopic.isHold;
				mTopic.favoriteNum += mTopic.isHold ? 1 : -1;
			}
			showCounts();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
