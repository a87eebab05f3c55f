/*
 * Reacts to the news detail download on the handler's thread: -14 shows the server's error message
 * and closes the screen, 0 reports a network failure and closes it, and 14 records the read and
 * renders the post. Rendering reads postData, topicId, userId and resource from the activity, so
 * those must be set before message 14 is sent. Dialogs are dismissed on every handled code.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.cache.bitmap.BitmapCache;
import com.zenvivel.common.AppUtils;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.image.helper.HtmlImageGetter;
import com.zenvivel.image.helper.ImageTagHandler;

class NewsDetailHandler extends Handler{
	final NewsDetailActivity activity;

	NewsDetailHandler(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -14:
			activity.dismissDialogs();
			AppUtils.showToast(activity, activity.postData.getErrorMessage(), 2);
			activity.finish();
			break;
		case 0:
			activity.dismissDialogs();
			AppUtils.showToast(activity, "通信失败,请检查网络!", 2);
			activity.finish();
			break;
		case 14:
			// The read is reported to the server only for a signed-in user; a null or empty userId
			// skips it.
			if(activity.userId!=null && !activity.userId.equals("")){
				JsonProcessor.doTask(activity.userId, "read", activity.topicId);
			}
			// remember the ids of threads that have been read
			activity.unusedPrefs = activity.getSharedPreferences("threadInfo", Context.MODE_PRIVATE);
			// Read ids are stored as "count" plus keys "tid_0" to "tid_{count-1}". Example: with
			// count 2, a new id is written as "tid_2" and count becomes 3; an id already present
			// is not added again.
			int count = activity.unusedPrefs.getInt("count", 0);
			boolean hasTid = false;
			for(int i=0;i<count;i++){
				String tid = activity.unusedPrefs.getString("tid_" + i, "");
				if(tid.equals(activity.topicId)){
					hasTid = true;
					break;
				}
			}
			if(!hasTid){
				SharedPreferences.Editor tidEditor = activity.unusedPrefs.edit();
				tidEditor.putInt("count", count + 1);
				tidEditor.putString("tid_" + (count), activity.topicId);
				tidEditor.commit();
			}
			
			activity.titleView.setText(activity.postData.getTitle());
			activity.timeView.setText(activity.postData.getTime());
			activity.sourceView.setText(activity.sourceLabel);
			// A fresh BitmapCache is made for each post and shared by the image getter and the tag
			// handler, after cacheImageSizes has scanned the same content.
			activity.bitmapCache = new BitmapCache();
			activity.cacheImageSizes(activity.postData.getContent());
			activity.webView.setTag("true");
			// Html.fromHtml turns the HTML into styled text, resolving img tags through the image
			// getter; the result is shown as text in webView, and LinkMovementMethod makes its
			// links tappable.
			Spanned span =  Html.fromHtml(activity.postData.getContent(), new HtmlImageGetter(activity, activity.webView, activity.bitmapCache, null, null), new ImageTagHandler(activity, activity.bitmapCache, null));
			activity.webView.setText(span);
			activity.webView.setMovementMethod(LinkMovementMethod.getInstance());
			
			activity.dismissDialogs();
			TextView more = (TextView)activity.findViewById(R.id.newsMore);
			more.setText("点击查看更多新闻");
			// The "more" link and its container appear only when a resource is set, with the
			// activity handling the click; otherwise both are removed from layout.
			if(activity.resource!=null && !activity.resource.equals("")){
				more.setOnClickListener(activity);
				more.setVisibility(View.VISIBLE);
				activity.findViewById(R.id.moreView).setVisibility(View.VISIBLE);
			}else{
				more.setVisibility(View.GONE);
				activity.findViewById(R.id.moreView).setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		
	}
}
