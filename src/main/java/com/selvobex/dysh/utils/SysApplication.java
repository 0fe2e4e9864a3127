package com.selvobex.dysh.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the opened activities so that exit() can finish them all.
 */
public class SysApplication {
	private static SysApplication instance;
	private final List<Activity> mList = new ArrayList<Activity>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity a) {
		mList.add(a);
	}

	/** Finishes every kept activity. */
	public void exit() {
		for (Activity a : mList) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
		mList.clear();
	}

	/** The application context, taken from a kept activity; null before the first one. */
	Context getContext() {
		return mList.isEmpty() ? null : mList.get(mList.size() - 1).getApplicationContext();
	}
}
