/*
 * Shows a single reply, passed in as the "userReplyListDatas" extra, as the list header, with its
 * comments listed below it. It also lets a logged-in user post a comment. CommentLoadTask does the
 * network work in the background, and its result string becomes a message code for handler. The
 * codes are 19 for the first load, 18 for more comments, -18 for no further pages, 17 for a posted
 * comment and -1 for an error. page and pageCount persist across task runs and drive the paging.
 */
package com.zenvivel.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.model.ApiResult;
import com.zenvivel.model.Comment;
import com.zenvivel.model.ReplyItem;
import com.zenvivel.model.UserInfo;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.image.helper.HtmlImageGetter;
import com.zenvivel.image.helper.ImageTagHandler;
import com.zenvivel.views.CommentAdapter;
import com.telbetro.android.R;

import java.util.ArrayList;

public class CommentListActivity extends BaseActivity implements View.OnClickListener {
	String postId;
	String topicId;
	private String uid;
	/**
	 * Number of the last comment page loaded, starting at 1.
	 */
	int page = 1;
	int pageCount = 0;
	public TextView postNameText = null;
	public TextView postMessageText = null;
	public TextView quoteTimeText = null;
	public TextView quoteMessageText = null;
	public TextView postTimeText = null;
	public TextView replyCountText = null;
	public ListView commentList = null;

	public LinearLayout loadMoreLayout = null;
	public ImageView avatarImage = null;
	private ImageView inputAvatar;

	TextView loadMoreText;
	ProgressBar loadMoreProgress;

	Dialog loadingDialog;
	DisplayImageOptions imageOptions;

	EditText inputText;
	private Button inputButton;
	private RelativeLayout inputBar;

	ArrayList comments;
	ArrayList moreComments;

	SharedPreferences loginPrefs;
	Intent intent;
	public CommentAdapter commentAdapter;
	private ReplyItem userReplyListDatas;
	private Handler handler;

	/**
	 * "w_comment" or another mode set through startReply. "w_reply" makes the send button run the
	 * task in "sub_reply" mode.
	 */
	private String replyMode = "w_comment";

