package app.model;

/**
 * The outcome of an in-app billing operation: a billing response code (0 is success) and a
 * message for the log.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Only the OK code counts as success; every other response, unknown ones included, is a
     * failure.
     */
    public boolean isSuccess() {
        return mResponse == com.eltaria.recorder.pro.modules.billing.IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    // BillingManager puts the result into its log lines.
    @Override
    public String toString() {
        // Example: message "ok" with response 0 gives "IabResult: ok (response: 0)".
        return "IabResult: " + getMessage() + " (response: " + mResponse + ")";
    }
}
