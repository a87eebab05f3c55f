package com.zenvivel.common;

import com.telbetro.android.R;

/**
 * Smiley tables of the reply box (drawable and the code a post carries for it) and the cells of the
 * home grid. A code [x] comes back in post HTML as an image whose src ends with "/smiley/x.gif".
 */
public class Emoticons {
	public static int[] faceIds = { R.drawable.smiley_face01, R.drawable.smiley_face02, R.drawable.smiley_face03, R.drawable.smiley_face04, R.drawable.smiley_face05, R.drawable.smiley_face06, R.drawable.smiley_face07, R.drawable.smiley_face08 };
	public static String[] faceNames = { "[face01]", "[face02]", "[face03]", "[face04]", "[face05]", "[face06]", "[face07]", "[face08]" };

	public static int[] aliIds = { R.drawable.smiley_ali01, R.drawable.smiley_ali02, R.drawable.smiley_ali03, R.drawable.smiley_ali04, R.drawable.smiley_ali05, R.drawable.smiley_ali06, R.drawable.smiley_ali07, R.drawable.smiley_ali08 };
	public static String[] aliNames = { "[ali01]", "[ali02]", "[ali03]", "[ali04]", "[ali05]", "[ali06]", "[ali07]", "[ali08]" };

	public static int[] coolmonkeyIds = { R.drawable.smiley_coolmonkey01, R.drawable.smiley_coolmonkey02, R.drawable.smiley_coolmonkey03, R.drawable.smiley_coolmonkey04, R.drawable.smiley_coolmonkey05, R.drawable.smiley_coolmonkey06, R.drawable.smiley_coolmonkey07, R.drawable.smiley_coolmonkey08 };
	public static String[] coolmonkeyNames = { "[coolmonkey01]", "[coolmonkey02]", "[coolmonkey03]", "[coolmonkey04]", "[coolmonkey05]", "[coolmonkey06]", "[coolmonkey07]", "[coolmonkey08]" };

	public static int[] dogIds = { R.drawable.smiley_dog01, R.drawable.smiley_dog02, R.drawable.smiley_dog03, R.drawable.smiley_dog04, R.drawable.smiley_dog05, R.drawable.smiley_dog06, R.drawable.smiley_dog07, R.drawable.smiley_dog08 };
	public static String[] dogNames = { "[dog01]", "[dog02]", "[dog03]", "[dog04]", "[dog05]", "[dog06]", "[dog07]", "[dog08]" };

	/** Home grid: news, group-buy, stores, travel, movies, bus, car violations, tip-offs. */
	public static int[] icons = { R.drawable.grid_news, R.drawable.grid_tuan, R.drawable.grid_store, R.drawable.grid_travel, R.drawable.grid_movie, R.drawable.grid_bus, R.drawable.grid_car, R.drawable.grid_fact };
	public static String[] titles = { "新闻", "团购", "商家", "旅游", "影院", "公交", "违章", "爆料" };
}
