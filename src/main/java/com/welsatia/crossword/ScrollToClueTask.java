/*
 * Scrolls the clue list so the selected row sits centred in the scroll view: target y = row top +
 * (row height - view height) / 2, e.g. a 60 px row at y 900 in a 400 px view scrolls to 730.
 */
package com.welsatia.crossword;

import android.view.ViewGroup;
import android.widget.ScrollView;

import com.easylabstudio.crosswordGame.R;

final class ScrollToClueTask implements Runnable{
    final Crossword crossword;

    ScrollToClueTask(Crossword crossword){
        this.crossword = crossword;
    }

    @Override
    public final void run(){
        final ScrollView scroll = crossword.findViewById(R.id.scroll);
        final float topY = ((ViewGroup)crossword.findViewById(R.id.list)).getChildAt(crossword.selectedClue).getY();
        scroll.scrollTo(0, (int)((((ViewGroup)crossword.findViewById(R.id.list)).getChildAt(crossword.selectedClue).getHeight() - crossword.findViewById(R.id.scroll).getHeight()) / 2.0f + topY));
    }
}
