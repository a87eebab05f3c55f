/*
 * Wraps a private HashMap, created empty in the constructor, and exposes no methods.
 */
package com.ralrano.imagecache2;

import java.util.HashMap;
import java.util.Map;

public class TaskMap {
	private Map entries = null;

	public TaskMap() {
		entries = new HashMap();
	}

}
