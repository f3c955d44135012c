/*
 * Handles the rate prompt's Yes button on Main. It opens the app's store listing, records "rate"
 * in Main's prefs and finishes Main.
 */
package com.welsatia.crossword;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The rate prompt's Yes: opens the store page, stores "rate" so back closes the menu from now on,
 * and closes it.
 */
final class RateAcceptListener implements DialogInterface.OnClickListener{
    final Main main;

    RateAcceptListener(Main main){
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        // Without a store app, the store's web page opens instead.
        try{
            // The store intent fails with ActivityNotFoundException when no app handles it, and
            // the catch retries with the web listing for the same package.
            main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName())));
        }catch(ActivityNotFoundException e){
            main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName())));
        }
        // commit writes synchronously, so "rate" is stored before finish.
        main.prefs.edit().putBoolean("rate", true).commit();
        main.finish();
    }
}
