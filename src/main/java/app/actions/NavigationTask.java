/*
 * Carries out navigation requested through MainJsBridge on its activity: loading a section page or
 * a saved page into the web view, opening the tasbih screen, sharing the app and opening two store
 * pages. Saved pages are read from the activity's preferences under one key per section, and an
 * empty or missing value loads that section's help page instead. The store and share actions start
 * external apps and show a toast when none can handle the intent. Any kind outside the listed
 * constants, such as 9, falls through to the default sahifeh page.
 */
package app.actions;

import abstractarrow.hadiesalavat.MainActivity;
import abstractarrow.hadiesalavat.TasbihActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Runnable that performs one navigation action on the bridge's activity,
 * selected by {@code kind}.
 */
public final class NavigationTask implements Runnable {

    static final int LOAD_SAVED_SAHIFEH   = 0;
    static final int LOAD_MAFATIH_WEB     = 1;
    static final int LOAD_SAVED_MAFATIH   = 2;
    static final int SHARE_APP            = 3;
    static final int RATE_BAZAAR          = 4;
    static final int RATE_MYKET           = 5;
    static final int OPEN_TASBIH          = 6;
    static final int LOAD_QURAN_WEB       = 7;
    static final int LOAD_SAVED_QURAN     = 8;

    public final int kind;
    /** The bridge whose activity the task operates on. */
    public final MainJsBridge owner;

