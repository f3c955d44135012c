/*
 * Runs one crossword puzzle. loadPuzzle fills the answer, clue and word-cell lists from a JSON
 * asset, selectWord highlights a word and its clue row, and onKey writes a letter, moves the
 * cursor and scores finished words. Progress is kept in two SharedPreferences files. The one named
 * by the intent's "id" extra holds per-cell letters, disabled cells, completed words and the ad
 * counter. The shared "crosswords" file holds each puzzle's total and completed word counts. Cell
 * views are addressed by their child index in R.id.frame, the same cell index used in answers and
 * wordCells.
 */
package com.lantalix.crosswordGame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings.Secure;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.easylabstudio.crosswordGame.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crossword puzzle activity. Loads puzzle data, handles answer checking,
 * and manages AdMob interstitials/banners.
 */
public class Crossword extends Activity {

	SharedPreferences prefs;
	SharedPreferences crosswordsPrefs;

	/**
	 * Returns the digest of message as 32 uppercase hex characters, or null if MD5 is unavailable.
	 * onCreate uses it to turn the device's ANDROID_ID into an AdMob test-device id.
	 */
	@SuppressLint("DefaultLocale")
	private static String md5Hex(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(message.getBytes());
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; ++i) {
				// OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
				// pair: byte 0x0A gives 0x10A, then "10a", then "0a".
				sb.append(Integer.toHexString((digest[i] & 0xFF) | 0x100)
						.substring(1, 3));
			}
			return sb.toString().toUpperCase(Locale.ENGLISH);
		} catch (NoSuchAlgorithmException e) {
		}
		return null;
	}

	int cellSide, frameSize;
	int columns, rows;
	/**
	 * selectedWord is -1 until a word is chosen, and onKey ignores keys while it is -1.
	 * selectedCell is the cell index of the typing cursor; selectWord does not change it, so it
	 * should point into the word before selectWord is called.
	 */
	int selectedWord = -1, selectedCell;
	/**
	 * answers is indexed by cell number, one expected letter per cell. wordCells holds, for each
	 * word, the ordered cell numbers it covers.
	 */
	final List<String> answers = new ArrayList<String>();
	final List<List<Integer>> wordCells = new ArrayList<List<Integer>>();
	final List<String> clues = new ArrayList<String>();
	InterstitialAd interstitial;
	AdRequest adRequest;
	boolean aspect;
	private AdView adMobView;
	/**
	 * onKey shows an interstitial once the per-puzzle "admob" count of completed words reaches
	 * this value.
	 */
	private int admobInterval = 3; // Show AdMob After "n" Choice

	/**
	 * Scales a size designed for a 540-pixel longer screen side to the current display: 24 on a
	 * 1920x1080 screen becomes 24*1920/540 = 85.3 pixels.
	 */
	final float scaleForScreen(float size) {
		int biggerSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		return size * biggerSide / 540f;
	}

	/**
	 * Requests sticky immersive full-screen on API 19 and later. Older versions keep only the
	 * FLAG_FULLSCREEN window flag set in onCreate.
	 */
	final void hideSystemUi() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	final void selectWord(int word) {
		// Restores the previous word's cells: text goes back to the normal color, and the
		// background becomes cell_disabled for solved cells and cell_default otherwise.
		if (selectedWord != -1) {
			for (int i = 0; i < wordCells.get(selectedWord).size(); ++i) {
				((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(selectedWord).get(i))).setTextColor(getResources()
						.getColor(R.color.text_color));
				if (!prefs.getBoolean("cell_disabled" + wordCells.get(selectedWord).get(i), false))
					((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(selectedWord).get(i)))
							.setBackgroundResource(R.drawable.cell_default);
				else
					((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(selectedWord).get(i)))
							.setBackgroundResource(R.drawable.cell_disabled);
			}
		}

		selectedWord = word;
		for (int i = 0; i < wordCells.get(selectedWord).size(); ++i)
			((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(selectedWord).get(i)))
					.setBackgroundResource(R.drawable.cell_selected);

		// The cursor cell is drawn as current only while it is still editable; a solved cell keeps
		// the selected look.
		if (!prefs.getBoolean("cell_disabled" + selectedCell, false)) {
			((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell)).setTextColor(getResources().getColor(R.color.button_text));
			((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell)).setBackgroundResource(R.drawable.cell_current);
		}

		// Repaints every clue row in alternating stripes, which clears any earlier highlight, then
		// marks the row at the word's index. Clue rows and words therefore share indices.
		boolean oddRow = false;
		for (int i = 0; i < ((ViewGroup) findViewById(R.id.list)).getChildCount(); ++i) {
			((ViewGroup) findViewById(R.id.list)).getChildAt(i).setBackgroundResource(oddRow ? R.drawable.row1 : R.drawable.row2);
			oddRow = !oddRow;
		}

		((ViewGroup) findViewById(R.id.list)).getChildAt(selectedWord).setBackgroundColor(getResources().getColor(R.color.select_bg));

		// In the aspect layout the horizontal scroller is pinned to the bottom and scrolled to the
		// left edge in lefty mode or the right edge otherwise. Posting defers this until the
		// current layout work on the main thread is done.
		if (aspect)
			new Handler().post(new Runnable() {
				@SuppressLint("RtlHardcoded")
				public void run() {
					int leftRight = (getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("lefty_mode", false) ? Gravity.LEFT : Gravity.RIGHT);
					((FrameLayout.LayoutParams) findViewById(R.id.scrollH).getLayoutParams()).gravity = leftRight | Gravity.BOTTOM;
					((HorizontalScrollView) findViewById(R.id.scrollH)).fullScroll(leftRight != Gravity.LEFT ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
				}
			});
	}

	final void loadPuzzle(String path) throws IOException, JSONException {
		StringBuilder text = new StringBuilder();
		// Reads the whole asset line by line and joins the lines without line breaks, which JSON
		// allows between tokens.
		InputStream is = getAssets().open(path);
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line;

		while ((line = br.readLine()) != null)
			text.append(line);
		br.close();

		JSONObject object = new JSONObject(text.toString());

		columns = object.getInt("cols");
		rows = object.getInt("rows");
		// Each "cells" entry is the answer letter for the cell of the same index. All three lists
		// are appended to without clearing.
		for (int i = 0; i < object.getJSONArray("cells").length(); ++i)
			answers.add(object.getJSONArray("cells").getString(i));
		for (int i = 0; i < object.getJSONArray("questions").length(); ++i)
			clues.add(object.getJSONArray("questions").getString(i));
		// Each "words" entry is a comma-separated list of cell indices in typing order, e.g.
		// "12,13,14" becomes [12, 13, 14]. A non-numeric part throws NumberFormatException.
		for (int j = 0; j < object.getJSONArray("words").length(); ++j) {
			String[] split = object.getJSONArray("words").getString(j).split(",");
			List<Integer> word = new ArrayList<Integer>();
			for (int i = 0; i < split.length; ++i)
				word.add(Integer.parseInt(split[i]));
			wordCells.add(word);
		}

		// Records this puzzle's word total so onKey can compare it with words_completed to detect
		// a finished puzzle.
		crosswordsPrefs.edit().putInt("words_all" + getIntent().getStringExtra("id"), wordCells.size()).commit();

	}

	/**
	 * Handles taps on the completion message: it is hidden while R.id.all is visible, and
	 * otherwise the tap leaves the screen like Back.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mess:
				if (findViewById(R.id.all).getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
				} else {
					onBackPressed();
				}
				break;

			default:
				break;
		}
	}

	@SuppressLint({"NewApi", "DefaultLocale"})
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.crossword);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Per-puzzle progress file named after the intent's "id" extra. crosswordsPrefs is shared
		// by all puzzles and keys its counters by that id.
		prefs = getSharedPreferences(getIntent().getStringExtra("id"), Context.MODE_PRIVATE);

		crosswordsPrefs = getSharedPreferences("crosswords", Context.MODE_PRIVATE);

		hideSystemUi();
		// Any system UI change, such as a swipe that reveals the bars, re-applies immersive mode
		// one second later.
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

		((TextView) findViewById(R.id.mess)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForScreen(24));

		// Ads are set up only when the show_admob resource is true. In test mode the emulator and
		// this device's hashed ANDROID_ID are registered as test devices.
		if (getResources().getBoolean(R.bool.show_admob)) {
			AdRequest.Builder builder = new AdRequest.Builder();
			if (getResources().getBoolean(R.bool.admob_test))
				builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(md5Hex(
						Secure.getString(getContentResolver(), Secure.ANDROID_ID)));
			adRequest = builder.build();

			// The interstitial is created whenever ads are enabled, even offline, so onKey can
			// start loading it later once a network appears.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.adMob_interstitial));
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
				}
			});

			// The banner and the first interstitial load only with an active network connection.
			if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
				adMobView = new AdView(this);
				adMobView.setAdUnitId(getString(R.string.adMob_banner));
				adMobView.setAdSize(AdSize.SMART_BANNER);
				((ViewGroup) findViewById(R.id.admob)).addView(adMobView);
				adMobView.loadAd(adRequest);
				interstitial.loadAd(adRequest);
			}
		}

		// Builds the grid, clue list and keyboard once the root view has been measured
		findViewById(R.id.root).post(new CrosswordLayoutTask(this));
	}

	@Override
	protected void onDestroy() {
		if (adMobView != null) {
			adMobView.setAdListener(null);
			adMobView.destroyDrawingCache();
			adMobView.destroy();
			adMobView = null;
		}
		if (interstitial != null) {
			interstitial.setAdListener(null);
			interstitial = null;
		}
		adRequest = null;
		super.onDestroy();
	}

	public void onKey(View view) {
		// Typing does nothing until a word is selected, or when the cursor cell is already solved.
		// The letter is persisted under cell_letter plus the cell index.
		if (selectedWord != -1) {
			if (!prefs.getBoolean("cell_disabled" + selectedCell, false)) {
				prefs.edit().putString("cell_letter" + selectedCell, ((Button) view).getText().toString()).commit();
				((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell)).setText(((Button) view).getText().toString());

				// Compares every cell of the selected word with its answer, ignoring case. At the
				// first mismatch the word is unsolved, so the cursor moves on and the method
				// returns.
				for (int i = 0; i < wordCells.get(selectedWord).size(); ++i)
					if (!((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(selectedWord).get(i))).getText().toString()
							.equalsIgnoreCase(answers.get(wordCells.get(selectedWord).get(i)))) {
						// Searches forward from the position after the cursor for the next
						// unsolved cell. Example: word [10, 11, 12] with cursor 11 starts at index
						// 2 and moves to 12 unless 12 is disabled; if no later cell is free, the
						// cursor stays put. If the cursor is not in the word, indexOf gives -1 and
						// the search starts at the first cell.
						int newSelected = wordCells.get(selectedWord).indexOf(selectedCell) + 1;

						for (int j = newSelected; j < wordCells.get(selectedWord).size(); ++j)
							if (!prefs.getBoolean("cell_disabled" + wordCells.get(selectedWord).get(j), false)) {
								((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))
										.setBackgroundResource(R.drawable.cell_selected);
								((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell)).setTextColor(getResources().getColor(
										R.color.text_color));
								selectedCell = wordCells.get(selectedWord).get(j);
								((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell)).setBackgroundResource(R.drawable.cell_current);
								((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell)).setTextColor(getResources().getColor(
										R.color.button_text));
								break;
							}
						return;
					}

				// Reached only when the whole word matches; resetting the stripes removes the clue
				// highlight.
				boolean oddRow = false;
				for (int j = 0; j < ((ViewGroup) findViewById(R.id.list)).getChildCount(); ++j) {
					((ViewGroup) findViewById(R.id.list)).getChildAt(j).setBackgroundResource(oddRow ? R.drawable.row1 : R.drawable.row2);
					oddRow = !oddRow;
				}

				// Credits the solved word in the shared counter and locks its cells, so onKey and
				// selectWord no longer edit or recolor them.
				crosswordsPrefs.edit().putInt("words_completed" + getIntent().getStringExtra("id"),
						crosswordsPrefs.getInt("words_completed" + getIntent().getStringExtra("id"), 0) + 1).commit();
				prefs.edit().putBoolean("word_completed" + selectedWord, true).commit();
				for (int j = 0; j < wordCells.get(selectedWord).size(); ++j) {
					((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(selectedWord).get(j))).setTextColor(getResources()
							.getColor(R.color.text_color));
					((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(selectedWord).get(j)))
							.setBackgroundResource(R.drawable.cell_disabled);
					prefs.edit().putBoolean("cell_disabled" + wordCells.get(selectedWord).get(j), true).commit();
				}
				// A solved word can complete crossing words through shared cells, so every word
				// not yet marked complete is rechecked and credited the same way. The
				// word_completed check keeps any word from being counted twice.
				for (int i = 0; i < wordCells.size(); ++i) {
					if (!prefs.getBoolean("word_completed" + i, false)) {
						boolean solved = true;
						for (int j = 0; j < wordCells.get(i).size(); ++j)
							if (!((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(i).get(j))).getText().toString()
									.equalsIgnoreCase(answers.get(wordCells.get(i).get(j)))) {
								solved = false;
								break;
							}
						if (solved) {
							crosswordsPrefs.edit().putInt("words_completed" + getIntent().getStringExtra("id"),
									crosswordsPrefs.getInt("words_completed" + getIntent().getStringExtra("id"), 0) + 1).commit();
							prefs.edit().putBoolean("word_completed" + i, true).commit();
							for (int j = 0; j < wordCells.get(i).size(); ++j) {
								((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(i).get(j)))
										.setTextColor(getResources().getColor(R.color.text_color));
								((TextView) ((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(i).get(j)))
										.setBackgroundResource(R.drawable.cell_disabled);
								prefs.edit().putBoolean("cell_disabled" + wordCells.get(i).get(j), true).commit();
							}
						}
					}
				}

				// The puzzle is finished when the completed count equals the total saved by
				// loadPuzzle, which shows the completion message.
				if (crosswordsPrefs.contains("words_completed" + getIntent().getStringExtra("id"))) {
					if (crosswordsPrefs.getInt("words_completed" + getIntent().getStringExtra("id"), 0) == crosswordsPrefs.getInt("words_all"
							+ getIntent().getStringExtra("id"), 0)) {
						findViewById(R.id.mess).setVisibility(View.VISIBLE);
					}
				}

				// Counts solved words per puzzle in "admob". With a loaded interstitial, reaching
				// admobInterval (3) shows it and resets the count to 0. While no ad is loaded the
				// count keeps rising, so the ad shows on the first solved word after it loads. If
				// none is loaded or loading, a new load starts when online.
				if (interstitial != null) {
					prefs.edit().putInt("admob", (prefs.contains("admob") ? prefs.getInt("admob", 0) + 1 : 1)).commit();
					if (interstitial.isLoaded()) {
						if (prefs.getInt("admob", 0) >= admobInterval) {
							prefs.edit().putInt("admob", 0).commit();
							interstitial.show();
						}
					} else if (!interstitial.isLoading() && ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null)
						interstitial.loadAd(adRequest);
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Re-applies immersive mode whenever the window regains focus, for example after a dialog
		// or interstitial closes.
		if (hasFocus)
			hideSystemUi();
	}
}
