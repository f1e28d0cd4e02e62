/*
 * Shows the pages bundled in the app's assets in a WebView that is built in code rather than from
 * a layout. Its pages call OfflineJsBridge under the name "Android" and share AppWebViewClient
 * with the main screen. The first page comes from the "url_start" extra, or else the offline
 * index. showIndex and quranBack are the navigation targets of the bridge's goIndex and
 * offlineQuranBack.
 */
package abstractarrow.hadiesalavat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.AppWebViewClient;
import app.actions.OfflineJsBridge;

/**
 * صفحه‌های آفلاین برنامه (assets) با پل جاوااسکریپت {@link OfflineJsBridge}.
 */
public class OfflineActivity extends AppCompatActivity {

    public static final String INDEX_URL = "file:///android_asset/offline.html";

    public WebView webView;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same preferences file as the main and tasbih screens.
        preferences = getSharedPreferences("hadiesalavat", MODE_PRIVATE);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is added before loadUrl, so the first page can already call it.
        webView.addJavascriptInterface(new OfflineJsBridge(this), "Android");
        webView.setWebViewClient(new AppWebViewClient(this));
        String url = getIntent().getStringExtra("url_start");
        webView.loadUrl(url != null ? url : INDEX_URL);
    }

    public void showIndex() {
        webView.loadUrl(INDEX_URL);
    }

    /** از صفحهٔ قرآن به فهرست قرآن. */
    public void quranBack() {
        // Goes back to the bundled Quran index from a Quran page.
        webView.loadUrl("file:///android_asset/abzar/quran/index.html");
    }
}
