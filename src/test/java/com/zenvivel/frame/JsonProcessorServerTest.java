package com.zenvivel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.PostData;
import com.zenvivel.model.ReplyItem;
import com.zenvivel.model.SubForum;
import com.zenvivel.model.UserInfo;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.TestServer;

/** The forum's SOAP calls, end to end through the SOAP client and the local stand-in server (seeded by stubs/data). */
@RunWith(RobolectricTestRunner.class)
public class JsonProcessorServerTest {

    @Before
    public void startServer() {
        TestServer.ensureStarted();
    }

    @Test
    public void forumListGroupsSeededSectionsUnderTheirGroups() {
        ArrayList<?> groups = JsonProcessor.getForumList();
        assertNotNull(groups);
        assertEquals(2, groups.size());
        ForumGroup city = (ForumGroup) groups.get(0);
        assertEquals("城市生活", city.getName());
        ArrayList<String> names = new ArrayList<>();
        for (SubForum sub : city.getSubForums()) names.add(sub.getName());
        assertEquals("[襄阳杂谈, 美食天地, 爆料台, 新闻资讯]", names.toString());
    }

    @Test
    public void loginChecksThePassword() {
        UserInfo ok = JsonProcessor.getUserLogin("xiaoming", "123456");
        assertEquals("1", ok.getRetcode());
        assertEquals("1", ok.getUid());
        assertEquals("xiaoming", ok.getUsername());

        UserInfo wrong = JsonProcessor.getUserLogin("xiaoming", "654321");
        assertEquals("0", wrong.getRetcode());
        assertEquals(null, wrong.getUid());
    }

    @Test
    public void postedReplyAppearsInTheThreadsReplyList() {
        String text = "周末去唐城看看 " + System.nanoTime();
        // as ForumPostActivity sends it: thread id, text, user id
        assertEquals("1", JsonProcessor.setReplyByTid("102", text, "1").getRetcode());

        PostData post = JsonProcessor.getPostDetail("36", "102", "1", true);
        assertEquals("周末带孩子去哪儿玩？求推荐", post.getSubject());
        ReplyItem mine = null;
        for (ReplyItem reply : post.getReplies()) if (text.equals(reply.getMessage())) mine = reply;
        assertNotNull(mine);
        assertEquals("xiaoming", mine.getAuthor());
        assertEquals("1", mine.getAuthorId());
        assertTrue(Integer.parseInt(post.getReplyCount()) >= 2);
    }
}
