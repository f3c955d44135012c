/*
 * Builds the puzzle screen once the layout has sizes: sizes the keyboard letters, loads the puzzle
 * named by the intent's id, then adds one clue row per question and one TextView per grid cell in
 * row-major order to R.id.frame, and finally installs GridResizeListener. If loading fails it
 * shows the error text, hides the game area and stops. Cell tags list the indices of the words
 * through the cell followed by the cell's own index, which CellClickListener splits back apart.
 */
package com.welsatia.crossword;

import android.app.ActionBar;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.easylabstudio.crosswordGame.R;

import java.io.IOException;

import org.json.JSONException;

final class CrosswordSetupTask implements Runnable{
    final Crossword crossword;

    CrosswordSetupTask(Crossword crossword){
        this.crossword = crossword;
    }

    @Override
    public final void run() {
        for(int h = 0; h < ((ViewGroup)crossword.findViewById(R.id.keyboard)).getChildCount(); h++)
            for(int i = 0; i < ((ViewGroup)((ViewGroup)crossword.findViewById(R.id.keyboard)).getChildAt(h)).getChildCount(); i++){
                final Button b = (Button)((ViewGroup)((ViewGroup)crossword.findViewById(R.id.keyboard)).getChildAt(h)).getChildAt(i);
                // Letter size is 60% of the button's shorter side, which needs measured buttons.
                b.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(b.getWidth(), b.getHeight()) * 0.6f);
            }

        try{
            // The puzzle asset is the intent's id followed by ".txt".
            crossword.loadPuzzle(crossword.getIntent().getStringExtra("id") + ".txt");
            // A puzzle already finished earlier shows the done message straight away.
            if(crossword.crosswordPrefs.contains("words_completed" + crossword.getIntent().getStringExtra("id")))
                if(crossword.crosswordPrefs.getInt("words_completed" + crossword.getIntent().getStringExtra("id"), 0) == crossword.crosswordPrefs.getInt("words_all" + crossword.getIntent().getStringExtra("id"), 0))
                    crossword.findViewById(R.id.mess).setVisibility(View.VISIBLE);
        }catch(IOException | JSONException e) {
            ((TextView)crossword.findViewById(R.id.mess)).setText(crossword.getString(R.string.error));
            crossword.findViewById(R.id.all).setVisibility(View.GONE);
            crossword.findViewById(R.id.mess).setVisibility(View.VISIBLE);
            return;
        }

        crossword.findViewById(R.id.all).setVisibility(View.VISIBLE);

        crossword.gameWidth = crossword.findViewById(R.id.game).getWidth();
        crossword.gameHeight = crossword.findViewById(R.id.game).getHeight();
        // Largest square cell that fits both ways: a 1000x800 area with 12 cols and 10 rows gives
        // min(83, 80) = 80 px cells and a 960x800 frame.
        final int cellSize = Math.min(crossword.gameWidth / crossword.cols, crossword.gameHeight / crossword.rows);

        crossword.findViewById(R.id.frame).getLayoutParams().width = crossword.cols * cellSize;
        crossword.findViewById(R.id.frame).getLayoutParams().height = crossword.rows * cellSize;

        // For each cell, the comma-separated indices of the words passing through it
        final String[] wordData = new String[crossword.cols * crossword.rows];

        // A cell in words 3 and 7 gets "3,7"; cells in no word stay null.
        for(int h = 0; h < crossword.wordCells.size(); h++)
            for(int i = 0; i < crossword.wordCells.get(h).size(); i++)
                if(wordData[crossword.wordCells.get(h).get(i)] == null)
                    wordData[crossword.wordCells.get(h).get(i)] = String.valueOf(h);
                else
                    wordData[crossword.wordCells.get(h).get(i)] = wordData[crossword.wordCells.get(h).get(i)] + "," + h;

        int rowNum = 2;
        for(int h = 0; h < crossword.questions.size(); h++){
            final TextView question = new TextView(crossword);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, crossword.scaleToScreen(14));
            question.setPadding((int)crossword.scaleToScreen(3), (int)crossword.scaleToScreen(3), (int)crossword.scaleToScreen(3), (int)crossword.scaleToScreen(3));
            question.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            question.setBackgroundResource(rowNum == 1 ? R.drawable.row1 : R.drawable.row2);
            rowNum = rowNum == 1 ? 2 : 1;
            // The tag is the word index that ClueClickListener reads back.
            question.setTag(h);
            question.setText((h + 1) + ". " + crossword.questions.get(h));
            question.setTypeface(Typeface.DEFAULT);
            question.setOnClickListener(new ClueClickListener(crossword));
            ((ViewGroup)crossword.findViewById(R.id.list)).addView(question);
        }

        int column = 0;
        int row = 0;

        for(int h = 0; h < crossword.rows * crossword.cols; h++){
            TextView cell = new TextView(crossword);
            cell.setLayoutParams(new ActionBar.LayoutParams(cellSize, cellSize));
            // Block cells get no text, tag or listener, so taps on them do nothing.
            if(!crossword.cellAnswers.get(h).equals("")){
                cell.setText(crossword.gamePrefs.getString("cell_letter" + h, ""));
                cell.setBackgroundResource(R.drawable.cell_default);
                // Cell 14 in words 3 and 7 gets "3,7,14"; the last part is the cell and the rest
                // are its words.
                cell.setTag(wordData[h] + "," + h);
                cell.setOnClickListener(new CellClickListener(crossword));
            }
            // Cells of completed words are restored as disabled from the saved flags.
            if(crossword.gamePrefs.getBoolean("cell_disabled" + h, false))
                cell.setBackgroundResource(R.drawable.cell_disabled);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * 0.65f);
            // Cells are placed by absolute x and y, column * cellSize and row * cellSize.
            cell.setX(column * cellSize);
            cell.setY(row * cellSize);
            ((ViewGroup)crossword.findViewById(R.id.frame)).addView(cell);
            column++;
            if(column == crossword.cols){
                row++;
                column = 0;
            }
        }

        crossword.findViewById(R.id.game).addOnLayoutChangeListener(new GridResizeListener(crossword));
    }
}
