package com.welsatia.crossword;

import android.view.View;

final class CellClickListener implements View.OnClickListener{
    final Crossword crossword;

    CellClickListener(Crossword crossword){
        this.crossword = crossword;
    }

    /**
     * The tag is "word[,word],cell". With three items, a repeated tap on the cell toggles between
     * the two crossing words.
     */
    @Override
    public void onClick(View v) {
        crossword.scrollToSelection = true;
        final String[] ids = v.getTag().toString().split(",");
        crossword.selectedCell = Integer.parseInt(ids[ids.length - 1]);
        // On a crossing cell, switch to the other word if the first one is already selected
        crossword.selectWord(Integer.parseInt(ids.length > 2 ? (crossword.selectedClue == Integer.parseInt(ids[0]) ? ids[1] : ids[0]) : ids[0]));
    }
}