	ApiResult subCommentResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);

		initViews();
		bindPostData(); 

		// The init task started in initViews delivers its result through onPostExecute on the main
		// thread. That cannot run until onCreate returns, so handler is assigned by then.
		handler = new CommentListHandler(CommentListActivity.this);
	}

	void initViews() {

		View view = LayoutInflater.from(this).inflate(
				R.layout.comment_listhead, null);
		postNameText = (TextView) view.findViewById(R.id.post_name);
		postMessageText = (TextView) view.findViewById(R.id.post_message_1);
		postTimeText = (TextView) view.findViewById(R.id.post_time);
		replyCountText = (TextView) view.findViewById(R.id.post_num);

		commentList = (ListView) findViewById(R.id.commentlist);

		avatarImage = (ImageView) view.findViewById(R.id.avater);
		quoteTimeText = (TextView) view.findViewById(R.id.post_yy_time);
		quoteMessageText = (TextView) view.findViewById(R.id.post_yy_message);

		loadMoreText = (TextView) findViewById(R.id.more_buttom_text);
		inputBar = (RelativeLayout) findViewById(R.id.input_bar);
		inputText = (EditText) findViewById(R.id.input_text);
		inputButton = (Button) findViewById(R.id.input_button);
		inputButton.setOnClickListener(this);

		loadMoreProgress = (ProgressBar) findViewById(R.id.pulldown_footer_loading);

		loadMoreLayout = (LinearLayout) findViewById(R.id.more_buttom_layout);
		loadMoreLayout.setOnClickListener(this);

		// The header is added here, before bindPostData sets the adapter. Older ListView versions
		// reject addHeaderView after setAdapter.
		commentList.addHeaderView(view);

		intent = getIntent();
		// postId and topicId from this item are used for every fetch and post.
		userReplyListDatas = (ReplyItem) intent.getSerializableExtra("userReplyListDatas");
		postId = userReplyListDatas.getPostId();
		topicId = userReplyListDatas.getTopicId();

		loginPrefs = getSharedPreferences("loginInfo",
				Context.MODE_PRIVATE);
		// Empty when nobody is logged in. This blocks sending and skips loading the input-bar
		// avatar.
		uid = loginPrefs.getString("uid", "");
		CommentLoadTask loadTask = new CommentLoadTask();
		loadTask.execute("init");

		view.findViewById(R.id.btn_comment).setOnClickListener(this);
	}

	/**
	 * Sets the send button's label for the mode and reveals the input bar.
	 */
	void setReplyMode(String replyMode) {
		this.replyMode = replyMode;
		if (replyMode.equals("w_comment")) {
			inputButton.setText("点评");
		} else {
			inputButton.setText("回复");
		}
		inputBar.setVisibility(View.VISIBLE);
	}

	void startReply(String replyMode) {
		this.replyMode = replyMode;
		setReplyMode(replyMode);

		inputText.setFocusableInTouchMode(true);
		inputText.requestFocus();

		InputMethodManager imm = (InputMethodManager) inputText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// toggleSoftInput opens the keyboard if it is hidden, after the focus request above.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public class CommentLoadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return runTask(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onTaskResult(result);
		}

		/**
		 * Modes: init fetches page 1 and sets pageCount, onLoadMore fetches the next page while
		 * page is below pageCount, and sub_comment posts the input text. Any other mode returns
		 * "" and sends no message.
		 */
		protected String runTask(String... params) {
			String resultCode = "";
			if (params[0].equals("init")) {
				comments = JsonProcessor.getPostComment(topicId, postId, "1");
				if (comments != null && comments.size() > 0) {
					int reply = Integer.parseInt(((Comment) comments.get(0)).getReplyCount());
					int replyPage = Integer.parseInt(((Comment) comments.get(0)).getPerPage());
					// Example: 25 replies at 10 per page gives 2 + 1 = 3 pages.
					pageCount = reply / replyPage
							+ (reply % replyPage > 0 ? 1 : 0);
					resultCode = "state_comments";
				} else {
					resultCode = "mi_error";
				}

			} else if (params[0].equals("onLoadMore") && (comments == null || comments.size() == 0)) {
				resultCode = "mi_error";
			} else if (params[0].equals("onLoadMore")) {
				// pageCount is recomputed from the first comment of the initial page, which
				// carries the reply and per-page totals.
				int reply = Integer.parseInt(((Comment) comments.get(0)).getReplyCount());
				int replyPage = Integer.parseInt(((Comment) comments.get(0)).getPerPage());
				pageCount = reply / replyPage
						+ (reply % replyPage > 0 ? 1 : 0);

				int pages = pageCount;

				// With pageCount 3: from page 1 it fetches page 2, from page 2 it fetches page 3,
				// and at page 3 it reports finished.
				if (pages > page) {

					// page is incremented before the fetch and restored if the fetch fails, so it
					// holds the last page loaded.
					page++;
					moreComments = JsonProcessor.getPostComment(topicId, postId,
							page + "");
					if (moreComments != null && moreComments.size() > 0) {
						resultCode = "state_onLoadMore";
					} else {
						page--;
						resultCode = "mi_error";
					}
				} else {
					resultCode = "state_onLoadMore_finish";
				}

			} else if (params[0].equals("sub_comment")) {

				// Posts the input box's current text. Any non-null response counts as success.
				subCommentResult = JsonProcessor.setPostComment(topicId,
						postId, uid, inputText
						.getText().toString());
				if (subCommentResult != null) {
					resultCode = "state_sub_comment";
				} else {
					resultCode = "mi_error";
				}

			}

			return resultCode;

		}

		protected void onTaskResult(String result) {
			super.onPostExecute(result);
			if (result.equals("state_comments")) {
				Message message = Message.obtain();
				message.what = 19;
				handler.sendMessage(message);
			} else if (result.equals("state_onLoadMore")) {
				Message message = Message.obtain();
				message.what = 18;
				handler.sendMessage(message);
			} else if (result.equals("state_onLoadMore_finish")) {
				Message message = Message.obtain();
				message.what = -18;
				handler.sendMessage(message);
			} else if (result.equals("state_sub_comment")) {
				Message message = Message.obtain();
				message.what = 17;
				handler.sendMessage(message);
			} else if (result.equals("mi_error")) {
				Message message = Message.obtain();
				message.what = -1;
				handler.sendMessage(message);

			}
		}

	}

	void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}
	
	/**
	 * Used for the quoted-reply body and for messages of 10 characters or fewer.
	 */
	Html.ImageGetter imageGetter = new CommentImageGetter(this);

	void bindPostData() {
		loadMoreText.setText(getResources().getString(R.string.loading));
		loadMoreProgress.setVisibility(View.VISIBLE);
		postNameText.setText(userReplyListDatas.getAuthor());
		
		// A message longer than 10 characters that starts with "<div class" (case-insensitive) is
		// split into three parts. The quote info lies between the last <blockquote> and the last
		// <img id=. The quote text lies between the last "/><br />" and the last
		// "</blockquote></div>". The body is everything after the last "</div><br />".
		if(userReplyListDatas.getMessage().length()>10){
			if (userReplyListDatas.getMessage().substring(0,10).equalsIgnoreCase("<div class")) {
				String nums = userReplyListDatas.getMessage();
				findViewById(R.id.post_yy_layout).setVisibility(View.VISIBLE);
				String extraInfo = nums.substring(
						nums.lastIndexOf("<blockquote>") + "<blockquote>".length(),
						nums.lastIndexOf("<img id="));
				String extraMessage = nums.substring(
						nums.lastIndexOf("/><br />") + "/><br />".length(),
						nums.lastIndexOf("</blockquote></div>"));
				String postMessage = nums.substring(nums.lastIndexOf("</div><br />")
						+ "</div><br />".length());
				
				quoteTimeText.setText(extraInfo);
				quoteMessageText.setText(extraMessage);
				postMessageText
						.setText(Html.fromHtml(postMessage,
								imageGetter,
								null));
			}else{
				// Other long messages render with HtmlImageGetter, which receives
				// ImageTagHandler's shared image map and ForumPostActivity.imageList.
				findViewById(R.id.post_yy_layout).setVisibility(View.GONE);
				postMessageText
				.setText(Html
						.fromHtml(
								userReplyListDatas.getMessage(),
								new HtmlImageGetter(this,
										postMessageText, null,
										ImageTagHandler.imageMap,ForumPostActivity.imageList),
								null));
			}
		}else{
			
			findViewById(R.id.post_yy_layout).setVisibility(View.GONE);
			postMessageText
				.setText(Html
						.fromHtml(userReplyListDatas.getMessage(),imageGetter,null));
		}


		postTimeText.setText(userReplyListDatas.getPostTime());

		// Failures while loading the author's avatar are printed and ignored, so binding carries
		// on.
		try {
			String url = AppUtils.getAvatarUrl(userReplyListDatas.getAuthorId(),
					3);
			imageLoader.displayImage(url, avatarImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		inputAvatar = (ImageView) findViewById(R.id.input_image);
		if (!uid.equals("")) {
			imageLoader.displayImage(AppUtils.getAvatarUrl(uid, 3),
					inputAvatar);
		}

		// The vater_big drawable is shown while loading, for empty URIs and on failure. Images are
		// cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.vater_big)
				.showImageForEmptyUri(R.drawable.vater_big)
				.showImageOnFail(R.drawable.vater_big).cacheInMemory(true).cacheOnDisc(true)
				.build();

		// Only status "1" fills the list. Otherwise the whole ListView is hidden, and the header
		// view goes with it because it lives inside the list.
		if(userReplyListDatas.getCommentStatus().equals("1")){
			commentList.setVisibility(View.VISIBLE);
			commentAdapter = new CommentAdapter(this
					, imageLoader,imageOptions,
					userReplyListDatas.getCommentList());
			commentList.setAdapter(commentAdapter);
		}else{
			commentList.setVisibility(View.GONE);
		}

		avatarImage.setOnClickListener(this);
		postNameText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Shows the loading state before asking the task for the next page.
		case R.id.more_buttom_layout:
			loadMoreText.setText("正在加载...");
			loadMoreProgress.setVisibility(View.VISIBLE);
			CommentLoadTask task = new CommentLoadTask();
			task.execute("onLoadMore");
			break;
		case R.id.input_button:
			// Without a uid, a toast is shown and no task starts.
			if (uid == null || uid.equals("")) {
				AppUtils
						.showToast(CommentListActivity.this,"您还没有登录，请先登录账户!", 2);
				return;
			}
			String content = inputText.getText().toString();
			// Empty input is ignored. Otherwise the loading dialog appears before the task runs,
			// and dismissLoading can close it later.
			if (content.equals("")) {
				return;
			} else {
				loadingDialog = AppUtils.showDialog(CommentListActivity.this,
						R.layout.loading, 0, 0);
			}
			if (replyMode.equals("w_reply")) {
				new CommentLoadTask().execute("sub_reply");
			} else {
				new CommentLoadTask().execute("sub_comment");
			}
			break;
		// The avatar and the name both open TabMyHomeActivity with the reply's author wrapped in a
		// UserInfo and isOther set to true.
		case R.id.avater:
			intent = new Intent(CommentListActivity.this, TabMyHomeActivity.class);
			Bundle b = new Bundle();
			UserInfo u = new UserInfo();
			u.setUid(userReplyListDatas.getAuthorId());
			u.setUsername(userReplyListDatas.getAuthor());
			u.setDetail(userReplyListDatas.getAuthorDetail());

			b.putSerializable("userdata", u);
			b.putBoolean("isOther", true);
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.post_name:
			intent = new Intent(CommentListActivity.this, TabMyHomeActivity.class);
			Bundle b1 = new Bundle();
			UserInfo u1 = new UserInfo();
			u1.setUid(userReplyListDatas.getAuthorId());
			u1.setUsername(userReplyListDatas.getAuthor());
			u1.setDetail(userReplyListDatas.getAuthorDetail());

			b1.putSerializable("userdata", u1);
			b1.putBoolean("isOther", true);
			intent.putExtras(b1);

			startActivity(intent);
			break;
		case R.id.btn_comment:
			startReply("w_comment");
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