    /**
     * Only the bridge and a kind are captured; each branch reads the activity, its preferences and
     * web view when it runs, not when it is built.
     */
    public NavigationTask(MainJsBridge owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case LOAD_SAVED_SAHIFEH:
                // Load the saved sahifeh page, or its help page when none is saved.
                String selectedsahifeh = owner.activity.preferences.getString("KEY_SAHIFEH_SAVE", "");
                // The saved name is appended to the section path and every .html in the joined
                // string becomes .php, e.g. a saved page1.html loads page1.php under the sahifeh
                // path.
                if (selectedsahifeh.equals("")) {
                    owner.activity.webView.loadUrl("https://app-host.example/app/abzar/sahifeh/help/");
                } else {
                    String addres = "https://app-host.example/app/abzar/sahifeh/".concat(selectedsahifeh)
                            .replace(".html", ".php");
                    owner.activity.webView.loadUrl(addres);
                }
                break;

            case LOAD_QURAN_WEB:
                // Load the quran page.
                owner.activity.webView.loadUrl("https://app-host.example/app/abzar/quran/");
                break;

            case LOAD_SAVED_QURAN:
                // Load the saved quran page, or its help page when none is saved.
                String selected = owner.activity.preferences.getString("KEY_QURAN_SAVE", "");
                // Same rule as the sahifeh case, under the quran key and path.
                if (selected.equals("")) {
                    owner.activity.webView.loadUrl("https://app-host.example/app/abzar/quran/help/");
                } else {
                    String url_address = "https://app-host.example/app/abzar/quran/".concat(selected)
                            .replace(".html", ".php");
                    owner.activity.webView.loadUrl(url_address);
                }
                break;

            case LOAD_SAVED_MAFATIH:
                // Load the saved mafatih page, or its help page when none is saved.
                String selectedmafatih = owner.activity.preferences.getString("KEY_MAFATIH_SAVE", "");
                // Same rule again, under the mafatih key and path.
                if (selectedmafatih.equals("")) {
                    owner.activity.webView.loadUrl("https://app-host.example/app/abzar/mafatih/help/");
                } else {
                    String url_addressmafatih = "https://app-host.example/app/abzar/mafatih/".concat(selectedmafatih)
                            .replace(".html", ".php");
                    owner.activity.webView.loadUrl(url_addressmafatih);
                }
                break;

            case LOAD_MAFATIH_WEB:
                // Load the mafatih page.
                owner.activity.webView.loadUrl("https://app-host.example/app/abzar/mafatih/");
                break;

            case OPEN_TASBIH: {
                // Open the tasbih screen, passing the URL to return to.
                Intent intent = new Intent(owner.activity, TasbihActivity.class);
                MainActivity activity = owner.activity;
                // currentUrl is handed over as url_back, and the main activity is finished so the
                // tasbih screen replaces it rather than stacking on top.
                intent.putExtra("url_back", activity.currentUrl);
                activity.startActivity(intent);
                activity.finish();
                break;
            }

            case SHARE_APP: {
                // Share the app through any available app.
                Context context = owner.activity;
                try {
                    // A plain-text SEND intent with subject and message, wrapped in a chooser so
                    // the user picks the target app.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    // subject (title)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "\u0628\u0631\u0646\u0627\u0645\u0647 \u0647\u062f\u06cc\u0647 \u0635\u0644\u0648\u0627\u062a");

                    // main text message
                    String appMessage = "\u0633\u0644\u0627\u0645. \u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u0645\u06cc\u200c\u06a9\u0646\u0645 \u0628\u0631\u0646\u0627\u0645\u0647 \u00ab\u0647\u062f\u06cc\u0647 \u0635\u0644\u0648\u0627\u062a\u00bb \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f. \u0634\u0627\u0645\u0644 \u0642\u0631\u0622\u0646\u060c \u0645\u0641\u0627\u062a\u06cc\u062d\u060c \u0635\u062d\u06cc\u0641\u0647 \u0633\u062c\u0627\u062f\u06cc\u0647 \u0648 \u0627\u0628\u0632\u0627\u0631\u0647\u0627\u06cc \u0645\u0630\u0647\u0628\u06cc:\n\n"
                            + "\u0644\u06cc\u0646\u06a9 \u062f\u0627\u0646\u0644\u0648\u062f \u0645\u0633\u062a\u0642\u06cc\u0645:\n"
                            + "https://app-host.example/android_app\n\n"
                            + "\u0644\u06cc\u0646\u06a9 \u062f\u0627\u0646\u0644\u0648\u062f \u0627\u0632 \u06a9\u0627\u0641\u0647 \u0628\u0627\u0632\u0627\u0631:\n"
                            + "https://cafebazaar.ir/app/abstractarrow.hadiesalavat";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, appMessage);

                    // Create the chooser dialog
                    Intent chooser = Intent.createChooser(shareIntent,
                            "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627...");

                    // NEW_TASK goes on the chooser, the intent actually started, not on the inner
                    // share intent.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(chooser);
                } catch (Exception e) {
                    // Any exception while building or starting is printed and reported with a long
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(owner.activity,
                            "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0628\u0627 \u0634\u06a9\u0633\u062a \u0645\u0648\u0627\u062c\u0647 \u0634\u062f",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }

            case RATE_BAZAAR:
                // Open the Cafe Bazaar app via its custom scheme.
                try {
                    // ACTION_EDIT with a custom-scheme URI pinned to the store's package; if that
                    // package is not installed, startActivity throws and the short toast is shown.
                    Intent intentbazaar = new Intent(Intent.ACTION_EDIT);
                    intentbazaar.setData(Uri.parse("bazaar://details?id=abstractarrow.hadiesalavat"));
                    intentbazaar.setPackage("com.farsitel.bazaar");
                    intentbazaar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This and the next branch start from owner.context rather than
                    // owner.activity.
                    owner.context.startActivity(intentbazaar);
                } catch (Exception e) {
                    Toast.makeText(owner.context,
                            "\u0628\u0627\u0632\u0627\u0631 \u0631\u0648\u06cc \u06af\u0648\u0634\u06cc \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u06cc\u0633\u062a!",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case RATE_MYKET:
                // Open the Myket comment page via its custom scheme.
                try {
                    // No package is set here, so any installed app registered for this scheme can
                    // take the intent; with none, the toast is shown.
                    Intent intentmyket = new Intent(Intent.ACTION_VIEW);
                    intentmyket.setData(Uri.parse("myket://comment?id=abstractarrow.hadiesalavat"));
                    intentmyket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    owner.context.startActivity(intentmyket);
                } catch (Exception e) {
                    Toast.makeText(owner.context,
                            "\u0645\u0627\u06cc\u06a9\u062a \u0631\u0648\u06cc \u06af\u0648\u0634\u06cc \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u06cc\u0633\u062a!",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                // Load the sahifeh page.
                owner.activity.webView.loadUrl("https://app-host.example/app/abzar/sahifeh/");
                break;
        }
    }
}
