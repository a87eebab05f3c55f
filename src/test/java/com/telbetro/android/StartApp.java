package com.telbetro.android;

import static stub.server.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stub.server.TestServer;

/**
 * Starts the app here (the README's start command): launches the splash WelcomActivity in Robolectric
 * with the stand-in server running, follows it (through the guide on a first run) to MainActivity and
 * its home tab, prints the texts the home screen shows and saves it as target/home.png.
 */
public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Walk.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public static class Walk {

		static void printTexts(View view) {
			if (!view.isShown()) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
			}
			if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					printTexts(((ViewGroup) view).getChildAt(i));
				}
			}
		}

		@Test
		public void walk() throws Exception {
			TestServer.ensureStarted();
			WelcomActivity splash = Robolectric.buildActivity(WelcomActivity.class).setup().get();
			System.out.println("WelcomActivity (splash)");
			waitFor(() -> ((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(splash, "dataTask")).getStatus() == AsyncTask.Status.FINISHED);
			StartChainTest.idleFor(3000);
			StartChainTest.idleFor(3000);
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null && GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
				System.out.println("GuideActivity (first run of this version): tapping its last page");
				GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
				StartChainTest.idleFor(3000);
				waitFor(() -> guide.popupWindow.isShowing());
				ViewPager pages = guide.popupWindow.getContentView().findViewById(R.id.pager);
				pages.setCurrentItem(4);
				shadowOf(Looper.getMainLooper()).idle();
				pages.findViewById(R.id.img5).performClick();
				next = shadowOf(guide).getNextStartedActivity();
			}
			if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
				throw new AssertionError("the splash did not lead to MainActivity but to " + next);
			}
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			TabHost tabs = main.getTabHost();
			Intent tab = ServicesTestSupport.currentTabIntent(main);
			System.out.println("MainActivity, tab " + tabs.getCurrentTabTag() + ": " + tab.getComponent().getShortClassName());

			// Robolectric does not run a tab's activity: start it and show its window in the tab's frame.
			NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, tab).create().start().postCreate(null).resume().get();
			((FrameLayout) main.findViewById(android.R.id.tabcontent)).addView(home.getWindow().getDecorView());
			waitFor(() -> home.topNewsTitle.getText().length() > 0 && home.revelationsTitle3.getText().length() > 0
					&& home.movieDesc3.getText().length() > 0 && ((ViewPager) home.findViewById(R.id.mvp)).getAdapter() != null
					&& home.topNewsImage.getDrawable() != null && home.movieImage3.getDrawable() != null);
			StartChainTest.idleFor(1000);

			View root = main.getWindow().getDecorView();
			int width = root.getResources().getDisplayMetrics().widthPixels;
			int height = root.getResources().getDisplayMetrics().heightPixels;
			root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, width, height);
			System.out.println("Texts on the screen:");
			printTexts(root);
			Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			File png = new File("target", "home.png");
			png.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(png)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getAbsolutePath());
		}
	}
}
