/*
 * Shows a saved image whose path comes from the launching intent, and lets the user share it,
 * delete it, or browse a list of promoted apps. onCreate decodes the image into the view and
 * checks connectivity once; that result decides whether the banner ad and the promoted-app grid
 * appear. A main-thread Handler polls SharedState.otherApps until it is filled or the poll gives
 * up. The share row is built by matching installed image-sharing activities against appNames.
 * Deletion runs from the menu through a confirmation dialog into ActionTask, which reads
 * pendingAction, so that field must be set before the task is executed.
 */
package com.midevex.naturedualphotoframes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midevex.naturedualphotoframes.util.NetworkChecker;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class FinalScreenActivity extends AppCompatActivity {

    ImageView savedImage;
    /**
     * Path of the displayed image, read once in onCreate; the share click, the media-store delete,
     * the file delete and the wallpaper branch all use it.
     */
    String imagePath;
    Bitmap savedBitmap;
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    File fileToDelete;
    ArrayList<Integer> iconIds;
    ArrayList<String> shareTargets;
    ArrayList<ShareAppInfo> shareApps;
    GridView shareGrid;
    Context context;
    RelativeLayout imageLayout;
    Typeface typeface;

    /**
     * Static and overwritten on every onCreate; the dialog, both adapters and the holders size
     * their views from these pixel values, so they must be set before any of those run.
     */
    static int screenWidth;
    static int screenHeight;

    TextView shareToAppsText;

    NetworkChecker networkChecker;
    TextView moreAppsText;

    AppGridAdapter appGridAdapter;
    RecyclerView appGrid;

    /**
     * Counts empty polls of SharedState.otherApps; adPoller resets it to 0 when it reaches 25.
     */
    public int pollCount = 0;
    /**
     * Created during field initialisation on the thread that builds the activity, so posted
     * runnables run on that thread and may touch views directly.
     */
    Handler handler = new Handler();
    boolean isSaved = false;
    /**
     * 0: none
     * 1: delete
     * 2:wallpaper
     */
    int pendingAction = 0;


    /**
     * Static fields written only by the wallpaper branch of ActionTask: the decoded file, then a
     * copy scaled to the screen size.
     */
    public static Bitmap wallpaperSource;
    public static Bitmap scaledWallpaper;

    /**
     * Parallel to appColors: the colour at index j belongs to the name at index j. The last entry,
     * "More", is never used as a share target because onCreate copies only the first size minus
     * one names.
     */
    public ArrayList<String> appNames = new ArrayList<>(Arrays.asList(
            "WhatsApp", "Facebook", "Gmail",
            "Pinterest", "Instagram", "LinkedIn",
            "SHAREit", "Skype", "Hike", "Twitter", "More"));
    public ArrayList<String> appColors = new ArrayList<>(Arrays.asList(
            "#20b384", "#5d84c2", "#e84c5f",
            "#e72638", "#7b482c", "#47c3ee",
            "#2b9bff", "#00aff0", "#00acff",
            "#1da1f2", "#a9a8a8"));

    /**
     * Set once in onCreate from NetworkChecker and never refreshed, so a connection gained later
     * does not show the ad or the grid.
     */
    private Boolean hasInternet = false;

    /**
     * onDestroy removes this runnable from the handler so that no pending poll runs after the
     * activity is gone.
     */
    private final Runnable adPoller = new Runnable() {
        @Override
        public void run() {
            // Polls once a second until SharedState.otherApps is filled, or until the timeout
            // below. Once it is non-null, the grid is shown only when the connection check in
            // onCreate passed. Without a connection the poll stops posting, and the grid stays as
            // onCreate left it.
            if (SharedState.otherApps != null) {

                if (hasInternet) {
                    appGridAdapter = new AppGridAdapter();
                    appGrid.setAdapter(appGridAdapter);
                    appGrid.setVisibility(View.VISIBLE);
                    // A new AppGridAdapter is made only here, after otherApps is known to be
                    // non-null, because the adapter reads that list with no null check.
                    handler.removeCallbacks(adPoller);
                }
            } else {
                // After 25 empty polls the grid is hidden, the counter reset and polling stops.
                pollCount++;
                if (pollCount == 25) {
                    pollCount = 0;
                    appGrid.setVisibility(View.GONE);
                    handler.removeCallbacks(adPoller);
                    return;
                }
                // Reposts itself one second later. With a timeout of 25 polls, the grid is hidden
                // about 25 seconds after the first post.
                handler.postDelayed(adPoller, 1000);

            }
        }
    };

    /**
     * Shrinks the banner container to SharedState.dpToPx(5), shows the banner label, and adds a
     * banner-sized AdView whose unit id comes from the banner_id string resource. Any exception is
     * swallowed, so a failure can leave the label shown with no ad.
     */
    private void loadBannerAd() {
        try {
            final RelativeLayout bannerLayout = findViewById(R.id.bannerspace);
            bannerLayout.getLayoutParams().height = SharedState.dpToPx(5);

            TextView bannerText = findViewById(R.id.textview_main);
            bannerText.setVisibility(View.VISIBLE);

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(this.getResources().getString(R.string.banner_id));
            FrameLayout frameLayout = findViewById(R.id.banner);
            frameLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Removes the image's row from the external MediaStore images table. It looks up _ID where the
     * DATA column equals imagePath exactly, and deletes only the first matching row; if nothing
     * matches, nothing is deleted. It does not touch the file itself.
     */
    public void deleteImageFromGallery() {
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        // Match on the file path

        String selection = MediaStore.Images.Media.DATA + " = ?";

        String[] selectionArgs = new String[]{imagePath};

        // Query for the ID of the media matching the file path

        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver contentResolver = getContentResolver();

        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);

        if (c.moveToFirst()) {
            // We found the ID, remove the entry from the media store
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            // Builds the row's content Uri by appending the found id to EXTERNAL_CONTENT_URI. For
            // id 42 this is that base Uri followed by /42.
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        c.close();
    }

    //confirmation dialog for deleting the image
    public void exitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title);

        // Half the screen wide. For example, a 1080 px wide screen gives a 540 px dialog, with
        // height wrapping its content.
        dialog.getWindow().setLayout(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
        dialog.show();
        dialog.setCancelable(false);

        TextView title = dialog.findViewById(R.id.txt_title);
        title.setText("Do you want to delete?");

        Button no = dialog.findViewById(R.id.btn_cancel);
        no.setText("no");

        Button yes = dialog.findViewById(R.id.btn_exit);
        yes.setText("yes");

        yes.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // pendingAction is set before execute() because ActionTask.onPreExecute reads it
                // to choose the progress message, and onPostExecute reads it to choose the action.
                pendingAction = 1;
                dialog.dismiss();
                new ActionTask().execute("");

            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced. screenWidth and screenHeight are taken as portrait values and reused
        // for layout sizes later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.final_screen);
        context = FinalScreenActivity.this;

        networkChecker = new NetworkChecker(this);
        // The only connectivity check. Its result gates the banner ad, the visibility of the
        // promoted-app grid and the "More Apps [ADS]" label.
        hasInternet = networkChecker.isConnectingToInternet();

        if (hasInternet) {
            loadBannerAd();
        }

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        //get reference to objects
        savedImage = findViewById(R.id.saved_image);
        toolbar = findViewById(R.id.toolbar);
        this.iconIds = new ArrayList<Integer>();
        this.shareTargets = new ArrayList<String>();
        this.shareApps = new ArrayList<ShareAppInfo>();
        // The same asset font is loaded again for shareToAppsText further down.
        typeface = Typeface.createFromAsset(getAssets(), "font/AvenirLTStd-Roman.otf");


        SpannableStringBuilder actionBarTitle = new SpannableStringBuilder("Share");
        // The TypefaceSpan constructor that takes a Typeface exists only from API 28, so on older
        // devices the title keeps the default font.
        if (Build.VERSION.SDK_INT >= 28)
            actionBarTitle.setSpan(new TypefaceSpan(typeface), 0, actionBarTitle.length(), 0);
        toolbar.setTitle(actionBarTitle);

        appGrid = findViewById(R.id.appgrid);
        // One column, so each promoted app takes a full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        appGrid.setLayoutManager(gridLayoutManager);

        shareToAppsText = findViewById(R.id.share_to_apps_text);
        shareToAppsText.setTypeface(Typeface.createFromAsset(getAssets(), "font/AvenirLTStd-Roman.otf"));
        shareToAppsText.setText("Share To Apps:");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toolbar's up arrow simply finishes this screen and goes back to whatever
                // started it.
                finish();
            }
        });

        moreAppsText = findViewById(R.id.moreappstext);

        if (hasInternet) {
            appGrid.setVisibility(View.VISIBLE);
            moreAppsText.setText("More Apps [ADS]");
            moreAppsText.setVisibility(View.VISIBLE);
        }
        handler.postDelayed(adPoller, 1000);


        shareGrid = findViewById(R.id.share_grid);
        imageLayout = findViewById(R.id.image_layout);
        imageLayout.getLayoutParams().width = screenWidth;
        // The preview takes the full width and the screen height divided by 2.3, cast down. A 1920
        // px tall screen gives (int) 834.78, which is 834 px.
        imageLayout.getLayoutParams().height = (int) (screenHeight / 2.3);

        // getExtras() must be non-null here; the activity expects "saved" and either "saved_path"
        // or "final_image_path" in the extras.
        isSaved = getIntent().getExtras().getBoolean("saved", false);
        // EditScreen.finalScreenShown picks which extra holds the path, "saved_path" when true and
        // "final_image_path" otherwise.
        if (EditScreen.finalScreenShown) {
            imagePath = getIntent().getExtras().getString("saved_path");
        } else {
            imagePath = getIntent().getExtras().getString("final_image_path");
        }
        // If the file cannot be decoded, decodeFile returns null and the ImageView is left with no
        // bitmap.
        savedBitmap = BitmapFactory.decodeFile(imagePath);
        savedImage.setImageBitmap(savedBitmap);
        savedImage.setScaleType(ImageView.ScaleType.FIT_XY);


        moreAppsText = findViewById(R.id.moreappstext);
        if (hasInternet) {
            moreAppsText.setText("More Apps [ADS]");
            appGrid.setVisibility(View.VISIBLE);
        }
        handler.postDelayed(adPoller, 1000);


        // Copies every name except the last one ("More"). With 11 names, indices 0 to 9 become
        // share targets.
        for (int j = 0; j < appNames.size() - 1; j++)
            shareTargets.add(appNames.get(j));

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        String uriPath = "android.resource://" + getApplicationContext().getPackageName() + "/drawable/nscrollimage1";
        Uri uri = Uri.parse(uriPath);


        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);

        final List<ResolveInfo> activityList = getPackageManager().queryIntentActivities(share, 0);
        // The outer loop runs over targets in list order and the inner one over resolved
        // activities, so apps are picked in the order of appNames. A target matches any activity
        // whose lower-cased label starts with the lower-cased target name, and one app can match
        // more than once if it has several share activities.
        for (int j = 0; j < shareTargets.size(); j++) {
            for (final ResolveInfo app : activityList) {
                if ((app.activityInfo.loadLabel(getPackageManager()).toString().toLowerCase()
                ).startsWith(shareTargets.get(j).toLowerCase())) {
                    ShareAppInfo shareAppInfo = new ShareAppInfo();
                    shareAppInfo.setAppName("" + app.activityInfo.loadLabel(getPackageManager()).toString());
                    shareAppInfo.setPackName("" + app.activityInfo.packageName.toString());
                    shareAppInfo.setIcon(app.activityInfo.loadIcon(context.getPackageManager()));
                    // Once three apps are collected, each later match breaks out of the inner loop
                    // before adding. That caps the matched entries at 3, plus the "More" entry
                    // added after the loops.
                    if (shareApps.size() >= 3) {
                        break;
                    }
                    shareApps.add(shareAppInfo);
                }
            }
        }

        // "More" is always appended last and has no package name. ShareGridAdapter relies on it
        // being at the last index to send an unrestricted chooser.
        ShareAppInfo shareAppInfo = new ShareAppInfo();
        shareAppInfo.setAppName("More");

        shareAppInfo.setIcon(getResources().getDrawable(R.drawable.sharemore));
        shareApps.add(shareAppInfo);

        ShareGridAdapter shareGridAdapter = new ShareGridAdapter(getApplicationContext(), shareApps);
        shareGrid.setAdapter(shareGridAdapter);

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(adPoller);
        super.onDestroy();
    }

    /**
     * Adapts the shareApps list for the share GridView. Each cell shows the app's icon and label,
     * and tapping the icon sends the current image.
     */
    public class ShareGridAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<ShareAppInfo> items;

        public ShareGridAdapter(Context context, ArrayList<ShareAppInfo> items) {
            this.context = context;
            this.items = items;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final int pos = position;
            ShareViewHolder shareViewHolder = new ShareViewHolder();

            view = inflater.inflate(R.layout.item_layout, null);
            shareViewHolder.iconView = view.findViewById(R.id.shareicon);
            shareViewHolder.nameView = view.findViewById(R.id.appnametv);
            // Icons are square, one eighth of the screen width. On a 1080 px screen that is 1080 /
            // 8 = 135 px.
            shareViewHolder.iconView.getLayoutParams().height = screenWidth / 8;
            shareViewHolder.iconView.getLayoutParams().width = screenWidth / 8;

            shareViewHolder.iconView.setBackgroundDrawable(items.get(pos).getIcon());
            shareViewHolder.nameView.setText(items.get(pos).getAppName());

            // Colours the label only when it equals one of appNames, ignoring case. A label that
            // merely starts with a target name, such as one with a suffix, keeps the layout's
            // default colour.
            for (int j = 0; j < appColors.size(); j++) {
                if (items.get(pos).getAppName().equalsIgnoreCase(appNames.get(j))) {
                    shareViewHolder.nameView.setTextColor(Color.parseColor(appColors.get(j)));
                    break;
                }
            }

            final String chooserTitle = "share image using " + items.get(position).getAppName();
            shareViewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // Shares a content Uri from FileProvider under the given authority instead of
                    // a file path. The authority must match the provider declared for this
                    // package, or getUriForFile throws.
                    Uri imgUri = FileProvider.getUriForFile(FinalScreenActivity.this,
                            "com.midevex.naturedualphotoframes.provider", new File(imagePath));
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, imgUri);
                    share.putExtra(Intent.EXTRA_TEXT, "Try this app :  https://play.google.com/store/apps/details?id=" + getPackageName());

                    // Every cell except the last is pinned to its app's package. The last cell
                    // ("More") leaves the package unset, so the chooser lists every app that
                    // accepts the share.
                    if (pos != items.size() - 1) {
                        share.setPackage(items.get(pos).getPackName());
                    }
                    FinalScreenActivity.this.startActivity(Intent.createChooser(share, chooserTitle));
                }
            });

            return view;
        }

        class ShareViewHolder {
            ImageView iconView;
            TextView nameView;
        }
    }

    /**
     * Plain holder for one share-row entry: the activity label, its icon, and the package used to
     * target the send intent. The package stays null for "More".
     */
    public class ShareAppInfo {
        String appName;
        Drawable icon;
        String packName;

        public String getAppName() {
            return this.appName;
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public String getPackName() {
            return packName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setIcon(Drawable drawable) {
            this.icon = drawable;
        }

        public void setPackName(String packageName) {
            this.packName = packageName;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.final_screen_menu, menu);

        return true;
    }


    /**
     * Lists SharedState.otherApps in alternating layouts. It reads the shared list live on every
     * call, so the list must stay non-null while this adapter is attached.
     */
    private class AppGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return SharedState.otherApps.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 for even positions and 2 for odd ones. Position 4 gives 2 * 0 = 0
            // (layout1, AppHolder) and position 3 gives 2 * 1 = 2 (layout2, LargeAppHolder).
            return 2 * (position % 2);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AppInfo app = SharedState.otherApps.get(position);
            int type = getItemViewType(position);

            switch (type) {
                case 0:
                    AppHolder appHolder = (AppHolder) holder;
                    appHolder.appName.setText(app.getAppName());
                    appHolder.appLabel.setText(app.getLabel());
                    Glide.with(getApplicationContext())
                            .load(app.getImgUrl())
                            .placeholder(R.drawable.ic_stub)
                            .into(appHolder.appIcon);
                    appHolder.installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is looked up again at click time by the captured position,
                            // so it reflects whatever otherApps holds at that index when the
                            // button is tapped.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedState.otherApps.get(position).getAppUrl()));
                            startActivity(i);
                        }
                    });

                    break;
                case 2:
                    LargeAppHolder largeAppHolder = (LargeAppHolder) holder;
                    largeAppHolder.appName.setText(app.getAppName());
                    largeAppHolder.appLabel.setText(app.getLabel());
                    Glide.with(getApplicationContext())
                            .load(app.getImgUrl())
                            .placeholder(R.drawable.ic_stub)
                            .into(largeAppHolder.appIcon);
                    largeAppHolder.installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedState.otherApps.get(position).getAppUrl()));
                            startActivity(i);
                        }
                    });

                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e("view type....", "  " + viewType);
            View view;
            switch (viewType) {
                case 0:
                    view = View.inflate(getApplicationContext(), R.layout.layout1, null);
                    AppHolder appHolder = new AppHolder(view);
                    return appHolder;
                case 2:
                    view = View.inflate(getApplicationContext(), R.layout.layout2, null);
                    LargeAppHolder largeAppHolder = new LargeAppHolder(view);
                    return largeAppHolder;
            }
            // Reached only for a view type other than 0 or 2, which getItemViewType never returns.
            return null;
        }

        class AppHolder extends RecyclerView.ViewHolder {
            RelativeLayout parentLayout;
            TextView appName;
            TextView appLabel;
            ImageView appIcon;
            Button installButton;

            public AppHolder(View view) {
                super(view);
                parentLayout = view.findViewById(R.id.parent_layout);
                // The card is the screen width minus one twelfth, one third of the width tall,
                // with an icon of width / 3.5. On a 1080 px screen this gives 990 x 360 px, a 308
                // px icon, and a 1080 / 11 = 98 px tall button.
                parentLayout.getLayoutParams().width = screenWidth - (screenWidth / 12);
                parentLayout.getLayoutParams().height = screenWidth / 3;

                appName = view.findViewById(R.id.app_name);
                appLabel = view.findViewById(R.id.app_label);
                appIcon = view.findViewById(R.id.app_icon);
                appIcon.getLayoutParams().height = (int) (screenWidth / 3.5f);
                appIcon.getLayoutParams().width = (int) (screenWidth / 3.5f);
                installButton = view.findViewById(R.id.install_button);
                installButton.getLayoutParams().height = screenWidth / 11;
            }
        }

        class LargeAppHolder extends RecyclerView.ViewHolder {
            RelativeLayout parentLayout;
            TextView appName;
            TextView appLabel;
            ImageView appIcon;
            Button installButton;

            public LargeAppHolder(View view) {
                super(view);
                parentLayout = view.findViewById(R.id.parent_layout);
                // Uses the same sizing as AppHolder; the two holders differ only in the layout
                // they are inflated from.
                parentLayout.getLayoutParams().width = screenWidth - (screenWidth / 12);
                parentLayout.getLayoutParams().height = screenWidth / 3;

                appName = view.findViewById(R.id.app_name);
                appLabel = view.findViewById(R.id.app_label);
                appIcon = view.findViewById(R.id.app_icon);
                appIcon.getLayoutParams().height = (int) (screenWidth / 3.5f);
                appIcon.getLayoutParams().width = (int) (screenWidth / 3.5f);
                installButton = view.findViewById(R.id.install_button);
                installButton.getLayoutParams().height = screenWidth / 11;
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the delete item acts. Every selection returns true, so other items are reported as
        // handled without doing anything.
        if (id == R.id.action_delete) {
            exitDialog();
        }

        return true;
    }


    /**
     * Shows a spinner, waits one second off the main thread, and then carries out the action
     * stored in pendingAction on the main thread. The string parameter and result are not used.
     */
    public class ActionTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Deleting removes the file if it exists, shows the toast, deletes the MediaStore row,
            // calls AlbumsFragment.update with the path and true, and finishes the activity. The
            // file is deleted first, and the MediaStore lookup matches only on the path string, so
            // the order between the two does not matter.
            if (pendingAction == 1)
            {
                fileToDelete = new File(imagePath);
                if (fileToDelete.exists())
                    fileToDelete.delete();
                Toast.makeText(getApplicationContext(), "Image Deleted", Toast.LENGTH_SHORT).show();
                deleteImageFromGallery();
                AlbumsFragment.update(imagePath, true);
                finish();
                // Reset after finish(). finish() only schedules teardown, so the task can still
                // clear the flag.
                pendingAction = 0;
            } else if (pendingAction == 2) {
                wallpaperSource = BitmapFactory.decodeFile(imagePath);
                // The image is stretched to exactly the screen size, ignoring aspect ratio. For
                // example, 2000x1000 on a 1080x1920 screen becomes 1080x1920.
                scaledWallpaper = Bitmap.createScaledBitmap(wallpaperSource, screenWidth, screenHeight, true);
                WallpaperManager wallpaperManager = WallpaperManager
                        .getInstance(FinalScreenActivity.this);
                // One offset step on each axis, combined with desired dimensions equal to the
                // screen, asks launchers not to scroll the wallpaper across pages.
                wallpaperManager.setWallpaperOffsetSteps(1, 1);
                wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
                WallpaperManager myWallpaperManager = WallpaperManager
                        .getInstance(getApplicationContext());

                try {
                    myWallpaperManager.setBitmap(scaledWallpaper);

                    //setting the wallpaper of the same parameters as of the device
                    myWallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
                    Toast.makeText(getApplicationContext(), "wallpaper set",
                            Toast.LENGTH_SHORT).show();

                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "wallpaper not set",
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                pendingAction = 0;
            }

            // Runs for every pendingAction value. With 0, nothing happens except closing the
            // spinner.
            progressDialog.dismiss();

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh dialog is stored in the activity field, and onPostExecute dismisses that
            // same instance. For any pendingAction other than 1 or 2, the dialog has no message.
            progressDialog = new ProgressDialog(FinalScreenActivity.this);
            if (pendingAction == 1)
                progressDialog.setMessage("Deleting,Please Wait..");
            if (pendingAction == 2)
                progressDialog.setMessage("Updating Wallpaper,Please Wait..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

    }
}
