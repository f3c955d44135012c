/*
 * Holds the shared Robolectric tests, run against the Main and Crossword activity classes a
 * subclass passes in. They drive only views: pager pages, clue rows, grid cells and keyboard keys.
 * Results are checked through backgrounds, texts, visibility and the "crosswords" prefs file.
 * Helpers open an activity and run its posted layout work, find cells and clues by child index,
 * type through the keys and solve whole words of puzzle 1. checkSelectionScroll is the hook a
 * subclass overrides to check what selection does besides the highlight.
 */
package com.easylabstudio.crosswordGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The jobs that both versions do alike, driven through their views. Puzzle 1 has five words:
 * 0 CAT (cells 0,1,2), 1 RUN (10,11,12), 2 CAR (0,5,10), 3 TEN (2,7,12) and 4 BED (4,9,14).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    final Class<? extends Activity> main;
    final Class<? extends Activity> crossword;
    /**
     * This is the same prefs file the activities read and write, so tests seed it before opening a
     * screen and check it afterwards.
     */
    final SharedPreferences crosswords = RuntimeEnvironment.getApplication().getSharedPreferences("crosswords", 0);

    protected GameTest(Class<? extends Activity> main, Class<? extends Activity> crossword) {
        this.main = main;
        this.crossword = crossword;
    }

    protected static ActivityController<? extends Activity> open(Class<? extends Activity> type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (id != null)
            intent.putExtra("id", id);
        // setup runs create, start and resume. Idling the main looper afterwards runs the layout
        // task the screen posts, and before that the grid and clues do not exist.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    protected static TextView cell(Activity activity, int index) {
        // Child i of the frame is cell i, in row-major order over the 5 by 3 grid of puzzle 1.
        return (TextView) ((ViewGroup) activity.findViewById(R.id.frame)).getChildAt(index);
    }

    static TextView clue(Activity activity, int index) {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.list)).getChildAt(index);
    }

    static int background(View view) {
        // This gives the drawable resource the background was inflated from, so a test can compare
        // it against R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The clue row painted with the selection colour, or -1. */
    static int selectedClue(Activity activity) {
        // The rows use drawable resources and only a ColorDrawable counts as selected, so this
        // finds the row that selectWord repainted.
        for (int i = 0; i < ((ViewGroup) activity.findViewById(R.id.list)).getChildCount(); i++)
            if (clue(activity, i).getBackground() instanceof ColorDrawable)
                return i;
        return -1;
    }

    /** Presses the keys of the on-screen keyboard. */
    protected static void type(Activity activity, String letters) {
        ViewGroup keyboard = activity.findViewById(R.id.keyboard);
        // Every key whose text equals the letter is clicked. A letter with no key, such as a
        // lowercase one, presses nothing.
        for (char letter : letters.toCharArray())
            for (int row = 0; row < keyboard.getChildCount(); row++)
                for (int key = 0; key < ((ViewGroup) keyboard.getChildAt(row)).getChildCount(); key++)
                    if (((TextView) ((ViewGroup) keyboard.getChildAt(row)).getChildAt(key)).getText().equals(String.valueOf(letter)))
                        ((ViewGroup) keyboard.getChildAt(row)).getChildAt(key).performClick();
    }

    /** Solves word n of puzzle 1, in the order CAT, RUN, BED from their clues, then CAR and TEN from a cell of their own. */
    protected static void solve(Activity activity, int n) {
        (n < 3 ? clue(activity, new int[] {0, 1, 4}[n]) : cell(activity, n == 3 ? 5 : 7)).performClick();
        // For n = 3, the tap on cell 5, which is only in CAR, selects CAR; CAT and RUN already
        // filled cells 0 and 10, so only "A" is needed. For n = 4, cell 7 in TEN has T and N from
        // CAT and RUN, so only "E" is typed. Words 3 and 4 need the earlier calls to have run
        // first.
        type(activity, new String[] {"CAT", "RUN", "BED", "A", "E"}[n]);
    }

    static List<String> texts(View view, List<String> texts) {
        // Depth-first walk that collects the TextView texts in child order.
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts(((ViewGroup) view).getChildAt(i), texts);
        return texts;
    }

    static Object pager(Activity menu, String method, Object... arguments) throws Exception {
        View pager = ((ViewGroup) menu.findViewById(R.id.root)).getChildAt(0);
        // The method is matched by name and argument count, so one call works whatever the pager's
        // class is. The first method that matches is invoked.
        for (java.lang.reflect.Method m : pager.getClass().getMethods())
            if (m.getName().equals(method) && m.getParameterCount() == arguments.length)
                return m.invoke(pager, arguments);
        throw new NoSuchMethodException(method);
    }

    /** What selecting a word does beside the highlight. */
    protected void checkSelectionScroll(Activity activity) {
    }

    @Test
    public void menuShowsProgressAndKeepsThePage() throws Exception {
        crosswords.edit().putInt("words_completed2", 1).putInt("words_all2", 4).putInt("page", 1).commit();
        ActivityController<? extends Activity> menu = open(main, null);
        // Page 1 holds puzzle 2, so its text shows the seeded counts "1 / 4".
        assertEquals(1, pager(menu.get(), "getCurrentItem"));
        assertTrue(texts(menu.get().findViewById(R.id.root), new ArrayList<String>()).contains("2\n1 / 4"));

        pager(menu.get(), "setCurrentItem", 2);
        assertEquals(2, crosswords.getInt("page", 0));

        crosswords.edit().putInt("words_completed2", 4).putInt("page", 1).commit();
        // A pause and resume must reapply the stored page and re-read the counts.
        menu.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager(menu.get(), "getCurrentItem"));
        assertTrue(texts(menu.get().findViewById(R.id.root), new ArrayList<String>()).contains("2\n4 / 4"));
    }

    @Test
    public void aTapOnAPageOpensItsPuzzle() {
        Activity menu = open(main, null).get();
        ViewGroup pager = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.root)).getChildAt(0);
        // The pager keeps neighbouring pages as children, so the one for puzzle 2 is picked by its
        // text.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (((TextView) pager.getChildAt(i)).getText().toString().startsWith("2\n"))
                pager.getChildAt(i).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(crossword.getName(), intent.getComponent().getClassName());

        Activity puzzle = Robolectric.buildActivity(crossword, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1. It shines by day", clue(puzzle, 0).getText().toString());
    }

    @Test
    public void aPuzzleLoadsOrShowsAnErrorThatLeaves() {
        Activity puzzle = open(crossword, "1").get();
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.all).getVisibility());
        assertEquals(5, ((ViewGroup) puzzle.findViewById(R.id.list)).getChildCount());
        // 15 cells: a 5 by 3 grid, with blocks included as children.
        assertEquals(15, ((ViewGroup) puzzle.findViewById(R.id.frame)).getChildCount());
        assertEquals(5, crosswords.getInt("words_all1", 0));
        assertEquals(View.GONE, puzzle.findViewById(R.id.mess).getVisibility());

        // Puzzle 9 has no file, so the screen shows only the error text, and a tap on it finishes
        // the activity.
        Activity missing = open(crossword, "9").get();
        TextView mess = missing.findViewById(R.id.mess);
        assertEquals(View.GONE, missing.findViewById(R.id.all).getVisibility());
        assertEquals(missing.getString(R.string.error), mess.getText().toString());
        mess.performClick();
        assertTrue(missing.isFinishing());
    }

    @Test
    public void cellsAndCluesSelectWords() {
        Activity puzzle = open(crossword, "1").get();
        // With nothing selected, the first tap on cell 0 picks CAT, its first word.
        cell(puzzle, 0).performClick();
        assertEquals(0, selectedClue(puzzle));
        assertEquals(R.drawable.cell_current, background(cell(puzzle, 0)));
        assertEquals(R.drawable.cell_selected, background(cell(puzzle, 1)));

        // A crossing cell toggles between its two words.
        cell(puzzle, 0).performClick();
        assertEquals(2, selectedClue(puzzle));
        assertEquals(R.drawable.cell_default, background(cell(puzzle, 1)));
        assertEquals(R.drawable.cell_selected, background(cell(puzzle, 5)));
        cell(puzzle, 0).performClick();
        assertEquals(0, selectedClue(puzzle));

        // Clue 3 is TEN, and the cursor moves to its first cell, 2.
        clue(puzzle, 3).performClick();
        assertEquals(3, selectedClue(puzzle));
        assertEquals(R.drawable.cell_current, background(cell(puzzle, 2)));
        shadowOf(Looper.getMainLooper()).idle();
        checkSelectionScroll(puzzle);
    }

    @Test
    public void typingSolvesWordsUntilThePuzzleIsComplete() {
        Activity puzzle = open(crossword, "1").get();
        for (int n = 0; n < 4; n++) {
            solve(puzzle, n);
            assertEquals(n + 1, crosswords.getInt("words_completed1", 0));
        }
        assertEquals(R.drawable.cell_disabled, background(cell(puzzle, 1)));
        assertEquals(View.GONE, puzzle.findViewById(R.id.mess).getVisibility());

        solve(puzzle, 4);
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.mess).getVisibility());
        puzzle.findViewById(R.id.mess).performClick();
        assertEquals(View.GONE, puzzle.findViewById(R.id.mess).getVisibility());
    }

    @Test
    public void wrongLettersAndSolvedCellsSolveNothingAndCrossingsCountOnce() {
        Activity puzzle = open(crossword, "1").get();
        clue(puzzle, 3).performClick();
        // Clue 3 is TEN, so TEN is solved first.
        type(puzzle, "TEN");

        // In CAT the cursor stays on cell 1, as cell 2 belongs to the solved TEN.
        cell(puzzle, 1).performClick();
        // X goes into cell 1, the cursor cannot move on to the solved cell 2, and A overwrites the
        // X.
        type(puzzle, "XA");
        assertEquals("A", cell(puzzle, 1).getText().toString());
        assertEquals(1, crosswords.getInt("words_completed1", 0));

        cell(puzzle, 2).performClick();
        // A solved cell keeps its letter.
        type(puzzle, "Z");
        assertEquals("T", cell(puzzle, 2).getText().toString());

        // CAR's letters complete CAT too: both count, once each.
        clue(puzzle, 2).performClick();
        type(puzzle, "CAR");
        // TEN, CAR and the CAT completed by the shared cell each count once: 3 in all.
        assertEquals(3, crosswords.getInt("words_completed1", 0));
        assertEquals(R.drawable.cell_disabled, background(cell(puzzle, 1)));
    }

    @Test
    public void lettersAndSolvedCellsAreKeptAndShownOnTheMenu() {
        // The menu is opened first, so the resume below must refresh counts that changed while it
        // was open.
        ActivityController<? extends Activity> menu = open(main, null);
        Activity puzzle = open(crossword, "1").get();
        solve(puzzle, 0);
        clue(puzzle, 1).performClick();
        // Only the first letter of RUN is typed, so cell 10 keeps its letter but stays unsolved.
        type(puzzle, "R");
        puzzle.finish();

        Activity again = open(crossword, "1").get();
        assertEquals("C", cell(again, 0).getText().toString());
        assertEquals(R.drawable.cell_disabled, background(cell(again, 0)));
        assertEquals("R", cell(again, 10).getText().toString());
        assertEquals(R.drawable.cell_default, background(cell(again, 10)));

        menu.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(menu.get().findViewById(R.id.root), new ArrayList<String>()).contains("1\n1 / 5"));
    }

    @Test
    public void backOnTheMenuAsksForARatingUntilOneIsGiven() {
        Activity menu = open(main, null).get();
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.rate), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
        // No stores nothing, so the next back press asks again.
        assertFalse(crosswords.contains("rate"));

        menu = open(main, null).get();
        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.easylabstudio.crosswordGame", shadowOf(menu).getNextStartedActivity().getDataString());
        assertTrue(crosswords.getBoolean("rate", false));
        assertTrue(menu.isFinishing());

        ShadowAlertDialog.reset();
        menu = open(main, null).get();
        menu.onBackPressed();
        // Once "rate" is stored, back finishes the menu without a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void systemBarsAreHiddenAgain() {
        int hidden = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        for (Activity screen : new Activity[] {open(main, null).get(), open(crossword, "1").get()}) {
            View decor = screen.getWindow().getDecorView();
            assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

            // The bars come back.
            decor.setSystemUiVisibility(0);
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.root).dispatchSystemUiVisibilityChanged(0);
            // At 900 ms the bars are still shown, and at 1000 ms the posted hide has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            assertEquals(0, decor.getSystemUiVisibility() & hidden);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

            decor.setSystemUiVisibility(0);
            // Regaining window focus hides the bars at once.
            screen.onWindowFocusChanged(true);
            assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
        }
    }
}
