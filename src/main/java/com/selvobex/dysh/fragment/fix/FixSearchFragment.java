/*
 * Shows a list of search results for the text typed in the search box, built on the list base
 * class. Pressing the keyboard's search action hides the keyboard and calls list(false) for
 * non-blank input. getNetRequest builds the request for a page from the box text at the moment it
 * is called. getDatas puts parsed results into the adapter and uses the cue view and tip text for
 * empty results or errors. loadMoreDatas appends further results to the same adapter, and
 * getTotalRecords reads the result count.
 */
package com.selvobex.dysh.fragment.fix;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.rl.fwimageload.ImageLoaderHm;
import com.rl.tools.ToastManager;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsListEcFragment;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description: 搜索结果列表
*/
public class FixSearchFragment extends AbsListEcFragment {
	private EditText content;
	private View cue;
	private TextView txt_tip;
	private ImageLoaderHm<ImageView> mImageLoaderHm;
	/**
	 * Created in getBaseAdapter and filled by both getDatas (setData replaces) and loadMoreDatas
	 * (addData appends), so it must exist before any response arrives.
	 */
	private FixKindListAdapeter mAdpter;
	
	@Override
	protected int getBodyView() {
		return R.layout.list_search_fragment;
	}
	
	@Override
	protected void initView(View v) {
		content=(EditText) v.findViewById(R.id.searchContent);
		cue=v.findViewById(R.id.cue);
		txt_tip=(TextView) v.findViewById(R.id.txt_tip);
		content.setHint("请输入搜索内容");
		v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		content.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
					  // Only the search action is consumed by returning true; any other action
					  // returns false so the default editor handling still runs.
					  if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						  // 隐藏虚拟键盘
						  ((InputMethodManager) getActivity()
								  .getSystemService(Context.INPUT_METHOD_SERVICE))
								  .hideSoftInputFromWindow(getActivity().getCurrentFocus()
										  .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						  // 获取内容内容
						  String searchCon = content.getText().toString().trim();
						  // Whitespace-only input is trimmed to empty and shows a toast instead of
						  // starting a load.
						  if(!"".equals(searchCon)){
							  list(false);
						  }else{
							  ToastManager.getInstance(getActivity()).showText("输入不能为空");
						  }
		                return true;
		            }
					return false;
			}
		});
		super.initView(v);
	}

	@Override
	protected void initTitle() {
	}
	@Override
	protected int getTitleBarType() {
		return 0;
	}
	@Override
	protected boolean onPageBack() {
		//搜索框本身提供返回功能
		return false;
	}

	@Override
	protected boolean onPageNext() {
		return false;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
	}

	@Override
	protected BaseAdapter getBaseAdapter() {
		mImageLoaderHm = new ImageLoaderHm<ImageView>(getActivity(), 750);
		mAdpter = new FixKindListAdapeter(getActivity(),mImageLoaderHm);
		return mAdpter;
	}

	@Override
	protected void itemClick(int arg2) {

		
	}

	@Override
	protected NetRequest getNetRequest(int page) {
		
		// The text is trimmed again here, and blank text is replaced by a fixed default keyword so
		// the request always carries one; each page asks for 10 records.
		String searchCon = content.getText().toString().trim();
		if(StringUtils.isEmpty(searchCon)){
			searchCon = "company.example";
		}
		return MyNetRequestConfig.getWxFindList(getActivity(),searchCon,page,10);
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		JSONObject j = new JSONObject(json);
		int flag=j.getInt("flag");
		// Flag 1 parses the list; -2 shows a connection error in the cue area; -3 only shows a
		// toast and leaves the cue and adapter unchanged; any other flag shows the server's msg
		// text.
		if(flag==1){
			ArrayList<FixKindListBean> mList = FixKindListBean.parseFixKindListJson(json);
			// With an empty result the cue stays visible with a no-results tip, but setData below
			// still runs and clears the old rows.
			if(mList.size()==0){
				cue.setVisibility(View.VISIBLE);
				txt_tip.setText("暂无相关内容的搜索结果~~~");
			}else{
				cue.setVisibility(View.GONE);
			}
			mAdpter.setData(mList);
		}else if(flag==-2){
			cue.setVisibility(View.VISIBLE);
			txt_tip.setText("服务器连接异常，请稍后重试");
		}else if(flag==-3){
			ToastManager.getInstance(getActivity()).showText("请输入搜索内容");
		}else{
			String msg=j.getString("msg");
			cue.setVisibility(View.VISIBLE);
			txt_tip.setText(msg + "");
		}
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		// No flag check is made here, so the response is parsed straight into beans and appended.
		ArrayList<FixKindListBean> mList = FixKindListBean.parseFixKindListJson(json);
		mAdpter.addData(mList);
		
				
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		JSONObject j = new JSONObject(json);
		int totalRecords=0;
		// totalCount is read only when flag is 1; every other flag reports 0 records.
		if(j.getInt("flag")==1){
			 totalRecords=j.getJSONObject("resultObj").getInt("totalCount");
		}
		return totalRecords;
	}

}
