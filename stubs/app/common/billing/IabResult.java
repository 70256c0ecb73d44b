package app.common.billing;

/**
 * Stand-in for the Bazaar in-app billing helper's IabResult (not served here): a response code
 * with its message; any code but 0 is a failure.
 */
public class IabResult {
    public int response;
    public String message;

    /**
     * Keeps the message as given, where the real class appends the response description.
     */
    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isFailure() {
        return response != 0;
    }
}
