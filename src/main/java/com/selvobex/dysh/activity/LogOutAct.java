/*
 * Screen that shows the activity_no layout and does no setup of its own, since initView and init
 * are both empty.
 */
package com.selvobex.dysh.activity;

import android.os.Bundle;

import com.ui.abs.AbsFragmentAct;
import com.selvobex.dysh.R;

public class LogOutAct extends AbsFragmentAct {

    @Override
    protected int getContentView() {
        return R.layout.activity_no;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
