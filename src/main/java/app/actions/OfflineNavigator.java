/*
 * Carries out OfflineJsBridge requests on the UI thread. The action value selects opening the
 * tasbih screen, calling an OfflineActivity helper, or loading a bundled android_asset HTML page
 * into the activity's WebView. The go-saved actions read the stored relative page from preferences
 * and append it to the section folder; with nothing stored they fall back to help.html. Any action
 * outside 0 to 7 is treated as go-saved Mafatih.
 */
package app.actions;

import abstractarrow.hadiesalavat.OfflineActivity;
import abstractarrow.hadiesalavat.TasbihActivity;

import android.content.Intent;

/**
 * کارهای {@link OfflineJsBridge} که روی نخ UI اجرا می‌شوند؛ {@code action} کار را تعیین می‌کند.
 */
public final class OfflineNavigator implements Runnable {

    public final int action;
    public final OfflineJsBridge bridge;

    public OfflineNavigator(OfflineJsBridge bridge, int action) {
        this.action = action;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        OfflineJsBridge offBridge = bridge;
        switch (action) {
            case 0: { // openTasbih()
                Intent intent = new Intent(offBridge.activity, TasbihActivity.class);
                // The extra is attached for TasbihActivity to read. finish() runs after
                // startActivity, so this offline screen is removed from the back stack.
                intent.putExtra("url_back", "http://offline/");
                OfflineActivity offlineActivity = offBridge.activity;
                offlineActivity.startActivity(intent);
                offlineActivity.finish();
                break;
            }
            case 1: { // goIndex()
                offBridge.activity.showIndex();
                break;
            }
            case 2: { // offlineQuranBack()
                offBridge.activity.quranBack();
                break;
            }
            case 3: // saveQuran()
                offBridge.activity.webView.loadUrl("file:///android_asset/abzar/quran/index.html");
                break;
            case 4: { // goSaveQuran()
                // بدون مقدار ذخیره‌شده صفحهٔ راهنما باز می‌شود
                String quranSave = offBridge.activity.preferences.getString("KEY_QURAN_SAVE", "");
                if (quranSave.equals("")) {
                    offBridge.activity.webView.loadUrl("file:///android_asset/abzar/quran/help.html");
                } else {
                    // The stored value is appended without checks, so it must be a path relative
                    // to the quran folder.
                    offBridge.activity.webView.loadUrl("file:///android_asset/abzar/quran/" + quranSave);
                }
                break;
            }
            case 5: { // saveSahifeh()
                offBridge.activity.webView.loadUrl("file:///android_asset/abzar/sahifeh/index.html");
                break;
            }
            case 6: { // goSaveSahifeh()
                // Same lookup as case 4, with the Sahifeh key and folder.
                String sahifehSave = offBridge.activity.preferences.getString("KEY_SAHIFEH_SAVE", "");
                if (sahifehSave.equals("")) {
                    offBridge.activity.webView.loadUrl("file:///android_asset/abzar/sahifeh/help.html");
                } else {
                    offBridge.activity.webView.loadUrl("file:///android_asset/abzar/sahifeh/" + sahifehSave);
                }
                break;
            }
            case 7: // saveMafatih()
                offBridge.activity.webView.loadUrl("file:///android_asset/abzar/mafatih/index.html");
                break;
            // Also catches any unexpected code, not just 8.
            default: { // goSaveMafatih()
                String mafatihSave = offBridge.activity.preferences.getString("KEY_MAFATIH_SAVE", "");
                if (mafatihSave.equals("")) {
                    offBridge.activity.webView.loadUrl("file:///android_asset/abzar/mafatih/help.html");
                } else {
                    offBridge.activity.webView.loadUrl("file:///android_asset/abzar/mafatih/" + mafatihSave);
                }
                break;
            }
        }
    }

}
