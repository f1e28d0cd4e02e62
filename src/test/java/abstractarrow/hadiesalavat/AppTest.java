/*
 * Drives each screen through Robolectric and checks what the user would see: pages loaded, dialogs
 * shown, toasts, intents started and preferences stored. The helpers read state through shadows:
 * the last URL a WebView loaded, the object it registered as "Android", and the queue of started
 * activities. Network loss and missing apps are simulated by changing the shadow connectivity
 * manager and the activity check. Purchases depend on the static switch r_2.storeAnswersPaid,
 * which the @After method clears.
 */
package abstractarrow.hadiesalavat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.emoji2.text.r_2;

import app.actions.AppWebViewClient;
import app.actions.MainJsBridge;
import app.actions.OfflineJsBridge;

import iab.AsyncOperationGuard;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the app does, each from its own screen as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String HOME = "https://app-host.example/app/";
    private static final String ASSETS = "file:///android_asset/";

    /**
     * The switch is static, so clearing it after each test keeps a paid setting from carrying into
     * later tests.
     */
    @After
    public void storeUnpaid() {
        r_2.storeAnswersPaid = false;
    }

    private static MainActivity main() {
        // setup() runs create, start and resume, so onCreate has already loaded the first URL.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static MainJsBridge bridge(MainActivity a) {
        // Returns the object onCreate registered under the name pages use, so bridge methods can
        // be called as a page would.
        return (MainJsBridge) shadowOf(a.webView).getJavascriptInterface("Android");
    }

    private static WebViewClient client(MainActivity a) {
        return shadowOf(a.webView).getWebViewClient();
    }

    private static String url(android.webkit.WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static Intent next(Activity a) {
        // Each call removes one intent from the queue, so consecutive calls see consecutive
        // launches, and null means nothing else was started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs every posted task that falls due, such as
        // the 1500 ms splash task or the 2000 ms back reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void noNetwork() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void checkActivities() {
        // After this, startActivity throws when no installed activity can handle the intent, which
        // sends the app down its "not installed" toast paths.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void splashOpensMainAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is launched before the splash delay; 2000 ms is past the 1500 ms delay.
        assertNull(next(splash));
        idle(2000);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainLoadsSiteAndShowsPageOnceStarted() {
        MainActivity a = main();
        assertEquals(HOME, url(a.webView));
        assertTrue(client(a) instanceof AppWebViewClient);
        assertTrue(shadowOf(a.webView).getOnLongClickListener() instanceof app.actions.LongClickConsumer);
        // The client is called directly, as the WebView would call it.
        client(a).onPageStarted(a.webView, HOME + "x/", null);
        assertEquals(HOME + "x/", a.currentUrl);
        // The WebView is visible once a page starts, but loadingView goes away only when that page
        // finishes.
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        client(a).onPageFinished(a.webView, HOME + "x/");
        assertEquals(View.GONE, a.loadingView.getVisibility());
        assertFalse(a.dialog.isShowing());
    }

    @Test
    public void noNetworkAtPageStartShowsOfflineDialogAndRetryReloads() {
        MainActivity a = main();
        noNetwork();
        // The offline check runs at page start, so the dialog opens and the WebView is hidden
        // before anything finishes.
        client(a).onPageStarted(a.webView, HOME + "y/", null);
        assertTrue(a.dialog.isShowing());
        assertEquals(View.GONE, a.webView.getVisibility());
        // Retry closes the dialog, shows the loading view and reloads the exact URL that failed.
        a.dialog.findViewById(R.id.retry).performClick();
        assertFalse(a.dialog.isShowing());
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        assertEquals(HOME + "y/", url(a.webView));
    }

    @Test
    public void loadErrorFallsBackOfflineUntilRetry() {
        MainActivity a = main();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error is only recorded here, and the dialog
        // opens when the failed page finishes.
        client(a).onReceivedError(a.webView, -2, "host lookup", HOME);
        client(a).onPageFinished(a.webView, HOME);
        assertTrue(a.dialog.isShowing());
        a.dialog.findViewById(R.id.retry).performClick();
        // After retry, a clean start and finish of the same page leaves the dialog closed and the
        // WebView visible.
        client(a).onPageStarted(a.webView, HOME, null);
        client(a).onPageFinished(a.webView, HOME);
        assertFalse(a.dialog.isShowing());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
    }

    @Test
    public void offlineDialogAndLoadingViewOpenReaderOrExit() {
        MainActivity a = main();
        MainActivity.showOffline(a, HOME);
        a.dialog.findViewById(R.id.offline).performClick();
        Intent reader = next(a);
        assertEquals(OfflineActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(ASSETS + "offline.html", reader.getStringExtra("url_start"));
        // Flags are compared for equality, so any added or missing flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK, reader.getFlags());
        assertTrue(a.isFinishing());

        // A new activity for each scenario, because the previous one is already finishing.
        MainActivity b = main();
        b.findViewById(R.id.offline_button).performClick();
        reader = next(b);
        assertEquals(OfflineActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK, reader.getFlags());

        MainActivity c = main();
        MainActivity.showOffline(c, HOME);
        c.dialog.findViewById(R.id.exit).performClick();
        assertTrue(c.isFinishing());
        // Exit finishes the activity without starting any other screen.
        assertNull(next(c));
    }

    @Test
    public void webBookmarksSaveAndGoToSavedPage() {
        MainActivity a = main();
        MainJsBridge b = bridge(a);
        // Saving a page stores its file name and loads that section's index; going to the saved
        // page swaps .html for .php under the site, for example fatiha.html to
        // abzar/quran/fatiha.php.
        b.saveQuran("fatiha.html");
        // The site's Quran bookmark is stored under KEY_QURAN_SAVE.
        assertEquals("fatiha.html", a.preferences.getString("KEY_QURAN_SAVE", ""));
        assertEquals(HOME + "abzar/quran/", url(a.webView));
        b.goSaveQuran();
        assertEquals(HOME + "abzar/quran/fatiha.php", url(a.webView));
        b.saveSahifeh("dua1.html");
        assertEquals(HOME + "abzar/sahifeh/", url(a.webView));
        b.goSaveSahifeh();
        assertEquals(HOME + "abzar/sahifeh/dua1.php", url(a.webView));
        b.saveMafatih("kumayl.html");
        assertEquals(HOME + "abzar/mafatih/", url(a.webView));
        b.goSaveMafatih();
        assertEquals(HOME + "abzar/mafatih/kumayl.php", url(a.webView));
    }

    @Test
    public void goSavedWithNothingSavedLoadsHelpPages() {
        MainActivity a = main();
        // With nothing saved, each section opens its help page: a help/ path on the site, or
        // help.html in the assets.
        bridge(a).goSaveQuran();
        assertEquals(HOME + "abzar/quran/help/", url(a.webView));
        bridge(a).goSaveSahifeh();
        assertEquals(HOME + "abzar/sahifeh/help/", url(a.webView));
        bridge(a).goSaveMafatih();
        assertEquals(HOME + "abzar/mafatih/help/", url(a.webView));

        OfflineActivity o = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        OfflineJsBridge ob = (OfflineJsBridge) shadowOf(o.webView).getJavascriptInterface("Android");
        ob.goSaveQuran();
        assertEquals(ASSETS + "abzar/quran/help.html", url(o.webView));
        ob.goSaveSahifeh();
        assertEquals(ASSETS + "abzar/sahifeh/help.html", url(o.webView));
        ob.goSaveMafatih();
        assertEquals(ASSETS + "abzar/mafatih/help.html", url(o.webView));
    }

    @Test
    public void openTasbihPassesThePageToReturnTo() {
        MainActivity a = main();
        // The URL recorded at page start is what openTasbih hands over as the page to return to.
        client(a).onPageStarted(a.webView, HOME + "zekr/", null);
        bridge(a).openTasbih();
        Intent tasbih = next(a);
        assertEquals(TasbihActivity.class.getName(), tasbih.getComponent().getClassName());
        assertEquals(HOME + "zekr/", tasbih.getStringExtra("url_back"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareAppOpensChooserWithAppText() {
        MainActivity a = main();
        bridge(a).shareApp();
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the app's package name, so it points to this app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("abstractarrow.hadiesalavat"));
    }

    @Test
    public void rateOpensStoreApps() {
        MainActivity a = main();
        bridge(a).rateBazaar();
        Intent bazaar = next(a);
        // The Bazaar intent names the store's package and a details URI with this app's id; Myket
        // uses a comment URI.
        assertEquals("com.farsitel.bazaar", bazaar.getPackage());
        assertEquals("bazaar://details?id=abstractarrow.hadiesalavat", bazaar.getDataString());
        bridge(a).rateMyket();
        assertEquals("myket://comment?id=abstractarrow.hadiesalavat", next(a).getDataString());
    }

    @Test
    public void missingStoreOrBrowserShowsToast() {
        MainActivity a = main();
        // From here on every launch fails, so each action must show its own toast and leave
        // nothing in the started queue.
        checkActivities();
        bridge(a).rateBazaar();
        assertEquals("بازار روی گوشی شما نصب نیست!", ShadowToast.getTextOfLatestToast());
        bridge(a).rateMyket();
        assertEquals("مایکت روی گوشی شما نصب نیست!", ShadowToast.getTextOfLatestToast());
        bridge(a).openCustomTab("https://example.org/");
        assertEquals("هیچ مرورگری روی گوشی شما نصب نیست!", ShadowToast.getTextOfLatestToast());
        bridge(a).openExternalBrowser("https://example.org/");
        assertEquals("برنامه‌ای برای باز کردن این لینک پیدا نشد.", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
    }

    @Test
    public void openCustomTabAndExternalBrowser() {
        MainActivity a = main();
        bridge(a).openCustomTab("https://example.org/a");
        Intent tab = next(a);
        // The custom tab is aimed at the Chrome package and carries the app's toolbar colour in
        // the support library's extra.
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://example.org/a", tab.getDataString());
        assertEquals(a.getColor(R.color.toolbar),
                tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        bridge(a).openExternalBrowser("https://example.org/b");
        Intent view = next(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/b", view.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK, view.getFlags());
    }

    @Test
    public void emptyUrlOpensNothing() {
        MainActivity a = main();
        // Empty URLs are rejected before any intent is built, so nothing is queued.
        bridge(a).openCustomTab("");
        bridge(a).openExternalBrowser("");
        assertNull(next(a));
    }

    @Test
    public void unpaidPurchaseLoadsUnpaidPage() {
        MainActivity a = main();
        bridge(a).purchaseProduct("x");
        // When the store reports no payment, the site is told with app_pay=0.
        assertEquals(HOME + "pay.php?app_pay=0", url(a.webView));
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() throws Exception {
        MainActivity a = main();
        r_2.storeAnswersPaid = true;
        bridge(a).purchaseProduct("x");
        // The paid purchase finishes on another thread and posts back; the loop polls up to 100
        // times, sleeping 20 ms and running due main-looper tasks, so it waits about two seconds
        // at most.
        for (int i = 0; i < 100 && !url(a.webView).contains("app_pay=1"); i++) {
            Thread.sleep(20);
            idle(0);
        }
        // Expected report: app_pay=1, the sku as passed, a numeric payload and a 36-character
        // token of hex digits and hyphens; the actual URL is the failure message.
        assertTrue(url(a.webView), url(a.webView).matches(
                "https://app-host\\.example/app/pay\\.php\\?app_pay=1&sku=x&payload=\\d+&token=[0-9a-f-]{36}"));
        // The guard must be released once the consume finishes, so a later purchase can start.
        assertFalse(((AsyncOperationGuard) a.iabHelper.c).isInProgress());
    }

    @Test
    public void consumeWhileAnotherOperationRunsShowsError() {
        MainActivity a = main();
        r_2.storeAnswersPaid = true;
        ((AsyncOperationGuard) a.iabHelper.c).begin("other");
        bridge(a).purchaseProduct("x");
        assertEquals("خطا در ثبت نهایی خرید. لطفاً با پشتیبانی تماس بگیرید.", ShadowToast.getTextOfLatestToast());
        assertEquals(HOME, url(a.webView));
    }

    @Test
    public void backGoesBackInWebThenNeedsTwoPressesToExit() {
        MainActivity a = main();
        shadowOf(a.webView).setCanGoBack(true);
        a.onBackPressed();
        // With history available, back steps the WebView back once and does not touch the counter.
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        shadowOf(a.webView).setCanGoBack(false);
        a.onBackPressed();
        assertEquals(1, a.counter);
        assertEquals(a.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the 2000 ms reset, so the pending exit is cancelled and the activity
        // stays.
        idle(2100);
        assertEquals(0, a.counter);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // Two presses inside the window finish the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineReaderNavigatesBundledPages() throws Exception {
        OfflineActivity o = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        OfflineJsBridge b = (OfflineJsBridge) shadowOf(o.webView).getJavascriptInterface("Android");
        assertEquals(ASSETS + "offline.html", url(o.webView));
        b.saveQuran("fatiha.html");
        // The offline bridge works like the site one but stays in the assets: saving loads the
        // section index.html, and the saved page keeps its .html name.
        assertEquals(ASSETS + "abzar/quran/index.html", url(o.webView));
        b.goSaveQuran();
        assertEquals(ASSETS + "abzar/quran/fatiha.html", url(o.webView));
        b.saveSahifeh("dua1.html");
        assertEquals(ASSETS + "abzar/sahifeh/index.html", url(o.webView));
        b.goSaveSahifeh();
        assertEquals(ASSETS + "abzar/sahifeh/dua1.html", url(o.webView));
        b.saveMafatih("kumayl.html");
        assertEquals(ASSETS + "abzar/mafatih/index.html", url(o.webView));
        b.goSaveMafatih();
        assertEquals(ASSETS + "abzar/mafatih/kumayl.html", url(o.webView));
        b.goIndex();
        assertEquals(ASSETS + "offline.html", url(o.webView));
        b.offlineQuranBack();
        assertEquals(ASSETS + "abzar/quran/index.html", url(o.webView));
        for (String page : new String[] {"offline.html", "abzar/quran/fatiha.html", "abzar/sahifeh/dua1.html",
                "abzar/mafatih/kumayl.html", "abzar/quran/help.html", "abzar/sahifeh/help.html",
                "abzar/mafatih/help.html", "abzar/sahifeh/index.html", "abzar/mafatih/index.html"}) {
            // Opening each asset throws if the file is not bundled, so this checks that every page
            // the bridge points to exists.
            o.getAssets().open(page).close();
        }

        b.sendCampaignSms("12", "text");
        Intent sms = next(o);
        assertEquals("smsto:3000000000", sms.getDataString());
        // The SMS body wraps the campaign code in parentheses after a fixed prefix and appends the
        // text.
        assertEquals("(پویش)(12)text", sms.getStringExtra("sms_body"));
        b.openTasbih();
        Intent tasbih = next(o);
        assertEquals(TasbihActivity.class.getName(), tasbih.getComponent().getClassName());
        // The offline marker tells the tasbih to return to OfflineActivity.
        assertEquals("http://offline/", tasbih.getStringExtra("url_back"));

        checkActivities();
        b.sendCampaignSms("12", "text");
        assertEquals("برنامهٔ پیامک روی گوشی شما نصب نیست!", ShadowToast.getTextOfLatestToast());
    }

    private static TasbihActivity tasbih(String urlBack) {
        // Builds a tasbih launched with the given page to return to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TasbihActivity.class);
        return Robolectric.buildActivity(TasbihActivity.class, intent.putExtra("url_back", urlBack))
                .setup().get();
    }

    @Test
    public void tasbihCountsResetsAndGoesBack() {
        TasbihActivity t = tasbih(HOME + "zekr/");
        t.findViewById(R.id.count_button).performClick();
        assertEquals("1", t.countText.getText().toString());
        assertEquals(1, t.preferences.getInt("KEY_TEDAD", 0));
        // Each tap broadcasts the activity's own counterIntent.
        assertEquals(t.counterIntent, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0));
        // A tap vibrates for 35 ms, while a confirmed reset vibrates for 500 ms.
        assertEquals(35, shadowOf(t.vibrator).getMilliseconds());

        t.findViewById(R.id.reset_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cancelling the reset dialog closes it and keeps the count.
        t.resetDialog.findViewById(R.id.buttoncancle).performClick();
        assertFalse(t.resetDialog.isShowing());
        assertEquals(1, t.count);
        t.findViewById(R.id.reset_button).performClick();
        t.resetDialog.findViewById(R.id.buttonoke).performClick();
        assertEquals("0", t.countText.getText().toString());
        assertEquals(0, t.preferences.getInt("KEY_TEDAD", -1));
        assertEquals(500, shadowOf(t.vibrator).getMilliseconds());

        // Clicking the switch turns it off, which stores 0.
        t.findViewById(R.id.vibration).performClick();
        assertEquals(0, t.preferences.getInt("KEY_VIBRE", 1));

        t.findViewById(R.id.back_button).performClick();
        Intent back = next(t);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(HOME + "zekr/", back.getStringExtra("url_start"));
        assertTrue(t.isFinishing());
        // The returned intent reopens MainActivity on the page the tasbih was opened from.
        assertEquals(HOME + "zekr/", url(Robolectric.buildActivity(MainActivity.class, back).setup().get().webView));

        TasbihActivity fromOffline = tasbih("http://offline/");
        fromOffline.onBackPressed();
        assertEquals(OfflineActivity.class.getName(), next(fromOffline).getComponent().getClassName());
    }

    @Test
    public void tasbihStopsAt100000AndVibratesOnlyWhenOn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hadiesalavat", Context.MODE_PRIVATE).edit()
                .putInt("KEY_TEDAD", 100000).putInt("KEY_VIBRE", 0).commit();
        TasbihActivity t = tasbih(HOME);
        assertFalse(((android.widget.Switch) t.findViewById(R.id.vibration)).isChecked());
        t.findViewById(R.id.count_button).performClick();
        // At the cap a tap does not raise the count.
        assertEquals(100000, t.preferences.getInt("KEY_TEDAD", 0));
        t.findViewById(R.id.reset_button).performClick();
        t.resetDialog.findViewById(R.id.buttonoke).performClick();
        t.findViewById(R.id.count_button).performClick();
        // After a reset counting resumes, and with vibration off the vibrator is never called.
        assertEquals(1, t.count);
        assertFalse(shadowOf(t.vibrator).isVibrating());
        assertEquals(0, shadowOf(t.vibrator).getMilliseconds());
    }
}
