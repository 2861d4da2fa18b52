/*
 * Times one download and shows its speed. A background thread reads the whole body of the test
 * URL, counts the bytes, and turns the count and the elapsed time into megabits per second. It
 * then posts the text to the UI thread. Any IOException while opening or reading shows "Connection
 * failed" instead.
 */
package com.prirotec.drawer;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prirotec.drawer.apps.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

/**
 * Internet Test: times the download of a test url (the "url" extra, else Constants.GOOGLE_URL)
 * and shows the speed.
 */
public class NetworkSpeedActivity extends AppCompatActivity {
    TextView txt_speed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_speed);
        txt_speed = findViewById(R.id.txt_speed);

        String url = getIntent().getStringExtra("url");
        String testUrl = url == null ? Constants.GOOGLE_URL : url;
        new Thread(() -> {
            String result;
            try {
                // The clock starts before the connection opens, so connection setup counts toward
                // the measured time.
                long start = System.nanoTime();
                long bytes = 0;
                try (InputStream in = new URL(testUrl).openStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes += n;
                    }
                }
                double seconds = (System.nanoTime() - start) / 1e9;
                // Example: 1,250,000 bytes in 2 s give 10,000,000 bits / 2 / 1e6 = "5.00 Mbit/s";
                // Locale.US keeps the decimal separator a dot.
                result = String.format(Locale.US, "%.2f Mbit/s", bytes * 8 / seconds / 1e6);
            } catch (IOException e) {
                result = "Connection failed";
            }
            // A final copy is needed because result is assigned on two paths, and the lambda below
            // can only capture effectively final locals.
            String text = result;
            runOnUiThread(() -> txt_speed.setText(text));
        }).start();
    }
}
