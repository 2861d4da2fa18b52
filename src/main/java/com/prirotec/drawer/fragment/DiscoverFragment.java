/*
 * Builds a screen with three parts: a rotating banner carousel, a URL field whose download button
 * fetches and installs an APK, and a six-column grid of extra entries. The first three grid
 * positions open the store fragment, a VPN screen and a network speed screen. Banners come from
 * the saved Configuration, or from built-in fallback images when none is stored. A Timer posts to
 * a Handler to advance the ViewPager2, and the page-change callback keeps currentPage and the
 * indicator dots in step. myOnKeyDown moves D-pad focus between the URL field, the grid and the
 * banner, and left and right page through the banner while it has focus. A download runs install,
 * then downloadFile, then executeFile.
 */
package com.prirotec.drawer.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.prirotec.drawer.MainActivity;
import com.prirotec.drawer.NetworkSpeedActivity;
import com.prirotec.drawer.R;
import com.prirotec.drawer.WebViewActivity;
import com.prirotec.drawer.adapter.ExtraAppsRecyclerAdapter;
import com.prirotec.drawer.adapter.MySliderAdapter;
import com.prirotec.drawer.apps.Constants;
import com.prirotec.drawer.apps.LiveVerticalGridView;
import com.prirotec.drawer.apps.SideMenu;
import com.prirotec.drawer.helper.SharedPreferenceHelper;
import com.prirotec.drawer.models.Configuration;
import com.prirotec.drawer.models.MySliderList;
import com.prirotec.drawer.vpn.fastconnect.VpnActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.rishabhharit.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiscoverFragment extends MyFragment implements View.OnFocusChangeListener {
    TextView txt_name;
    LiveVerticalGridView app_list;
    EditText txt_url;
    private Button btn_download;
    
    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the banner returns to the grid. Up from the grid's top row
                    // (positions 0 to 5) moves to the URL field. Up from the URL field hands off
                    // to MainActivity without consuming the key.
                    if (ly_ad.hasFocus()) {
                        app_list.requestFocus();
                        return true;
                    } else if (app_list.hasFocus()) {
                        if (app_position < 6) {
                            txt_url.requestFocus();
                            return true;
                        }
                    } else if (txt_url.hasFocus()) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).setHomeRequest(1);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (app_list.hasFocus()) {
                        // Down reaches the banner only from positions with no item directly below.
                        // For example, with 8 entries, position 2 gives 8 > 7 and moves to the
                        // banner, while position 1 gives 7, which is not greater than 7, so focus
                        // stays in the grid.
                        if (app_position + 6 > (extraApps.size() - 1)) {
                            ly_ad.requestFocus();
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (getActivity() instanceof MainActivity) {
                        requireActivity().getSupportFragmentManager()
                                .beginTransaction().replace(R.id.frame_layout, ((MainActivity) requireActivity()).fragmentList.get(0))
                                .addToBackStack(null).commitAllowingStateLoss();
                        ((MainActivity) getActivity()).setHomeRequest(0);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (is_ad_focused) {
                        // Left wraps around: from page 0 it jumps to the last slide, which is 4
                        // when there are five slides.
                        if (currentPage > 0) {
                            currentPage--;
                        } else {
                            currentPage = mySliderLists.size() - 1;
                        }
                        // Drops any auto-advance post still queued on the handler before the
                        // manual page change.
                        handler.removeCallbacks(update);
                        viewPager.setCurrentItem(currentPage, true);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (is_ad_focused) {
                        // Right wraps around from the last slide back to 0.
                        if (currentPage < mySliderLists.size() - 1) {
                            currentPage++;
                        } else {
                            currentPage = 0;
                        }
                        handler.removeCallbacks(update);
                        viewPager.setCurrentItem(currentPage, true);
                        return true;
                    }
                    break;
            }
        }
        return false;
    }
    
    /**
     * Static, so every instance shares it and it keeps its value when the view is recreated.
     * onPageSelected keeps it in sync with the pager.
     */
    private static int currentPage = 0;
    /**
     * Modulus used by the auto-advance runnable. getSliderList builds five slides.
     */
    private static int NUM_PAGES = 5;
    ViewPager2 viewPager;
    Timer swipeTimer;
    MySliderAdapter adAdapter;
    Runnable update;
    /**
     * Set by onFocusChange. myOnKeyDown only pages left and right while it is true.
     */
    private boolean is_ad_focused = false;
    RoundedImageView image_view;
    LinearLayout indicatorlay, ly_ad;
    List<MySliderList> mySliderLists;
    /**
     * Last position reported by the grid adapter callback. The up and down key logic reads it.
     */
    int app_position = 0;
    Configuration configuration;
    List<SideMenu> extraApps;
    ExtraAppsRecyclerAdapter adapter;
    SharedPreferenceHelper sharedPreferenceHelper;
    
    /**
     * The Handler is bound to the Looper of the thread that constructs the fragment. Timer ticks
     * post to it so that pager changes run on that thread.
     */
    Handler handler = new Handler();
    
    public DiscoverFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discover, container, false);
        app_list = v.findViewById(R.id.app_list);
        txt_name = v.findViewById(R.id.txt_name);
        btn_download = v.findViewById(R.id.btn_download);
        image_view = v.findViewById(R.id.image_view);
        ly_ad = v.findViewById(R.id.ly_ad);
        ly_ad.setOnFocusChangeListener(this);
        // Opens the ad link of the slide currently shown. When no configuration is stored, the
        // fallback slides carry empty links.
        ly_ad.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", mySliderLists.get(currentPage).getAd_url());
            startActivity(intent);
        });
        txt_url = v.findViewById(R.id.txt_url);
        btn_download.setOnClickListener(view -> {
            // An empty field only shows a toast. Otherwise the text goes to install unchanged and
            // is saved under the name Store, which becomes Store.apk.
            if (txt_url.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), "Please put the app url", Toast.LENGTH_SHORT).show();
            } else {
                install(txt_url.getText().toString(), "Store");
            }
        });
        
        viewPager = v.findViewById(R.id.bannerPub);
        indicatorlay = v.findViewById(R.id.lay_indicator);
        
        sharedPreferenceHelper = new SharedPreferenceHelper(getContext());
        // The code below treats null as "no stored configuration" and falls back to built-in
        // values.
        configuration = sharedPreferenceHelper.getConfiguration();
        
        mySliderLists = getSliderList();
        adAdapter = new MySliderAdapter(getContext(), mySliderLists, viewPager);
        viewPager.setAdapter(adAdapter);
        // Restores the static currentPage without animation, so a recreated view opens on the
        // slide shown last.
        viewPager.setCurrentItem(currentPage, false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Swipes, key paging and auto-advance all change the page through the pager, so
                // this one callback keeps currentPage and the dots current for each of them.
                currentPage = position;
                setupCurrentIndicator(position);
            }
        });
        
        // setupIndicator has to run before setupCurrentIndicator, because the latter only recolors
        // dots already added to indicatorlay.
        setupIndicator();
        setupCurrentIndicator(currentPage);
        playAdsBannerImage();
        
        app_list.setLoop(false);
        app_list.setNumColumns(6);
        app_list.setSelectedPosition(0);
        app_list.setPreserveFocusAfterLayout(true);
        
        final View[] previousSelectedView = {null};
        
        app_list.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                if (previousSelectedView[0] != null) {
                    previousSelectedView[0].setSelected(false);
                }
                previousSelectedView[0] = child.itemView;
                previousSelectedView[0].setSelected(true);
            }
        });
        
        extraApps = Constants.getExtraApps(configuration);
        adapter = new ExtraAppsRecyclerAdapter(getContext(), extraApps, (position, is_click, is_long) -> {
            app_position = position;
            if (is_click) {
                // The position picks the action. Position 0 opens the store fragment and 1 opens
                // the VPN screen, both only when a configuration exists. Position 2 always opens
                // the network speed screen. Other positions do nothing.
                switch (position) {
                    case 0:
                        if (configuration != null)
                            store();
                        break;
                    case 1:
                        if (configuration != null)
                            startActivity(new Intent(getContext(), VpnActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getContext(), NetworkSpeedActivity.class));
                        break;
                }
            } else {
                if(!is_long) {
                    txt_name.setText(extraApps.get(position).getName());
                    // Without a configuration, the entry's own image is loaded. With one, its
                    // image URL is loaded and the logo is shown if loading fails.
                    if (configuration == null)
                        Glide.with(getContext()).load(extraApps.get(position).getImage()).into(image_view);
                    else {
                        Glide.with(getContext()).load(extraApps.get(position).getImageUrl()).error(R.drawable.logo).into(image_view);
                    }
                }
            }
            return null;
        });
        
        app_list.setAdapter(adapter);
        
        return v;
    }
    
    /**
     * Swaps in entry 4 of MainActivity's fragment list, adds it to the back stack and sets home
     * request 1. Does nothing when the host is another activity.
     */
    private void store() {
        if (getActivity() instanceof MainActivity) {
            requireActivity().getSupportFragmentManager()
                    .beginTransaction().replace(R.id.frame_layout, ((MainActivity) requireActivity()).fragmentList.get(4))
                    .addToBackStack(null).commitAllowingStateLoss();
            ((MainActivity) getActivity()).setHomeRequest(1);
        }
    }
    
    /**
     * Both branches build exactly five slides, numbered 1 to 5, each pairing a banner image with
     * its link.
     */
    private List<MySliderList> getSliderList() {
        List<MySliderList> list = new ArrayList<>();
        
        if (configuration != null) {
            list.add(new MySliderList(1, configuration.getIcons().getBanner(), configuration.getIcons().getBanner_url()));
            list.add(new MySliderList(2, configuration.getIcons().getBanner2(), configuration.getIcons().getBanner_url2()));
            list.add(new MySliderList(3, configuration.getIcons().getBanner3(), configuration.getIcons().getBanner_url3()));
            list.add(new MySliderList(4, configuration.getIcons().getBanner4(), configuration.getIcons().getBanner_url4()));
            list.add(new MySliderList(5, configuration.getIcons().getBanner5(), configuration.getIcons().getBanner_url5()));
        } else {
            // Fallback images, each with an empty link, used when no configuration is saved.
            list.add(new MySliderList(1, "http://banners.example/config/app/icons/bannerad.png", ""));
            list.add(new MySliderList(2, "http://banners.example/config/app/icons/bannerad2.png", ""));
            list.add(new MySliderList(3, "http://banners.example/config/app/icons/bannerad3.png", ""));
            list.add(new MySliderList(4, "http://banners.example/config/app/icons/bannerad4.png", ""));
            list.add(new MySliderList(5, "http://banners.example/config/app/icons/bannerad5.png", ""));
        }
        
        return list;
    }
    
    private void setupIndicator() {
        // Creates one inactive dot per adapter item, each with 4 px margins on both sides. All the
        // dots share the same LayoutParams object.
        ImageView[] indicators = new ImageView[adAdapter.getItemCount()];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(4, 0, 4, 0);
        
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(getContext());
            indicators[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.indicator_inactive));
            indicators[i].setLayoutParams(layoutParams);
            indicatorlay.addView(indicators[i]);
        }
    }
    
    /**
     * Marks the dot at index as active and all others as inactive. For example, index 2 of five
     * dots lights the third.
     */
    private void setupCurrentIndicator(int index) {
        int childCount = indicatorlay.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) indicatorlay.getChildAt(i);
            if (i == index) {
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.indicator_active));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.indicator_inactive));
            }
        }
    }
    
    private void playAdsBannerImage() {
        // Advances one slide and wraps after NUM_PAGES: from page 4 it goes to (4 + 1) % 5 = 0.
        update = () -> {
            viewPager.setCurrentItem((currentPage + 1) % NUM_PAGES, true);
        };
        
        // The first tick comes after 2 s, then one every 30 s. run executes on the Timer's
        // background thread, so it only posts update to the handler and never touches the pager
        // directly.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 2000, 30000);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so no more ticks post to a destroyed view. The next onCreateView creates
        // a new timer.
        swipeTimer.cancel();
    }
    
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only ly_ad registers this listener. The banner is drawn at full size while focused and
        // at 95% when it loses focus.
        if (view.getId() == R.id.ly_ad) {
            if (hasFocus) {
                is_ad_focused = true;
                ly_ad.setScaleX(1f);
                ly_ad.setScaleY(1f);
            } else {
                is_ad_focused = false;
                ly_ad.setScaleX(0.95f);
                ly_ad.setScaleY(0.95f);
            }
        }
    }
    
    public void install(final String url, final String name) {
        // Requests WRITE_EXTERNAL_STORAGE through Dexter and starts the download only after it is
        // granted. When a rationale would be shown, the request simply continues.
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        downloadFile(url, name);
                    }
                    
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(getContext(), "Storage permission is needed to download", Toast.LENGTH_SHORT).show();
                    }
                    
                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }
    
    private void downloadFile(String url, String name) {
        
        // The dialog cannot be cancelled. It stays indeterminate until the first progress report
        // and closes on completion or on error.
        final ProgressDialog mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage(getResources().getString(R.string.request_download));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        
        // The file is saved in the public Downloads directory as name plus .apk, for example
        // Store.apk.
        final String fileName = name + ".apk";
        final String absPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        
        // Sets 30-second read and connect timeouts. The downloader is initialized with this config
        // on every call, before the download starts.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build();
        
        PRDownloader.initialize(getContext(), config);
        
        PRDownloader.download(url, absPath, fileName)
                .build()
                .setOnStartOrResumeListener(() -> {
                })
                .setOnPauseListener(() -> {
                })
                .setOnCancelListener(() -> {
                })
                .setOnProgressListener(progress -> {
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    // Computes percent done from byte counts, multiplying before dividing. For
                    // example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                    mProgressDialog.setProgress((int) ((progress.currentBytes * 100) / progress.totalBytes));
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        mProgressDialog.dismiss();
                        
                        File file = new File(absPath, fileName);
                        // Hands the finished file to the package installer.
                        executeFile(file);
                    }
                    
                    @Override
                    public void onError(com.downloader.Error error) {
                        mProgressDialog.dismiss();
                        // Any download failure is reported to the user as a problem with the URL.
                        Toast.makeText(getContext(), "Please check download url", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    
    /**
     * Builds an install intent for the APK file and starts it. An exception while building or
     * starting the intent is only printed.
     */
    public void executeFile(File file) {
        try {
            Intent install;
            // From Android N on, the APK has to be shared through the FileProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority string must match a FileProvider declared by the app. The read-URI
                // grant added below lets the installer open the content URI.
                Uri downloadedApk = FileProvider.getUriForFile(getContext(), "com.prirotec.drawer.provider", file);
                install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                install.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Before N, a plain file URI is sent with ACTION_VIEW.
                Uri downloadedApk = Uri.fromFile(file);
                
                install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            
            startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
