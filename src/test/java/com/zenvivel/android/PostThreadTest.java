package com.zenvivel.android;

import static com.zenvivel.android.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.telbetro.android.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A new thread with photos: the post screen, the photo source choice, the album, the section picker. */
@RunWith(RobolectricTestRunner.class)
public class PostThreadTest {

	/** The device's pictures, as the media store lists them. */
	public static class Pictures extends ContentProvider {
		static String[] paths = {};

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { "_data" });
			for (String p : paths) {
				c.addRow(new Object[] { p });
			}
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private static String photo(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f.getAbsolutePath();
	}

	/** The new-thread screen as the thread list's post button opens it. */
	private static PostThreadActivity openPostScreen() {
		login("1", "xiaoming");
		ForumThreadListActivity list = ThreadListTest.openSection("美食天地");
		list.findViewById(R.id.img_post).performClick();
		return Robolectric.buildActivity(PostThreadActivity.class, ThreadListTest.nextStarted()).setup().get();
	}

	@Test
	public void aThreadWithTwoPhotosIsPosted() throws Exception {
		PostThreadActivity post = openPostScreen();
		post.subjectEdit.setText("樊城新开的热干面");
		post.contentEdit.setText("芝麻酱很香，推荐");
		assertEquals(View.VISIBLE, post.postButtonLayout.getVisibility());
		post.findViewById(R.id.selectImage).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
		assertEquals(SelectPicActivity.class.getName(), pick.intent.getComponent().getClassName());
		shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("photo_list",
				new ArrayList<String>(Arrays.asList(photo("a"), photo("b")))));
		assertEquals(2, post.imageAdapter.getCount());

		post.findViewById(R.id.btn_post_bt_new).performClick();
		waitFor(post::isFinishing);
		JSONObject t = rows("threads", "subject", "樊城新开的热干面").get(0);
		assertEquals("37", t.optString("fid"));
		assertEquals("1", t.optString("authorid"));
		assertEquals("芝麻酱很香，推荐", t.optString("message"));
		assertEquals("2", t.optString("imgnum"));
	}

	@Test
	public void photosPickedInTheAlbumReachThePostScreen() throws Exception {
		Pictures.paths = new String[] { photo("c"), photo("d") };
		Robolectric.setupContentProvider(Pictures.class, "media");
		PostThreadActivity post = openPostScreen();
		post.findViewById(R.id.selectImage).performClick();
		ShadowActivity.IntentForResult toSource = shadowOf(post).getNextStartedActivityForResult();
		SelectPicActivity source = Robolectric.buildActivity(SelectPicActivity.class, toSource.intent).setup().get();
		source.findViewById(R.id.btn_more_photo).performClick();
		ShadowActivity.IntentForResult toAlbum = shadowOf(source).getNextStartedActivityForResult();
		assertEquals(6, toAlbum.intent.getIntExtra("size", 0));
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum.intent).setup().get();
		waitFor(() -> album.imageAdapter.getCount() == 2);
		ViewGroup cell = (ViewGroup) album.imageAdapter.getView(1, null, (ViewGroup) album.findViewById(R.id.myGrid));
		cell.getChildAt(1).performClick();
		assertEquals("完成(1/6)", album.okButton.getText().toString());
		album.okButton.performClick();

		shadowOf(source).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		assertTrue(source.isFinishing());
		shadowOf(post).receiveResult(toSource.intent, shadowOf(source).getResultCode(), shadowOf(source).getResultIntent());
		assertEquals(Arrays.asList(Pictures.paths[1]), post.imagePaths);
	}

	@Test
	public void theSectionPickerReturnsTheChosenSection() {
		login("1", "xiaoming");
		SelectPostExActivity picker = Robolectric.buildActivity(SelectPostExActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SelectPostExActivity.class)).setup().get();
		waitFor(() -> picker.forumListView != null);
		ExpandableListView elist = picker.forumListView;
		ExpandableListAdapter adapter = elist.getExpandableListAdapter();
		View row = adapter.getChildView(1, 1, false, null, elist);
		row.findViewById(R.id.children_forum_name).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("39", shadowOf(picker).getResultIntent().getStringExtra("selpost_fid"));
		assertEquals("汽车之家", shadowOf(picker).getResultIntent().getStringExtra("selpost_title"));
	}
}
