/*
 * Exposes methods to JavaScript in the main WebView. WebView calls these on its own background
 * thread, so each one queues its work on the UI thread. Navigation and sharing go through
 * NavigationTask, and URL or purchase requests go through BrowserTask; both receive this bridge
 * and a numeric action code. The save methods store the page value in the activity's
 * SharedPreferences before queuing their task, so the write is issued before navigation starts.
 */
package app.actions;

import abstractarrow.hadiesalavat.MainActivity;

import android.content.Context;

/**
 * پل جاوااسکریپت WebView صفحهٔ اصلی {@link MainActivity}.
 * هر فراخوانی با یک کد عددی روی نخ UI اجرا می‌شود.
 */
public final class MainJsBridge {

    public final MainActivity activity;
    public final Context context;

    public MainJsBridge(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @android.webkit.JavascriptInterface
    public void goSaveMafatih() {
        activity.runOnUiThread(new NavigationTask(this, NavigationTask.LOAD_SAVED_MAFATIH));
    }

    /**
     * ذخیرهٔ مقدار در SharedPreferences با کلید {@code KEY_MAFATIH_SAVE}.
     */
    @android.webkit.JavascriptInterface
    public void saveMafatih(String mafatihSave) {
        // The editor is kept in the activity's field; apply() returns at once and commits
        // asynchronously.
        activity.editor = activity.preferences.edit();
        activity.editor.putString("KEY_MAFATIH_SAVE", mafatihSave);
        activity.editor.apply();
        activity.runOnUiThread(new NavigationTask(this, NavigationTask.LOAD_MAFATIH_WEB));
    }

    @android.webkit.JavascriptInterface
    public void rateBazaar() {
        activity.runOnUiThread(new NavigationTask(this, NavigationTask.RATE_BAZAAR));
    }

    @android.webkit.JavascriptInterface
    public void rateMyket() {
        activity.runOnUiThread(new NavigationTask(this, NavigationTask.RATE_MYKET));
    }

    @android.webkit.JavascriptInterface
    public void openTasbih() {
        activity.runOnUiThread(new NavigationTask(this, NavigationTask.OPEN_TASBIH));
    }

    @android.webkit.JavascriptInterface
    public void goSaveQuran() {
        activity.runOnUiThread(new NavigationTask(this, NavigationTask.LOAD_SAVED_QURAN));
    }

    @android.webkit.JavascriptInterface
    public void saveQuran(String quranSave) {
        // Same pattern as saveMafatih, with the Quran key and follow-up code.
        activity.editor = activity.preferences.edit();
        activity.editor.putString("KEY_QURAN_SAVE", quranSave);
        activity.editor.apply();
        activity.runOnUiThread(new NavigationTask(this, NavigationTask.LOAD_QURAN_WEB));
    }

    @android.webkit.JavascriptInterface
    public void goSaveSahifeh() {
        activity.runOnUiThread(new NavigationTask(this, NavigationTask.LOAD_SAVED_SAHIFEH));
    }

    @android.webkit.JavascriptInterface
    public void saveSahifeh(String sahifehSave) {
        // Same pattern for Sahifeh; the follow-up task code is given as the literal 9.
        activity.editor = activity.preferences.edit();
        activity.editor.putString("KEY_SAHIFEH_SAVE", sahifehSave);
        activity.editor.apply();
        activity.runOnUiThread(new NavigationTask(this, 9));
    }

    @android.webkit.JavascriptInterface
    public void purchaseProduct(String product) {
        // The product string is forwarded unchanged, together with the purchase code.
        activity.runOnUiThread(new BrowserTask(this, product, BrowserTask.START_PURCHASE));
    }

    @android.webkit.JavascriptInterface
    public void shareApp() {
        activity.runOnUiThread(new NavigationTask(this, NavigationTask.SHARE_APP));
    }

    @android.webkit.JavascriptInterface
    public void openCustomTab(String url) {
        // The URL is passed as given; this bridge applies no validation or filtering.
        activity.runOnUiThread(new BrowserTask(this, url, BrowserTask.OPEN_INTERNAL_CHROME));
    }

    @android.webkit.JavascriptInterface
    public void openExternalBrowser(String url) {
        activity.runOnUiThread(new BrowserTask(this, url, 2));
    }
}
