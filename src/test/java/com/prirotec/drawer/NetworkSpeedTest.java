/*
 * Runs NetworkSpeedActivity under Robolectric with a url extra and checks the text it leaves in
 * txt_speed. A 1 MiB file served from a temporary folder must give a nonzero Mbit/s figure, and a
 * port with no listener must give "Connection failed".
 */
package com.prirotec.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String speedTest(String url) {
        NetworkSpeedActivity activity = Robolectric.buildActivity(NetworkSpeedActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        TextView speed = activity.findViewById(R.id.txt_speed);
        // The result is read only once the label no longer starts with "Testing", so the
        // in-progress text is never mistaken for a result.
        App.waitFor(() -> !speed.getText().toString().startsWith("Testing"));
        return speed.getText().toString();
    }

    @Test
    public void showsTheSpeedOfADownloadFromThisMachine() throws Exception {
        File files = folder.newFolder();
        // 1 << 20 is 1,048,576 zero bytes written as test.bin.
        Files.write(files.toPath().resolve("test.bin"), new byte[1 << 20]);
        HttpServer server = App.serve(files);
        try {
            String speed = speedTest(App.url(server, "test.bin"));
            // The text must be digits, a dot and exactly two decimals, such as "37.42 Mbit/s";
            // "0.00 Mbit/s" fails even though it matches the pattern.
            assertTrue(speed, speed.matches("\\d+\\.\\d\\d Mbit/s") && !speed.equals("0.00 Mbit/s"));
        } finally {
            // Stopping in finally frees the server's port even when the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void showsThatTheConnectionFailedWhenNothingListens() throws Exception {
        int port;
        // Port 0 makes the OS pick a free port. The socket closes at once, so the port most likely
        // has no listener and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals("Connection failed", speedTest("http://localhost:" + port + "/test.bin"));
    }
}
