package masterclient;

/**
 * Stand-in for the maker's configuration client, which can't be had here; see ApiClient.
 */
public class Masterclient {
    public static ApiClient newApiClient() {
        return new ApiClient();
    }
}
