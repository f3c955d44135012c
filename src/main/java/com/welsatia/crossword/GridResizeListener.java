/*
 * Refits the grid when the game area's height changes after setup, computing the square cell size
 * the same way the setup task does and moving each cell back to its row-major position. It acts
 * only when the stored gameHeight differs from the current height and the frame already has cells,
 * so layout passes that keep the height, or change only the width, do nothing.
 */
package com.welsatia.crossword;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easylabstudio.crosswordGame.R;

final class GridResizeListener implements View.OnLayoutChangeListener{
    final Crossword crossword;

    GridResizeListener(Crossword crossword){
        this.crossword = crossword;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Saving the new width and height here makes the next layout with the same height skip the
        // work.
        if(crossword.gameHeight != crossword.findViewById(R.id.game).getHeight() && ((ViewGroup)crossword.findViewById(R.id.frame)).getChildCount() != 0){
            crossword.gameWidth = crossword.findViewById(R.id.game).getWidth();
            crossword.gameHeight = crossword.findViewById(R.id.game).getHeight();
            final int cellSize = Math.min(crossword.gameWidth / crossword.cols, crossword.gameHeight / crossword.rows);

            crossword.findViewById(R.id.frame).getLayoutParams().width = crossword.cols * cellSize;
            crossword.findViewById(R.id.frame).getLayoutParams().height = crossword.rows * cellSize;

            int column = 0;
            int row = 0;

            for(int h = 0; h < crossword.rows * crossword.cols; h++){
                final TextView cell = (TextView)((ViewGroup)crossword.findViewById(R.id.frame)).getChildAt(h);
                cell.getLayoutParams().width = cellSize;
                cell.getLayoutParams().height = cellSize;
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * 0.65f);
                cell.setX(column * cellSize);
                cell.setY(row * cellSize);
                column++;
                if(column == crossword.cols){
                    row++;
                    column = 0;
                }
            }
        }
    }
}
