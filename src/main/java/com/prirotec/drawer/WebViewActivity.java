/*
 * Shows a full-screen page whose address comes from the launching intent's "url" extra, with
 * JavaScript enabled and navigation kept inside the same WebView.
 */
package com.prirotec.drawer;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.prirotec.drawer.apps.Constants;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so the screen returns to full screen after another window has
        // been on top.
        Constants.FullScreenCall(this);
    }

    private void initWidget() {
        WebView webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Uses a hardware layer from KitKat on, and a software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
       } else {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebViewClient(new WebViewClient());
        // Zero is a fully transparent color, so the layout behind the view shows through.
        webView.setBackgroundColor(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
