/*
 * Shows the repair categories as a grid. initView wires the back and search buttons, creates the
 * image loader and FixKindAdapter, then requests the categories under the tag "wxKind". onNetEnd
 * turns a successful response into FixKindBean items through parseFixKindListJson and hands them
 * to the adapter. A flag of -1 runs Model.updateSessionId and closes the page, and other flags
 * show the server message. The image loader is shared with the adapter and stopped in onDestroy.
 */
package com.selvobex.dysh.fragment.fix;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.rl.fwimageload.ImageLoaderHm;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FixKindFragment extends AbsTitleNetFragment {
	
	private GridView gd_fix;
	private ImageLoaderHm<ImageView> mImageLoader;
	private FixKindAdapter mAdapter;
	private View emptyView;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_fix;
	}

	@Override
	protected int getBodyView() {
		return R.layout.fix_grid_kind_fragment;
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
		
	}

	@Override
	protected void initView(View v) {
		
		gd_fix = (GridView)v.findViewById(R.id.gd_fix);
		// The grid shows this image whenever the adapter has no items, e.g. before the response
		// arrives or when resultList is empty.
		emptyView = View.inflate(getActivity(), R.layout.empty_tip_view, null).findViewById(R.id.img_empty);
		gd_fix.setEmptyView(emptyView);
		
		v.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		v.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Model.startNextAct(getActivity(), FixSearchFragment.class.getName());
			}
		});
		
		mImageLoader = new ImageLoaderHm<ImageView>(getActivity(), 750);
		mAdapter = new FixKindAdapter(getActivity(),mImageLoader);
		gd_fix.setAdapter(mAdapter);
		getFixKind();
	}	
	
	private void getFixKind() {		
	    RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.WX, MyNetRequestConfig.getWxKind(getActivity()), "wxKind", this);	
	}
	
	@Override
	public void onNetEnd(String tag, int ret, NetResponse msg) {
		// Only a completed "wxKind" call is parsed; the body is read here for the flag and parsed
		// again inside parseFixKindListJson for the list.
		if("wxKind".equals(tag) && ret == 1) {		
			try {
				String json = msg.body.toString();			
				JSONObject j = new JSONObject(json);
				int flag = j.getInt("flag");
				if(flag == 1) {
					ArrayList<FixKindBean> fixList = FixKindBean.parseFixKindListJson(json);
					mAdapter.setData(fixList);	
					mAdapter.notifyDataSetChanged();
				} else if(flag == -1) {
					Model.updateSessionId(getActivity(), true);
					getActivity().finish();
					
				} else {
					String msgHint = j.getString("msg");
					ToastManager.getInstance(getActivity()).showText(msgHint);
				}
			} catch (JSONException e) {
				ToastManager.getInstance(getActivity()).showText("获取数据失败");
				e.printStackTrace();
			}			
		}
		
		// The base class receives every callback, whatever the tag or result.
		super.onNetEnd(tag, ret, msg);
	}
	
    @Override
    public void onDestroy() {
    	mImageLoader.stop();
        super.onDestroy();
    }
}
