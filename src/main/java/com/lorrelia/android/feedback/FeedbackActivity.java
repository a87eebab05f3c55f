/*
 * Shows a feedback form and submits its text in the background. onCreate inflates the layout,
 * registers the activity with MyApplication, wires the back and submit listeners and reads the
 * stored uid from the "loginInfo" preferences. SubmitClickListener checks the text and starts
 * SubmitTask. SubmitTask shows a progress dialog that cannot be cancelled, sends the text through
 * FeedbackSender off the UI thread, then toasts the returned message and closes the activity.
 */
package com.lorrelia.android.feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrano.android.BaseActivity;
import com.ralrano.android.MyApplication;
import com.ralrano.android.R;

public class FeedbackActivity extends BaseActivity {
	// 文本输入框
	EditText feedbackEdit = null;
	/**
	 * Read once in initViews; it is "" when no uid has been saved.
	 */
	String uid;
	SharedPreferences prefs;
	// 提交
	private Button submitButton = null;
	private ImageView backButton;
	private TextView topBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because the platform rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_feedback);
		MyApplication.getInstance().registerActivity(this);
		initViews();

		// 软键盘弹出
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard so it opens for the edit field focused in initViews.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.back);
		topBar = (TextView) findViewById(R.id.topbar);
		topBar.setText(R.string.customer_suggestions_title);
		backButton.setOnClickListener(new BackClickListener(this));
		feedbackEdit = (EditText) findViewById(R.id.feedback_content_edit);
		feedbackEdit.requestFocus();

		prefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
		uid = prefs.getString("uid", "");

		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * 
	 * 提交意见反馈
	 */
	class SubmitTask extends AsyncTask<Object, Object, Object> {

		private Context context = null;
		private String content = "";
		private ProgressDialog progressDialog = null;

		public SubmitTask(Context ctx, String content) {

			this.context = ctx;
			this.content = content;
		}

		@Override
		protected void onPreExecute() {

			// Built on the outer activity and cannot be cancelled, so the user waits until the
			// reply arrives.
			progressDialog = new ProgressDialog(FeedbackActivity.this);
			progressDialog.setMessage(FeedbackActivity.this
					.getString(R.string.payorder_post));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {

			FeedbackSender sender = new FeedbackSender(context);
			// String.valueOf turns a null result into "null", so onPostExecute always gets an
			// object it can toast.
			return String.valueOf(sender.submitFeedback(content));
		}

		@Override
		protected void onPostExecute(Object result) {

			if (null != progressDialog) {
				progressDialog.dismiss();
			}
			// Shows whatever text came back, whether the server's message or the failure text, and
			// then finishes the activity either way.
			Toast.makeText(FeedbackActivity.this, result.toString(),
					Toast.LENGTH_SHORT).show();

			FeedbackActivity.this.finish();
		}
	}
}
