/*
 * Click listener that leaves MainActivity. Kind 0 opens OfflineActivity on the bundled offline
 * asset page, kind 1 just finishes, and any other kind opens OfflineActivity without a start page.
 * Both switching paths suppress the transition animation and finish the main activity, so back
 * does not return to it.
 */
package app.actions;

import abstractarrow.hadiesalavat.MainActivity;
import abstractarrow.hadiesalavat.OfflineActivity;

import android.content.Intent;
import android.view.View;

public final class OfflineNavClickListener implements View.OnClickListener {

    public final int kind;
    public final MainActivity activity;

    public OfflineNavClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                Intent startIntent = new Intent(activity, OfflineActivity.class);
                // url_start names the bundled asset page; the other branch sends no url_start
                // extra at all.
                startIntent.putExtra("url_start", "file:///android_asset/offline.html");
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(startIntent);
                // Called right after startActivity so the switch shows no enter or exit animation.
                activity.overridePendingTransition(0, 0);
                activity.finish();
                break;

            case 1:
                activity.finish();
                break;

            default:
                Intent readerIntent = new Intent(activity, OfflineActivity.class);
                readerIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                readerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(readerIntent);
                activity.overridePendingTransition(0, 0);
                activity.finish();
                break;

        }
    }
}
