/*
 * Adapts puzzles to Main's pager, one centred TextView per page. Each page shows the id and the
 * solved-of-all word counts from Main's prefs. Instead of capturing the id in its own listener, a
 * page stores it as its tag and shares a PageClickListener, which reads it back to start
 * Crossword.
 */
package com.welsatia.crossword;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.easylabstudio.crosswordGame.R;

/**
 * One page a puzzle, with its number and the words solved of all. Puzzle ids start at 1, so page
 * 0 shows puzzle 1.
 */
final class CrosswordPagerAdapter extends PagerAdapter{
    final Main main;

    CrosswordPagerAdapter(Main main){
        this.main = main;
    }

    @Override
    public int getCount(){
        // The page count is a resource integer, and ids run from 1 up to it.
        return main.getResources().getInteger(R.integer.crossword_count);
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        // Position 4, for example, gives id "5", and the counts are read from "words_completed5"
        // and "words_all5".
        final String id = String.valueOf(position + 1);
        final TextView page = new TextView(main);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(TypedValue.COMPLEX_UNIT_PX, main.scaleToScreen(32));
        page.setText(id + "\n" + main.prefs.getInt("words_completed" + id, 0) + " / " + main.prefs.getInt("words_all" + id, 0));
        // PageClickListener reads this tag to build the "id" extra, so every page must have it.
        page.setTag(id);
        page.setOnClickListener(new Listeners.PageClickListener(main));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // The returned object is the page view, so it is removed as is.
        container.removeView((View)object);
    }
}
