/*
 * Turns each non-smiley img in rendered HTML into a clickable span that opens
 * NewspostImageActivity1 with the page's image URL list and the tapped image's index. The cache
 * and map passed in go into static fields, so each new handler replaces them for all code that
 * reads them.
 */
package com.zenvivel.image.helper;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.zenvivel.cache.bitmap.BitmapCache;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ForumConfig;
import com.telbetro.android.NewspostImageActivity1;

import java.util.ArrayList;
import java.util.Map;

import org.xml.sax.XMLReader;

public class ImageTagHandler implements Html.TagHandler {
	ArrayList imageUrls;
  private Context context;
  public static BitmapCache imageCache;
  public static Map imageMap;
  public ImageTagHandler(Context context, BitmapCache cache,Map map)
  {
    this.context = context;
    imageCache = cache;
    imageMap = map;
    imageUrls = new ArrayList();
    // A page closed by a swipe sets debugMode so that swipe opens no image; a new page starts clear.
    ForumConfig.debugMode = false;
  }
  
	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
	  // The img's ImageSpan sits on the last character of output, so the click span is placed on
	  // that same character.
	  if((tag.toLowerCase()).equals("img")){
		int len = output.length();
		ImageSpan[] images = output.getSpans(len-1, len, ImageSpan.class);  
		String imgURL = images[0].getSource();
		if(imgURL != null){
			if(AppUtils.getSmileyResId(imgURL) == 0){
					imageUrls.add(imgURL);
					// Removing duplicates after each add keeps the first index of each URL, which
					// is the position the click span reports.
					imageUrls = AppUtils.removeDuplicates(imageUrls);
					output.setSpan(new ImageClickSpan(imgURL), len-1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
	  }
	      }
	
	private class ImageClickSpan extends ClickableSpan {
		
		private String url;
		
		public ImageClickSpan(String url){
			this.url = url;
		}
		
		@Override
		public void onClick(View v) {
			if(!ForumConfig.debugMode){
				Intent intent = new Intent(context, NewspostImageActivity1.class);
				intent.putExtra("com.zenvivel.universalimageloader.IMAGES", imageUrls);
				// When the URL is not in the list, no position extra is sent.
				if(imageUrls.indexOf(url) != -1) intent.putExtra("com.zenvivel.universalimageloader.IMAGE_POSITION", imageUrls.indexOf(url));
				context.startActivity(intent);
			}
		}
	}

}
