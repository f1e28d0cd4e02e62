/*
 * The JavaScript interface for the offline WebView. Every method queues work on the UI thread: an
 * OfflineNavigator with a numeric action, or a kind 0 ActionRunnable for SMS. Codes 0, 1 and 2 map
 * to tasbih, index and Quran back. The odd save codes 3, 5 and 7 load a section index. The even
 * go-saved codes 4, 6 and 8 reopen the stored page. Each save writes its section key before
 * queuing, so a later go-saved call reads the fresh value.
 */
package app.actions;

import abstractarrow.hadiesalavat.OfflineActivity;

/**
 * پل جاوااسکریپت WebView در {@link OfflineActivity}.
 * هر فراخوانی با یک کد عددی از طریق {@link OfflineNavigator} روی نخ UI اجرا می‌شود.
 */
public final class OfflineJsBridge {

    public final OfflineActivity activity;

    public OfflineJsBridge(OfflineActivity activity) {
        this.activity = activity;
    }

    @android.webkit.JavascriptInterface
    public void openTasbih() {
        activity.runOnUiThread(new OfflineNavigator(this, 0));
    }

    @android.webkit.JavascriptInterface
    public void goIndex() {
        activity.runOnUiThread(new OfflineNavigator(this, 1));
    }

    @android.webkit.JavascriptInterface
    public void goSaveMafatih() {
        // Code 8 has no explicit case and lands in OfflineNavigator's default branch.
        activity.runOnUiThread(new OfflineNavigator(this, 8));
    }

    /** ذخیرهٔ مقدار با کلید {@code KEY_MAFATIH_SAVE} و بازکردن فهرست مفاتیح. */
    @android.webkit.JavascriptInterface
    public void saveMafatih(String mafatihSave) {
        // apply() updates the in-memory preferences at once, so code 8 run afterward already sees
        // this value.
        activity.editor = activity.preferences.edit();
        activity.editor.putString("KEY_MAFATIH_SAVE", mafatihSave);
        activity.editor.apply();

        activity.runOnUiThread(new OfflineNavigator(this, 7));
    }

    @android.webkit.JavascriptInterface
    public void offlineQuranBack() {
        activity.runOnUiThread(new OfflineNavigator(this, 2));
    }

    @android.webkit.JavascriptInterface
    public void goSaveQuran() {
        activity.runOnUiThread(new OfflineNavigator(this, 4));
    }

    /** ذخیرهٔ مقدار با کلید {@code KEY_QURAN_SAVE} و بازکردن فهرست قرآن. */
    @android.webkit.JavascriptInterface
    public void saveQuran(String quranSave) {
        activity.editor = activity.preferences.edit();
        activity.editor.putString("KEY_QURAN_SAVE", quranSave);
        activity.editor.apply();

        activity.runOnUiThread(new OfflineNavigator(this, 3));
    }

    @android.webkit.JavascriptInterface
    public void goSaveSahifeh() {
        activity.runOnUiThread(new OfflineNavigator(this, 6));
    }

    /** ذخیرهٔ مقدار با کلید {@code KEY_SAHIFEH_SAVE} و بازکردن فهرست صحیفه. */
    @android.webkit.JavascriptInterface
    public void saveSahifeh(String sahifehSave) {
        activity.editor = activity.preferences.edit();
        activity.editor.putString("KEY_SAHIFEH_SAVE", sahifehSave);
        activity.editor.apply();

        activity.runOnUiThread(new OfflineNavigator(this, 5));
    }

    /** بازکردن برنامهٔ پیامک با متن کمپین. */
    @android.webkit.JavascriptInterface
    public void sendCampaignSms(final String number, final String message) {
        // number becomes ActionRunnable's first and appears only inside the message body. The
        // recipient is fixed inside ActionRunnable, not taken from this argument.
        activity.runOnUiThread(new ActionRunnable(this, number, message, 0));
    }
}
