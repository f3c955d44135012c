/*
 * Hosts the menu screen: a ViewPager of pages built after measurement, with the same immersive
 * full-screen handling as the puzzle screen. It reads the shared "crosswords" preferences to
 * restore the stored "page" index on resume and to remember whether the rating prompt was
 * accepted. Pressing Back asks the player to rate the app until they agree.
 */
package com.lantalix.crosswordGame;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.easylabstudio.crosswordGame.R;

public class Main extends Activity {

	SharedPreferences prefs;
	ViewPager pager;
	PagePagerAdapter pagerAdapter;

	/**
	 * Same 540-pixel baseline scaling as the puzzle screen: 30 on a 1280x720 display gives
	 * 30*1280/540 = 71.1 pixels.
	 */
	final float scaleForScreen(float size) {
		int biggerSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		return size * biggerSide / 540f;
	}

	final void hideSystemUi() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	@Override
	public void onBackPressed() {
		// The rating dialog appears on every Back press until "rate" is stored, which only the Yes
		// button does; No just closes the activity.
		if (!prefs.contains("rate")) {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setMessage(R.string.rate);
			alertBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Tries the store app's market URI first and falls back to the web store page
					// when no app can handle it.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
					}
					prefs.edit().putBoolean("rate", true).commit();
					finish();
				}
			});
			alertBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			AlertDialog alertDialog = alertBuilder.create();
			// Not cancelable, so the player must choose Yes or No.
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			// Shown before the message is centered, because the dialog's message view exists only
			// after show().
			alertDialog.show();
			((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
		} else
			super.onBackPressed();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		prefs = getSharedPreferences("crosswords", Context.MODE_PRIVATE);

		hideSystemUi();
		findViewById(R.id.root).setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				findViewById(R.id.root).postDelayed(new Runnable() {
					public void run() {
						hideSystemUi();
					}
				}, 1000);
			}
		});

		// Sets up the page views once the root view has been measured
		findViewById(R.id.root).post(new MainLayoutTask(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Skipped while pager is null. Reattaching the adapter makes the pager rebuild its pages,
		// and the saved "page" index (0 if none) is restored.
		if (pager != null) {
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem(prefs.getInt("page", 0));
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Re-applies immersive mode whenever the window regains focus, for example after the
		// rating dialog.
		if (hasFocus)
			hideSystemUi();
	}
}
