/*
 * Finishes the puzzle screen once its views have sizes. It scales the key text, loads the puzzle
 * named by the intent's "id" extra, then builds the clue list and the cell grid. Each clue and
 * cell listener writes Crossword's selectedCell and calls selectWord. It writes Crossword's
 * aspect, cellSide and frameSize directly, and everything after the load relies on loadPuzzle
 * having filled columns, rows, clues, wordCells and answers. If the load fails, nothing is built.
 * Typed letters and disabled marks are restored from prefs, keyed by cell index.
 */
package com.lantalix.crosswordGame;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easylabstudio.crosswordGame.R;

import java.io.IOException;

import org.json.JSONException;

/**
 * Runs once the root view of Crossword has been measured. It sizes the keys, loads the
 * "&lt;id&gt;.txt" puzzle and builds the grid and the clue list.
 */
final class CrosswordLayoutTask implements Runnable {

	private final Crossword crossword;

	CrosswordLayoutTask(Crossword crossword) {
		this.crossword = crossword;
	}

	@Override
	public void run() {
		// Every size read in this method is taken from a laid-out view. Before layout, getWidth
		// and getHeight return 0, and the key text and the cells would get size 0.
		ViewGroup keyboard = crossword.findViewById(R.id.keyboard);
		// Key text is 60% of the smaller side of the measured key.
		for (int i = 0; i < keyboard.getChildCount(); ++i)
			for (int j = 0; j < ((ViewGroup) keyboard.getChildAt(i)).getChildCount(); ++j) {
				Button key = (Button) ((ViewGroup) keyboard.getChildAt(i)).getChildAt(j);
				// For example, an 80 by 120 px key gets 0.6 * 80 = 48 px text.
				key.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(key.getWidth(), key.getHeight()) * 0.6f);
			}
		// When the keys are wider than the screen shows, selectWord scrolls them to one side.
		crossword.aspect = keyboard.getWidth() > crossword.findViewById(R.id.scrollH).getWidth();

		// Without the extra, id is null and the name becomes "null.txt". The load then goes to the
		// error branch below.
		String id = crossword.getIntent().getStringExtra("id");
		try {
			// The catch returns before any view is added, so nothing below runs for a missing or
			// malformed puzzle.
			crossword.loadPuzzle(id + ".txt");
		} catch (IOException | JSONException e) {
			// The error text replaces the game, and a tap on it leaves the screen.
			((TextView) crossword.findViewById(R.id.mess)).setText(R.string.error);
			crossword.findViewById(R.id.all).setVisibility(View.GONE);
			crossword.findViewById(R.id.mess).setVisibility(View.VISIBLE);
			return;
		}
		// The contains check matters because both counts default to 0. Without it, a puzzle with
		// no stored counts would compare 0 == 0 and show the message.
		if (crossword.crosswordsPrefs.contains("words_completed" + id)
				&& crossword.crosswordsPrefs.getInt("words_completed" + id, 0) == crossword.crosswordsPrefs.getInt("words_all" + id, 0))
			crossword.findViewById(R.id.mess).setVisibility(View.VISIBLE);

		// The completion message, when shown above, stays visible together with the game.
		crossword.findViewById(R.id.all).setVisibility(View.VISIBLE);

		// Cells are square and fit both sides of the game area; frameSize is the grid's longer side.
		crossword.cellSide = Math.min(crossword.findViewById(R.id.game).getWidth() / crossword.columns, crossword.findViewById(R.id.game)
				.getHeight() / crossword.rows);
		// For example, a 600 by 900 game area with 5 columns and 3 rows gives min(600/5, 900/3) =
		// 120, so frameSize is 600 and the frame is 600 by 360. The integer divisions round down,
		// so the grid can be a few pixels smaller than the area.
		crossword.frameSize = Math.max(crossword.columns, crossword.rows) * crossword.cellSide;
		crossword.findViewById(R.id.frame).getLayoutParams().width = crossword.columns * crossword.cellSide;
		crossword.findViewById(R.id.frame).getLayoutParams().height = crossword.rows * crossword.cellSide;

		// Rows alternate starting with row2, as selectWord repaints them.
		boolean oddRow = false;
		for (int i = 0; i < crossword.clues.size(); ++i) {
			// The anonymous listener needs a final copy of the loop index.
			final int word = i;
			TextView clue = new TextView(crossword);
			clue.setTextSize(TypedValue.COMPLEX_UNIT_PX, crossword.scaleForScreen(14));
			clue.setPadding((int) crossword.scaleForScreen(3), (int) crossword.scaleForScreen(3), (int) crossword.scaleForScreen(3),
					(int) crossword.scaleForScreen(3));
			clue.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			clue.setBackgroundResource(oddRow ? R.drawable.row1 : R.drawable.row2);
			oddRow = !oddRow;
			// Clue text is numbered from 1, while the listener below works with the 0-based word
			// index.
			clue.setText((i + 1) + ". " + crossword.clues.get(i));
			// A tap on another clue puts the cursor on the first cell of its word.
			clue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the clue that is already selected does nothing, so the cursor keeps
					// its place within the word.
					if (crossword.selectedWord != word) {
						crossword.selectedCell = crossword.wordCells.get(word).get(0);
						crossword.selectWord(word);
					}
				}
			});
			((ViewGroup) crossword.findViewById(R.id.list)).addView(clue);
		}

		// Child i of the frame is cell i, in row-major order.
		for (int i = 0; i < crossword.columns * crossword.rows; ++i) {
			final int cell = i;
			TextView view = new TextView(crossword);
			view.setLayoutParams(new FrameLayout.LayoutParams(crossword.cellSide, crossword.cellSide));
			// Blocks have no answer, and so no background and no listener.
			if (!crossword.answers.get(i).equals("")) {
				// This restores the letter last typed into cell i, or nothing.
				view.setText(crossword.prefs.getString("cell_letter" + i, ""));
				view.setBackgroundResource(R.drawable.cell_default);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						crossword.selectedCell = cell;
						// The cell's first word, or on a crossing cell whose first word is
						// selected already, the other one.
						int word = -1;
						// The loop keeps the last matching word only while the current pick is the
						// selected word. For cell 0, which lies in words 0 and 2, no selection or
						// word 2 selected gives 0, and word 0 selected gives 2. So repeated taps
						// switch between the two words.
						for (int w = 0; w < crossword.wordCells.size(); ++w)
							if (crossword.wordCells.get(w).contains(cell) && (word == -1 || word == crossword.selectedWord))
								word = w;
						crossword.selectWord(word);
					}
				});
			}
			// This replaces the default background of a solved cell.
			if (crossword.prefs.getBoolean("cell_disabled" + i, false))
				view.setBackgroundResource(R.drawable.cell_disabled);
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, crossword.cellSide * 0.65f);
			// Row-major placement: with 5 columns, cell 7 sits at column 7 % 5 = 2 and row 7 / 5 =
			// 1.
			view.setX((i % crossword.columns) * crossword.cellSide);
			view.setY((i / crossword.columns) * crossword.cellSide);
			((ViewGroup) crossword.findViewById(R.id.frame)).addView(view);
		}
	}
}
