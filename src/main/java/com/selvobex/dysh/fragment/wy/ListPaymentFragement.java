/*
 * Shows the user's property-fee records as a paged list on AbsListFragment, with a title-bar
 * button that opens MyWalletFragement and a tap opening DetailOrderFragment for a record. The user
 * id is cached in init and reused for every page request. Unlike the sibling lists, onResume
 * reloads every time the screen is shown, and onNetEnd also fills the explanation text when a
 * response tagged "costYear" arrives, before the base class handles it.
 */
package com.selvobex.dysh.fragment.wy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetRequest;
import com.fwrestnet.NetResponse;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.fragment.adpter.CostListAdpter;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.CostBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.GetSbidUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPaymentFragement extends AbsListFragment {
    CostListAdpter costListAdpter;
    private TextView pay_explain;
    private String userid;
    /**
     * Holds the parsed first page; loadMoreDatas parses into a local of the same name, so later
     * pages don't change this field.
     */
    CostBean c;

    @Override
    protected int getTitleView() {
        return R.layout.titlebar_normal_img;
    }

    @Override
    protected int getBodyView() {
        return R.layout.list_fragment_pay_ment;
    }

    @Override
    protected BaseAdapter getBaseAdapter() {
        costListAdpter = new CostListAdpter(getActivity());
        return costListAdpter;
    }

    @Override
    protected void itemClick(int position) {
        Intent i = new Intent(getActivity(), StubActivity.class);
        i.putExtra("fragment", DetailOrderFragment.class.getName());
        i.putExtra("id", costListAdpter.getItem(position).id);
        getActivity().startActivity(i);
    }

    @Override
    protected NetRequest getNetRequest(final int pageNum) {
        // The page number is sent as a string after the cached user id and the GetSbidUtils id; no
        // page size is given here.
        return MyNetRequestConfig.costList(getActivity(), userid,GetSbidUtils.getSbId(getActivity()), "" + pageNum);
    }

    @Override
    protected void getDatas(String json) throws JSONException {
        c = CostBean.parseListJson(json);

        costListAdpter.setData(c.itemlist);
        // The con flag is cleared on each successful first-page parse, before the empty check.
        AppShare.setconUpdate(getActivity(),false);
        if (costListAdpter.getCount() == 0) {
            ToastManager.getInstance(getActivity()).showText("暂无缴费记录");
        }
    }

    @Override
    protected void loadMoreDatas(String json) throws JSONException {
        CostBean c = CostBean.parseListJson(json);
        costListAdpter.addData(c.itemlist);
    }

    @Override
    protected int getTotalRecords(String json) throws JSONException {
        return new JSONObject(json).getJSONObject("resultObj").getInt("totalCount");
    }

    @Override
    protected int getTitleBarType() {
        return 2;
    }

    @Override
    protected boolean onPageNext() {
        // pageNextComplete runs before the wallet screen is started.
        pageNextComplete();
        Model.startNextAct(getActivity(), MyWalletFragement.class.getName());
        return false;
    }

    @Override
    protected void initTitle() {
        setTitleText("物业缴费");
        setTitleBtn("我的钱包");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Set before super.init so that userid is already filled if the base setup issues a
        // request through getNetRequest.
        userid = AccountShare.getUserBean(getActivity()).id;
        super.init(savedInstanceState);
    }

    @Override
    public void onResume() {
        // No update flag is checked: every resume, including the first, calls list(true) and
        // reloads the records.
        list(true);
        super.onResume();
    }
    private void getYear(){
        RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.costYear(getActivity(),userid), "costYear", this, false, false);
    }
    @Override
    protected void initView(View v) {
        super.initView(v);
        pay_explain = (TextView) v.findViewById(R.id.pay_explain);
    }
    @Override
    public void onNetEnd(final String id, final int type, final NetResponse netResponse) {
        if ("costYear".equals(id)){
            // The text is fixed and ignores netResponse; super.onNetEnd is still called for every
            // id, so the base class handles its own list responses.
            pay_explain.setText("全年物业费的详细说明");
        }
        super.onNetEnd(id, type, netResponse);
    }

}
