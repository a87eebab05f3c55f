package com.ralrano.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline cache of the lists the deal screens show: each list is serialised to a private file and
 * read back when the network is down. A load gives null when nothing was saved.
 */
public class DetailInfoStore {
	private static final String DEALS = "zdt_deals";
	private static final String CLASSES = "zdt_classes";
	private static final String CITIES = "zdt_cities";
	private static final String SIDE_DEALS = "zdt_side_deals";

	public List loadMainDetails(Context context) {
		return load(context, DEALS);
	}

	public void saveDeals(Context context, List list) {
		save(context, DEALS, list);
	}

	public List loadTopDetails(Context context) {
		return load(context, CLASSES);
	}

	public void saveTopDetails(Context context, List list) {
		save(context, CLASSES, list);
	}

	public void saveClasses(Context context, List list) {
		save(context, CLASSES, list);
	}

	public List loadTopCities(Context context) {
		return load(context, CITIES);
	}

	public void saveCities(Context context, List list) {
		save(context, CITIES, list);
	}

	public List loadSlideDetails(Context context) {
		return load(context, SIDE_DEALS);
	}

	public void saveSlideDetails(Context context, List list) {
		save(context, SIDE_DEALS, list);
	}

	private void save(Context context, String name, List list) {
		if (list == null) {
			return;
		}
		try {
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
			out.writeObject(new ArrayList(list));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List load(Context context, String name) {
		File file = context.getFileStreamPath(name);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			List list = (List) in.readObject();
			in.close();
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
