/*
 * Builds Main's pager when posted after the root is attached. It installs a CrosswordPagerAdapter,
 * restores the page stored under "page", then registers Listeners.PageChangeListener to store each
 * new page, and adds the pager to the root.
 */
package com.welsatia.crossword;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.easylabstudio.crosswordGame.R;

/**
 * Runs once after Main's root is attached. It creates the pager of puzzles and shows the stored
 * page.
 */
final class MainSetupTask implements Runnable{
    final Main main;

    MainSetupTask(Main main){
        this.main = main;
    }

    @Override
    public final void run(){
        main.pager = new ViewPager(main);
        main.pagerAdapter = new CrosswordPagerAdapter(main);
        main.pager.setAdapter(main.pagerAdapter);
        // The page is restored before the change listener is added, so this jump does not write
        // "page" again.
        main.pager.setCurrentItem(main.prefs.getInt("page", 0));
        main.pager.addOnPageChangeListener(new Listeners.PageChangeListener(main));
        ((ViewGroup)main.findViewById(R.id.root)).addView(main.pager);
    }
}
