package com.selvobex.dysh.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

	@Test
	public void startAddsTheCommunityTab() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		String start = a.getResources().getStringArray(R.array.main_tab_item_click)[2];
		Fragment f = a.getSupportFragmentManager().findFragmentByTag(start);
		assertNotNull(f);
		assertTrue(f.isAdded());
	}
}
