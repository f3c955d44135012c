/*
 * Creates the puzzle pager on Main once its root is measured. It installs a PagePagerAdapter,
 * shows the page stored under "page", then keeps that pref in step with every page change.
 */
package com.lantalix.crosswordGame;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.easylabstudio.crosswordGame.R;

/**
 * Builds the pager of puzzles once the root view of Main has been measured, and shows the page
 * that was in view last time.
 */
final class MainLayoutTask implements Runnable {

	private final Main main;

	MainLayoutTask(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		main.pager = new ViewPager(main);
		main.pagerAdapter = new PagePagerAdapter(main);
		main.pager.setAdapter(main.pagerAdapter);
		// The stored page is applied before the listener is added, so this restore does not write
		// "page" back.
		main.pager.setCurrentItem(main.prefs.getInt("page", 0));
		// The page in view is stored so that onResume and the next start restore it.
		main.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// commit writes synchronously, so the page is saved before the screen can be left.
				main.prefs.edit().putInt("page", position).commit();
			}
		});
		((ViewGroup) main.findViewById(R.id.root)).addView(main.pager);
	}
}
