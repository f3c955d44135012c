/*
 * Runs the GameTest cases on this package's Main and Crossword. It adds a scrolling check for
 * selection and a test of the interstitial counter kept in Crossword's prefs under "admob".
 */
package com.lantalix.crosswordGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.easylabstudio.crosswordGame.GameTest;
import com.easylabstudio.crosswordGame.R;

import org.junit.Test;

/** The older version, started by class name: the shared jobs and its interstitial. */
public class LantalixTest extends GameTest {
    public LantalixTest() {
        super(Main.class, Crossword.class);
    }

    /** The keys are wider than the screen, so a selection scrolls them to the right. */
    @Override
    protected void checkSelectionScroll(Activity activity) {
        // The test environment's keyboard is wider than scrollH, so the layout task set aspect,
        // and selection aligns the keys to the right bottom.
        assertTrue(((Crossword) activity).aspect);
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) activity.findViewById(R.id.scrollH).getLayoutParams()).gravity);
    }

    @Test
    public void anInterstitialShowsAtEveryThirdSolvedWordAndLoadsAgain() {
        Crossword puzzle = (Crossword) open(Crossword.class, "1").get();
        solve(puzzle, 0);
        solve(puzzle, 1);
        // Two solved words leave the counter at 2, with an ad loaded and waiting.
        assertEquals(2, puzzle.prefs.getInt("admob", 0));
        assertTrue(puzzle.interstitial.isLoaded());

        solve(puzzle, 2);
        // The third word resets the counter to 0, and the waiting ad is no longer loaded.
        assertEquals(0, puzzle.prefs.getInt("admob", 0));
        assertFalse(puzzle.interstitial.isLoaded());

        solve(puzzle, 3);
        // The next solved word leaves a new ad loaded.
        assertTrue(puzzle.interstitial.isLoaded());
    }
}
