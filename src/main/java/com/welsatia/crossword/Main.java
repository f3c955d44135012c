/*
 * Start screen: sets full-screen immersive mode the same way Crossword does, opens the shared
 * "crosswords" store, and posts MainSetupTask to run after layout. Back presses are routed through
 * a rate prompt until a "rate" key exists, and onResume reattaches the pager adapter and returns
 * to the page index saved under "page".
 */
package com.welsatia.crossword;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.easylabstudio.crosswordGame.R;

public class Main extends Activity{
    public static final int NONE = 0;
    SharedPreferences prefs;

    ViewPager pager;
    CrosswordPagerAdapter pagerAdapter;

    @Override
    public final void onBackPressed(){
        // Until a "rate" key exists, Back opens a rate dialog that neither Back nor an outside tap
        // can cancel, so one of its two buttons must be chosen; the dialog's listeners handle the
        // answer.
        if(!prefs.contains("rate")){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(R.string.rate);
            alertDialogBuilder.setPositiveButton(getString(R.string.yes), new RateAcceptListener(this));
            alertDialogBuilder.setNegativeButton(getString(R.string.no), new Listeners.RateDeclineListener(this));
            AlertDialog dialog = alertDialogBuilder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            ((TextView)dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        }else
            super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = getSharedPreferences("crosswords", Context.MODE_PRIVATE);

        findViewById(R.id.root).setOnSystemUiVisibilityChangeListener(new Listeners.MainUiVisibilityListener(this));

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        findViewById(R.id.root).post(new MainSetupTask(this));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Same scaling as in Crossword: sizes are designed for a 540 px long side, so 14 on a 1080 px
     * long side becomes 28 px.
     */
    final float scaleToScreen(float value){
        return value * Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / 540.0f;
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // The null check covers resumes before pager has been assigned.
        if(pager != null) {
            // Setting the adapter again rebuilds the pages, then the saved page index is restored.
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(prefs.getInt("page", 0));
        }
    }
}
