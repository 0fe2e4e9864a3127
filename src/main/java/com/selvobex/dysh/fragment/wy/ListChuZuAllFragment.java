/*
 * Lists all housing-rental entries page by page on top of AbsListFragment. This class supplies the
 * adapter, the request for a given page, the parsing of a page into the adapter and the total
 * count read from the response. getDatas replaces the adapter contents and shows an empty-state
 * tip when nothing came back, while loadMoreDatas appends later pages. A flag in AppShare links
 * this screen to others: getDatas clears it, and onResume reloads the list only while it is set.
 * Tapping a row opens DetailZuShouFragment with that row's id.
 */
package com.selvobex.dysh.fragment.wy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.GetSbidUtils;
import com.selvobex.dysh.utils.LogTracker;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class ListChuZuAllFragment extends AbsListFragment {

    private ImageLoaderHm<View> mImageLoaderHm;
    private ListZuShouAllAdpter mZuShouAllAdpter;
    private View tipLay;
    private TextView txt_tip;

    @Override
    protected BaseAdapter getBaseAdapter() {
        // The adapter is built here, so mZuShouAllAdpter stays null until the base class asks for
        // the adapter; itemClick, getDatas and loadMoreDatas all depend on it.
        mImageLoaderHm = new ImageLoaderHm<View>(getActivity(), 750);
        mZuShouAllAdpter = new ListZuShouAllAdpter(getActivity(), mImageLoaderHm);
        return mZuShouAllAdpter;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        tipLay = v.findViewById(R.id.cue);
        txt_tip = (TextView) v.findViewById(R.id.txt_tip);
    }

    @Override
    protected int getBodyView() {
        return R.layout.list_normal_fragment;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Starts loading the list as soon as the fragment initialises, with no flag check.
        list(true);
    }

    @Override
    protected boolean onPageNext() {
        Model.startNextAct(getActivity(), ListZuShouMyFragment.class.getName());
        return false;
    }

    @Override
    protected void itemClick(int position) {

        Intent i = new Intent(getActivity(), StubActivity.class);
        i.putExtra("fragment", DetailZuShouFragment.class.getName());
        // The id is read from the adapter's item, so position must index the adapter's current
        // data.
        i.putExtra("id", mZuShouAllAdpter.getItem(position).id);
        i.putExtra("iscancel",false);
        getActivity().startActivity(i);
    }

    @Override
    protected NetRequest getNetRequest(final int pageNum) {
        // Requests pages of 10 rows, scoped by the id from GetSbidUtils and the logged-in user's
        // id.
        return MyNetRequestConfig.FangWuChuZuAllList(getActivity(), pageNum, 10,  GetSbidUtils.getSbId(getActivity()),AccountShare.getUserBean(getActivity()).id);
    }

    @Override
    protected void getDatas(String json) throws JSONException {
        FangWuZuShouAllBean d = FangWuZuShouAllBean.parseListJson(json);
        ArrayList<String> times=new ArrayList<String>();
        if(d.items.size()!=0){
            for (int i = 0; i < d.items.size(); i++) {
                String time=d.items.get(i).time+"";
                times.add(time);
            }
        }

        Collections.sort(times,Collections.reverseOrder());
        mZuShouAllAdpter.setData(d.items);
        // Checking the adapter rather than d.items shows the tip for an empty first page and hides
        // it again once a later reload returns rows.
        if (mZuShouAllAdpter.getCount() == 0) {
            tipLay.setVisibility(View.VISIBLE);
            txt_tip.setText("暂无房屋出租信息");
        } else {
            tipLay.setVisibility(View.GONE);
        }
        // The flag is cleared only after the page has been parsed and shown, so a JSONException
        // from parseListJson leaves it set and the next onResume tries again.
        AppShare.setRiZuFangUpdate(getActivity(), false);
    }

    public static void sort(int[] arr){
        for(int i=0;i< arr.length-1;i++){
            for(int j=i+1;j< arr.length;j++){
                if(arr[i]<arr[j]){
                    int temp=arr[i];
                    arr[i]=arr[j];
                    arr[j]=temp;
                }
            }
        }
    }
    @Override
    protected void loadMoreDatas(String json) throws JSONException {
        FangWuZuShouAllBean d = FangWuZuShouAllBean.parseListJson(json);
        mZuShouAllAdpter.addData(d.items);
    }

    @Override
    protected int getTotalRecords(String json) throws JSONException {
        LogTracker.traceD(json);
        // The total comes from resultObj.totalCount; if either key is missing, JSONException
        // propagates to the caller.
        return new JSONObject(json).getJSONObject("resultObj").getInt("totalCount");
    }
    public  int comparetorTime(long t1,long t2){
        if(t1>t2)
            return 0;
        else
            return 1;
    }

    @Override
    public void onResume() {
        // Reloads only when the flag is set, so returning to this screen normally keeps the rows
        // already loaded.
        if(AppShare.isRiZuFangUpdate(getActivity())){
            list(false);
        }
        super.onResume();
    }

}
