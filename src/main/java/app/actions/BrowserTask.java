/*
 * Leaves the web view on behalf of MainJsBridge. START_PURCHASE launches the billing purchase flow
 * with url holding the SKU. OPEN_INTERNAL_CHROME opens url in a Custom Tab whose intent is
 * assembled by hand from the customtabs extras. Any other kind opens url with a plain ACTION_VIEW
 * intent. Every branch catches its launch failures and shows a toast rather than crash.
 */
package app.actions;

import abstractarrow.hadiesalavat.MainActivity;
import abstractarrow.hadiesalavat.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import colors.ColorResolver;

import locale.LocaleUtil;

/**
 * Runnable that starts a purchase or opens a link for the bridge's activity,
 * selected by {@code kind}.
 */
public final class BrowserTask implements Runnable {

    static final int START_PURCHASE       = 0;
    static final int OPEN_INTERNAL_CHROME = 1;

    public final int kind;
    /**
     * The SKU for START_PURCHASE, the link to open for every other kind.
     */
    public final String url;
    /** The bridge whose activity the task operates on. */
    public final MainJsBridge owner;

    public BrowserTask(MainJsBridge owner, String url, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        switch (kind) {
            case START_PURCHASE:
                // Launch the purchase flow for the given SKU, with the current time as payload.
                try {
                    // The payload is the current time in whole seconds as text, e.g. 12345678 ms
                    // gives "12345".
                    String payload = "" + System.currentTimeMillis() / 1000L;
                    MainActivity activity = owner.activity;
                    // A null iabHelper raises NullPointerException here, which the catch turns
                    // into the same short toast as a failed launch.
                    activity.iabHelper.j(activity, url, activity.purchaseListener, payload);
                } catch (Exception e) {
                    Toast.makeText(owner.activity,
                            "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u062f\u0631\u06af\u0627\u0647 \u067e\u0631\u062f\u0627\u062e\u062a. \u0644\u0637\u0641\u0627\u064b \u06a9\u0645\u06cc \u0628\u0639\u062f \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case OPEN_INTERNAL_CHROME: {
                // Open the link via an in-app Chrome Custom Tab.
                if (url == null || url.isEmpty()) {
                    return;
                }
                Context ctx = owner.activity;
                String SESSION_EXTRA = "android.support.customtabs.extra.SESSION";
                String INSTANT_APPS_EXTRA = "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS";

                Intent intentCT = new Intent(Intent.ACTION_VIEW);

                // OR-ing in 0xFF000000 forces full opacity, e.g. a resolved 0x00336699 becomes
                // 0xFF336699, so the toolbar is never transparent.
                int color = ColorResolver.resolve(ctx, R.color.toolbar) | 0xFF000000;

                intentCT.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);
                // The session extra, even with a null binder, is what marks the intent as a Custom
                // Tab request; on this fresh intent the check always passes.
                if (!intentCT.hasExtra(SESSION_EXTRA)) {
                    Bundle extras = new Bundle();
                    extras.putBinder(SESSION_EXTRA, null);
                    intentCT.putExtras(extras);
                }

                intentCT.putExtra(INSTANT_APPS_EXTRA, true);

                Bundle colorExtras = new Bundle();
                colorExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                intentCT.putExtras(colorExtras);

                intentCT.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

                // The Accept-Language header is added only on Android N and above, only when the
                // current locale string is non-empty, and never overrides a header already in the
                // bundle.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String acceptLanguage = LocaleUtil.current();
                    if (!TextUtils.isEmpty(acceptLanguage)) {
                        Bundle headers;
                        if (intentCT.hasExtra("com.android.browser.headers")) {
                            headers = intentCT.getBundleExtra("com.android.browser.headers");
                        } else {
                            headers = new Bundle();
                        }

                        if (!headers.containsKey("Accept-Language")) {
                            headers.putString("Accept-Language", acceptLanguage);
                            intentCT.putExtra("com.android.browser.headers", headers);
                        }
                    }
                }

                // The first attempt is pinned to one browser package; if starting it throws, e.g.
                // because that browser is absent, the package is cleared so any browser can take
                // the intent, and only a second failure shows the toast.
                try {
                    // Try Chrome first.
                    intentCT.setPackage("com.android.chrome");
                    intentCT.setData(Uri.parse(url));

                    ctx.startActivity(intentCT, null);
                } catch (Exception e) {
                    try {
                        // Chrome could not be started; open in any other browser.
                        intentCT.setPackage(null);
                        intentCT.setData(Uri.parse(url));
                        ctx.startActivity(intentCT, null);
                    } catch (Exception ex) {
                        Toast.makeText(ctx,
                                "\u0647\u06cc\u0686 \u0645\u0631\u0648\u0631\u06af\u0631\u06cc \u0631\u0648\u06cc \u06af\u0648\u0634\u06cc \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u06cc\u0633\u062a!",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

            default:
                // Open the link in any app that can view it.
                if (url == null || url.isEmpty()) {
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // setFlags replaces all flags with NO_ANIMATION before NEW_TASK is added, so
                    // the intent carries exactly these two.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    owner.activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(owner.activity,
                            "\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0627\u06cc \u0628\u0631\u0627\u06cc \u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u0627\u06cc\u0646 \u0644\u06cc\u0646\u06a9 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
