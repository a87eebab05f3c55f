package com.zenvivel.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The album's done button: hands the picked paths back to SelectPicActivity as "dataList".
 */
class OkClickListener implements View.OnClickListener {

	final AlbumActivity activity;

	OkClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", activity.selectedPaths);
		Intent data = new Intent();
		data.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
