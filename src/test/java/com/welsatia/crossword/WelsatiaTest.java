/*
 * Drives the Crossword activity through GameTest's open, solve and cell helpers: the "admob" count
 * in gamePrefs must reach 4 over four solved words while the same interstitial stays in place, and
 * a new game-area height must resize and re-place the grid cells.
 */
package com.welsatia.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.easylabstudio.crosswordGame.GameTest;
import com.easylabstudio.crosswordGame.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;

/** The program: the shared jobs, its interstitial and its grid resize. */
public class WelsatiaTest extends GameTest {
    public WelsatiaTest() {
        super(Main.class, Crossword.class);
    }

    @Test
    public void anInterstitialShowsAtEveryFifthSolvedWordAndLoadsAgain() {
        Crossword puzzle = (Crossword) open(Crossword.class, "1").get();
        InterstitialAd first = puzzle.interstitialAd;
        assertNotNull(first);
        for (int n = 0; n < 4; n++)
            solve(puzzle, n);
        assertEquals(4, puzzle.gamePrefs.getInt("admob", 0));
        assertSame(first, puzzle.interstitialAd);

        // The fifth solve resets the count to 0 and swaps in a newly loaded interstitial, so the
        // ad reference must differ from the first one.
        solve(puzzle, 4);
        assertEquals(0, puzzle.gamePrefs.getInt("admob", 0));
        assertNotNull(puzzle.interstitialAd);
        assertNotSame(first, puzzle.interstitialAd);
    }

    @Test
    public void theGridIsLaidOutAgainWhenTheGameAreaChangesHeight() {
        Crossword puzzle = (Crossword) open(Crossword.class, "1").get();
        View game = puzzle.findViewById(R.id.game);
        // Only the height changes, to 60; the test expects 20-pixel cells, with cell 1 one cell to
        // the right and cell 5 one cell down.
        game.layout(game.getLeft(), game.getTop(), game.getRight(), game.getTop() + 60);
        assertEquals(20, cell(puzzle, 0).getLayoutParams().width);
        assertEquals(20f, cell(puzzle, 1).getX(), 0f);
        assertEquals(20f, cell(puzzle, 5).getY(), 0f);
    }
}
