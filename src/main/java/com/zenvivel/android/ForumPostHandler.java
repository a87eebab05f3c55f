/*
 * Applies the results of the post screen's background work on the UI thread. It switches on
 * msg.what and reads the data the sending task left in ForumPostActivity fields: postData,
 * apiResult, favResult, rateResult and loadMoreData. Loading a post records its tid in the
 * "threadInfo" history, fills the header and renders the HTML body with inline images. Replies and
 * comments the user sends are appended locally to activity.replies, not reloaded. Failures show a
 * toast and either keep or close the screen. Most branches dismiss the dialogs first.
 */
package com.zenvivel.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.zenvivel.model.Comment;
import com.zenvivel.model.ReplyItem;
import com.zenvivel.common.AppUtils;
import com.zenvivel.image.helper.HtmlImageGetter;
import com.zenvivel.image.helper.ImageTagHandler;
import com.zenvivel.cache.bitmap.BitmapCache;

import java.util.ArrayList;

/**
 * 句柄响应消息,修改界面
 */
class ForumPostHandler extends Handler {
	
	final ForumPostActivity activity;
	ForumPostHandler(ForumPostActivity forumPostActivity) {
		activity = forumPostActivity;
	}
	
	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 14 fills the screen from postData and restarts paging at page 1.
		case 14:
			activity.currentPage = 1;
					        	
			int count;
			boolean flag = false;
			// The history is a list of numbered tid_ keys plus count. The linear scan keeps a tid
			// from being added twice. A new tid goes at index count: with 5 entries it becomes
			// tid_5 and count becomes 6.
			activity.threadPrefs = activity.getSharedPreferences("threadInfo", Context.MODE_PRIVATE);
			count =activity.threadPrefs.getInt("count", 0);
			//判断查询的tid是否已经存在于列表
			for (int m = 0; m < count; m++) {
			    if (activity.threadPrefs.getString("tid_" + m, "").equals(activity.tid)) {
			        flag = true;
			        break;
			    }
			}
			//如果该tid不在历史帖子列表里，加入到列表中
			if (!flag) {
			    SharedPreferences.Editor ed = activity.threadPrefs.edit();
			    ed.putInt("count",count + 1);
			    ed.putString("tid_"+count, activity.tid);
			    ed.commit();
			}
			
			
			activity.subjectText.setText(activity.postData.getSubject());
			activity.nameText.setText(activity.postData.getAuthor());
			activity.nameText.setText(activity.postData.getAuthor());
			activity.timeText.setText(activity.postData.getDateline());
			activity.commentCountText.setText(activity.postData.getReplyCount());
			activity.seeText.setText(activity.postData.getViewCount());
			activity.forumNameButton.setText(activity.postData.getForumName());
			// 读取头像图片
			try {
				// An avatar failure is caught and printed, so the rest of the body still gets
				// filled.
				ForumPostActivity.imageLoader.displayImage(AppUtils.getAvatarUrl(activity.postData.getAuthorId(), 2), activity.avatarView);
			} catch (Exception e) {
				e.printStackTrace();
			}
					
			//设置帖子正文
			activity.bitmapCache = new BitmapCache();
			activity.recordImageSizes(activity.postData.getContent());
//			显示html
			Spanned spanned = Html.fromHtml(activity.postData.getContent(), new HtmlImageGetter(activity,activity.webViewText,activity.bitmapCache,null,null), new ImageTagHandler(activity,activity.bitmapCache,null));
			activity.webViewText.setText(spanned);
			// LinkMovementMethod makes links in the rendered body respond to taps; without it they
			// would display but do nothing.
			activity.webViewText.setMovementMethod(LinkMovementMethod.getInstance());

			//显示两个按钮
			activity.moreButton.setVisibility(View.VISIBLE);
			activity.shareButton.setVisibility(View.VISIBLE);
			
			activity.dismissDialogs();
			activity.showReplies();
			break;
		// Code -1 reports a communication failure but keeps the screen, redrawing the replies
		// already held. Code 0 below shows the same toast and closes the screen.
		case -1:
			activity.dismissDialogs();
			//提示网络不稳定
			AppUtils.showToast(activity, "通信失败,请检查网络!",1);
			//不让刷新
			activity.showReplies();
			
			break;
		case 0:
			//提示网络不稳定
			AppUtils.showToast(activity, "通信失败,请检查网络!",2);
			activity.finish();
			break;
		// Code 15 follows sending a reply. The reply is added locally only when the reply count is
		// below the page size. With 7 replies and a page size of 10 it is appended and the list
		// scrolls to the end; with 12 replies nothing is added.
		case 15:
			//去掉进度条
			activity.dismissDialogs();
			AppUtils.showToast(activity, activity.apiResult.getMessage(),1);
			
