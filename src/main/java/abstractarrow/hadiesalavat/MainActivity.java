/*
 * Runs the app's website in a WebView and gives its pages a JavaScript bridge named "Android", a
 * shared WebViewClient, and an offline dialog. The helper classes in app.actions read and write
 * this activity's public fields: the client records each started page in currentUrl and shows or
 * hides loadingView, webView and dialog. The start page comes from the "url_start" extra or
 * HOME_URL. Back presses walk the WebView history first, then require a second press within two
 * seconds to leave.
 */
package abstractarrow.hadiesalavat;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.r_2;

import app.actions.AppWebViewClient;
import app.actions.BillingListener;
import app.actions.LongClickConsumer;
import app.actions.MainJsBridge;
import app.actions.MultiClickListener;
import app.actions.OfflineNavClickListener;
import app.actions.UiTask;

/**
 * صفحهٔ اصلی: سایت برنامه در WebView با پل جاوااسکریپت {@link MainJsBridge}.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Base of every site address the bridge builds; the tests expect section paths such as
     * abzar/quran/ and pay.php under it.
     */
    public static final String HOME_URL = "https://app-host.example/app/";

    public WebView webView;
    public View loadingView;
    /** دیالوگ حالت آفلاین. */
    public Dialog dialog;
    public int pageError;
    /**
     * Holds 0 or 1; 1 means a back press at the history root is waiting for its confirming second
     * press, and UiTask kind 0 sets it back to 0.
     */
    public int counter;
    /**
     * Set by the client when a page starts; the bridge passes it to the tasbih screen as
     * "url_back".
     */
    public String currentUrl;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public r_2 iabHelper;
    public BillingListener billingListener;
    public BillingListener purchaseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The same preferences file is opened by the offline and tasbih screens, so values stored
        // under its keys are seen by every screen.
        preferences = getSharedPreferences("hadiesalavat", MODE_PRIVATE);
        iabHelper = new r_2();
        billingListener = new BillingListener(this);
        // Both fields refer to the same listener instance.
        purchaseListener = billingListener;

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_offline);
        // The dialog cannot be dismissed with back, so the user must choose retry, the offline
        // pages or exit.
        dialog.setCancelable(false);

        loadingView = findViewById(R.id.loading);
        // Kind 2 opens OfflineActivity directly from the main layout, without going through the
        // dialog.
        findViewById(R.id.offline_button).setOnClickListener(new OfflineNavClickListener(this, 2));

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is registered before the first loadUrl, so the first page can already call
        // window.Android.
        webView.addJavascriptInterface(new MainJsBridge(this, this), "Android");
        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setOnLongClickListener(new LongClickConsumer());
        String url = getIntent().getStringExtra("url_start");
        // A missing extra falls back to the site root; TasbihActivity sends the page to return to
        // through this extra.
        webView.loadUrl(url != null ? url : HOME_URL);
    }

    /** دیالوگ حالت آفلاین: تلاش دوباره برای url، صفحه‌های آفلاین یا خروج. */
    public static void showOffline(MainActivity activity, String url) {
        // Listeners are set again on every call, so retry always reloads the url of the latest
        // failure; kind 0 opens the offline reader and kind 1 closes the app.
        activity.dialog.findViewById(R.id.retry).setOnClickListener(new MultiClickListener(activity, url, 0));
        activity.dialog.findViewById(R.id.offline).setOnClickListener(new OfflineNavClickListener(activity, 0));
        activity.dialog.findViewById(R.id.exit).setOnClickListener(new OfflineNavClickListener(activity, 1));
        // The dialog is not shown for an activity that is already closing, because it would need
        // that activity's window.
        if (!activity.isFinishing()) {
            activity.dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (counter == 1) {
            super.onBackPressed();
        } else {
            // Example: at the history root, the first press sets counter to 1 and posts the reset
            // for 2000 ms later; a second press before then reaches super.onBackPressed and
            // finishes.
            counter = 1;
            Toast.makeText(this, R.string.press_again, Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper()).postDelayed(new UiTask(0, this), 2000);
        }
    }
}
