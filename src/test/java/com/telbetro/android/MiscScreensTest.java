package com.telbetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.telbetro.android.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About, the phone picker, the WeChat callback and the demo list. */
@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest {
	@Test
	public void aboutShowsTheVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("version 1.0", about.versionText.getText().toString());
		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void phonePickerDialsTheChosenNumberAndCancelCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTelActivity.class)
				.putStringArrayListExtra("tellistData", new ArrayList<String>(Arrays.asList("0710-3512000", "0710-3512120")));
		SelectTelActivity picker = Robolectric.buildActivity(SelectTelActivity.class, intent).setup().get();
		ListView list = picker.telList;
		assertEquals(3, list.getAdapter().getCount());
		Button second = (Button) list.getAdapter().getView(1, null, list).findViewById(R.id.tel_item);
		assertEquals("0710-3512120", second.getText().toString());
		second.performClick();
		Intent dial = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0710-3512120", dial.getDataString());
		Button cancel = (Button) list.getAdapter().getView(2, null, list).findViewById(R.id.tel_item);
		assertEquals("取消", cancel.getText().toString());
		cancel.performClick();
		assertTrue(picker.isFinishing());
	}

	@Test
	public void weChatMessageShowsItsText() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		WXMediaMessage msg = new WXMediaMessage();
		WXAppExtendObject ext = new WXAppExtendObject();
		ext.extInfo = "来自微信的消息";
		msg.mediaObject = ext;
		entry.onShowMessageFromWXReq(msg);
		assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void demoListShowsItsTwoRows() {
		com.telbetro.android.test.MainActivity demo = Robolectric.buildActivity(com.telbetro.android.test.MainActivity.class).setup().get();
		ListView list = (ListView) demo.findViewById(R.id.xListView);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		int first = list.getHeaderViewsCount();
		assertEquals("0aaa", ((TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.tv_content)).getText().toString());
		assertEquals("1aaa", ((TextView) list.getAdapter().getView(first + 1, null, list).findViewById(R.id.tv_content)).getText().toString());
	}
}
