/*
 * Adapter that shows a list of Comment objects. Each row has the author's name as a coloured,
 * tappable link followed by the comment text, then a time and the author's avatar. Taps on the
 * name or the avatar go to AuthorClickListener and AvatarClickListener. These read the comment
 * back from this adapter's comments list and call openUserHome, which starts TabMyHomeActivity for
 * that user. The list passed to the constructor is stored by reference, and each entry is cast to
 * Comment when read.
 */
package com.zenvivel.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivel.android.TabMyHomeActivity;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DisplayUtil;
import com.zenvivel.model.Comment;
import com.zenvivel.model.UserInfo;
import com.telbetro.android.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	@SuppressWarnings("rawtypes")
	ArrayList comments;
	private ImageLoader imageLoader;
	private DisplayImageOptions  displayOptions;
   Intent intent;
	
	@SuppressWarnings("rawtypes")
	public CommentAdapter(Context context, ImageLoader imageLoader,DisplayImageOptions displayOptions, ArrayList comments) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.displayOptions=displayOptions;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return (comments != null ? comments.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position itself serves as the item id.
		return position;
	}

	// 打开评论者的个人主页
	void openUserHome(String userId, String userName,String Url) {

		// Each call replaces the intent field with a new Intent.
		intent = new Intent(context, TabMyHomeActivity.class);
		Bundle bundle = new Bundle();
		UserInfo userInfo=new UserInfo();
		userInfo.setUserId(userId);
		userInfo.setUserName(userName);
		userInfo.setAvatarUrl(Url);
		// The other user's details travel as a serializable UserInfo under the key userdata, with
		// isOther set to true.
		bundle.putSerializable("userdata", userInfo);
		bundle.putBoolean("isOther", true);		
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;

		if (comments != null) {
			// Rows are inflated once and their child views are cached in a ViewHolder stored as
			// the tag. Recycled rows reuse that holder.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) view.findViewById(R.id.post_name);
				holder.timeView = (TextView) view.findViewById(R.id.post_time);
				holder.avatarView = (ImageView) view.findViewById(R.id.avater);				
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// If the position is past the end or the entry is null, the recycled row keeps
			// whatever it showed last.
			if (view != null && comments.size() > position && comments.get(position) != null) {
				 ClickableTextBuilder cns=new ClickableTextBuilder();
				 //获取textview的设置后的字体大小
				 int px=DisplayUtil.sp2px(DisplayUtil.px2sp(holder.nameView.getTextSize()));  
				
				 // The name plus a full-width colon form one clickable span. The content follows
				 // in black in the same TextView, at the same pixel size.
				 cns.append(((Comment)comments.get(position)).getUserName()+"：", px, context.getResources().getColor(R.color.bbs_font_selete), new AuthorClickListener(this,position));
				 cns.append(((Comment)comments.get(position)).getContent(), px, Color.BLACK);
				 cns.applyTo(holder.nameView);
				 				
				holder.timeView.setText(((Comment)comments.get(position)).getTime());			
				
				// An avatar load failure is only logged, so the rest of the row still shows.
				try {
					imageLoader.displayImage(AppUtils.getAvatarUrl(((Comment)comments.get(position)).getUserId(), 3), holder.avatarView, displayOptions);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// A new listener is attached on every bind, so a recycled avatar always points at
				// the current position.
				holder.avatarView.setOnClickListener(new AvatarClickListener(this,position));
			}

		}
	

		return view;
	}

	
	public static class ViewHolder {
		TextView nameView;
		TextView timeView;
		ImageView avatarView;
	}
	
	
}
