package com.zenvivel.common;

/**
 * Store categories of the store list; the class id of an entry is its index + 1.
 */
public class StoreClassNames {
	public static String[] classNames = { "美食", "休闲娱乐", "购物", "丽人", "酒店", "生活服务", "运动健身", "汽车服务" };
}
