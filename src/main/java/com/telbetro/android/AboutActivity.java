/*
 * Shows the about screen: registers itself with the shared application object, wires the back
 * button, and fills the version label with the installed package's version name.
 */
package com.telbetro.android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.MyApplication;

public class AboutActivity extends BaseActivity
{

	TextView versionText;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);	
		MyApplication.getInstance().addActivity(this);
		versionText = (TextView) findViewById(R.id.version);
		
		// backClickListener is set by a field initializer, so it already exists when onCreate
		// reaches this line.
		findViewById(R.id.back).setOnClickListener(backClickListener);
		PackageManager pm = this.getPackageManager();
		try
		{

			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			
			// An empty version name, or a lookup failure caught below, leaves the label showing
			// its layout text.
			if (pi != null && !pi.versionName.equals(""))
			{
				versionText.setText("version "+pi.versionName);
			}
	        
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
	}
	
	View.OnClickListener backClickListener = new AboutActivityClickListener(this);

}
