/*
 * Maps the smiley picked in the rating dialog to an action. The three lowest values show a
 * thank-you toast, and the two highest open the rating page.
 */
package com.bellelin.rajasthaniturban;

import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;

class SmileSelectionListener implements SmileRating.OnSmileySelectionListener {
    private final SplashHomeActivity activity;

    SmileSelectionListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmileySelected(int smiley, boolean reselected) {
        // Values outside 0 to 4 match no case and do nothing. reselected is ignored, so picking
        // the same smiley again repeats its action.
        switch (smiley) {
            case 0: {
                Toast.makeText(activity, "Thanks for review", Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                Toast.makeText(activity, "Thanks for review", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                Toast.makeText(activity, "Thanks for review", Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                activity.openRatingPage();
                break;
            }
            case 4: {
                activity.openRatingPage();
                break;
            }
        }
    }
}
