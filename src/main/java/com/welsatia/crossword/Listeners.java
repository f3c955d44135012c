/*
 * Groups the small callbacks of Main and Crossword with a shared helper that hides the system
 * bars. Both screens hide the bars through hideSystemUi, and each has a visibility listener that,
 * when the bars change, posts itself on its root to hide them again after 1000 ms. The pager
 * listeners store the current page and open a tapped puzzle. The rate prompt's No button only
 * closes Main.
 */
package com.welsatia.crossword;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.easylabstudio.crosswordGame.R;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The small listeners that have no file of their own.
 */
final class Listeners{
    /**
     * Hides the system bars with the same flags that onCreate sets.
     */
    static void hideSystemUi(Activity activity){
        // The LAYOUT flags keep the content laid out as if the bars were absent, so showing or
        // hiding them does not resize the views. IMMERSIVE_STICKY lets a swipe reveal the bars
        // only briefly.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * The rate prompt's No: the menu closes, and "rate" is not stored, so the prompt comes back.
     */
    static final class RateDeclineListener implements DialogInterface.OnClickListener{
        final Main main;

        RateDeclineListener(Main main){
            this.main = main;
        }

        @Override
        public void onClick(DialogInterface dialog, int which){
            // Nothing is written to prefs here, which is why the prompt is offered again next
            // time.
            main.finish();
        }
    }

    /**
     * When the system bars come back, they are hidden again one second later.
     */
    static final class MainUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener, Runnable{
        final Main main;

        MainUiVisibilityListener(Main main){
            this.main = main;
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility){
            // Each change posts another delayed run. Several changes within a second lead to
            // several hides, and each one sets the same flags.
            main.findViewById(R.id.root).postDelayed(this, 1000);
        }

        @Override
        public void run(){
            hideSystemUi(main);
        }
    }

    /**
     * Crossword's counterpart of MainUiVisibilityListener. It hides the bars again 1000 ms after
     * any visibility change on the crossword screen.
     */
    static final class CrosswordUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener, Runnable{
        final Crossword crossword;

        CrosswordUiVisibilityListener(Crossword crossword){
            this.crossword = crossword;
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility){
            crossword.findViewById(R.id.root).postDelayed(this, 1000);
        }

        @Override
        public void run(){
            hideSystemUi(crossword);
        }
    }

    /**
     * Completion is ignored, and the status is not read.
     */
    static final class AdsInitializationListener implements OnInitializationCompleteListener{
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus){
        }
    }

    /**
     * Stores the page in view, which Main restores.
     */
    static final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener{
        final Main main;

        PageChangeListener(Main main){
            this.main = main;
        }

        @Override
        public void onPageSelected(int position){
            // commit writes synchronously, so the page is stored before Main can be left.
            main.prefs.edit().putInt("page", position).commit();
        }
    }

    /**
     * A page's tag is its puzzle id, which Crossword reads from the "id" extra.
     */
    static final class PageClickListener implements View.OnClickListener{
        final Main main;

        PageClickListener(Main main){
            this.main = main;
        }

        @Override
        public void onClick(View v){
            // This throws if the tapped view has no tag. CrosswordPagerAdapter sets the tag on
            // every page.
            main.startActivity(new Intent(main, Crossword.class).putExtra("id", v.getTag().toString()));
        }
    }
}
