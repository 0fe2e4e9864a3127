/*
 * Shows the user's parcel-collection orders as a paged list built on AbsListFragment, with a
 * title-bar button that opens the screen for adding a new order. The first page replaces the
 * adapter data and toggles an empty-state tip; later pages are appended. AppShare's Ds flag links
 * it to other screens: getDatas clears it and onResume reloads the list while it is set.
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
import com.selvobex.dysh.fragment.adpter.DsAdpter;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.data.DsBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.GetSbidUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ListDsFragment extends AbsListFragment {

    private DsAdpter mDsAdpter;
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
        setTitleText("快递代收");
        setTitleBtn("新增");
    }

    @Override
    protected BaseAdapter getBaseAdapter() {
        // mDsAdpter is assigned only here, so itemClick and the parsing methods need the base
        // class to have requested the adapter first.
        mDsAdpter = new DsAdpter(getActivity());
        return mDsAdpter;
    }

    @Override
    protected void itemClick(int position) {
        Intent i = new Intent(getActivity(), StubActivity.class);
        i.putExtra("fragment", DetailDsFragment.class.getName());
        // Only the tapped order's id goes to DetailDsFragment, hosted by StubActivity.
        i.putExtra("id", mDsAdpter.getItem(position).id);
        getActivity().startActivity(i);
    }

    @Override
    protected NetRequest getNetRequest(final int pageNum) {
        // Page size is fixed at 10; results are scoped by the GetSbidUtils id and the current
        // user's id.
        return MyNetRequestConfig.dsList(getActivity(), pageNum, 10, GetSbidUtils.getSbId(getActivity()),AccountShare.getUserBean(getActivity()).id);
    }

    @Override
    protected void getDatas(String json) throws JSONException {
        DsBean d = DsBean.parseListJson(json);
        mDsAdpter.setData(d.items);
        if (mDsAdpter.getCount() == 0) {
            tipLay.setVisibility(View.VISIBLE);
            txt_tip.setText("您暂时没有代收订单");
        } else {
            tipLay.setVisibility(View.GONE);
        }

        // Cleared only after the first page has been parsed, so a JSONException from parseListJson
        // leaves the flag set and the next onResume tries again.
        AppShare.setDsUpdate(getActivity(), false);
    }

    @Override
    protected void loadMoreDatas(String json) throws JSONException {
        DsBean d = DsBean.parseListJson(json);
        mDsAdpter.addData(d.items);
    }

    @Override
    protected int getTotalRecords(String json) throws JSONException {
        return new JSONObject(json).getJSONObject("resultObj").getInt("totalCount");
    }

    @Override
    protected boolean onPageNext() {
        // The add screen is opened through Model.startNextAct; the list is refreshed on return
        // only if the Ds flag has been set in the meantime.
        Model.startNextAct(getActivity(),AddDsFragment.class.getName());
        return false;
    }

    @Override
    public void onResume() {
        if (AppShare.isDsUpdate(getActivity())) {
            list(false);
        }
        super.onResume();
    }
}
