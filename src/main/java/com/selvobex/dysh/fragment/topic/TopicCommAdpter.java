/*
 * List adapter that shows a topic's comments, with a like button on each row and tap-to-reply.
 * Tapping a row's text opens a reply bar shared by all rows and binds its send button to that
 * comment. Sending posts a type-2 reply whose parent is that comment's id. Likes change the
 * comment object and its row at once, then send a request to the server. A successful reply calls
 * the Refresh listener so the owner can reload the list.
 */
package com.selvobex.dysh.fragment.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.base.utils.Utils;
import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.topic.TopicBean.Comment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicCommAdpter extends BaseAdapter {

	private Context mContext;
	/**
	 * Holds the list passed to setData itself, not a copy, so addData appends to the caller's
	 * list.
	 */
	private ArrayList<Comment> datas = new ArrayList<Comment>();
	private ImageLoaderHm<View> mImageLoaderHm;
	private Calendar c = Calendar.getInstance();

	/**
	 * Input bar, text field and send button shared by every row; they are passed in, not inflated
	 * per row.
	 */
	private LinearLayout in;
	private EditText input;
	private TextView send;
	
	/**
	 * Topic id sent with every reply from this adapter.
	 */
	private String huatiId;
	
	public TopicCommAdpter(Context context,LinearLayout in,EditText input,TextView send,
			ImageLoaderHm<View> mImageLoaderHm,String hId) {
		this.mContext = context;
		this.in=in;
		this.input=input;
		this.send=send;
		this.mImageLoaderHm = mImageLoaderHm;
		this.huatiId=hId;
	}

	public void setData(ArrayList<Comment> comments) {
		this.datas = comments;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to the current list, or adopts items as the list when none is set yet, then redraws.
	 */
	public void addData(ArrayList<Comment> items){
		if(datas != null){
			datas.addAll(items);
		}else{
			datas = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for rows in that case.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Comment getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given one; each view is looked up and every value set again,
		// so no state from the old comment stays visible.
		final View item;
		if (convertView != null) {
			item = convertView;
		} else {
			item = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_topic_pinglun, null);
		}
		TextView name = (TextView) item.findViewById(R.id.name);
		ImageView img = (ImageView) item.findViewById(R.id.img);
		final ImageView dianzan = (ImageView) item.findViewById(R.id.dianzan);
		final TextView txt_zan_num = (TextView) item.findViewById(R.id.txt_zan_num);
		TextView time = (TextView) item.findViewById(R.id.time);
		TextView content = (TextView) item.findViewById(R.id.content);
		TextView huifuName = (TextView) item.findViewById(R.id.huifuName);
		LinearLayout huifuNameLin = (LinearLayout) item.findViewById(R.id.huifuNameLin);

		final Comment comment = datas.get(position);
		String u = comment.userUrl;
		if (u != null) {
			// When DisplayImage returns false the default head drawable is shown instead; with a
			// null URL the image view is left as it is.
			if (!mImageLoaderHm.DisplayImage(u, img, false))
				img.setImageResource(R.drawable.pic_head_normal);
		}
		if (StringUtils.isNotEmpty(comment.userName))
			name.setText(comment.userName);
		else
			name.setText("神秘人");
		
		content.setText(comment.content);
		// The reply-target line shows only for a non-blank name, and the literal text "null"
		// counts as absent.
		if (null != comment.commentUser
				&& !"null".equals(comment.commentUser)
				&& comment.commentUser.trim().length() > 0) {
			if (StringUtils.isNotEmpty(comment.commentUser))
				huifuName.setText(comment.commentUser);
			else
				huifuName.setText("神秘人");
			huifuNameLin.setVisibility(View.VISIBLE);
		} else
			huifuNameLin.setVisibility(View.GONE);

		// Example: a comment with zanNum 3 shows "3" in gray until liked, then "4" in red.
		txt_zan_num.setText(""+comment.zanNum);
		
		if(comment.isDianZan){
			dianzan.setBackgroundResource(R.drawable.icon_zan_true);
			txt_zan_num.setTextColor(mContext.getResources().getColor(R.color.topic_txt_red));
		}else{
			dianzan.setBackgroundResource(R.drawable.icon_zan_false);
			txt_zan_num.setTextColor(mContext.getResources().getColor(R.color.topic_txt_gray));
		}
		
		// The first tap marks the comment liked and raises its count before the request is sent,
		// so later taps only show the toast.
		dianzan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(comment.isDianZan){
					ToastManager.getInstance(mContext).showText("已经赞过了哟~");
				}else{
					comment.isDianZan=true;
					dianzan.setBackgroundResource(R.drawable.icon_zan_true);
					comment.zanNum++;
					txt_zan_num.setTextColor(mContext.getResources().getColor(R.color.topic_txt_red));
					txt_zan_num.setText(""+comment.zanNum);
					dianZan(comment.id);
				}
			}
		});

		// 点击评论内容即回复该评论，评论 id 存在 tag 中
		content.setTag(comment.id);
		content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Shows the bar and raises the keyboard on the shared input field.
				in.setVisibility(View.VISIBLE);
				Utils.showInput(mContext, input);
				// Each tap on a comment replaces the single send listener, so sending always
				// replies to the comment tapped last, even after its row shows another comment.
				send.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View sendView) {
						// Blank or whitespace-only text is refused with a toast and not sent.
						String content = input.getText().toString();
						if (content.trim().length() == 0) {
							ToastManager.getInstance(mContext).showText("内容不能为空");
						} else {
							// Type 2 with this comment's id as parentId makes the post a reply to
							// this comment.
							huif(huatiId, content, 2, comment.id);
						}
					}
				});
			}
		});
		return item;
	}
	
	/**
	 * Sends the reply; only callback type 1 is handled, and any other result type is ignored
	 * without feedback.
	 */
	private void huif(String huatiId,String content,int type,String parentId){
		RestNetCallHelper.callNet(mContext, MyNetApiConfig.common, MyNetRequestConfig.topicHuifu(mContext, huatiId, content, type, parentId), "comm", new NetCallBack() {
			@Override
			public void onNetStart(String id) {
			}
			@Override
			public void onNetNoStart(String id) {
			}
			@Override
			public void onNetEnd(String id, int type, NetResponse netResponse) {
				if (1 == type) {
					try {
						String json=netResponse.body.toString();
						JSONObject j=new JSONObject(json);
						// A flag of 1 means success; any other flag shows the server's msg text
						// instead.
						int success=j.getInt("flag");
						if(success==1){
							Utils.hiddenInput(mContext, input);
							input.setText("");
							in.setVisibility(View.INVISIBLE);
							// setRefreshListener must be called before a reply can succeed,
							// because onRefresh is called with no null check.
							mListViewListener.onRefresh();
							ToastManager.getInstance(mContext).showText("评论成功");
							// Records in AppShare that topic data changed, after both a successful
							// reply and a successful like.
							AppShare.setTopicUpdate(mContext, true);
						}else{
							String msg=j.getString("msg");
							ToastManager.getInstance(mContext).showText(msg);
						}
					} catch (JSONException e) {
						// A malformed response body is only logged, and the input bar stays open.
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Sends the like request for one comment id; a failure shows msg, but the like already shown
	 * on the row is not undone.
	 */
	private void dianZan(String parentId){
		RestNetCallHelper.callNet(mContext, MyNetApiConfig.common, MyNetRequestConfig.topicCommZan(mContext, parentId), "zan", new NetCallBack() {
			@Override
			public void onNetStart(String id) {
			}
			@Override
			public void onNetNoStart(String id) {
			}
			@Override
			public void onNetEnd(String id, int type, NetResponse netResponse) {
				if (1 == type) {
					try {
						String json=netResponse.body.toString();
						JSONObject j=new JSONObject(json);
						int flag=j.getInt("flag");
						if(flag==1){
							AppShare.setTopicUpdate(mContext, true);
						}else{
							String msg=j.getString("msg");
							ToastManager.getInstance(mContext).showText(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Set through setRefreshListener and called after each successful reply.
	 */
	Refresh mListViewListener;

	public void setRefreshListener(Refresh listener) {
		mListViewListener = listener;
	}

	public interface Refresh {
		public void onRefresh();
	}
}
