package com.ralrano.android.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrano.android.PullDownActivity;
import com.ralrano.android.R;
import com.ralrano.imagecache2.DownloadCallback;
import com.ralrano.imagecache2.ImageDownloader;
import com.ralrano.model.LinkRecord;

import java.util.ArrayList;

/**
 * Deal rows of PullDownActivity: picture, title, bought count, prices; pictures are cached under
 * cacheDir.
 */
public class DealListAdapter extends BaseAdapter {
	private final PullDownActivity activity;
	private final ArrayList linkList;
	private final String cacheDir;
	private final ImageDownloader downloader = new ImageDownloader();

	public DealListAdapter(PullDownActivity activity, ArrayList linkList, String cacheDir) {
		this.activity = activity;
		this.linkList = linkList;
		this.cacheDir = cacheDir;
	}

	@Override
	public int getCount() {
		return linkList == null ? 0 : linkList.size();
	}

	@Override
	public Object getItem(int position) {
		return linkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.deal_list_item2, null);
		}
		LinkRecord deal = (LinkRecord) linkList.get(position);
		final ImageView image = (ImageView) convertView.findViewById(R.id.list_dealinfo_image);
		image.setTag(deal.getImageUrl());
		image.setImageResource(R.drawable.list_thumbnail_loading);
		downloader.loadImage(deal.getImageUrl(), image, cacheDir, activity, new DownloadCallback() {
			@Override
			public void onDownloadSucc(Bitmap bitmap, String url, ImageView view) {
				if (url.equals(image.getTag())) {
					image.setImageBitmap(bitmap);
				}
			}
		});
		((TextView) convertView.findViewById(R.id.list_title)).setText(deal.getTitle());
		((TextView) convertView.findViewById(R.id.list_bought)).setText(deal.getSlot7());
		((TextView) convertView.findViewById(R.id.list_detail)).setText(deal.getShowTitle());
		((TextView) convertView.findViewById(R.id.list_price)).setText(deal.getNowPrice());
		TextView regularPrice = (TextView) convertView.findViewById(R.id.list_regular_price);
		regularPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		regularPrice.setText(deal.getPrice());
		convertView.findViewById(R.id.deal_isnew).setVisibility("5".equals(deal.getStatus()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