			if (activity.postData !=null &&(Integer.parseInt(activity.postData.getReplyCount()) < Integer.parseInt(
	                        activity.postData.getPageSize()))) {
	            ReplyItem reply = new ReplyItem();
	            reply.setAvatar(AppUtils.getAvatarUrl(activity.userId, 2));
	            reply.setAuthor(activity.userName);
	            reply.setAuthorId(activity.userId);
	            reply.setDateline("刚刚");
	            // The message is read from the input box here, before the box is cleared after
	            // this block, so this order of steps matters.
	            reply.setMessage(activity.inputText.getText().toString());
	            reply.setFid(activity.fid);
	            reply.setTid(activity.tid);
	            reply.setCommentFlag("0");
	            reply.setCommentCount("0");
	            activity.replies.add(reply);
	            activity.showReplies();
	            activity.listView.setSelection(activity.listView.getCount() - 1);
	            
	            // pendingText alternates across local appends: one append stores the input's text
	            // object, and the next clears it and starts a full refresh.
	            if (activity.pendingText != null) {
	            	activity.pendingText = null;
	                activity.appendMode = false;
	                activity.refreshTask = activity.new RefreshTask();
	                
	                activity.refreshTask.execute(new String[]{"refreshPostInfo"});
	            } else {
	                activity.pendingText = (SpannableStringBuilder) activity.inputText.getText();
	            }
	            
			}
			// This runs whether or not the reply was added locally, so the box is emptied after
			// every code 15.
			activity.inputText.setText("");
			
			break;
		// Codes 19 and 24 only report the favorite result message.
		case 19:
			//去掉进度条
			activity.dismissDialogs();
			AppUtils.showToast(activity, activity.favResult.getMessage(),2);
			break;
		case 24:
			//去掉进度条
			activity.dismissDialogs();
			AppUtils.showToast(activity, activity.favResult.getMessage(), 2);
			break;
		// Code -14 shows the message carried in postData and closes the screen.
		case -14:
			//去掉进度条
			activity.dismissDialogs();
			AppUtils.showToast(activity, activity.postData.getMessage(),2);
			activity.finish();
			break;
		
		// Code 17 follows adding a comment. Counts are read from selectedReply, and the new
		// comment is written into replies at selectedPosition. pn is the comment page size, taken
		// from the first existing comment, or 10 otherwise. pm is the new comment's floor: one
		// more than the current count, or 1 when the count is empty.
		case 17:
			//去掉进度条
			activity.dismissDialogs();
			AppUtils.showToast(activity, activity.apiResult.getMessage(), 1);
			
            //首先判断每页的数量，再将每页的数目分别与字符串解析
            int pn = 10;
            
            if ((activity.selectedReply.getComments() != null) && (activity.selectedReply.getComments().size() > 0)) {
                String m_max = ((Comment) activity.selectedReply.getComments().get(0)).getPageSize();
                
                if ((m_max != null) && (!m_max.equals(""))) {
                    pn = Integer.parseInt(m_max);
                }
            }
            
            int pm = 1;
            
            if ((activity.selectedReply.getCommentCount() != null) &&
                    (!activity.selectedReply.getCommentCount().equals(""))) {
                pm = Integer.parseInt(activity.selectedReply.getCommentCount()) + 1;
            }
            
            // Only the first three comments are kept inline. A count of 2 gives floor 3, which is
            // appended. A count of 3 gives floor 4, which only raises the count and sets the flag.
            // A count of 4 or more changes nothing locally.
            if (pm <= 4) {
                if (pm <= 3) {
                    Comment comment = new Comment();
                    comment.setAuthor(activity.userName);
                    comment.setAuthorId(activity.userId);
                    comment.setMessage(activity.inputText.getText().toString());
                    comment.setFloor(String.valueOf(pm));
                    comment.setDateline("刚刚");
                    comment.setPageSize(String.valueOf(pn));
                    comment.setFid(activity.fid);
                    comment.setTid(activity.tid);
                    
                    
                    ArrayList<Comment> comments =
                    		activity.replies.get(activity.selectedPosition).getComments();
                    
                    // A null or empty list is replaced by a new one holding just this comment.
                    if ((comments != null) && (comments.size() > 0)) {
                        comments.add(comment);
                    } else {
                        ArrayList<Comment> tempList =
                                new ArrayList<Comment>();
                        tempList.add(comment);
                        activity.replies.get(activity.selectedPosition).setComments(
                        		tempList);
                    }
                }
                
                activity.replies
	                 .get(activity.selectedPosition).setCommentCount(String.valueOf(pm));
                activity.replies.get(activity.selectedPosition).setCommentFlag("1");
                activity.showReplies();
                //listview移动到合适的位置
                activity.listView.setSelection(activity.selectedPosition + 1);
            }
            activity.inputText.setText("");
			break;
		// Code 25 sets liked after showing the rate message; code 26 shows the message without
		// changing liked.
		case 25:
			activity.dismissDialogs();
			AppUtils.showToast(activity, activity.rateResult.getMessage(),2);
			activity.liked = true;
			break;
		case 26:
			
			activity.dismissDialogs();
			AppUtils.showToast(activity, activity.rateResult.getMessage(),2);
			break;
		// Code 18 appends the next page from loadMoreData and redraws, without dismissing dialogs
		// or updating the pull-down view's no-more-data state.
		case 18:
			
			for (int o = 0; o < activity.loadMoreData.getReplies().size(); o++) {
				activity.replies.add(
						(ReplyItem) activity.loadMoreData.getReplies()
						.get(o));
			}

			activity.showReplies();
			break;

		default:
			
			break;
		}
	}
}
