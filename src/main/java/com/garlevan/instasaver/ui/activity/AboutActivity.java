/*
 * Shows the About screen. onCreate binds the toolbar, progress bar and RecyclerView, then posts a
 * runnable that applies the app font, swaps the spinner for the list, sets the toolbar up as the
 * action bar and fills an AboutAdapter with four rows. Row clicks are matched on the Integer id
 * the adapter passes: the email row opens an email composer, and link rows call showOptionsDialog.
 * That bottom sheet lets the user open the chosen link in InternalWebViewActivity or in an
 * external browser, with the privacy-policy URL built from the package name and the stored
 * language.
 */
package com.garlevan.instasaver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.view.CenteredToolbar;

import java.util.ArrayList;

import unnamed.AboutAdapter;
import unnamed.AboutItem;
import unnamed.AboutOption;
import unnamed.AboutOptionsAdapter;
import unnamed.AppActivity;
import unnamed.AppContextHolder2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.FontLoader;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OnItemActionListener;
import unnamed.UrlConstants;
import unnamed.ViewUtilKt;

/**
 * @layout activity_about.xml
 *
 */
public final class AboutActivity extends AppActivity {

    /**
     * Which link a dialog is for. The click handlers switch on ordinal(), so reordering these
     * constants changes which title and URL each one gets: 0 is the developer site, 1 our site, 2
     * the privacy policy.
     */
    public enum LinkType {
        DEVELOPER_WEBSITE,
        OUR_WEBSITE,
        PRIVACY_POLICY
    }
    /**
     * Rows handed to the adapter; the posted runnable in onCreate replaces this with a new list
     * each time it runs.
     */
    public ArrayList<AboutItem> items = new ArrayList<>();
    public CenteredToolbar toolbar;
    public ProgressBar loadingProgressBar;
    /**
     * Assigned in onCreate and read through getRecyclerView, which throws if it is still null.
     */
    public RecyclerView recyclerView;
    /**
     * Created inside the posted runnable, so it stays null until that runnable has run.
     */
    public AboutAdapter adapter;

