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
        final MainActivity activity2 = this.activity;
        switch (kind) {
            case 0:
                Intent intent1 = new Intent(activity2, OfflineActivity.class);
                intent1.putExtra("url_start", "file:///android_asset/offline.html");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity2.startActivity(intent1);
                activity2.overridePendingTransition(0, 0);
                activity2.finish();
                break;

            case 1:
                activity2.finish();
                break;

            default:
                Intent intent3 = new Intent(activity2, OfflineActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity2.startActivity(intent3);
                activity2.overridePendingTransition(0, 0);
                activity2.finish();
                break;

        }
    }
}
