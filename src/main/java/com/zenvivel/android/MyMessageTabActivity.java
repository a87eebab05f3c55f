/*
 * Hosts two tabs that both run MyMessageActivity: "unreadWarn" passes "isread" as "1" and
 * "readWarn" passes "0". A radio group selects the tab by tag, and the back button gets a
 * MessageTabCloseListener.
 */
package com.zenvivel.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.telbetro.android.R;

public class MyMessageTabActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup tabRadioGroup;
	private TabHost tabHost;
	private Intent unreadIntent;
	private Intent readIntent;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_layout_warntab);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new MessageTabCloseListener(this));
		tabRadioGroup = (RadioGroup) findViewById(R.id.forum_radio);
		tabRadioGroup.setOnCheckedChangeListener(this);
		tabHost = getTabHost();
		// 未读消息
		unreadIntent = new Intent(this, MyMessageActivity.class);
		// MyMessageActivity reads this extra in onCreate to choose which notices it lists.
		unreadIntent.putExtra("isread", "1");
		tabHost.addTab(tabHost
				.newTabSpec("unreadWarn")
				.setIndicator(
						"",
						getResources().getDrawable(
								R.drawable.message_notice_selector1))
				.setContent(unreadIntent));
		// 已读消息
		readIntent = new Intent(this, MyMessageActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Only this second tab's intent carries FLAG_ACTIVITY_CLEAR_TOP.
		readIntent.putExtra("isread", "0");
		tabHost.addTab(tabHost
				.newTabSpec("readWarn")
				.setIndicator(
						"",
						getResources().getDrawable(
								R.drawable.message_notice_selector2))
				.setContent(readIntent));
		// Opens on the unread tab, index 0, which is the first tab added.
		tabHost.setCurrentTab(0);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the two radio ids to tab tags; these tags must match the ones given to newTabSpec
		// above, and any other id leaves the current tab unchanged.
		switch (checkedId) {
		case R.id.radio_forum:// 未读消息
			tabHost.setCurrentTabByTag("unreadWarn");
			break;
		case R.id.radio_myforum:// 已读消息
			tabHost.setCurrentTabByTag("readWarn");
			break;
		default:
			break;
		}
	}
}
