/*
 * Shows property news items as a paged list on AbsListFragment, and tapping an item opens
 * DetailDtFragment with its id. Unlike the sibling lists it has no empty-state layout and keeps no
 * update flag, and onPageNext does nothing but return false.
 */
package com.selvobex.dysh.fragment.wy;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.base.utils.ToastManager;
import com.fwrestnet.NetRequest;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.fragment.adpter.NoticeAdpter;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.data.NoticeBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListDtaiFragment extends AbsListFragment{

    private NoticeAdpter mNoticeAdpter;

    @Override
    protected int getTitleBarType() {
        return 3;
    }

    @Override
    protected void initTitle() {
        setTitleText("物业动态");
    }

    @Override
    protected BaseAdapter getBaseAdapter() {
        mNoticeAdpter = new NoticeAdpter(getActivity());
        return mNoticeAdpter;
    }

    @Override
    protected void itemClick(int position) {
        Intent i = new Intent(getActivity(), StubActivity.class);
        i.putExtra("fragment", DetailDtFragment.class.getName());
        // The id comes from the adapter's current item at the tapped position.
        i.putExtra("id", mNoticeAdpter.getItem(position).id);
        getActivity().startActivity(i);
    }

    @Override
    protected NetRequest getNetRequest(int page) {
        // The page number is sent as a string, and no page size or user id is passed here.
        return MyNetRequestConfig.dtList(getActivity(), "" + page);
    }

    @Override
    protected void getDatas(String json) throws JSONException {
        // parseArrayJsonDt returns the list itself rather than a bean wrapping items.
        ArrayList<NoticeBean> d = NoticeBean.parseArrayJsonDt(json);
        mNoticeAdpter.setData(d);

        if (mNoticeAdpter.getCount() == 0) {
            // An empty first page only raises a toast; the list itself just stays empty.
            ToastManager.getInstance(getActivity()).showText("暂无数据");
        }
    }

    @Override
    protected void loadMoreDatas(String json) throws JSONException {
        ArrayList<NoticeBean> d = NoticeBean.parseArrayJsonDt(json);
        mNoticeAdpter.addData(d);
    }

    @Override
    protected int getTotalRecords(String json) throws JSONException {
        // The total sits deep in the response, at
        // result.scommerce.WY_TRENDS_LIST.object.totalRecords; any missing level throws
        // JSONException.
        return new JSONObject(json).getJSONObject("result").getJSONObject("scommerce")
                .getJSONObject("WY_TRENDS_LIST")
                .getJSONObject("object")
                .getInt("totalRecords");
    }

    @Override
    protected boolean onPageNext() {
        return false;
    }
}
