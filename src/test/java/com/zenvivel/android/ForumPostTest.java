package com.zenvivel.android;

import static com.zenvivel.android.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbetro.android.R;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading a thread and what its screen offers: reply, comment, favourite, like, filter, share, smileys. */
@RunWith(RobolectricTestRunner.class)
public class ForumPostTest {

	/** Opens the thread as a row of the thread list does (extras fid and tid). */
	static ForumPostActivity open(String fid, String tid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumPostActivity.class)
				.putExtra("fid", fid).putExtra("tid", tid);
		ForumPostActivity post = Robolectric.buildActivity(ForumPostActivity.class, intent).setup().get();
		waitFor(() -> post.replyAdapter != null);
		return post;
	}

	static View row(ForumPostActivity post, int i) {
		return post.replyAdapter.getView(i, null, post.listView);
	}

	static List<String> column(ForumPostActivity post, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < post.replyAdapter.getCount(); i++) {
			out.addAll(texts(row(post, i), id));
		}
		return out;
	}

	/** Types the text and taps the send button of the input bar. */
	static void send(ForumPostActivity post, String text) {
		post.inputText.setText(text);
		post.findViewById(R.id.input_button).performClick();
	}

	/** Opens the "more" menu of the title bar and taps one of its entries. */
	static Dialog menu(ForumPostActivity post, int entry) {
		post.findViewById(R.id.forum_more).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(entry).performClick();
		return d;
	}

	@Test
	public void theThreadShowsWithItsRepliesAndIsRememberedAsRead() {
		login("1", "xiaoming");
		ForumPostActivity post = open("36", "101");
		assertEquals("襄阳古城墙夜景太美了", post.subjectText.getText().toString());
		assertEquals("樊城老李", post.nameText.getText().toString());
		assertEquals("襄阳杂谈", post.forumNameButton.getText().toString());
		assertTrue(post.webViewText.getText().toString().contains("古城墙的灯光"));
		assertEquals(View.VISIBLE, post.shareButton.getVisibility());
		assertEquals("xiaoming", column(post, R.id.post_name).get(0));
		assertEquals("沙发", column(post, R.id.post_num).get(0));
		ListView comments = row(post, 0).findViewById(R.id.commentlist);
		assertEquals("樊城老李：记得带三脚架", texts(comments.getAdapter().getView(0, null, comments), R.id.post_name).get(0));
		assertEquals("101", RuntimeEnvironment.getApplication().getSharedPreferences("threadInfo", 0)
				.getString("tid_0", ""));
	}

	@Test
	public void pullingTheListDownReloadsTheThread() {
		login("1", "xiaoming");
		ForumPostActivity post = open("36", "104");
		int views = Integer.parseInt(post.seeText.getText().toString());
		PullDownView pull = (PullDownView) post.findViewById(R.id.pulldownview);
		ScrollOverListView list = pull.getListView();
		long t = SystemClock.uptimeMillis();
		float y = 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 0; i < 10; i++) {
			y += Math.max(pull.headerViewHeight, 20) / 2f;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, y, 0));
		waitFor(() -> post.seeText.getText().toString().equals(String.valueOf(views + 1)));
		assertEquals(String.valueOf(views + 1), post.seeText.getText().toString());
	}

	@Test
	public void theNextPageOfRepliesIsAppendedFromTheMoreRow() {
		login("1", "xiaoming");
		for (int i = 1; i <= 11; i++) {
			assertNotNull(JsonProcessor.setReplyByTid("105", "路况" + i, "1"));
		}
		ForumPostActivity post = open("39", "105");
		assertEquals(10, post.replyAdapter.getCount());
		PullDownView pull = (PullDownView) post.findViewById(R.id.pulldownview);
		ListView list = pull.getListView();
		View more = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, more.getVisibility());
		List<JSONObject> replies = rows("posts", "tid", "105");
		replies.sort((a, b) -> Integer.parseInt(a.optString("position")) - Integer.parseInt(b.optString("position")));
		more.performClick();
		waitFor(() -> post.replyAdapter.getCount() > 10);
		assertEquals(replies.get(10).optString("message"), column(post, R.id.post_message_1).get(10));
	}

	@Test
	public void aReplyIsSentAndShown() {
		login("1", "xiaoming");
		ForumPostActivity post = open("36", "102");
		send(post, "谢谢大家，周末去科技馆");
		waitFor(() -> column(post, R.id.post_message_1).contains("谢谢大家，周末去科技馆"));
		JSONObject sent = rows("posts", "message", "谢谢大家，周末去科技馆").get(0);
		assertEquals("102", sent.optString("tid"));
		assertEquals("1", sent.optString("authorid"));
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", post.inputText.getText().toString());
	}

	@Test
	public void anEmptyReplyOrOneWithoutLoginIsNotSent() {
		login("1", "xiaoming");
		ForumPostActivity post = open("37", "103");
		int before = rows("posts", "tid", "103").size();
		Dialog loading = ShadowDialog.getLatestDialog();
		send(post, "");
		assertSame(loading, ShadowDialog.getLatestDialog());

		login(null, null);
		send(post, "没有登录的回复");
		assertEquals("您还没有登录，请先登录账户!", ShadowToast.getTextOfLatestToast());
		assertSame(loading, ShadowDialog.getLatestDialog());
		assertEquals(before, rows("posts", "tid", "103").size());
	}

	@Test
	public void aReplyGetsACommentShownUnderIt() {
		login("1", "xiaoming");
		ForumPostActivity post = open("36", "101");
		row(post, 1).findViewById(R.id.btn_comment).performClick();
		assertEquals("点评", ((TextView) post.findViewById(R.id.input_button)).getText().toString());
		send(post, "小编辛苦了");
		waitFor(() -> rows("posts", "pid", "1002").get(0).toString().contains("小编辛苦了"));
		assertTrue(rows("posts", "pid", "1002").get(0).optJSONArray("comments").toString().contains("xiaoming"));
		waitFor(() -> row(post, 1).findViewById(R.id.dplayoutid).getVisibility() == View.VISIBLE);
		ListView comments = row(post, 1).findViewById(R.id.commentlist);
		assertEquals("xiaoming：小编辛苦了", texts(comments.getAdapter().getView(0, null, comments), R.id.post_name).get(0));
	}

	@Test
	public void theThreadIsFavouritedUnfavouritedAndLikedOnce() {
		login("1", "xiaoming");
		ForumPostActivity post = open("37", "103");
		menu(post, R.id.fav_layout);
		waitFor(() -> !rows("favs", "id", "103").isEmpty());
		assertEquals("thread", rows("favs", "id", "103").get(0).optString("type"));
		assertEquals("取消收藏", ((TextView) menu(post, R.id.more_dialog).findViewById(R.id.fav)).getText().toString());
		menu(post, R.id.fav_layout);
		waitFor(() -> rows("favs", "id", "103").isEmpty());
		assertTrue(rows("favs", "id", "103").isEmpty());

		menu(post, R.id.good_layout);
		waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows("threads", "tid", "103").get(0).optJSONArray("recommenders").toString().contains("\"1\""));
		menu(post, R.id.good_layout);
		assertEquals("您已经赞过此帖了!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyTheThreadStartersRepliesCanBeShown() {
		login("1", "xiaoming");
		ForumPostActivity post = open("36", "102");
		send(post, "楼主补充：科技馆周一闭馆");
		waitFor(() -> column(post, R.id.post_message_1).contains("楼主补充：科技馆周一闭馆"));
		assertTrue(column(post, R.id.post_name).contains("樊城老李"));
		menu(post, R.id.look_post_layout);
		assertTrue(column(post, R.id.post_message_1).contains("楼主补充：科技馆周一闭馆"));
		assertTrue(column(post, R.id.post_name).stream().allMatch("xiaoming"::equals));
		menu(post, R.id.look_post_layout);
		waitFor(() -> column(post, R.id.post_name).contains("樊城老李"));
		assertTrue(column(post, R.id.post_name).contains("樊城老李"));
	}

	@Test
	public void sharingWritesTheShareImage() {
		login("1", "xiaoming");
		ForumPostActivity post = open("36", "102");
		post.findViewById(R.id.share).performClick();
		assertTrue(new File(post.sharePath).length() > 0);
	}

	@Test
	public void smileysOfEachGridGoIntoTheInputAndShowInTheSentReply() {
		login("1", "xiaoming");
		ForumPostActivity post = open("36", "102");
		post.findViewById(R.id.chatting_biaoqing_btn).performClick();
		assertEquals(View.VISIBLE, post.findViewById(R.id.bq_view).getVisibility());
		GridView faces = (GridView) post.pageViews.get(0);
		faces.performItemClick(null, 2, 2);
		GridView monkeys = (GridView) post.pageViews.get(1);
		((android.support.v4.view.ViewPager) post.findViewById(R.id.viewpager)).setCurrentItem(1);
		monkeys.performItemClick(null, 0, 0);
		assertEquals("[face03][coolmonkey01]", post.inputText.getText().toString());
		assertEquals(2, post.inputText.getText().getSpans(0, 22, ImageSpan.class).length);
		post.findViewById(R.id.input_button).performClick();
		waitFor(() -> !rows("posts", "message", "[face03][coolmonkey01]").isEmpty());
		ForumPostActivity again = open("36", "102"); // read anew: the server's text, no longer the sent spans
		Spanned shown = (Spanned) ((TextView) row(again, again.replyAdapter.getCount() - 1).findViewById(R.id.post_message_1)).getText();
		assertEquals(2, shown.getSpans(0, shown.length(), ImageSpan.class).length);
		assertFalse(shown.toString().contains("[face03]"));
	}
}
