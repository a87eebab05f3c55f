/*
 * Routes clicks on the home screen's tab bar and header buttons by view id. Each of the four tabs
 * colors its own label with baseColor and the others black, and gives its own background
 * his_two_h. On the own profile it repeats this on the pop menu copies and hides that menu. It
 * then records selectedTabId and reuses the shared tabIntent to run an embedded activity through
 * the LocalActivityManager under a fixed id. Finally it stores that activity's decor view in
 * currentTabView and calls showCurrentView. The avatar opens an AvatarChooserDialog, and the
 * notice and message buttons start separate activities.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.View;

import com.zenvivel.image.helper.ChooseImageDialog;
import com.telbetro.android.R;

/**
 * 用户信息选项卡的点击事件监听器
 *
 */
class TabSwitchListener implements View.OnClickListener {
	/**
	 * The home activity whose views, tabIntent and LocalActivityManager every branch works on;
	 * AvatarChooserDialog also reaches it through this field.
	 */
	final TabMyHomeActivity activity;

TabSwitchListener(TabMyHomeActivity activity) { this.activity = activity;}

@Override
public void onClick(View view) {
	// Resources are fetched once so that each branch can resolve colors by id.
	Resources resources = activity.getResources();
	switch(view.getId()) {
		case R.id.threads_relative:
			if(true) {
				activity.threadText.setTextColor(resources.getColor(activity.baseColor));
				activity.dynamicText.setTextColor(resources.getColor(R.color.color_black));
				activity.photoText.setTextColor(resources.getColor(R.color.color_black));
				activity.attentionText.setTextColor(resources.getColor(R.color.color_black));
				activity.threadsLayout.setBackgroundResource(R.drawable.his_two_h);
				activity.myxxLayout.setBackgroundResource(R.drawable.his_two);
				activity.photoLayout.setBackgroundResource(R.drawable.his_two);
				activity.attentionLayout.setBackgroundResource(R.drawable.his_two);
				// The pop menu copies of the tab bar are updated only on the own profile, which is
				// also where the menu gets hidden.
				if(!activity.isOtherUser) {
					activity.popThreadText.setTextColor(resources.getColor(activity.baseColor));
					activity.popDynamicText.setTextColor(resources.getColor(R.color.color_black));
					activity.popPhotoText.setTextColor(resources.getColor(R.color.color_black));
					activity.popAttentionText.setTextColor(resources.getColor(R.color.color_black));
					activity.popThreadsLayout.setBackgroundResource(R.drawable.his_two_h);
					activity.popMyxxLayout.setBackgroundResource(R.drawable.his_two);
					activity.popPhotoLayout.setBackgroundResource(R.drawable.his_two);
					activity.popAttentionLayout.setBackgroundResource(R.drawable.his_two);
					// Choosing a tab also closes the pop menu.
					activity.popMenu.setVisibility(View.GONE);
				}
				// selectedTabId is set to the clicked view's id, matching the case.
				activity.selectedTabId = R.id.threads_relative;
				// 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP. All tabs share tabIntent: setClass
				// and putExtra replace values, but extras a tab does not set, such as userBean
				// from the myxx tab, stay on the intent.
				activity.tabIntent.setClass(activity, TabTopFavActivity.class).addFlags(0x4000000);
				activity.tabIntent.putExtra("uid", activity.userId);
				activity.tabIntent.putExtra("type", "thread");
				activity.tabIntent.putExtra("isOther", activity.isOtherUser);
				// Each tab has its own id, activity1 to activity4, so the LocalActivityManager
				// keeps a separate record per tab; this one runs TabTopFavActivity with type
				// thread.
				activity.currentTabView = activity.getLocalActivityManager().startActivity("activity2", activity.tabIntent).getDecorView();
				activity.showCurrentView();
			}
			break;
	
		// Photo tab: TabTopFavActivity again, but with type reply and id activity3.
		case R.id.photo_relative:
			if(true) {
				activity.photoText.setTextColor(resources.getColor(activity.baseColor));
				activity.threadText.setTextColor(resources.getColor(R.color.color_black));
				activity.dynamicText.setTextColor(resources.getColor(R.color.color_black));
				activity.attentionText.setTextColor(resources.getColor(R.color.color_black));
				activity.photoLayout.setBackgroundResource(R.drawable.his_two_h);
				activity.myxxLayout.setBackgroundResource(R.drawable.his_two);
				activity.threadsLayout.setBackgroundResource(R.drawable.his_two);
				activity.attentionLayout.setBackgroundResource(R.drawable.his_two);
				if(!activity.isOtherUser) {
					activity.popPhotoText.setTextColor(resources.getColor(activity.baseColor));
					activity.popThreadText.setTextColor(resources.getColor(R.color.color_black));
					activity.popDynamicText.setTextColor(resources.getColor(R.color.color_black));
					activity.popAttentionText.setTextColor(resources.getColor(R.color.color_black));
					activity.popPhotoLayout.setBackgroundResource(R.drawable.his_two_h);
					activity.popMyxxLayout.setBackgroundResource(R.drawable.his_two);
					activity.popThreadsLayout.setBackgroundResource(R.drawable.his_two);
					activity.popAttentionLayout.setBackgroundResource(R.drawable.his_two);
					activity.popMenu.setVisibility(View.GONE);
				}
				activity.selectedTabId = R.id.photo_relative;
				activity.tabIntent.setClass(activity, TabTopFavActivity.class).addFlags(0x4000000);
				activity.tabIntent.putExtra("uid", activity.userId);
				activity.tabIntent.putExtra("type", "reply");
				activity.tabIntent.putExtra("isOther", activity.isOtherUser);
				activity.currentTabView = activity.getLocalActivityManager().startActivity("activity3", activity.tabIntent).getDecorView();
				activity.showCurrentView();
			}
			break;
		
		
		// Attention tab: TabTopDynamicActivity with type thread under id activity4.
		case R.id.attention_relative:
			if(true) {
				activity.attentionText.setTextColor(resources.getColor(activity.baseColor));
				activity.photoText.setTextColor(resources.getColor(R.color.color_black));
				activity.threadText.setTextColor(resources.getColor(R.color.color_black));
				activity.dynamicText.setTextColor(resources.getColor(R.color.color_black));
				activity.attentionLayout.setBackgroundResource(R.drawable.his_two_h);
				activity.myxxLayout.setBackgroundResource(R.drawable.his_two);
				activity.photoLayout.setBackgroundResource(R.drawable.his_two);
				activity.threadsLayout.setBackgroundResource(R.drawable.his_two);
			if(!activity.isOtherUser) {
				activity.popAttentionText.setTextColor(resources.getColor(activity.baseColor));
				activity.popPhotoText.setTextColor(resources.getColor(R.color.color_black));
				activity.popThreadText.setTextColor(resources.getColor(R.color.color_black));
				activity.popDynamicText.setTextColor(resources.getColor(R.color.color_black));
				activity.popAttentionLayout.setBackgroundResource(R.drawable.his_two_h);
				activity.popMyxxLayout.setBackgroundResource(R.drawable.his_two);
				activity.popPhotoLayout.setBackgroundResource(R.drawable.his_two);
				activity.popThreadsLayout.setBackgroundResource(R.drawable.his_two);
				activity.popMenu.setVisibility(View.GONE);
			}
			activity.selectedTabId = R.id.attention_relative;
			// No isOther extra is put here, so the intent carries whatever value an earlier tab
			// left, or none.
			activity.tabIntent.setClass(activity, TabTopDynamicActivity.class).addFlags(0x4000000);
			activity.tabIntent.putExtra("uid", activity.userId);
			activity.tabIntent.putExtra("type", "thread");
			activity.currentTabView = activity.getLocalActivityManager().startActivity("activity4", activity.tabIntent).getDecorView();
			activity.showCurrentView();
			}
			break;
		
		// myxx tab: starts TabMyMessageActivity under activity1 and passes fetchedUserBean as
		// userBean, along with uid and isOther.
		case R.id.myxx_relative:
		
			if(true) {
				activity.dynamicText.setTextColor(resources.getColor(activity.baseColor));
				activity.threadText.setTextColor(resources.getColor(R.color.color_black));
				activity.photoText.setTextColor(resources.getColor(R.color.color_black));
				activity.attentionText.setTextColor(resources.getColor(R.color.color_black));
					activity.myxxLayout.setBackgroundResource(R.drawable.his_two_h);
					activity.photoLayout.setBackgroundResource(R.drawable.his_two);
					activity.threadsLayout.setBackgroundResource(R.drawable.his_two);
					activity.attentionLayout.setBackgroundResource(R.drawable.his_two);
					// Moves scrollView to the top at once, then issues a smooth scroll to the same
					// point.
					activity.scrollView.scrollTo(0,0);
					activity.scrollView.smoothScrollTo(0,0);
					if(!activity.isOtherUser) {
						activity.popDynamicText.setTextColor(resources.getColor(activity.baseColor));
						activity.popThreadText.setTextColor(resources.getColor(R.color.color_black));
						activity.popPhotoText.setTextColor(resources.getColor(R.color.color_black));
						activity.popAttentionText.setTextColor(resources.getColor(R.color.color_black));
						activity.popMyxxLayout.setBackgroundResource(R.drawable.his_two_h);
						activity.popThreadsLayout.setBackgroundResource(R.drawable.his_two);
						activity.popPhotoLayout.setBackgroundResource(R.drawable.his_two);
						activity.popAttentionLayout.setBackgroundResource(R.drawable.his_two);
						activity.popMenu.setVisibility(View.GONE);
					}
					activity.selectedTabId = R.id.myxx_relative;
					activity.tabIntent.setClass(activity, TabMyMessageActivity.class).addFlags(0x4000000);
					activity.tabIntent.putExtra("uid", activity.userId);
					activity.tabIntent.putExtra("isOther", activity.isOtherUser);
					activity.tabIntent.putExtra("userBean", activity.fetchedUserBean);
					activity.currentTabView = activity.getLocalActivityManager().startActivity("activity1", activity.tabIntent).getDecorView();
					activity.showCurrentView();
			}
			break;
	
		// Avatar: opens the chooser dialog and passes this listener, so its gallery and camera
		// actions start from activity.
		case R.id.my_avatar:
		if(true) {
			ChooseImageDialog cid =  new AvatarChooserDialog(this, activity);
			AlignmentSpan.Standard as = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
			// The title is centered and sized 25 dip, because the second AbsoluteSizeSpan argument
			// makes the size device-independent.
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(25, true);
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			String t = activity.getString(R.string.dialog_choose_pic);
	        ssb.append(t);
	        // Both spans cover the whole title, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps
	        // them from growing over text inserted at either end.
	        ssb.setSpan(as, 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        ssb.setSpan(span, 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        cid.setTitle(ssb);
			cid.show();
		}
		break;
	
		// Notice button: starts MyWarnActivity with isread set to the string 0.
		case R.id.mynotice:
		// The if(true) block gives this case its own scope, so this case and the message case can
		// each declare Intent i.
		if(true) {
			Intent i = new Intent(activity, MyWarnActivity.class);
			i.putExtra("isread", "0");
			activity.startActivity(i);
		}
		break;
		
		// Message button: the same pattern for MyMessageActivity, also with isread 0.
		case R.id.mymessage:
	
		if(true) {
			Intent i = new Intent(activity, MyMessageActivity.class);
			i.putExtra("isread", "0");
			activity.startActivity(i);
		}
		break;

		// Any other id does nothing, including views that share this listener without a case here.
		default:
			break;
		
	}
}


}
