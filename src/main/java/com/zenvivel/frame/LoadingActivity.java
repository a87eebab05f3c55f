/*
 * Shows the loading layout, then schedules FinishTask to close the screen after 10 seconds
 * (1000*10 ms).
 */
package com.zenvivel.frame;

import android.os.Bundle;
import android.os.Handler;

import com.zenvivel.common.BaseActivity;
import com.telbetro.android.R;

public class LoadingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.loading);
        new Handler().postDelayed(new FinishTask(this), 1000*10);
    }

}
