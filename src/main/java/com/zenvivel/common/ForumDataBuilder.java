package com.zenvivel.common;

import com.telbetro.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Icon and description of each sub-forum, per group, in the order of the server's forum list.
 */
public class ForumDataBuilder {
	private static final Object[][][] FORUMS = {
			{ { "2", R.drawable.forum_fact, "身边的新鲜事，随手拍随手爆", "爆料" },
					{ "36", R.drawable.forum_city, "聊聊这座城市的大事小情", "城事杂谈" },
					{ "37", R.drawable.forum_house, "买房租房装修经验交流", "房产家居" } },
			{ { "40", R.drawable.forum_food, "吃遍全城的美食攻略", "美食天地" },
					{ "41", R.drawable.forum_travel, "周边游玩与出行分享", "旅游户外" },
					{ "42", R.drawable.forum_mood, "说说心里话", "情感驿站" } } };

	/** One list per group, each holding a map {fid, image, context, name} per sub-forum. */
	public static List buildForumGridData() {
		List groups = new ArrayList();
		for (Object[][] group : FORUMS) {
			ArrayList forums = new ArrayList();
			for (Object[] forum : group) {
				Map map = new HashMap();
				map.put("fid", forum[0]);
				map.put("image", forum[1]);
				map.put("context", forum[2]);
				map.put("name", forum[3]);
				forums.add(map);
			}
			groups.add(forums);
		}
		return groups;
	}
}
