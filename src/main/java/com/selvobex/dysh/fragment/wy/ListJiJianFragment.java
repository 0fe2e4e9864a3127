/*
 * Shows the user's parcel-sending orders as a paged list built on AbsListFragment, with a
 * title-bar button that opens AddJiJianFragment to create one. The first page replaces the adapter
 * data and shows or hides an empty-state tip; later pages are appended. AppShare's JiJian flag
 * ties it to other screens: getDatas clears it after a successful load, and onResume reloads the
 * list only while it is set.
 */
package com.selvobex.dysh.fragment.wy;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.fragment.adpter.JiJianAdpter;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.data.JiJianBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.GetSbidUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ListJiJianFragment extends AbsListFragment {

    private JiJianAdpter mJiJianAdpter;
    private View tipLay;
    private TextView txt_tip;

    @Override
    protected int getBodyView(){
        return R.layout.list_normal_fragment;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        tipLay = v.findViewById(R.id.cue);
        txt_tip = (TextView) v.findViewById(R.id.txt_tip);
    }

    @Override
    protected int getTitleBarType() {
        return 7;
    }

    @Override
    protected void initTitle() {
        setTitleText("快递寄件");
        setTitleBtn("新增");
    }

    @Override
    protected BaseAdapter getBaseAdapter() {
        // mJiJianAdpter exists only once the base class has asked for the adapter, which itemClick
        // and both parsing methods rely on.
        mJiJianAdpter = new JiJianAdpter(getActivity());
        return mJiJianAdpter;
    }

    @Override
    protected void itemClick(int position) {
        Intent i = new Intent(getActivity(), StubActivity.class);
        i.putExtra("fragment", DetailJiJianFragment.class.getName());
        i.putExtra("id", mJiJianAdpter.getItem(position).id);
        // Only the tapped order's id is handed to DetailJiJianFragment through StubActivity.
        getActivity().startActivity(i);
    }

    @Override
    protected NetRequest getNetRequest(final int pageNum) {
        // Fixed page size of 10, scoped by the GetSbidUtils id and the logged-in user's id.
        return MyNetRequestConfig.jijianList(getActivity(), pageNum, 10, GetSbidUtils.getSbId(getActivity()),AccountShare.getUserBean(getActivity()).id);
    }

    @Override
    protected void getDatas(String json) throws JSONException {
        JiJianBean d = JiJianBean.parseListJson(json);
        mJiJianAdpter.setData(d.items);
        // Using the adapter count means a later reload that returns rows hides a tip that was
        // shown before.
        if(mJiJianAdpter.getCount() == 0){
            tipLay.setVisibility(View.VISIBLE);
            txt_tip.setText("您暂时没有寄件订单");
        }else {
            tipLay.setVisibility(View.GONE);
        }
        // Reached only if parsing succeeded, so a failed load keeps the flag set and onResume
        // retries.
        AppShare.setJiJianUpdate(getActivity(),false);
    }

    @Override
    protected void loadMoreDatas(String json) throws JSONException {
        JiJianBean d = JiJianBean.parseListJson(json);
        mJiJianAdpter.addData(d.items);
    }

    @Override
    protected int getTotalRecords(String json) throws JSONException {
        return new JSONObject(json).getJSONObject("resultObj").getInt("totalCount");
    }

    @Override
    protected boolean onPageNext() {
        // After the add screen starts, this list refreshes on return only if the JiJian flag was
        // set meanwhile.
        Model.startNextAct(getActivity(),AddJiJianFragment.class.getName());
        return false;
    }

    @Override
    public void onResume() {
        if(AppShare.isJiJianUpdate(getActivity())){
            list(false);
        }
        super.onResume();
    }
}
