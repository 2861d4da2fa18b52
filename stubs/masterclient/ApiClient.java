package masterclient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the maker's configuration server and its client, which can't be had here: each
 * customer's configuration JSON is the file CODE.json in the folder that the system property
 * masterclient.dir names (stubs/customers by default). An unknown code throws.
 */
public class ApiClient {
    private String applicationId;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getResponse(String customer) throws IOException {
        File file = new File(System.getProperty("masterclient.dir", "stubs/customers"), customer + ".json");
        if (!file.isFile())
            throw new IOException("Unknown customer " + customer);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
