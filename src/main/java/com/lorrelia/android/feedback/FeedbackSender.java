/*
 * Submits feedback text through ApiJsonParser.setBook and returns the record's getSlot2() value,
 * or a fixed failure message when the parser returns null.
 */
package com.lorrelia.android.feedback;

import android.content.Context;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.model.HostRecord;

public class FeedbackSender {

	private Context context = null;

	public FeedbackSender(Context ctx) {

		this.context = ctx;
	}

	public String submitFeedback(String content) {

		String result = "";

		HostRecord hr = ApiJsonParser.setBook(content);
		if (hr != null) {
			result = hr.getSlot2();
		} else {
			result = "网络异常,发送失败!";
		}
		return result;
	}

}
