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
			{ { "36", R.drawable.forum_city, "聊聊这座城市的大事小情", "襄阳杂谈" },
					{ "37", R.drawable.forum_food, "吃遍全城的美食攻略", "美食天地" },
					{ "2", R.drawable.forum_fact, "身边的新鲜事，随手拍随手爆", "爆料台" },
					{ "123", R.drawable.forum_news, "本地新闻与资讯", "新闻资讯" } },
			{ { "38", R.drawable.forum_photo, "分享你镜头里的城市", "摄影天地" },
					{ "39", R.drawable.forum_car, "用车养车与自驾交流", "汽车之家" } } };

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