    // Show a menu, giving the user an option to open the internal/external webview.
    public final void showOptionsDialog(final LinkType type) {
        // A null type throws here, before any part of the dialog is built.
        Intrinsics.checkNotNullParameter(type, "type");
        final BottomSheetDialog dialog = new BottomSheetDialog(this, 0);
        String optionsTitle = getResources().getString(R.string.options_label);
        Intrinsics.checkNotNullExpressionValue(optionsTitle, "context!!.resources.getString(res)");
        dialog.setTitle(optionsTitle);

        // Content of the sheet, stacked top to bottom in addView order: a bold title bar, a
        // one-pixel separator and the option list.
        LinearLayout parentLayout = new LinearLayout(this);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorControlHighlight));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        parentLayout.setLayoutParams(layoutParams);

        TextView tvTitle = new TextView(this);
        ListView listView = new ListView(this);
        LinearLayout separator = new LinearLayout(this);

        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams paramsLv = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // A height of 1 is in pixels, giving a hairline divider at any screen density.
        LinearLayout.LayoutParams paramsSeparator = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);

        tvTitle.setLayoutParams(paramsTv);
        listView.setLayoutParams(paramsLv);
        separator.setLayoutParams(paramsSeparator);

        tvTitle.setGravity(Gravity.CENTER);
        String titleText = getResources().getString(R.string.options_label);
        Intrinsics.checkNotNullExpressionValue(titleText, "context!!.resources.getString(res)");
        tvTitle.setText(titleText);
        tvTitle.setTextSize(20);
        tvTitle.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorWhite));
        tvTitle.setTypeface(null, Typeface.BOLD);
        // These padding values are raw pixels, not dp.
        tvTitle.setPadding(15, 15, 15, 15);
        FontLoader.applyFont(this, tvTitle, R.font.hacen_tunisia_lt);
        tvTitle.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));

        separator.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));

        parentLayout.addView(tvTitle);
        parentLayout.addView(separator);
        parentLayout.addView(listView);

        // Dialog options items
        ArrayList<AboutOption> menuList = new ArrayList<AboutOption>();
        String internalLabel = getResources().getString(R.string.open_in_internal_label);
        Intrinsics.checkNotNullExpressionValue(internalLabel, "context!!.resources.getString(res)");
        // Each option carries an R.id value. The listener below gets that id back as the clicked
        // item and branches on it, so the ids used here and in the listener must match.
        menuList.add(new AboutOption(R.id.about_open_url_internal, internalLabel, R.drawable.ic_chrome_reader_mode_black_24dp));

        String externalLabel = getResources().getString(R.string.open_in_external_label);
        Intrinsics.checkNotNullExpressionValue(externalLabel, "context!!.resources.getString(res)");
        menuList.add(new AboutOption(R.id.about_open_url_external, externalLabel, R.drawable.ic_open_in_new_black_24dp));

        AboutOptionsAdapter optionsAdapter = new AboutOptionsAdapter(this, menuList);
        listView.setAdapter(optionsAdapter);

        optionsAdapter.onItemClickListener = new OnItemActionListener() {
            @Override
            public void onItemAction(View view, int position, Object item) {
                // The item is the option's id boxed as an Integer. A null or unknown id matches
                // neither branch, so the dialog just closes.
                Integer result = (Integer) item;
                // Dismissed first, so the sheet is gone whichever screen opens next.
                dialog.dismiss();

                // Only the external branch assigns this. It starts empty so the scheme check below
                // always works on a non-null string.
                String url = "";

                if (result != null && result == R.id.about_open_url_internal) {
                    Intent intent = new Intent(AboutActivity.this, InternalWebViewActivity.class);
                    String title;

                    // Ordinal 1 is OUR_WEBSITE and 2 is PRIVACY_POLICY; DEVELOPER_WEBSITE (0)
                    // falls through to default.
                    switch (type.ordinal()) {
                        case 1:
                            String ourWebsiteLabel = AboutActivity.this.getResources().getString(R.string.our_website_label);
                            Intrinsics.checkNotNullExpressionValue(ourWebsiteLabel, "context!!.resources.getString(res)");
                            title = ourWebsiteLabel;
                            break;
                        case 2:
                            String privacyLabel = AboutActivity.this.getResources().getString(R.string.privacy_policy_label);
                            Intrinsics.checkNotNullExpressionValue(privacyLabel, "context!!.resources.getString(res)");
                            title = privacyLabel;
                            break;
                        default:
                            String developerLabel = AboutActivity.this.getResources().getString(R.string.developer_website_label);
                            Intrinsics.checkNotNullExpressionValue(developerLabel, "context!!.resources.getString(res)");
                            title = developerLabel;
                            break;
                    }

                    String webViewUrl;
                    // Only PRIVACY_POLICY gets a built URL; the other two types both load
                    // PORTFOLIO_URL in the internal view.
                    if (type.ordinal() != 0 && type.ordinal() == 2) {
                        // The context comes from the static holder set in the Application's
                        // onCreate, and checkNotNull throws if it was never set.
                        Context context = AppContextHolder2.context;
                        Intrinsics.checkNotNull(context);
                        // The preferences file is named by AppContextHolder2's canonical class
                        // name, so it must match wherever KEY_APP_LANGUAGE is written. With no
                        // stored value the language is "en".
                        SharedPreferences preferences = context.getSharedPreferences(AppContextHolder2.class.getCanonicalName(), Context.MODE_PRIVATE);
                        // PRIVACY_URL is filled in order with the package name, then the language
                        // code; for example, a stored "de" becomes the second argument.
                        webViewUrl = String.format(UrlConstants.PRIVACY_URL, AboutActivity.this.getPackageName(), preferences.getString("KEY_APP_LANGUAGE", "en"));
                    } else {
                        webViewUrl = UrlConstants.PORTFOLIO_URL;
                    }

                    // Title and URL travel as extras under these keys, and FLAG_ACTIVITY_NEW_TASK
                    // has the web view started in a new task.
                    intent.putExtra("fast_web_view_title", title).putExtra("fast_web_view_url", webViewUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AboutActivity.this.startActivity(intent);
                } else if (result != null && result == R.id.about_open_url_external) {
                    // External links: OUR_WEBSITE and DEVELOPER_WEBSITE both open
                    // DEVELOPER_SITE_URL, and PRIVACY_POLICY opens the same per-language URL as
                    // the internal branch.
                    switch (type.ordinal()) {
                        case 1:
                            url = UrlConstants.DEVELOPER_SITE_URL.toString();
                            break;
                        case 2:
                            Context context = AppContextHolder2.context;
                            Intrinsics.checkNotNull(context);
                            SharedPreferences preferences = context.getSharedPreferences(AppContextHolder2.class.getCanonicalName(), Context.MODE_PRIVATE);
                            url = String.format(UrlConstants.PRIVACY_URL, AboutActivity.this.getPackageName(), preferences.getString("KEY_APP_LANGUAGE", "en"));
                            break;
                        default:
                            url = UrlConstants.DEVELOPER_SITE_URL.toString();
                            break;
                    }

                    try {
                        if (!url.startsWith("https://") && !url.startsWith("http://")) {
                            url = "http://" + url;
                        }
                        Uri webpage = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        AboutActivity.this.startActivity(intent);
                    } catch (Throwable e) {
                        String warning = AboutActivity.this.getResources().getString(R.string.please_install_browser);
                        Intrinsics.checkNotNullExpressionValue(warning, "context!!.resources.getString(res)");
                        Toast.makeText(AboutActivity.this, warning, Toast.LENGTH_LONG).show();
                    }
                }

            }
        };

        // The content is set after the listener is attached, then the sheet is shown. Each call
        // builds a fresh dialog.
        dialog.setContentView(parentLayout);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Runs the inherited back handler, then sets the slide-out transition and finishes.
        // super.onBackPressed isn't called, so finish() is what closes the screen.
        this.backHandler.handle();
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out);
        finish();
    }

    /**
     * Non-null accessor for recyclerView. Before onCreate assigns it,
     * throwUninitializedPropertyAccessException always throws, so the throw null that follows
     * never runs.
     */
    public final RecyclerView getRecyclerView() {
        RecyclerView list = this.recyclerView;
        if (list != null) {
            return list;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter transition; onBackPressed sets the matching exit.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        setContentView(R.layout.activity_about);
        // Each lookup is null-checked and then cast, so a layout lacking these ids, or using other
        // view types, fails here at startup.
        View view = this.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.toolbar)");
        this.toolbar = (CenteredToolbar) view;
        view = this.findViewById(R.id.loading_progress_bar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.loading_progress_bar)");
        this.loadingProgressBar = (ProgressBar) view;
        view = this.findViewById(R.id.about_recycler_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.about_recycler_view)");
        this.recyclerView = (RecyclerView) view;
        Window window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // Posting to the root view runs the rest of the setup later on the UI thread, after
        // onCreate has returned and the layout is in place.
        final View rootView = decorView.getRootView();
        rootView.post(new Runnable() {
            @Override
            public final void run() {
                // Applies the font across the whole view tree under the root view.
                ViewUtilKt.applyFontToViews(AboutActivity.this, rootView, R.font.hacen_tunisia_lt);
                ProgressBar progressBar = AboutActivity.this.loadingProgressBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingProgressBar");
                    throw null;
                } else {

                    // The spinner covers only the time until this runnable runs.
                    progressBar.setVisibility(View.GONE);
                    AboutActivity.this.getRecyclerView().setVisibility(View.VISIBLE);

                    // The getSupportActionBar calls below configure this toolbar only because of
                    // this call, so it must come first.
                    AboutActivity.this.setSupportActionBar(AboutActivity.this.toolbar);
                    if (AboutActivity.this.getSupportActionBar() != null) {
                        ActionBar upActionBar = AboutActivity.this.getSupportActionBar();
                        if (upActionBar != null) {
                            upActionBar.setDisplayHomeAsUpEnabled(true);
                        }
                    }

                    ActionBar showHomeActionBar = AboutActivity.this.getSupportActionBar();
                    if (showHomeActionBar != null) {
                        showHomeActionBar.setDisplayShowHomeEnabled(true);
                    }

                    ActionBar indicatorActionBar = AboutActivity.this.getSupportActionBar();
                    if (indicatorActionBar != null) {
                        indicatorActionBar.setHomeAsUpIndicator(androidx.core.content.ContextCompat.getDrawable(AboutActivity.this, R.drawable.ic_return_arrow));
                    }

                    ActionBar titleActionBar = AboutActivity.this.getSupportActionBar();
                    if (titleActionBar != null) {
                        String aboutTitle = AboutActivity.this.getResources().getString(R.string.about_label);
                        Intrinsics.checkNotNullExpressionValue(aboutTitle, "context!!.resources.getString(res)");
                        titleActionBar.setTitle(aboutTitle);
                    }

                    // The toolbar's navigation arrow goes through onBackPressed, so it gets the
                    // same exit transition as the back key.
                    Toolbar navigationToolbar = AboutActivity.this.toolbar;
                    if (navigationToolbar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                        throw null;
                    } else {
                        navigationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                AboutActivity.this.onBackPressed();
                            }
                        });
                        // A fixed size lets RecyclerView skip re-measuring itself when the adapter
                        // contents change.
                        AboutActivity.this.getRecyclerView().setHasFixedSize(true);
                        RecyclerView list = AboutActivity.this.getRecyclerView();
                        list.setLayoutManager(new LinearLayoutManager(AboutActivity.this));
                        // A new list each time, so rerunning this setup doesn't duplicate rows.
                        AboutActivity.this.items = new ArrayList<>();

                        String versionLabel = AboutActivity.this.getResources().getString(R.string.version_label);
                        Intrinsics.checkNotNullExpressionValue(versionLabel, "context!!.resources.getString(res)");
                        // Id 0 makes the row inert, because the click listener below matches no
                        // branch for it.
                        AboutActivity.this.items.add(new AboutItem(0, versionLabel, "v2.1.instasaver", R.drawable.ic_info_black_24dp));

                        String emailLabel = AboutActivity.this.getResources().getString(R.string.contact_email_label);
                        Intrinsics.checkNotNullExpressionValue(emailLabel, "context!!.resources.getString(res)");
                        AboutActivity.this.items.add(new AboutItem(R.id.about_contact_email, emailLabel, "support@app.example", R.drawable.ic_email_black_24dp));

                        String privacyLabel = AboutActivity.this.getResources().getString(R.string.privacy_policy_label);
                        Intrinsics.checkNotNullExpressionValue(privacyLabel, "context!!.resources.getString(res)");
                        StringBuilder sb = new StringBuilder();
                        // The shown text is the developer site URL with "privacy" appended.
                        // Tapping the row opens the options dialog, which builds PRIVACY_URL
                        // instead of using this text.
                        sb.append(UrlConstants.DEVELOPER_SITE_URL);
                        sb.append("privacy");
                        String url = sb.toString();
                        AboutActivity.this.items.add(new AboutItem(R.id.about_privacy_policy, privacyLabel, url, R.drawable.ic_pan_tool_black_24dp));

                        String aboutLabel = AboutActivity.this.getResources().getString(R.string.about_label);
                        Intrinsics.checkNotNullExpressionValue(aboutLabel, "context!!.resources.getString(res)");
                        String aboutText = AboutActivity.this.getResources().getString(R.string.about_text);
                        Intrinsics.checkNotNullExpressionValue(aboutText, "context!!.resources.getString(res)");
                        // This constructor takes no icon; it is used for the closing free-text
                        // row.
                        AboutActivity.this.items.add(new AboutItem(0, aboutLabel, aboutText));

                        AboutActivity.this.adapter = new AboutAdapter();

                        AboutAdapter aboutAdapter = AboutActivity.this.adapter;
                        if (aboutAdapter != null) {
                            ArrayList<AboutItem> newItems = AboutActivity.this.items;
                            Intrinsics.checkNotNullParameter(newItems, "items");
                            // Rows are appended to the adapter's own list one at a time, with
                            // notifyDataSetChanged called after each.
                            for (AboutItem item : newItems) {
                                aboutAdapter.items.add(item);
                                aboutAdapter.notifyDataSetChanged();
                            }
                        }

                        AboutActivity.this.getRecyclerView().setAdapter(AboutActivity.this.adapter);
                        aboutAdapter = AboutActivity.this.adapter;
                        if (aboutAdapter != null) {
                            // The listener gets the row's id as an Integer and dispatches on it.
                            // Ids not handled here, including 0, do nothing.
                            aboutAdapter.itemClickListener = new OnItemActionListener() {
                                @Override
                                public void onItemAction(View view, int position, Object item) {
                                    Integer result = (Integer) item;
                                    if (result != null && result == R.id.about_developer_name) {
                                        AboutActivity.this.showOptionsDialog(LinkType.DEVELOPER_WEBSITE);
                                    } else if (result != null && result == R.id.about_contact_email) {
                                        // Builds an ACTION_SENDTO intent with mailto:, so only
                                        // email apps can handle it. It is addressed to the support
                                        // address, with the app name as subject and an empty body.
                                        String[] addresses = new String[]{"support@app.example"};
                                        String subject = AboutActivity.this.getResources().getString(R.string.app_name);
                                        Intrinsics.checkNotNullExpressionValue(subject, "context!!.resources.getString(res)");
                                        String body = "";
                                        Intrinsics.checkNotNullParameter(addresses, "addresses");
                                        Intrinsics.checkNotNullParameter(subject, "subject");
                                        Intrinsics.checkNotNullParameter(body, "text");
                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setData(Uri.parse("mailto:"));
                                        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
                                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                                        intent.putExtra(Intent.EXTRA_TEXT, body);
                                        // Started only when some app resolves the intent; with no
                                        // email app installed, the tap does nothing.
                                        if (intent.resolveActivity(AboutActivity.this.getPackageManager()) != null) {
                                            AboutActivity.this.startActivity(intent);
                                        }
                                    } else {
                                        if (result != null && result == R.id.about_our_site) {
                                            AboutActivity.this.showOptionsDialog(LinkType.OUR_WEBSITE);
                                        } else if (result != null && result == R.id.about_privacy_policy) {
                                            AboutActivity.this.showOptionsDialog(LinkType.PRIVACY_POLICY);
                                        }
                                    }

                                }
                            };
                        }
                    }
                }
            }
        });
    }
}
