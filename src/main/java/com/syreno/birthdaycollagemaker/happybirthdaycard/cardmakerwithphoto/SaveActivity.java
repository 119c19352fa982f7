/*
 * Shows a just-saved photo with its path, a square thumbnail that opens ViewSharePhotoActivity, up
 * to three quick-share buttons and a "more" button that opens the system share chooser. onCreate
 * reads the toolbar styling and the photo's file URI from the launching intent. If the device is
 * online, it also queues a more-apps request and loads the banner and native ads of one ad helper.
 * Share targets come from asking PackageManager which activities handle image ACTION_SEND,
 * reordered by collectPreferredApps so that matches to a fixed list of package-name fragments come
 * first. Back, the toolbar cross and a tap on the thumbnail all pass through the same interstitial
 * gate, which reads and updates static counters in MyPreference, so the counts carry over between
 * instances of this screen.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.Ads.MyPreference;

import adapter.MoreAppsAdapter;
import ads.AdHelper;
import ads.FacebookAdHelper;
import ads.MaxAdHelper;
import imageutils.BitmapLoader;
import listeners.MoreAppsErrorListener;
import listeners.MoreAppsResponseListener;
import listeners.PrivacyClickListener;
import utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends AppCompatActivity {

    public static ArrayList<String> sharedPathsA;
    public static ArrayList<String> sharedPathsB;
    public static ArrayList<String> sharedPathsC;

    /**
     * Toolbar styling taken from the launching intent in onCreate, falling back to resource
     * colours when the extras are absent.
     */
    public int toolbarColor;
    public String toolbarTitle;
    public int toolbarWidgetColor;
    /**
     * Absolute filesystem path of the saved photo, built from the intent's data URI; every share
     * and view action rebuilds its URI from this string.
     */
    public String photoPath;
    public RelativeLayout moreappslayout;
    /**
     * ACTION_SEND image handlers from PackageManager; after onCreate it holds the same entries
     * with preferred apps moved to the front.
     */
    public List<ResolveInfo> shareddata;
    /**
     * Scratch lists used only while onCreate reorders the share targets; both are set to null
     * afterwards, so collectPreferredApps works only between their creation and that reset.
     */
    public List<String> preferredPackages;
    public List<ResolveInfo> orderedShareApps;
    public MoreAppsAdapter moreappsGridAdapter;
    public RecyclerView gridRecycler;
    /**
     * Volley queue for the more-apps request; it stays null when the device was offline in
     * onCreate.
     */
    public RequestQueue queue;

    @Override
    public void onBackPressed() {
        // Offline, no ad is tried and the screen closes at once.
        if (AdHelper.isOnline(getApplicationContext())) {
            // Ad helpers are checked in a fixed order (primary, FacebookAdHelper, MaxAdHelper),
            // and only the first whose flag is set is used.
            if (MyPreference.getPrimaryAdFlag().contains("true")) {
                // Show an interstitial only after enough actions and while under the limit
                if (MyPreference.interstitialCount < MyPreference.getInterstitialLimit() && MyPreference.actionCount >= MyPreference.getInterstitialInterval()) {
                    // Navigation is deferred to onAdClosed, so the screen stays open until the
                    // interstitial is dismissed; the counters below are updated as soon as the ad
                    // is requested, not when it closes.
                    AdHelper.showInterstitial(SaveActivity.this, new AdHelper.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            SaveActivity.super.onBackPressed();
                        }
                    });
                    // Example with limit 3 and interval 2: actionCount goes 0→1→2 over two plain
                    // exits, the third exit shows an ad and resets actionCount to 0 with
                    // interstitialCount at 1; after three ads the gate stays closed.
                    MyPreference.interstitialCount++;
                    MyPreference.actionCount = 0;
                } else {
                    // Plain exit still counts as an action, moving the gate one step closer to the
                    // next interstitial.
                    SaveActivity.super.onBackPressed();
                    MyPreference.actionCount++;
                }
            } else if (MyPreference.getFacebookAdFlag().equals("true")) {
                // This branch requests an interstitial on every back press; it reads and changes
                // neither counter.
                FacebookAdHelper.showInterstitial(SaveActivity.this, new AdHelper.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        SaveActivity.super.onBackPressed();
                    }
                });
            } else if (MyPreference.getMaxAdFlag().equals("true")) {
                // Same unconditional interstitial as the branch above, through MaxAdHelper.
                MaxAdHelper.showInterstitial(SaveActivity.this, new AdHelper.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        SaveActivity.super.onBackPressed();
                    }
                });
            } else {
                SaveActivity.super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save);

        Intent intent = getIntent();
        // Each extra key has a resource default, so a caller that passes no styling still gets the
        // standard toolbar colours.
        toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        toolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        toolbarTitle = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
        // A null or empty title extra falls back to the savephoto string.
        toolbarTitle = !TextUtils.isEmpty(toolbarTitle) ? toolbarTitle : getResources().getString(R.string.savephoto);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);
        TextView toolbarTitleTextView = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleTextView.setTextColor(toolbarWidgetColor);
        toolbarTitleTextView.setText(toolbarTitle);
        toolbarTitleTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/KAB001.ttf"));
        Drawable toolbarCancelDrawable = ContextCompat.getDrawable(this, R.mipmap.ucrop_ic_cross);
        // mutate() gives this toolbar its own copy of the drawable state, so changes to it do not
        // spread to other users of the same resource.
        toolbarCancelDrawable = toolbarCancelDrawable.mutate();
        toolbar.setNavigationIcon(toolbarCancelDrawable);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden because the custom toolbar_title TextView set above
            // shows the text.
            actionBar.setDisplayShowTitleEnabled(false);
        }


        // The more-apps list and the ads are set up only when online; otherwise queue stays null
        // and the ad views are left as laid out.
        if (AdHelper.isOnline(getApplicationContext())) {
            gridRecycler = findViewById(R.id.rvVertical);
            moreappslayout = findViewById(R.id.moreapps);
            findViewById(R.id.txtprivacy).setOnClickListener(new PrivacyClickListener(this));

            final String url = getString(R.string.moreapps_url);
            queue = Volley.newRequestQueue(this);
            // Views are looked up before the request is queued; the response and error listeners
            // are given this activity rather than the views.
            MoreAppsRequest req = new MoreAppsRequest(this, Request.Method.GET, url, new MoreAppsResponseListener(this), new MoreAppsErrorListener(this));
            queue.add(req);

            // The same flag order as in onBackPressed picks exactly one helper for the banner and
            // the native ad; when no flag is set, none is loaded.
            if (MyPreference.getPrimaryAdFlag().equals("true")) {
                AdHelper.loadBanner(SaveActivity.this, findViewById(R.id.adview));
                AdHelper.loadNative(SaveActivity.this, findViewById(R.id.native_ad_layout));
            } else if (MyPreference.getFacebookAdFlag().equals("true")) {
                FacebookAdHelper.loadBanner(SaveActivity.this, findViewById(R.id.adview));
                FacebookAdHelper.loadNative(SaveActivity.this, findViewById(R.id.native_ad_container));
            } else if (MyPreference.getMaxAdFlag().equals("true")) {
                MaxAdHelper.loadBanner(findViewById(R.id.MaxAdView));
                MaxAdHelper.loadNative(SaveActivity.this, findViewById(R.id.native_ad_layout));
            }

        }


        int screenWidth = ScreenUtils.getScreenWidth(this);
        int imageTopMargin = ScreenUtils.dpToPx(this, 10.0f);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/KAB001.ttf");

        ImageView viewSharePhotoImageView = findViewById(R.id.ivsharephoto);
        // Square thumbnail a third of the screen width, e.g. a 1080 px wide screen gives 360 × 360
        // px, placed below tvviewlager and centred.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);

        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvviewlager);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.setMargins(0, imageTopMargin, 0, 0);
        viewSharePhotoImageView.setLayoutParams(layoutParams);

        // The intent's data must be non-null with a path; onCreate has no fallback when it is
        // missing.
        photoPath = (new File(intent.getData().getPath()).getAbsolutePath());

        TextView tvSavePath = findViewById(R.id.saved_path);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        tvSavePath.setTypeface(tf);

        tvSavePath.setText("Photo Saved : " + photoPath);

        // The thumbnail bitmap is decoded here with {720, 720} as the requested size, separate
        // from the full image that is later shared.
        Bitmap bitmap = BitmapLoader.decodeSampledBitmap(new int[]{720, 720}, photoPath);
        viewSharePhotoImageView.setImageBitmap(bitmap);

        viewSharePhotoImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            // Same interstitial gate and flag order as onBackPressed, except that
                            // the deferred action opens ViewSharePhotoActivity with the photo path
                            // instead of closing this screen.
                            if (AdHelper.isOnline(getApplicationContext())) {
                                if (MyPreference.getPrimaryAdFlag().contains("true")) {
                                    if (MyPreference.interstitialCount < MyPreference.getInterstitialLimit() && MyPreference.actionCount >= MyPreference.getInterstitialInterval()) {
                                        AdHelper.showInterstitial(SaveActivity.this, new AdHelper.AdCloseListener() {
                                            @Override
                                            public void onAdClosed() {
                                                Intent i = new Intent().setClass(SaveActivity.this, ViewSharePhotoActivity.class);
                                                // The bare path is parsed as a URI, so the next
                                                // screen receives the path with no scheme.
                                                i.setData(Uri.parse(photoPath));
                                                startActivity(i);
                                            }
                                        });
                                        MyPreference.interstitialCount++;
                                        MyPreference.actionCount = 0;
                                    } else {
                                        Intent i = new Intent().setClass(SaveActivity.this, ViewSharePhotoActivity.class);
                                        i.setData(Uri.parse(photoPath));
                                        startActivity(i);
                                        MyPreference.actionCount++;
                                    }

                                } else if (MyPreference.getFacebookAdFlag().equals("true")) {
                                    FacebookAdHelper.showInterstitial(SaveActivity.this, new AdHelper.AdCloseListener() {
                                        @Override
                                        public void onAdClosed() {
                                            Intent i = new Intent().setClass(SaveActivity.this, ViewSharePhotoActivity.class);
                                            i.setData(Uri.parse(photoPath));
                                            startActivity(i);
                                        }
                                    });
                                } else if (MyPreference.getMaxAdFlag().equals("true")) {
                                    MaxAdHelper.showInterstitial(SaveActivity.this, new AdHelper.AdCloseListener() {
                                        @Override
                                        public void onAdClosed() {


                                            Intent i = new Intent().setClass(SaveActivity.this, ViewSharePhotoActivity.class);
                                            i.setData(Uri.parse(photoPath));
                                            startActivity(i);
                                        }
                                    });

                                } else {
                                    Intent i = new Intent().setClass(SaveActivity.this, ViewSharePhotoActivity.class);
                                    i.setData(Uri.parse(photoPath));
                                    startActivity(i);
                                }

                            } else {
                                Intent i = new Intent().setClass(SaveActivity.this, ViewSharePhotoActivity.class);
                                i.setData(Uri.parse(photoPath));
                                startActivity(i);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        );

        TextView tvShare = findViewById(R.id.tvshare);
        tvShare.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/KAB001.ttf"));

        PackageManager packageManager = getPackageManager();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // This file URI is used only to query matching activities; the intents that actually share
        // use a FileProvider content URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photoPath)));


        // Flags 0 returns every activity that accepts an image ACTION_SEND, in PackageManager's
        // order.
        shareddata = packageManager.queryIntentActivities(shareIntent, 0);

        preferredPackages = new ArrayList<String>();
        orderedShareApps = new ArrayList<ResolveInfo>();

        // Preferred apps are collected first so they lead the share list
        String packageName = "facebook.katana";
        // Each call appends the matches for one fragment, so the call order here fixes the order
        // of the preferred apps at the front of the list.
        collectPreferredApps(packageName);

        packageName = "instagram.android";
        collectPreferredApps(packageName);

        packageName = "facebook.orca";
        collectPreferredApps(packageName);

        packageName = "snapchat.android";
        collectPreferredApps(packageName);

        packageName = "whatsapp";
        collectPreferredApps(packageName);

        packageName = "pinterest";
        collectPreferredApps(packageName);

        packageName = "twitter.android";
        collectPreferredApps(packageName);

        packageName = "naver.line.android";
        collectPreferredApps(packageName);

        packageName = "viber.voip";
        collectPreferredApps(packageName);

        packageName = "linkedin.android";
        collectPreferredApps(packageName);

        packageName = "android.imoim";
        collectPreferredApps(packageName);


        // Apps whose package matched no fragment follow, in their original order. Example: query
        // gives [A, B(matches the 5th fragment), C(matches the 1st)], so the result is [C, B, A].
        for (int i = 0; i < shareddata.size(); i++) {
            ResolveInfo resolveInfo = shareddata.get(i);
            if (!preferredPackages.contains(resolveInfo.activityInfo.packageName)) {
                orderedShareApps.add(resolveInfo);
            }
        }

        // The reordered list replaces the query result in place; the scratch lists are then
        // emptied and dropped, as they are no longer needed after this point.
        shareddata.clear();
        shareddata.addAll(orderedShareApps);
        preferredPackages.clear();
        orderedShareApps.clear();
        preferredPackages = null;
        orderedShareApps = null;

        // Only the first three entries get a dedicated button; with fewer apps the unused slots
        // keep their layout defaults and have no click handler.
        if (shareddata.size() > 0) {
            ImageView ivShare1 = findViewById(R.id.ivshare1);
            TextView tvShare1 = findViewById(R.id.tvshare1);
            // Captured as final so the click listener shares exactly this target.
            final ResolveInfo shareData = shareddata.get(0);
            Drawable packageIcon = shareData.loadIcon(packageManager);
            ivShare1.setImageDrawable(packageIcon);
            tvShare1.setText(shareData.loadLabel(packageManager));
            tvShare1.setTypeface(face);
            ivShare1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareIntoApp(shareData);
                }
            });
        }
        if (shareddata.size() > 1) {
            ImageView ivShare2 = findViewById(R.id.ivshare2);
            TextView tvShare2 = findViewById(R.id.tvshare2);
            final ResolveInfo shareData = shareddata.get(1);
            Drawable packageIcon = shareData.loadIcon(packageManager);
            ivShare2.setImageDrawable(packageIcon);
            tvShare2.setText(shareData.loadLabel(packageManager));
            tvShare2.setTypeface(face);
            ivShare2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareIntoApp(shareData);
                }
            });
        }
        if (shareddata.size() > 2) {
            ImageView ivShare3 = findViewById(R.id.ivshare3);
            TextView tvShare3 = findViewById(R.id.tvshare3);
            final ResolveInfo shareData = shareddata.get(2);
            Drawable packageIcon = shareData.loadIcon(packageManager);
            ivShare3.setImageDrawable(packageIcon);
            tvShare3.setText(shareData.loadLabel(packageManager));
            tvShare3.setTypeface(face);
            ivShare3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareIntoApp(shareData);
                }
            });
        }
        TextView tvShareMore = findViewById(R.id.tvsharemore);
        tvShareMore.setTypeface(face);
        // The "more" button gives the full system chooser instead of the preselected apps.
        findViewById(R.id.ivsharemore).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/*");
                    // getUriForFile turns the path into a content URI for the provider authority
                    // in R.string.provider; it throws when the file is outside that provider's
                    // configured paths, and the catch below absorbs that.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SaveActivity.this, getResources().getString(R.string.provider), new File(photoPath)));
                    Intent chooser = Intent.createChooser(sendIntent, "Share");
                    // NEW_TASK lets the chooser start in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(chooser);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Matches by substring, not equality, so a fragment matches any package that contains it;
     * every activity of a matching package is moved to the front, and each is recorded in
     * preferredPackages so the later pass in onCreate skips it.
     */
    public final void collectPreferredApps(String packageName) {
        for (int i = 0; i < shareddata.size(); i++) {
            ResolveInfo resolveInfo = shareddata.get(i);
            String resolvePackage = resolveInfo.activityInfo.packageName;
            if (resolvePackage.contains(packageName)) {
                preferredPackages.add(resolvePackage);
                orderedShareApps.add(resolveInfo);
            }
        }
    }

    /**
     * Builds a share intent aimed at one chosen component, with the photo as a FileProvider
     * content URI, and wraps it in a chooser.
     */
    private void shareIntoApp(ResolveInfo resolveInfo) {
        try {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // Built from applicationInfo.packageName; setComponent below overwrites what
            // setClassName set, so this component is the target that is used.
            ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.setClassName(activityInfo.packageName, activityInfo.name);
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SaveActivity.this, getResources().getString(R.string.provider), new File(photoPath)));
            shareIntent.setComponent(componentName);
            // Any exception, for example a path the FileProvider rejects, ends the method without
            // starting anything or informing the user.
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
        }
    }


    /**
     * queue is null when the device was offline during onCreate, which is why it is checked before
     * stopping.
     */
    @Override
    public void onDestroy() {
        // The more-apps queue's dispatcher threads would otherwise outlive the screen.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button is the toolbar's cross icon, so it goes through the same interstitial
        // gate as onBackPressed, including the counter updates.
        if (id == android.R.id.home) {

            if (AdHelper.isOnline(getApplicationContext())) {
                if (MyPreference.getPrimaryAdFlag().contains("true")) {
                    if (MyPreference.interstitialCount < MyPreference.getInterstitialLimit() && MyPreference.actionCount >= MyPreference.getInterstitialInterval()) {
                        AdHelper.showInterstitial(SaveActivity.this, new AdHelper.AdCloseListener() {
                            @Override
                            public void onAdClosed() {
                                SaveActivity.super.onBackPressed();
                            }
                        });
                        MyPreference.interstitialCount++;
                        MyPreference.actionCount = 0;
                    } else {
                        SaveActivity.super.onBackPressed();
                        MyPreference.actionCount++;
                    }
                } else if (MyPreference.getFacebookAdFlag().equals("true")) {
                    FacebookAdHelper.showInterstitial(SaveActivity.this, new AdHelper.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            SaveActivity.super.onBackPressed();
                        }
                    });
                } else if (MyPreference.getMaxAdFlag().equals("true")) {
                    MaxAdHelper.showInterstitial(SaveActivity.this, new AdHelper.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            SaveActivity.super.onBackPressed();
                        }
                    });
                } else {
                    SaveActivity.super.onBackPressed();
                }
            } else {
                SaveActivity.super.onBackPressed();
            }

        }
        // This runs for every item, including home after the gate above has started the exit.
        return super.onOptionsItemSelected(item);
    }

}
