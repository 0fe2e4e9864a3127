/*
 * Rows live in one list that setData replaces and addData extends. getView fills the two standard
 * text views of a new or reused row from text1 and text2. rows() turns the server's
 * resultObj.resultList into JSON objects for adapters that keep raw rows.
 */
package com.selvobex.dysh.fragment.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 两行列表（android.R.layout.simple_list_item_2）：子类只给出每行的两段文字。setData keeps the caller's list.
 */
public abstract class TwoLineAdpter<T> extends BaseAdapter {
	private Context mContext;
	/**
	 * May become null through setData(null); getCount then reports 0 and addData adopts the next
	 * list it gets.
	 */
	private ArrayList<T> datas = new ArrayList<T>();

	public TwoLineAdpter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<T> items) {
		datas = items;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the current list object, so the list the caller gave to setData grows too.
	 */
	public void addData(ArrayList<T> items) {
		if (datas != null) {
			datas.addAll(items);
		} else {
			datas = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		// convertView is reused when the list recycles a row, so only new rows are inflated.
		if (item == null) {
			item = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TextView text1 = (TextView) item.findViewById(android.R.id.text1);
		TextView text2 = (TextView) item.findViewById(android.R.id.text2);
		T d = datas.get(position);
		text1.setText(text1(d));
		text2.setText(text2(d));
		return item;
	}

	/** resultObj.resultList 的各行。 */
	public static ArrayList<JSONObject> rows(String json) throws JSONException {
		// Throws JSONException when resultObj or resultList is missing or an entry is not an
		// object; an empty array gives an empty list.
		JSONArray a = new JSONObject(json).getJSONObject("resultObj").getJSONArray("resultList");
		ArrayList<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			l.add(a.getJSONObject(i));
		}
		return l;
	}

	protected abstract CharSequence text1(T d);

	protected abstract CharSequence text2(T d);
}
