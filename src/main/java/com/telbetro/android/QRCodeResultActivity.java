/*
 * Shows the string handed over in the Intent as either a web address or plain text, and offers one
 * action for it: open it with ACTION_VIEW or copy it to the clipboard. onCreate picks the type by
 * trying to build a java.net.URL, storing 0 or 1 in resultType and keeping a parsed Uri for the
 * address case; onClick reads both. The cancel button, the action button and any touch the
 * activity itself receives all finish it.
 */
package com.telbetro.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.MyApplication;

import java.net.URL;

@SuppressLint("ServiceCast")
public class QRCodeResultActivity extends BaseActivity implements View.OnClickListener{

	 private TextView resultTitle;
	 private TextView resultContent;
	 private Button actionButton;
	 private Button cancelButton;
	 private String resultString;
	 /**
	  * 0 means the string parsed as a URL, 1 means plain text; only onCreate changes it.
	  */
	 private int resultType = 0;
	 Uri uri;
	private LinearLayout exitLayout;


	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.qrcode_layout);
	        MyApplication.getInstance().addActivity(this);
	        resultTitle = (TextView)findViewById(R.id.resultTitle);
	        resultContent = (TextView)findViewById(R.id.resultContent);
	        actionButton = (Button)findViewById(R.id.btnAction);
	        cancelButton = (Button)findViewById(R.id.btnCancel);
	        Intent intent = getIntent();
	        resultString = intent.getStringExtra("resultString");
	        actionButton.setOnClickListener(this);
	        cancelButton.setOnClickListener(this);
	        try{
	        	// The URL object serves only as a test. A string with a known scheme such as http
	        	// stays type 0 and gets the visit label. Text without a scheme, or a null extra,
	        	// throws and takes the copy branch.
	        	URL url = new URL(resultString);
	        	uri = Uri.parse(resultString);
	        	
	        	
	        	resultTitle.setText("网址");
	        	resultContent.setText(resultString);
	        	actionButton.setText("访问");
	        }catch(Exception e){	      
	        	    resultType = 1;
	        	    resultTitle.setText("文本");
		        	resultContent.setText(resultString);
		        	actionButton.setText("复制");

	        }
		    exitLayout=(LinearLayout)findViewById(R.id.exit_layout);
		    
			exitLayout.setOnClickListener(new QrHintClickListener(this));

	    }

	    @SuppressLint("NewApi")
		@Override
	    public void onClick(View v) {
	        switch(v.getId()) {
	        case R.id.btnAction:
	             if(resultType == 0) {
	            	 Intent uriIntent = new Intent(Intent.ACTION_VIEW, uri);
	                 startActivity(uriIntent);
	             } else if(resultType == 1){	            	
	            	 // API levels above 11 use the content ClipboardManager with a ClipData; level
	            	 // 11 and below use the older text ClipboardManager.
	            	 if (android.os.Build.VERSION.SDK_INT > 11) {
	            		 android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
	            	            getSystemService(Context.CLIPBOARD_SERVICE);
	            			
	            	            android.content.ClipData clip = android.content.ClipData.newPlainText("sinaweibo", resultString);
	            	            clipboard.setPrimaryClip(clip);
	            	}
	            	else
	            	{
	            		android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
	            	            getSystemService(Context.CLIPBOARD_SERVICE);
	            			clipboard.setText(resultString);
	            		
	            	}	            	
	        	    
	        	    Toast.makeText(QRCodeResultActivity.this, "文档已复制,长按输入框即可粘贴", Toast.LENGTH_SHORT).show();
	             }
	        // There is no break above, so after visiting or copying, control falls into this case
	        // and the activity finishes.
	        case R.id.btnCancel:
	            finish();
	            break;
	        }
	       
	    }

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Every touch not taken by a child view closes the activity, starting from the first
			// down event, and is reported as handled.
			finish();
			return true;
		}


}
