/*
 * Runs one puzzle screen: onCreate sets up full-screen mode, the two preference stores and
 * optional banner ads, then posts CrosswordSetupTask, which calls loadPuzzle and builds the grid
 * and clue list. The lists cellAnswers, wordCells and questions are indexed by cell or word
 * number, and the children of R.id.frame are added in cell order, so a cell index is also a child
 * index. Taps set selectedCell and call selectWord; keyboard buttons go to onKey, which stores
 * letters, moves the cursor and marks finished words. Progress lives in the per-puzzle gamePrefs
 * and in counters in crosswordPrefs keyed by the puzzle id.
 */
package com.welsatia.crossword;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.easylabstudio.crosswordGame.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Crossword extends Activity{
    public static final int NONE = 0;

    /**
     * Per-puzzle store named by the intent's "id" extra, holding cell_letterN, cell_disabledN,
     * word_completedN and the admob counter.
     */
    SharedPreferences gamePrefs;

    /**
     * Row-major index of the cursor cell; callers set it before calling selectWord, which reads
     * it.
     */
    int selectedCell;
    /**
     * -1 means no word chosen yet: onKey ignores keys and selectWord skips restoring a previous
     * word while it holds.
     */
    int selectedClue = -1;
    /**
     * One answer per cell in row-major order; an empty string marks a block cell, which the setup
     * task leaves untappable.
     */
    final ArrayList<String> cellAnswers = new ArrayList<String>();
    /**
     * For each word, its cell indices in order; onKey walks this order to advance the cursor, and
     * word h matches question h and clue row h.
     */
    final ArrayList<List<Integer>> wordCells = new ArrayList<List<Integer>>();
    final ArrayList<String> questions = new ArrayList<String>();

    int cols;
    int rows;
    int gameWidth;
    int gameHeight;
    /**
     * True after a cell tap and false after a clue tap, so selectWord scrolls the clue list only
     * when the tap came from the grid.
     */
    boolean scrollToSelection;

    /**
     * Store named "crosswords", also opened by Main, holding words_all<id> and words_completed<id>
     * for each puzzle.
     */
    SharedPreferences crosswordPrefs;

    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * How many counted showInterstitialAd calls pass before a held interstitial is shown; with 5,
     * the fifth call shows it and resets the count.
     */
    int adInterval = 5;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crossword);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Each puzzle id gets its own preference file, so letters and finished words are kept per
        // puzzle.
        gamePrefs = getSharedPreferences(getIntent().getStringExtra("id"), Context.MODE_PRIVATE);
        crosswordPrefs = getSharedPreferences("crosswords", Context.MODE_PRIVATE);

        findViewById(R.id.root).setOnSystemUiVisibilityChangeListener(new Listeners.CrosswordUiVisibilityListener(this));

        // Hides the system bars in sticky immersive mode; onWindowFocusChanged applies the same
        // flags again each time the window regains focus.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        ((TextView)findViewById(R.id.mess)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(24));

        // Ads are set up only when the show_admob flag is true; otherwise adView and
        // interstitialAd stay null.
        if(getResources().getBoolean(R.bool.show_admob)){
            MobileAds.initialize(this, new Listeners.AdsInitializationListener());

            adView = new AdView(this);
            // When the admob_test flag is true a fixed unit id is used instead of the adMob_banner
            // string.
            adView.setAdUnitId(getResources().getBoolean(R.bool.admob_test) ? "ca-app-pub-3940256099942544/6300978111" : getString(R.string.adMob_banner));

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The adaptive banner takes its width in dp: pixels divided by density, e.g. 1080 px
            // at density 3 gives 360 dp.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(displayMetrics.widthPixels / displayMetrics.density));
            adView.setAdSize(adSize);

            ((ViewGroup)findViewById(R.id.admob)).addView(adView);

            adView.loadAd(new AdRequest.Builder().build());

            // No interstitial is held yet, so this call starts loading one rather than showing
            // anything.
            showInterstitialAd();
        }

        // Posting to the root view runs the setup after layout, so it can read measured sizes of
        // the keyboard buttons and game area.
        findViewById(R.id.root).post(new CrosswordSetupTask(this));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Scales a size designed for a 540 px long screen side: on a 1920 px long side, 24 becomes 24
     * * 1920 / 540, about 85.3 px.
     */
    final float scaleToScreen(float value){
        return value * Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / 540.0f;
    }

    /**
     * Reads the asset as one string with line breaks dropped, parses it as JSON and appends cols,
     * rows and the cells, questions and words arrays; each word is a comma-separated list of cell
     * indices such as "0,1,2". The lists are never cleared, so a second call would append
     * duplicates.
     */
    final void loadPuzzle(String name) throws IOException, JSONException{
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open(name)));
        String s;
        while((s = bufferedReader.readLine()) != null)
            stringBuilder.append(s);
        bufferedReader.close();
        JSONObject data = new JSONObject(stringBuilder.toString());
        cols = data.getInt("cols");
        rows = data.getInt("rows");
        for(int i = 0; i < data.getJSONArray("cells").length(); i++)
            cellAnswers.add(data.getJSONArray("cells").getString(i));
        for(int i = 0; i < data.getJSONArray("questions").length(); i++)
            questions.add(data.getJSONArray("questions").getString(i));
        for(int i = 0; i < data.getJSONArray("words").length(); i++){
            String[] indices = data.getJSONArray("words").getString(i).split(",");
            final ArrayList<Integer> word = new ArrayList<Integer>();
            for(int h = 0; h < indices.length; h++)
                word.add(Integer.parseInt(indices[h]));
            wordCells.add(word);
        }
        // Stores the total word count so completion can be found by comparing it with
        // words_completed<id>; commit writes synchronously.
        crosswordPrefs.edit().putInt("words_all" + getIntent().getStringExtra("id"), wordCells.size()).commit();
    }

    /**
     * When no interstitial is held, starts a load with InterstitialLoadCallback; once
     * interstitialAd is set, each call adds one to the per-puzzle admob count and shows the ad
     * when the count reaches adInterval, first resetting it to 0.
     */
    public final void showInterstitialAd(){
        if(getResources().getBoolean(R.bool.show_admob)){
            if(interstitialAd != null){
                gamePrefs.edit().putInt("admob", (gamePrefs.contains("admob") ? gamePrefs.getInt("admob", 0) + 1 : 1)).commit();
                if(gamePrefs.getInt("admob", 0) >= adInterval){
                    gamePrefs.edit().putInt("admob", 0).commit();
                    interstitialAd.show(this);
                }
            }else
                InterstitialAd.load(this, getResources().getBoolean(R.bool.admob_test) ? "ca-app-pub-3940256099942544/1033173712" : getString(R.string.adMob_interstitial), new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
        }
    }

    /**
     * Restores the previous word's cells to the default or disabled look, paints every cell of the
     * given word as selected, marks selectedCell as the cursor unless it is disabled, then
     * repaints the clue stripes and highlights the chosen row.
     */
    final void selectWord(int index){
        // Stripes start with row2 for row 0 and then alternate, matching the order the setup task
        // used, so the repaint leaves the list as it was built.
        int greyRow = 2;

        if(selectedClue != -1){
            for(int h = 0; h < wordCells.get(selectedClue).size(); h++){
                ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(wordCells.get(selectedClue).get(h))).setTextColor(getResources().getColor(R.color.text_color));
                // Disabled cells belong to completed words and keep their disabled background when
                // the selection leaves them.
                if(!gamePrefs.getBoolean("cell_disabled" + wordCells.get(selectedClue).get(h), false))
                    ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(wordCells.get(selectedClue).get(h))).setBackgroundResource(R.drawable.cell_default);
                else
                    ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(wordCells.get(selectedClue).get(h))).setBackgroundResource(R.drawable.cell_disabled);
            }
        }

        selectedClue = index;

        for(int h = 0; h < wordCells.get(selectedClue).size(); h++)
            ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(wordCells.get(selectedClue).get(h))).setBackgroundResource(R.drawable.cell_selected);

        // A disabled cursor cell keeps the selected background of its word instead of the cursor
        // look.
        if(!gamePrefs.getBoolean("cell_disabled" + selectedCell, false)){
            ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(selectedCell)).setTextColor(getResources().getColor(R.color.button_text));
            ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(selectedCell)).setBackgroundResource(R.drawable.cell_current);
        }

        // Repaints every row to clear the previous clue's highlight colour.
        for(int h = 0; h < ((ViewGroup)findViewById(R.id.list)).getChildCount(); h++){
            ((ViewGroup)findViewById(R.id.list)).getChildAt(h).setBackgroundResource(greyRow == 1 ? R.drawable.row1 : R.drawable.row2);
            greyRow = greyRow == 1 ? 2 : 1;
        }

        ((ViewGroup)findViewById(R.id.list)).getChildAt(selectedClue).setBackgroundColor(getResources().getColor(R.color.select_bg));

        // Posting lets the list settle before ScrollToClueTask reads the row's position and
        // height.
        if(scrollToSelection)
            new Handler().post(new ScrollToClueTask(this));
    }

    /**
     * Tap on the message view: when the game area is showing (the puzzle-done message) it just
     * hides the message; when the area is hidden (the load error) it leaves the screen.
     */
    public void onClick(View v){
        if(v.getId() == R.id.mess){
            if(findViewById(R.id.all).getVisibility() == View.VISIBLE)
                v.setVisibility(View.GONE);
            else
                onBackPressed();
        }
    }

    @Override
    protected final void onDestroy(){
        // Releases the banner before the activity goes away; null means ads were never set up.
        if(adView != null){
            adView.destroy();
            adView = null;
        }

        super.onDestroy();
    }

    /**
     * Writes the key's text into the cursor cell and stores it, then compares each cell of the
     * selected word with its answer, ignoring case. If any differs, the cursor moves to the next
     * enabled cell of the word; if all match, the word is counted and its cells disabled, other
     * words finished by the same letters are counted too, and the done message appears once every
     * word is counted.
     */
    public void onKey(View v){
        // Keys do nothing before a word is chosen or on a cell of a completed word.
        if(selectedClue != -1 && !gamePrefs.getBoolean("cell_disabled" + selectedCell, false)){
            gamePrefs.edit().putString("cell_letter" + selectedCell, ((Button)v).getText().toString()).commit();
            ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(selectedCell)).setText(((Button)v).getText().toString());
            for(int h = 0; h < wordCells.get(selectedClue).size(); h++)
                if(!((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(wordCells.get(selectedClue).get(h))).getText().toString().equalsIgnoreCase(cellAnswers.get(wordCells.get(selectedClue).get(h)))){
                    // Word not solved yet: move to the next enabled cell of the word
                    int currentPosition = wordCells.get(selectedClue).indexOf(selectedCell) + 1;
                    // Scans forward only, skipping disabled cells of crossing finished words: in
                    // word [4,5,6] with cell 5 disabled, typing in 4 moves the cursor to 6.
                    while(currentPosition < wordCells.get(selectedClue).size())
                        if(!gamePrefs.getBoolean("cell_disabled" + wordCells.get(selectedClue).get(currentPosition), false)){
                            ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(selectedCell)).setBackgroundResource(R.drawable.cell_selected);
                            ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(selectedCell)).setTextColor(getResources().getColor(R.color.text_color));
                            selectedCell = wordCells.get(selectedClue).get(currentPosition);
                            ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(selectedCell)).setBackgroundResource(R.drawable.cell_current);
                            ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(selectedCell)).setTextColor(getResources().getColor(R.color.button_text));
                            return;
                        }else
                            currentPosition++;

                    // No enabled cell after the cursor: it stays on the cell just typed, and the
                    // word stays open.
                    return;
                }

            // The finished word's clue loses its highlight colour.
            int greyRow = 2;

            for(int h = 0; h < ((ViewGroup)findViewById(R.id.list)).getChildCount(); h++){
                ((ViewGroup)findViewById(R.id.list)).getChildAt(h).setBackgroundResource(greyRow == 1 ? R.drawable.row1 : R.drawable.row2);
                greyRow = greyRow == 1 ? 2 : 1;
            }

            // Adds one to the puzzle's completed-word count read back from the same store.
            crosswordPrefs.edit().putInt("words_completed" + getIntent().getStringExtra("id"), crosswordPrefs.getInt("words_completed" + getIntent().getStringExtra("id"), 0) + 1).commit();
            // Flagged before the scan below, so that scan does not count this word a second time.
            gamePrefs.edit().putBoolean("word_completed" + selectedClue, true).commit();

            for(int h = 0; h < wordCells.get(selectedClue).size(); h++){
                ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(wordCells.get(selectedClue).get(h))).setTextColor(getResources().getColor(R.color.text_color));
                ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(wordCells.get(selectedClue).get(h))).setBackgroundResource(R.drawable.cell_disabled);
                // Disabling these cells makes later keys on them do nothing and makes the cursor
                // skip them in crossing words.
                gamePrefs.edit().putBoolean("cell_disabled" + wordCells.get(selectedClue).get(h), true).commit();
            }

            // Crossing words may have been completed by the same letters
            for(int i = 0; i < wordCells.size(); i++){
                // Only words not yet flagged are checked, so each word adds to words_completed at
                // most once.
                if(!gamePrefs.getBoolean("word_completed" + i, false)){
                    boolean ok = true;
                    for(int h = 0; h < wordCells.get(i).size(); h++)
                        if(!((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(wordCells.get(i).get(h))).getText().toString().equalsIgnoreCase(cellAnswers.get(wordCells.get(i).get(h)))){
                            ok = false;
                            break;
                        }
                    if(ok){
                        crosswordPrefs.edit().putInt("words_completed" + getIntent().getStringExtra("id"), crosswordPrefs.getInt("words_completed" + getIntent().getStringExtra("id"), 0) + 1).commit();
                        gamePrefs.edit().putBoolean("word_completed" + i, true).commit();

                        for(int h = 0; h < wordCells.get(i).size(); h++){
                            ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(wordCells.get(i).get(h))).setTextColor(getResources().getColor(R.color.text_color));
                            ((TextView)((ViewGroup)findViewById(R.id.frame)).getChildAt(wordCells.get(i).get(h))).setBackgroundResource(R.drawable.cell_disabled);
                            gamePrefs.edit().putBoolean("cell_disabled" + wordCells.get(i).get(h), true).commit();
                        }
                    }
                }
            }

            // The done message shows when the completed count equals the total stored by
            // loadPuzzle.
            if(crosswordPrefs.contains("words_completed" + getIntent().getStringExtra("id")))
                if(crosswordPrefs.getInt("words_completed" + getIntent().getStringExtra("id"), 0) == crosswordPrefs.getInt("words_all" + getIntent().getStringExtra("id"), 0))
                    findViewById(R.id.mess).setVisibility(View.VISIBLE);

            // Each finished word counts toward the interstitial interval.
            showInterstitialAd();
        }
    }
}
