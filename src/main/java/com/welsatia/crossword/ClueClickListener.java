/*
 * Handles taps on clue rows: the row's tag is its word index, and tapping a clue other than the
 * selected one moves the cursor to that word's first cell without scrolling the list.
 */
package com.welsatia.crossword;

import android.view.View;

final class ClueClickListener implements View.OnClickListener{
    final Crossword crossword;

    ClueClickListener(Crossword crossword){
        this.crossword = crossword;
    }

    @Override
    public void onClick(View v) {
        if(crossword.selectedClue != Integer.parseInt(v.getTag().toString())){
            crossword.scrollToSelection = false;
            crossword.selectedCell = crossword.wordCells.get(Integer.parseInt(v.getTag().toString())).get(0);
            crossword.selectWord(Integer.parseInt(v.getTag().toString()));
        }
    }
}
