package com.zenvivel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvivel.common.ForumDataBuilder;
import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;
import com.zenvivel.model.ThreadItem;
import com.zenvivel.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.TestServer;

/** The forum API layer: Retcode/Content replies of the stand-in server become models, no reply gives null. */
@RunWith(RobolectricTestRunner.class)
public class JsonProcessorTest {

	@Test
	public void forumListGroupsSubForumsAndLinesUpWithTheLocalGridData() {
		TestServer.ensureStarted();
		ArrayList groups = JsonProcessor.getForumList();
		List grid = ForumDataBuilder.buildForumGridData();
		assertEquals(grid.size(), groups.size());
		for (int i = 0; i < grid.size(); i++) {
			ForumGroup group = (ForumGroup) groups.get(i);
			List forums = (List) grid.get(i);
			assertEquals(forums.size(), group.getSubForums().size());
			for (int j = 0; j < forums.size(); j++) {
				SubForum sub = group.getSubForums().get(j);
				assertEquals(group.getFid(), sub.getFup());
				assertEquals(((Map) forums.get(j)).get("fid"), sub.getFid());
			}
		}
	}

	@Test
	public void profileAndOwnThreadsOfAUser() {
		TestServer.ensureStarted();
		UserInfo user = JsonProcessor.getMyMember("", "1", "1");
		assertEquals("1", user.getStatus());
		assertEquals("xiaoming", user.getUsername());
		assertNotNull(user.getFaceUrl());

		UserInfo unknown = JsonProcessor.getMyMember("", "999999", "1");
		assertEquals("0", unknown.getStatus());
		assertNull(unknown.getUsername());

		ArrayList threads = JsonProcessor.getMyThreadList("thread", "1", "threadList", "1");
		assertTrue(threads.size() > 0);
		for (Object o : threads) {
			assertEquals("xiaoming", ((ThreadItem) o).getAuthor());
		}
	}

	@Test
	public void noReplyGivesNull() {
		String base = System.getProperty("soap.baseUrl");
		System.setProperty("soap.baseUrl", "http://127.0.0.1:9");
		try {
			assertNull(JsonProcessor.getForumList());
			assertNull(JsonProcessor.getTopFlashList());
			assertNull(JsonProcessor.getMyMember("", "1", "1"));
		} finally {
			if (base == null) {
				System.clearProperty("soap.baseUrl");
			} else {
				System.setProperty("soap.baseUrl", base);
			}
		}
	}
}
