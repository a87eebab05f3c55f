package com.lorbezo.android;

import android.content.Intent;
import android.view.View;

import com.zenvivel.common.AppUtils;

class RecordMapClickListener implements View.OnClickListener{
	final IllegalResListActivity.ResultListAdapter adapter;
	private final int position;
	 RecordMapClickListener(IllegalResListActivity.ResultListAdapter resultListAdapter,int position){
		 adapter=resultListAdapter;
		 this.position = position;
	}
	@Override
	public void onClick(View v) {
		// 地图导航
		String posx=adapter.activity.illegalList.get(position).getExtraL();
		String posy=adapter.activity.illegalList.get(position).getExtraM();
		if(posx.equals("")||posy.equals("")){
			AppUtils.showToast(adapter.activity, "无法定位到该位置地点", 2);
			return;
		}
		String contentnum="此地"+adapter.activity.illegalList.get(position).getExtraJ()+"人 发生违章"+adapter.activity.illegalList.get(position).getExtraK()+"次";
		Intent intent=new Intent(adapter.activity,IllegalMapActivity.class);
		intent.putExtra("posx", posx);
		intent.putExtra("posy", posy);
		intent.putExtra("contentnum", contentnum);
		adapter.activity.startActivity(intent);
	}
}
