/*
 * A shared WebViewClient whose mode selects the host type. Mode 0 treats host as MainActivity and
 * checks connectivity on every page start and finish; any other mode treats it as OfflineActivity
 * and only records the current URL. In mode 0, onReceivedError sets pageError, and onPageFinished
 * reads it to choose between revealing the WebView and handing over to MainActivity.showOffline.
 * Mode and host type must agree, because each callback casts host and would throw
 * ClassCastException otherwise.
 */
package app.actions;

import abstractarrow.hadiesalavat.MainActivity;
import abstractarrow.hadiesalavat.OfflineActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;

import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * کلاینت WebView مشترک: {@code mode} برابر 0 برای {@link MainActivity}
 * و در غیر این صورت برای {@link OfflineActivity}.
 */
public final class AppWebViewClient extends WebViewClient {

    public final AppCompatActivity host;
    public int mode;

    public AppWebViewClient(MainActivity activity) {
        this.mode = 0;
        this.host = activity;
    }

    public AppWebViewClient(OfflineActivity activity) {
        this.mode = 1;
        this.host = activity;
    }

    /**
     * The caller must pair mode with the host: 0 needs a MainActivity, and any other value needs
     * an OfflineActivity.
     */
    public AppWebViewClient(AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Non-zero modes skip the connectivity check and the error flag entirely.
        if (mode != 0) {
            super.onPageFinished(view, url);
            return;
        }
        MainActivity activity = (MainActivity) host;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as disconnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        // Both a live connection and pageError 0 are required. Nothing in this class resets
        // pageError to 0, so once an error is recorded, later finishes also go to the offline
        // screen.
        if (isConnected && activity.pageError == 0) {
            activity.loadingView.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        } else {
            // Loading is stopped and both views are hidden before the offline screen is shown, so
            // the WebView keeps no visible partial page.
            activity.webView.stopLoading();
            activity.webView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
            MainActivity.showOffline(activity, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            case 0:
                MainActivity activity = (MainActivity) host;
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = networkInfo != null && networkInfo.isConnected();
                if (isConnected) {
                    // currentUrl is updated only while connected; an offline start leaves the
                    // previous value.
                    activity.currentUrl = url;
                    // An open dialog is cancelled instead of revealing the WebView here;
                    // onPageFinished makes it visible later when the load succeeds.
                    if (activity.dialog.isShowing()) {
                        activity.dialog.cancel();
                    } else {
                        activity.webView.setVisibility(View.VISIBLE);
                    }
                    super.onPageStarted(view, url, favicon);
                } else {
                    activity.webView.stopLoading();
                    activity.webView.setVisibility(View.GONE);
                    activity.loadingView.setVisibility(View.GONE);
                    MainActivity.showOffline(activity, url);
                }
                break;
            default:
                OfflineActivity offlineActivity = (OfflineActivity) host;
                offlineActivity.currentUrl = url;
                super.onPageStarted(view, url, favicon);
                break;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode) {
            case 0:
                ((MainActivity) host).pageError = 1;
                break;
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                break;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (mode) {
            case 0:
                super.onReceivedSslError(view, handler, error);
                break;
            default:
                super.onReceivedSslError(view, handler, error);
                break;
        }
    }
}
