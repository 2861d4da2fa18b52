/*
 * Runs the launcher's main screen: a looping background video in a PlayerView, a content area
 * switched between fragments from a top menu, and a side list of apps that can slide in. On create
 * it either shows the home fragment and plays the default video, or, when a customer code is
 * stored, fetches that customer's configuration through the app's client and applies it. Applying
 * a configuration may first offer an update, and otherwise sets up icons, shows home and switches
 * the video to the configured intro. The player is released on pause, stop and destroy, and
 * rebuilt on every resume after the first. Updates and a settings app are downloaded as APK files
 * after a storage permission check and handed to the system installer.
 */
package com.prirotec.drawer;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.prirotec.drawer.adapter.UnFavAppsRecyclerAdapter;
import com.prirotec.drawer.apps.Constants;
import com.prirotec.drawer.apps.EnigmaUtils;
import com.prirotec.drawer.apps.FatCatTVApp;
import com.prirotec.drawer.apps.LiveVerticalGridView;
import com.prirotec.drawer.apps.UpdateDlg;
import com.prirotec.drawer.fragment.AppsFragment;
import com.prirotec.drawer.fragment.DiscoverFragment;
import com.prirotec.drawer.fragment.HomeFragment;
import com.prirotec.drawer.fragment.MyFragment;
import com.prirotec.drawer.fragment.SelectAppsFragment;
import com.prirotec.drawer.fragment.StoreFragment;
import com.prirotec.drawer.helper.SharedPreferenceHelper;
import com.prirotec.drawer.models.AppList;
import com.prirotec.drawer.models.Configuration;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click and focus listener for the menu views wired in initView, dispatching on the
 * view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    SharedPreferenceHelper sharedPreferenceHelper;
    /**
     * The order is fixed and indexed elsewhere: 0 home, 1 apps, 2 select apps, 3 discover, 4
     * store.
     */
    public List<MyFragment> fragmentList;
    ImageView image_logo;
    PlayerView player_view;
    ImageButton ibn_setting, ibn_account;
    TextView txt_dns, txt_home, txt_discover, txt_apps;
    Button btnSave, btnCancel;
    EditText edtCustomer;
    SimpleExoPlayer player;
    /**
     * Default intro source, replaced by the configuration's intro once one is applied; every
     * restart of playback reads this field.
     */
    String url = "http://login.launcher.example/config/default/icons/intro.mp4";
    List<AppList> unFavAppsList;
    UnFavAppsRecyclerAdapter adapter;
    ConstraintLayout fullContainer;
    LiveVerticalGridView installed_apps_list;
    /**
     * True while the side app list is slid in, so dispatchKeyEvent sends keys to the list instead
     * of the fragments.
     */
    boolean is_app_show = false;
    /**
     * Derived from a fixed byte array by EnigmaUtils; in onCreate its bytes are hex-encoded and
     * set as the client's application id.
     */
    private String SPLASH_CODE = EnigmaUtils.enigmatization(new byte[]{-34, -12, -106, 63, -127, 5, 65, 62, -13, 10, -59, -94, -116, -39, 39, -53});
    AlertDialog dialog;

    Configuration configuration;
    String customer;
    /**
     * Lets onResume skip the first resume after onCreate, because onCreate starts playback on its
     * own.
     */
    boolean is_create = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Constants.FullScreenCall(this);

        initView();

        fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new AppsFragment());
        fragmentList.add(new SelectAppsFragment());
        fragmentList.add(new DiscoverFragment());
        fragmentList.add(new StoreFragment());

        // Set before any configuration request below goes through the client.
        FatCatTVApp.instance.getIptvclient().setApplicationId(EnigmaUtils.bytesToHex(SPLASH_CODE.getBytes()));
        sharedPreferenceHelper = new SharedPreferenceHelper(this);
        customer = sharedPreferenceHelper.getSharedPreferenceCUSTOMER();
        // With no stored customer, home is shown and the default video starts one second later,
        // but only if the activity is RESUMED by then, so an activity already paused does not
        // build a player.
        if(customer == null || customer.isEmpty()){
            changeFragment(fragmentList.get(0));
            new Handler().postDelayed(() -> {
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                    playVideo(url);
            }, 1000);
        }else {
            // Strips all whitespace, so a stored code "ab 12" is looked up as "ab12".
            customer = customer.replaceAll("\\s", "");

            getConfiguration(customer);
        }

        // Sends the shortcut broadcast on every create.
        createShortCut();
    }

    /**
     * Fetches the configuration JSON through the client on the calling thread and parses it with
     * Gson; the configuration and the customer code are stored only if nothing throws first. Any
     * exception from fetching, parsing or storing shows home and a toast, and the previously saved
     * customer stays as it was.
     */
    public void getConfiguration(String customer){
        try {
            configuration = new Gson().fromJson(FatCatTVApp.instance.getIptvclient().getResponse(customer), Configuration.class);
            sharedPreferenceHelper.setConfiguration(configuration);
            sharedPreferenceHelper.setSharedPreferenceCUSTOMER(customer);

            // startNextEvent reads the configuration back from preferences rather than from the
            // field.
            startNextEvent();
        }catch(Exception ex){
            changeFragment(fragmentList.get(0));
            Toast.makeText(this, getString(R.string.error_config), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new player on each call, releasing any existing one first so the old instance does
     * not keep playing; errors are only printed.
     */
    private void playVideo(String url) {
        try {
            if (player != null) {
                player.stop();
                player.release();
            }

            player = new SimpleExoPlayer.Builder(this).build();
            // The listener restarts the current url when playback ends, which loops the video.
            player.addListener(new PlayerEventListener());

            player_view.setPlayer(player);
            // FILL stretches the video to the view bounds, ignoring its aspect ratio.
            player_view.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.addMediaItem(MediaItem.fromUri(url));

            player.setPlayWhenReady(true);
            player.prepare();
            player.play();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Setting the field to null lets later calls and lifecycle callbacks see that no player exists
     * and skip a second release.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The first resume follows onCreate, which handles playback itself; later resumes rebuild
        // the player that onPause released.
        if (is_create)
            is_create = false;
        else {
            releasePlayer();
            playVideo(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (player != null) {
            releasePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releasing here stops the video whenever the activity leaves the foreground; onResume
        // starts it again.
        if (player != null) {
            releasePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (player != null) {
            releasePlayer();
        }
    }

    /**
     * Loops playback by tearing down the player and building a new one for the current url on
     * STATE_ENDED, instead of seeking back.
     */
    private class PlayerEventListener implements Player.EventListener {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                releasePlayer();
                playVideo(url);
            }
        }
    }

    /**
     * Applies the stored configuration, and does nothing if it is null. If the configured version
     * is newer, it asks for storage permission and then offers an update dialog. Skipping, a
     * denied permission, or no newer version all lead to the same steps: set up icons, show home,
     * and switch the video to the configured intro.
     */
    private void startNextEvent(){
        configuration = sharedPreferenceHelper.getConfiguration();
        image_logo = findViewById(R.id.image_logo);
        if (configuration != null) {
            FatCatTVApp.instance.permitAllThreadPolicy();
            FatCatTVApp.instance.loadVersion();
            // version_name is parsed as a double after loadVersion, so the comparison is numeric;
            // a name that is not a plain number makes parseDouble throw.
            double curVersionName = Double.parseDouble(FatCatTVApp.version_name);
            // A null configured version skips the update offer; for example, configured 2.1
            // against installed 2.0 offers it, while equal versions do not.
            if (configuration.getVersion() != null && configuration.getVersion() > curVersionName) {
                Dexter.withActivity(MainActivity.this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        new UpdateDlg(MainActivity.this, new UpdateDlg.DialogUpdateListener() {
                            @Override
                            public void OnUpdateNowClick(Dialog dialog) {
                                dialog.dismiss();
                                // Update now downloads the configured APK as FcdHome.apk and
                                // starts the installer; the intro video is not switched on this
                                // path.
                                install(configuration.getApk(), "FcdHome");
                            }

                            @Override
                            public void OnUpdateSkipClick(Dialog dialog) {
                                dialog.dismiss();
                                configuration.setUpIconActivity(MainActivity.this);
                                changeFragment(fragmentList.get(0));
                                url = configuration.getIntro();
                                releasePlayer();
                                playVideo(url);
                            }
                        }).show();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        configuration.setUpIconActivity(MainActivity.this);
                        changeFragment(fragmentList.get(0));
                        url = configuration.getIntro();
                        releasePlayer();
                        playVideo(url);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the request so the system prompt appears without a custom
                        // rationale.
                        token.continuePermissionRequest();
                    }
                }).check();
            }else{
                configuration.setUpIconActivity(MainActivity.this);
                changeFragment(fragmentList.get(0));

                url = configuration.getIntro();
                Log.e("url",url);
                releasePlayer();
                playVideo(url);
            }
        }
    }

    /**
     * Broadcasts the action named in Constants with the standard shortcut extras: app name,
     * launcher icon, and an intent that opens this activity.
     */
    public void createShortCut() {
        Intent shortcutIntent = new Intent(Constants.APPLICATION_SHORTCUT);

        shortcutIntent.putExtra(Constants.DUPLICATE, false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        Intent launcherIntent = new Intent(getApplicationContext(), MainActivity.class);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);

        sendBroadcast(shortcutIntent);

    }
    /**
     * Shows a non-cancelable dialog for entering a customer code. Save passes the raw text to
     * getConfiguration, which stores it only when the lookup succeeds; whitespace is not stripped
     * here as it is in onCreate.
     */
    private void showCustomerDlg() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dlg_customer_login, null);
        builder.setView(dialogView);

        View linearLayout = dialogView.findViewById(R.id.linAlertCodePin);
        linearLayout.setBackgroundColor(Color.parseColor("#36454F"));

        txt_dns = dialogView.findViewById(R.id.txt_dns);
        txt_dns.setText(getString(R.string.customer));

        edtCustomer = dialogView.findViewById(R.id.edit_customer);
        edtCustomer.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

        btnCancel = dialogView.findViewById(R.id.btnCancel);
        btnSave = dialogView.findViewById(R.id.btnOk);

        // Both lambdas read the dialog field, which is assigned below before the dialog can be
        // shown.
        btnSave.setOnClickListener(v -> {
            dialog.dismiss();
            getConfiguration(edtCustomer.getText().toString());

        });
        btnCancel.setOnClickListener(v->{
            dialog.dismiss();
        });
        dialog = builder.create();
        dialog.setCancelable(false);

        // Reapplies the immersive flags on dismiss so the navigation bar stays hidden.
        dialog.setOnDismissListener(dialogInterface -> {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        });
        // The not-focusable flag is set before show and cleared right after it, with immersive
        // flags applied in between; this shows the dialog without bringing back the system bars,
        // and clearing the flag lets the edit field take input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * When the first Constants check holds, launches the package Constants.SETTING_PACKAGE if it
     * is installed, or else downloads and installs it as Setting.apk; on other devices it opens
     * the platform settings screen.
     */
    private void goToSystemSetting(){
        if (Constants.isAmazon()) {
            if(Constants.isAppInstalled(this, Constants.SETTING_PACKAGE, 0)) {
                startActivity(getPackageManager().getLaunchIntentForPackage(Constants.SETTING_PACKAGE));
            }else{
                install("https://login.launcher.example/test/tvsettings.apk", "Setting");
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Downloading starts only after write storage permission is granted; a denial shows a toast
     * and nothing is fetched.
     */
    public void install(String url, String name){
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        downloadFile(url, name);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        Toast.makeText(MainActivity.this, "Storage permission is needed to download", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Downloads the url into the public Downloads directory as name.apk with 30 second timeouts,
     * behind a non-cancelable progress dialog, then passes the file to executeFile. An error
     * dismisses the dialog and shows a toast.
     */
    private void downloadFile(String downloadUrl, String name){
        ProgressDialog mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.request_download));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        String appName = name + ".apk";
        String absolutePath =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000).build();
        // Initialized again on each download with the config above.
        PRDownloader.initialize(getApplicationContext(), config);


        PRDownloader.download(downloadUrl, absolutePath, appName)
                .build()
                .setOnStartOrResumeListener(() -> { })
                .setOnPauseListener(() -> { })
                .setOnCancelListener(() -> {  })
                .setOnProgressListener(progress -> {
                    // The bar starts indeterminate and turns into a 0 to 100 scale once the first
                    // progress report arrives.
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    // Multiplies before dividing, so the integer percent keeps its precision; for
                    // example, 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
                    mProgressDialog.setProgress((int) ((progress.currentBytes * 100)/ progress.totalBytes));
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        mProgressDialog.dismiss();
                        // Rebuilds the path from the same directory and name that were given to
                        // the downloader.
                        File file = new File(absolutePath,appName);
                        executeFile(file);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        mProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"Please check download url",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Starts the system installer for the APK. From Android N on, file URIs can't be shared with
     * other apps, so the file is exposed through the FileProvider authority with a read grant.
     * Older versions pass the file URI directly, and failures are only printed.
     */
    public void executeFile(File file) {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                Uri uri = FileProvider.getUriForFile(this, "com.prirotec.drawer.provider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri uri=Uri.fromFile(file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri,"application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views, sets the side list up as one non-looping column that keeps focus across
     * layouts, and registers this activity for menu clicks and focus changes.
     */
    private void initView() {
        player_view = findViewById(R.id.video_view);
        image_logo = findViewById(R.id.image_logo);

        ibn_setting = findViewById(R.id.ibn_setting);
        ibn_account = findViewById(R.id.ibn_account);

        txt_home = findViewById(R.id.txt_home);
        txt_discover = findViewById(R.id.txt_discover);
        txt_apps = findViewById(R.id.txt_apps);
        fullContainer = findViewById(R.id.fullContainer);

        installed_apps_list = findViewById(R.id.installed_apps_list);
        installed_apps_list.setLoop(false);
        installed_apps_list.setNumColumns(1);
        installed_apps_list.setSelectedPosition(0);
        installed_apps_list.setPreserveFocusAfterLayout(true);
        // A one-element array lets the anonymous listener replace the reference; it holds the last
        // selected row so that only one row at a time is marked selected.
        final View[] previousSelectedView = {null};
        installed_apps_list.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // With no child selected there is nothing to mark, and the previous row keeps its
                // selected state.
                if (child == null)
                    return;

                if (previousSelectedView[0] != null) {
                    previousSelectedView[0].setSelected(false);
                }
                previousSelectedView[0] = child.itemView;
                previousSelectedView[0].setSelected(true);

            }
        });
        // The list is focusable only while it is shown; onClickFavItem and the close paths toggle
        // this.
        installed_apps_list.setFocusable(false);

        ibn_account.setOnClickListener(this);
        ibn_account.setOnFocusChangeListener(this);
        ibn_setting.setOnClickListener(this);
        ibn_setting.setOnFocusChangeListener(this);
        txt_home.setOnClickListener(this);
        txt_apps.setOnClickListener(this);
        txt_discover.setOnClickListener(this);
        txt_apps.setOnFocusChangeListener(this);
        txt_discover.setOnFocusChangeListener(this);
        txt_home.setOnFocusChangeListener(this);
    }

    /**
     * Replaces the content of frame_layout and pushes the change onto the back stack.
     * commitAllowingStateLoss lets delayed and callback code commit after state is saved, at the
     * risk of losing that change on restore.
     */
    public void changeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Only key-down events are intercepted. While the side list is shown, BACK closes it, and left
     * and right are consumed so focus cannot leave the list. Otherwise each visible fragment may
     * handle the key, and the first one that returns true ends dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if(event.getAction()== KeyEvent.ACTION_DOWN){

            if (is_app_show){
                if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    showUnFavApps(false);
                    installed_apps_list.setFocusable(false);
                    return true;
                }
                else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                    return true;
                else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                    return true;
            }else {
                for (MyFragment fragment: fragmentList) {
                    if(fragment.isVisible() && fragment.myOnKeyDown(event))
                        return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Menu clicks map to fixed fragmentList indexes: home 0, apps 1, discover 3.
        switch (v.getId()){
            case R.id.ibn_setting:
                goToSystemSetting();
                break;
            case R.id.ibn_account:
                showCustomerDlg();
                break;
            case R.id.txt_home:
                changeFragment(fragmentList.get(0));
                break;
            case R.id.txt_apps:
                changeFragment(fragmentList.get(1));
                break;
            case R.id.txt_discover:
                changeFragment(fragmentList.get(3));
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The two icon buttons are full size when focused and 80% when not; the text menu items
        // are not scaled here.
        switch (view.getId()){
            case R.id.ibn_setting:
                if(hasFocus){
                    ibn_setting.setScaleX(1.0f);
                    ibn_setting.setScaleY(1.0f);
                }else{
                    ibn_setting.setScaleX(0.8f);
                    ibn_setting.setScaleY(0.8f);
                }
                break;
            case R.id.ibn_account:
                if(hasFocus){
                    ibn_account.setScaleX(1.0f);
                    ibn_account.setScaleY(1.0f);
                }else{
                    ibn_account.setScaleX(0.8f);
                    ibn_account.setScaleY(0.8f);
                }
                break;
        }
    }

    /**
     * Moves focus by position: 0 home, 1 discover, 2 apps, an order that differs from
     * fragmentList; other values do nothing.
     */
    public void setHomeRequest(int position){
        switch (position){
            case 0:
                txt_home.requestFocus();
                break;
            case 1:
                txt_discover.requestFocus();
                break;
            case 2:
                txt_apps.requestFocus();
                break;
        }
    }

    /**
     * Reports an app picked from the side list; it must be registered through setOnFavAppChanged
     * before a row there is clicked.
     */
    public interface OnFavAppChanged{void favAppChanged(boolean added, String app_name); }
    OnFavAppChanged listener;
    public void setOnFavAppChanged(OnFavAppChanged listener){
        this.listener = listener;
    }
    /**
     * Fills the side list with the apps Constants.getUnFavApps returns for the stored app names,
     * then slides it in with focus. Clicking a row closes the list and reports that app's name
     * with added set to true; callbacks with is_click false do nothing.
     */
    public void onClickFavItem(){
        unFavAppsList = Constants.getUnFavApps(MainActivity.this, sharedPreferenceHelper.getSharedPreferenceAppNames());
        adapter = new UnFavAppsRecyclerAdapter(MainActivity.this, unFavAppsList, (position, is_click, is_long) -> {
            if(is_click){
                showUnFavApps(false);
                installed_apps_list.setFocusable(false);
                listener.favAppChanged(true, unFavAppsList.get(position).getName());
            }
            return null;
        });

        installed_apps_list.setFocusable(true);
        installed_apps_list.setAdapter(adapter);
        installed_apps_list.requestFocus();
        showUnFavApps(true);
    }

    /**
     * Slides the list in or out by moving two guidelines with an animated transition. Shown, the
     * list spans 0.7 to 1.0 of the container; hidden, it sits at 1.0 to 1.3, past the container's
     * edge.
     */
    private void showUnFavApps(boolean is_app_show){
        // Stored first so that dispatchKeyEvent sees the new state at once.
        this.is_app_show = is_app_show;
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(fullContainer);

        if (is_app_show){
            constraintSet.setGuidelinePercent(R.id.apps_guide_line, 0.7f);
            constraintSet.setGuidelinePercent(R.id.apps_end_line, 1.0f);
        }else{

            constraintSet.setGuidelinePercent(R.id.apps_guide_line, 1.0f);
            constraintSet.setGuidelinePercent(R.id.apps_end_line, 1.3f);
        }

        TransitionManager.beginDelayedTransition(fullContainer);
        constraintSet.applyTo(fullContainer);
    }

}
