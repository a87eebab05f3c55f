/*
 * Bottom navigation screen: a RadioGroup drives a TabHost with four tabs, tagged iSide, iHome,
 * iInfo and radio_buttonMessage. onCreate picks the activity for iInfo from the stored login
 * state. onCheckedChanged maps each radio id to a tab tag and swaps which of the account and
 * message buttons is visible. An intent extra TabName of "iInfo" preselects the account button,
 * which runs the same listener.
 */
package com.ralrano.android;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.baidu.locSDK.test.SideDealActivity;
import com.telbetro.android.WxxyZdtLoginActivity;

public class MenuTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {  
    private TabHost tabHost;  
    private Intent homeIntent;
    private Intent sideIntent;
    private Intent accountIntent;
    private String storeFlag;
    private long exitTime = 0;  
    private RadioGroup radioGroup;  
    private RadioButton accountButton;
    private RadioButton messageButton;
    SharedPreferences prefs;
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.menu2); 
        MyApplication.getInstance().registerActivity(this);
        radioGroup = (RadioGroup) findViewById(R.id.main_radio);  
        radioGroup.setOnCheckedChangeListener(this);  
        tabHost = getTabHost();   
        accountButton=(RadioButton) findViewById(R.id.radio_button2);
        messageButton=(RadioButton) findViewById(R.id.radio_buttonMessage);
        sideIntent = new Intent(this,SideDealActivity.class);
        tabHost.addTab(tabHost.newTabSpec("iSide")  
            .setIndicator(this.getResources().getString(R.string.menu_side), this.getResources().getDrawable(R.drawable.tab_bg3))  
            .setContent(sideIntent)); 
        
        homeIntent = new Intent(this, MainActivity.class);  
        tabHost.addTab(tabHost.newTabSpec("iHome")  
            .setIndicator(this.getResources().getString(R.string.menu_deal), this.getResources().getDrawable(R.drawable.tab_bg1))
            .setContent(homeIntent));  
         
        // An empty or missing stored uid counts as logged out, and iInfo then opens the login
        // screen.
        prefs = this.getSharedPreferences("loginInfo", MODE_PRIVATE);
		String uid=prefs.getString("uid", "");
		Bundle extra=this.getIntent().getExtras();
		if(uid==null || uid.equals("")){
		    accountIntent = new Intent(this,WxxyZdtLoginActivity.class);
		}else{
			// The isStore extra takes priority; the stored value is read only when the extra is
			// absent. For example, with a uid set, no extras and a stored isStore of "1", iInfo
			// opens MyCompanyActivity; any other value gives MyAccountActivity.
			if(extra!=null){
				storeFlag=extra.getString("isStore");
			}
			if(storeFlag==null){
				storeFlag= this.getSharedPreferences("loginInfo", MODE_PRIVATE).getString("isStore", "");
			}
			if(storeFlag!=null && storeFlag.equals("1")){
				accountIntent = new Intent(this,MyCompanyActivity.class);
			}else{
				accountIntent = new Intent(this,MyAccountActivity.class);
			}
		}
        tabHost.addTab(tabHost.newTabSpec("iInfo")  
            .setIndicator(this.getResources().getString(R.string.menu_order), getResources().getDrawable(R.drawable.tab_bg2))  
            .setContent(accountIntent));
        // This tab always opens MyAccountActivity, whatever the login state.
        tabHost.addTab(tabHost.newTabSpec("radio_buttonMessage")  
                .setIndicator(this.getResources().getString(R.string.menu_order), getResources().getDrawable(R.drawable.tab_bg2))  
                .setContent(new Intent(this, MyAccountActivity.class)));
        if(extra!=null){
            String tagName=extra.getString("TabName");
            if(tagName!=null && tagName.equals("iInfo")){
                RadioButton radioButton2=(RadioButton)findViewById(R.id.radio_button2);
                // setChecked fires onCheckedChanged with radio_button2, so the login checks there
                // decide which tab appears.
                radioButton2.setChecked(true);
            }
        }
    }  
  
  
    @Override  
    public void onCheckedChanged(RadioGroup group, int checkedId) {  
        if (checkedId == R.id.radio_button0) {  
            tabHost.setCurrentTabByTag("iHome");  
        } else if (checkedId == R.id.radio_button1) {  
            tabHost.setCurrentTabByTag("iSide");  
        } else if (checkedId == R.id.radio_button2) { 
        	// When loginFlag is set, the uid is read again from preferences, so a login made after
        	// onCreate counts. Checking another button inside this listener re-enters it through
        	// the RadioGroup. The re-entered branch picks the same tab, so the calls settle.
        	if(WxxyZdtLoginActivity.loginFlag){
        		String uid=prefs.getString("uid", "");
        		if(uid!=null && !uid.equals("")){
        			messageButton.setVisibility(View.VISIBLE);
        			accountButton.setVisibility(View.GONE);
        			messageButton.setChecked(true);
        			tabHost.setCurrentTabByTag("radio_buttonMessage");
        		}else{
        			messageButton.setVisibility(View.GONE);
        			accountButton.setVisibility(View.VISIBLE);
        			accountButton.setChecked(true);
        			tabHost.setCurrentTabByTag("iInfo");  
        		}
        	}else{
        		tabHost.setCurrentTabByTag("iInfo"); 
        	} 
        } else if (checkedId == R.id.radio_buttonMessage) { 
        	// Uses the same uid test as above. Logged in shows the message tab; otherwise the
        	// screen falls back to iInfo with the account button visible.
        	String uid=prefs.getString("uid", "");
        	if(uid!=null && !uid.equals("")){
        		messageButton.setVisibility(View.VISIBLE);
        		accountButton.setVisibility(View.GONE);
        		messageButton.setChecked(true);
	        	tabHost.setCurrentTabByTag("radio_buttonMessage");
        	}else{
        		messageButton.setVisibility(View.GONE);
        		accountButton.setVisibility(View.VISIBLE);
        		accountButton.setChecked(true);
        		tabHost.setCurrentTabByTag("iInfo");  
        	}
         } 
    }  
}
