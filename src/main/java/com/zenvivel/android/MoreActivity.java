package com.zenvivel.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.lorrelia.android.feedback.FeedbackActivity;
import com.telbetro.android.AboutActivity;
import com.telbetro.android.R;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.frame.MyApplication;

import java.util.HashMap;

/**
 * 更多: clear the image cache, check for a new version, follow the official account, the
 * account manager, about and feedback.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	View newVersionDot;
	String versionName = "";
	private ProgressDialog progressDialog;
	private Handler followHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, getClass().getName());
		setContentView(R.layout.more_layout);
		MyApplication.getInstance().addActivity(this);
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		newVersionDot = findViewById(R.id.more_new_version);
		SharedPreferences versionPrefs = getSharedPreferences("new_version", Context.MODE_PRIVATE);
		newVersionDot.setVisibility(versionPrefs.getBoolean("new_version", false) ? View.VISIBLE : View.GONE);
		followHandler = new MoreFollowResultHandler(this);
		findViewById(R.id.more_clear_cache).setOnClickListener(this);
		findViewById(R.id.more_check_update).setOnClickListener(this);
		findViewById(R.id.more_follow).setOnClickListener(this);
		findViewById(R.id.more_account).setOnClickListener(this);
		findViewById(R.id.more_about).setOnClickListener(this);
		findViewById(R.id.more_feedback).setOnClickListener(this);
	}

	/** As a tab the screen has no window of its own for dialogs: they go to the tab host. */
	private Context dialogContext() {
		return getParent() != null ? getParent() : this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_clear_cache:
			new AlertDialog.Builder(dialogContext()).setTitle("提示").setMessage("确定要清除缓存吗?")
					.setPositiveButton("确定", new MoreDialogClickListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.more_check_update:
			progressDialog = DialogUtil.showProgressDialog(dialogContext(), null, "正在检查更新....", true, true);
			com.umeng.update.c.a(new MoreUpdateResponseListener(this, getSharedPreferences("new_version", Context.MODE_PRIVATE).edit()));
			com.umeng.update.c.a(this);
			break;
		case R.id.more_follow:
			follow();
			break;
		case R.id.more_account:
			startActivity(new Intent(this, AccountManagerActivity.class));
			break;
		case R.id.more_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.more_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		default:
			break;
		}
	}

	/** Clears the image memory and disc caches on a thread; MoreCacheClearHandler shows the result. */
	void clearCache() {
		progressDialog = DialogUtil.showProgressDialog(dialogContext(), null, "正在清除缓存....", true, false);
		final Handler handler = new MoreCacheClearHandler(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					imageLoader.clearMemoryCache();
					imageLoader.clearDiscCache();
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** Follows the official Weibo account; the result reaches MoreFollowResultHandler in arg1. */
	private void follow() {
		Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		weibo.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				sendFollowResult(1);
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				sendFollowResult(2);
			}

			@Override
			public void onCancel(Platform platform, int action) {
			}
		});
		weibo.followFriend(getString(R.string.app_name));
	}

	private void sendFollowResult(int result) {
		Message msg = Message.obtain();
		msg.arg1 = result;
		followHandler.sendMessage(msg);
	}
}
