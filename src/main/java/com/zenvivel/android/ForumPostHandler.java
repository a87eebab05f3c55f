package com.zenvivel.android;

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
		case 14:
			// A fresh load always starts from page 1.
			activity.currentPage = 1;
					        	
			int count;
			boolean flag = false;
			activity.threadPrefs = activity.getSharedPreferences("threadInfo", 0);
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
			
			
			activity.subjectText.setText(activity.postInfo.getSubject());
			activity.authorText.setText(activity.postInfo.getAuthor());
			activity.authorNameText.setText(activity.postInfo.getAuthor());
			activity.dateText.setText(activity.postInfo.getDateline());
			activity.replyCountText.setText(activity.postInfo.getReplyCount());
			activity.viewCountText.setText(activity.postInfo.getViewCount());
			activity.forumNameText.setText(activity.postInfo.getForumName());
			// 读取头像图片
			try {
				ForumPostActivity.imageLoader.displayImage(AppUtils.getAvatarUrl(activity.postInfo.getAuthorId(), 2), activity.avatarImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
					
			//设置帖子正文
			activity.bitmapCache = new BitmapCache();
			activity.parseContent(activity.postInfo.getContent());
//			显示html
			Spanned spanned = Html.fromHtml(activity.postInfo.getContent(), new HtmlImageGetter(activity,activity.contentText,activity.bitmapCache,null,null), new ImageTagHandler(activity,activity.bitmapCache,null));
			activity.contentText.setText(spanned);
			// Without a link movement method, links in the content are not clickable.
			activity.contentText.setMovementMethod(LinkMovementMethod.getInstance());

			//显示两个按钮
			activity.replyButton.setVisibility(View.VISIBLE);
			activity.favoriteButton.setVisibility(View.VISIBLE);
			
			activity.hideProgress();
			activity.refreshList();
			break;
		// Unlike case 0, the activity stays open and the list is refreshed.
		case -1:
			activity.hideProgress();
			//提示网络不稳定
			AppUtils.showToast(activity, "通信失败,请检查网络!",1);
			//不让刷新
			activity.refreshList();
			
			break;
		case 0:
			//提示网络不稳定
			AppUtils.showToast(activity, "通信失败,请检查网络!",2);
			activity.finish();
			break;
		case 15:
			//去掉进度条
			activity.hideProgress();
			AppUtils.showToast(activity, activity.replyResult.getMessage(),1);
			
			// A reply is shown locally only while replyCount is below pageSize, so it still fits
			// on the loaded page. Both values must parse as integers.
			if (activity.postInfo !=null &&(Integer.parseInt(activity.postInfo.getReplyCount()) < Integer.parseInt(
	                        activity.postInfo.getPageSize()))) {
	            ReplyItem reply = new ReplyItem();
	            reply.setAvatar(AppUtils.getAvatarUrl(activity.uid, 2));
	            reply.setAuthor(activity.username);
	            reply.setAuthorId(activity.uid);
	            reply.setDateline("刚刚");
	            // Reads the edit text before it is cleared at the end of this case.
	            reply.setMessage(activity.replyEdit.getText().toString());
	            reply.setFid(activity.fid);
	            reply.setTid(activity.tid);
	            reply.setCommentFlag("0");
	            reply.setCommentCount("0");
	            activity.replyList.add(reply);
	            activity.refreshList();
	            activity.listView.setSelection(activity.listView.getCount() - 1);
	            
	            // Alternates between two states. The first local reply stores the text in
	            // pendingReply, and the next one clears it and reloads the post from the server.
	            if (activity.pendingReply != null) {
	            	activity.pendingReply = null;
	                activity.appendMode = false;
	                activity.postTask = activity.new PostTask();
	                
	                activity.postTask.execute("refreshPostInfo");
	            } else {
	                activity.pendingReply = (SpannableStringBuilder) activity.replyEdit.getText();
	            }
	            
			}
			activity.replyEdit.setText("");
			
			break;
		case 19:
			//去掉进度条
			activity.hideProgress();
			AppUtils.showToast(activity, activity.favoriteResult.getMessage(),2);
			break;
		case 24:
			//去掉进度条
			activity.hideProgress();
			AppUtils.showToast(activity, activity.favoriteResult.getMessage(), 2);
			break;
		case -14:
			//去掉进度条
			activity.hideProgress();
			AppUtils.showToast(activity, activity.postInfo.getMessage(),2);
			activity.finish();
			break;
		
		case 17:
			//去掉进度条
			activity.hideProgress();
			AppUtils.showToast(activity, activity.replyResult.getMessage(), 1);
			
            //首先判断每页的数量，再将每页的数目分别与字符串解析
            int pn = 10;
            
            if ((activity.currentReply.getComments() != null) && (activity.currentReply.getComments().size() > 0)) {
                String m_max = ((Comment) activity.currentReply.getComments().get(0)).getPageSize();
                
                if ((m_max != null) && (!m_max.equals(""))) {
                    pn = Integer.parseInt(m_max);
                }
            }
            
            int pm = 1;
            
            if ((activity.currentReply.getCommentCount() != null) &&
                    (!activity.currentReply.getCommentCount().equals(""))) {
                // pm is the floor of the new comment. For example, commentCount "2" gives pm 3.
                pm = Integer.parseInt(activity.currentReply.getCommentCount()) + 1;
            }
            
            // Up to 3 comments are added inline. At pm 4 only the count and flag change, and above
            // 4 nothing but the edit box changes.
            if (pm <= 4) {
                if (pm <= 3) {
                    Comment comment = new Comment();
                    comment.setAuthor(activity.username);
                    comment.setAuthorId(activity.uid);
                    comment.setMessage(activity.replyEdit.getText().toString());
                    comment.setFloor(String.valueOf(pm));
                    comment.setDateline("刚刚");
                    comment.setPageSize(String.valueOf(pn));
                    comment.setFid(activity.fid);
                    comment.setTid(activity.tid);
                    
                    
                    ArrayList<Comment> comments =
                    		activity.replyList.get(activity.replyPosition).getComments();
                    
                    if ((comments != null) && (comments.size() > 0)) {
                        comments.add(comment);
                    } else {
                        ArrayList<Comment> tempList =
                                new ArrayList<Comment>();
                        tempList.add(comment);
                        activity.replyList.get(activity.replyPosition).setComments(
                        		tempList);
                    }
                }
                
                activity.replyList
	                 .get(activity.replyPosition).setCommentCount(String.valueOf(pm));
                activity.replyList.get(activity.replyPosition).setCommentFlag("1");
                activity.refreshList();
                //listview移动到合适的位置
                activity.listView.setSelection(activity.replyPosition + 1);
            }
            activity.replyEdit.setText("");
			break;
		case 25:
			activity.hideProgress();
			AppUtils.showToast(activity, activity.rateResult.getMessage(),2);
			// Only case 25 marks the post as rated. Case 26 just shows the message.
			activity.rated = true;
			break;
		case 26:
			
			activity.hideProgress();
			AppUtils.showToast(activity, activity.rateResult.getMessage(),2);
			break;
		case 18:
			
			// Appends the fetched page to the existing replies without clearing them.
			for (int o = 0; o < activity.pageResult.getReplies().size(); o++) {
				activity.replyList.add(
						(ReplyItem) activity.pageResult.getReplies()
						.get(o));
			}

			activity.refreshList();
			break;

		default:
			
			break;
		}
	}
}
