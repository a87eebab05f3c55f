/*
 * On click, reads the trimmed feedback text: blank input only shows a prompt toast, and any other
 * text starts a new SubmitTask.
 */
package com.lorrelia.android.feedback;

import android.view.View;
import android.widget.Toast;

import com.ralrano.android.R;

class SubmitClickListener implements View.OnClickListener {
	final FeedbackActivity activity;
	
	SubmitClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String feedbackContent = activity.feedbackEdit.getText().toString()
				.trim();
		// Because the text is trimmed first, input made only of spaces counts as empty.
		if (feedbackContent.equals("")) {
			Toast.makeText(activity,
					R.string.msg_customer_suggestions_enter,
					Toast.LENGTH_SHORT).show();
		} else {
			activity.new SubmitTask(activity, feedbackContent)
					.execute(Integer.valueOf(0));
		}
		
	}
}
