/*
 * Supplies Main's pager with one centred TextView per puzzle. The page count comes from a resource
 * integer. Each page shows the puzzle id and the "words_completed"/"words_all" counts read from
 * Main's prefs, and a tap opens Crossword with that id as the "id" extra. Pages are created and
 * removed as the pager asks.
 */
package com.lantalix.crosswordGame;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easylabstudio.crosswordGame.R;

/**
 * One page per puzzle, showing its number and how many of its words are solved. Page i shows
 * puzzle i + 1.
 */
final class PagePagerAdapter extends PagerAdapter {

	private final Main main;

	PagePagerAdapter(Main main) {
		this.main = main;
	}

	@Override
	public int getCount() {
		// Puzzle files must exist for ids 1 to this count, or the opened puzzle shows its error
		// text.
		return main.getResources().getInteger(R.integer.crossword_count);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page view is also the key object that instantiateItem returns.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final String id = String.valueOf(position + 1);
		TextView page = new TextView(main);
		page.setGravity(Gravity.CENTER);
		// Missing counts read as 0, so a puzzle never opened shows "0 / 0".
		page.setTextSize(TypedValue.COMPLEX_UNIT_PX, main.scaleForScreen(32));
		// The counts are the ones Crossword keeps in "crosswords" for this id.
		page.setText(id + "\n" + main.prefs.getInt("words_completed" + id, 0) + " / " + main.prefs.getInt("words_all" + id, 0));
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is captured per page, so each page opens its own puzzle.
				main.startActivity(new Intent(main, Crossword.class).putExtra("id", id));
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key object is the page view itself, so it can be removed directly.
		container.removeView((View) object);
	}
}
