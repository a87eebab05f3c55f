package com.zenvivel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge while a page loads.
 */
public class ProgressWebView extends WebView {

	private final ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		int height = (int) (3 * context.getResources().getDisplayMetrics().density);
		addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
		super.setWebChromeClient(new ProgressChromeClient(null));
	}

	/** The screen's client keeps getting progress and titles; the bar follows the progress. */
	@Override
	public void setWebChromeClient(WebChromeClient client) {
		super.setWebChromeClient(new ProgressChromeClient(client));
	}

	private class ProgressChromeClient extends WebChromeClient {
		private final WebChromeClient client;

		ProgressChromeClient(WebChromeClient client) {
			this.client = client;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			progressBar.setProgress(progress);
			progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
			if (client != null)
				client.onProgressChanged(view, progress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (client != null)
				client.onReceivedTitle(view, title);
		}
	}
}
