package com.zenvivel.android;

import static com.zenvivel.android.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.telbetro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** All comments of one reply (CommentListActivity) and adding one. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

	@Test
	public void theCommentsOfAReplyShowAndOneIsAdded() {
		login("1", "xiaoming");
		ForumPostActivity post = ForumPostTest.open("36", "101");
		// the reply's "more comments" row (CommentOpenListener) opens the list with the reply
		new CommentOpenListener(post.replyAdapter, 0).onClick(null);
		CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, ThreadListTest.nextStarted())
				.setup().get();
		assertEquals("xiaoming", list.postNameText.getText().toString());
		waitFor(() -> list.loadMoreProgress.getVisibility() == View.GONE);
		assertEquals("没有更多了", list.loadMoreText.getText().toString()); // the one page of comments arrived
		int shown = list.commentAdapter.getCount();
		assertEquals(rows("posts", "pid", "1001").get(0).optJSONArray("comments").length(), shown);
		assertEquals("樊城老李：记得带三脚架",
				texts(list.commentAdapter.getView(0, null, list.commentList), R.id.post_name).get(0));
		// the black comment texts lie on a light list, not on the dark window
		assertTrue(Color.luminance(((ColorDrawable) list.commentList.getBackground()).getColor()) > 0.8f);

		// a tap on the footer after the last page fetches nothing and reports no failure
		list.loadMoreLayout.performClick();
		waitFor(() -> list.loadMoreProgress.getVisibility() == View.GONE);
		assertEquals("没有更多了", list.loadMoreText.getText().toString());
		assertNull(ShadowToast.getTextOfLatestToast());

		list.inputText.setText("同去同去");
		list.findViewById(R.id.input_button).performClick();
		waitFor(() -> "点评成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows("posts", "pid", "1001").get(0).optJSONArray("comments").toString().contains("同去同去"));
		assertEquals("", list.inputText.getText().toString());
	}
}
