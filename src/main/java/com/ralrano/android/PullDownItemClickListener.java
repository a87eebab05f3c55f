/*
 * Starts a new PullDownTask for each tap, passing "getTuanByTid" and the tid of the tapped row in
 * linkList.
 */
package com.ralrano.android;

import android.view.View;
import android.widget.AdapterView;

class PullDownItemClickListener implements AdapterView.OnItemClickListener {
	final PullDownActivity activity;
	PullDownItemClickListener(PullDownActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
			activity.task=activity.new PullDownTask();
			//根据TID查询团购信息,开启一个线程加载数据
			activity.task.execute(new String[]{"getTuanByTid",activity.linkList.get(position).getTid()});
		
	}

}
