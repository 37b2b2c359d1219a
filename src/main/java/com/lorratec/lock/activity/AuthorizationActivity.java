/*
 * Signs the user into a Google account with read-only YouTube access, then fetches the most
 * popular videos for the device's country and stores their IDs in a shared list cache. onCreate
 * builds the credential and calls startFetchFlow. startFetchFlow checks Play Services, then a
 * selected account, then the network, and runs VideoFetchTask in the background only when all
 * three pass. A missing account leads to a permission request or the account picker; picker and
 * consent results come back through onActivityResult, which calls startFetchFlow again. Task
 * failures are routed in onCancelled, where a recoverable auth error opens the consent screen
 * under REQUEST_AUTHORIZATION.
 */
package com.lorratec.lock.activity;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.YouTubeScopes;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.model.AfterPermissionGranted;
import app.model.PermissionHelper;
import app.model.StringListCache;
import app.model.AppLog;

public class AuthorizationActivity extends Activity implements PermissionHelper.PermissionCallbacks {
    /**
     * Only read-only YouTube access is requested; the credential built in onCreate carries these
     * scopes into every request the task makes.
     */
    private static final String[] scopes = {YouTubeScopes.YOUTUBE_READONLY};
    /**
     * Holds the chosen account name: startFetchFlow reads it, and chooseAccount and
     * onActivityResult set it.
     */
    private GoogleAccountCredential credential;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        AppLog.info("AuthorizationActivity oncreate");
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // The exponential back-off policy is handed to the credential for its token requests.
        credential = GoogleAccountCredential.usingOAuth2(
                getApplicationContext(), Arrays.asList(scopes))
                .setBackOff(new ExponentialBackOff());
        // The fetch starts right away; no content view is set, so with no title and a transparent
        // background the activity shows nothing of its own.
        startFetchFlow();
    }


    /**
     * The checks run in a fixed order, and each failing branch returns without fetching. The
     * account and consent branches re-enter this method later through chooseAccount or
     * onActivityResult. No network only logs, and nothing here retries it.
     */
    private void startFetchFlow() {
        if (!isPlayServicesAvailable()) {
            checkPlayServices();
        } else if (credential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (!isNetworkAvailable()) {
            AppLog.infoWithTag("AuthorizationActivity", "No network connection available.");
        } else {
            new VideoFetchTask(credential).execute();
        }
    }
    /**
     * The 1003 here matches the request code passed to requestPermissions below, which links the
     * permission result back to this method.
     */
    @AfterPermissionGranted(1003)
    private void chooseAccount() {
        if (PermissionHelper.hasPermissions(this, Manifest.permission.GET_ACCOUNTS)) {
            // A name saved by an earlier pick skips the picker: it is set on the credential and
            // startFetchFlow runs again, now passing the account check.
            String accountName = getPreferences(MODE_PRIVATE)
                    .getString(PREF_ACCOUNT_NAME, null);

            if (accountName != null) {
                credential.setSelectedAccountName(accountName);
                startFetchFlow();
            } else {
                // Start a dialog from which the user can choose an account
                startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
            }
        } else {
            // Without GET_ACCOUNTS, the rationale text is shown and the permission is requested
            // under code 1003 instead of opening the picker.
            PermissionHelper.requestPermissions(this, "This app needs to access your Google account (via Contacts).",
                    1003, Manifest.permission.GET_ACCOUNTS);
        }
    }

    /**
     * These codes tell apart the three results handled in onActivityResult; the permission code
     * 1003 is separate from them.
     */
    static final int REQUEST_ACCOUNT_PICKER = 1000;
    static final int REQUEST_AUTHORIZATION = 1001;
    static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    /**
     * The same key is used when saving in onActivityResult and when reading in chooseAccount, in
     * this activity's private preferences.
     */
    public static final String PREF_ACCOUNT_NAME = "accountName";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                // A non-OK result only shows a toast; the flow is not resumed.
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(this,
                            "This app requires Google Play Services. Please install " +
                                    "Google Play Services on your device and relaunch this app.", Toast.LENGTH_SHORT).show();
                } else {
                    startFetchFlow();
                }
                break;
            case REQUEST_ACCOUNT_PICKER:
                // A cancelled pick, or one without extras or a name, leaves the flow stopped.
                // Otherwise the name is saved first so later launches reuse it through
                // chooseAccount.
                if (resultCode == Activity.RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        SharedPreferences settings =
                                getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(PREF_ACCOUNT_NAME, accountName);
                        editor.apply();
                        // The credential is set directly, so the restart below does not wait for
                        // the asynchronous apply.
                        credential.setSelectedAccountName(accountName);
                        startFetchFlow();
                    }
                }
                break;
            case REQUEST_AUTHORIZATION:
                // The user has granted consent from the intent carried by
                // UserRecoverableAuthIOException, so the task runs again with the authorised
                // account.
                if (resultCode == Activity.RESULT_OK) {
                    startFetchFlow();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionHelper together with this activity as the callback
        // target.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Neither the grant callback nor the denial callback takes any action here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or when it
     * exists but is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * Only SUCCESS counts; any other status, including user-resolvable ones, sends startFetchFlow
     * to checkPlayServices.
     */
    private boolean isPlayServicesAvailable() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }
    /**
     * Queries the status again and passes it on only when the user can resolve it; otherwise
     * nothing happens and the flow stops.
     */
    private void checkPlayServices() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showPlayServicesDialog(connectionStatusCode);
        }
    }

    void showPlayServicesDialog(final int connectionStatusCode) {
    }

    /**
     * A non-static inner class, so onCancelled can call the activity's startActivityForResult and
     * showPlayServicesDialog. The result is the list of video IDs.
     */
    class VideoFetchTask extends AsyncTask<Void, Void, List<String>> {
        private YouTube youTube = null;
        /**
         * doInBackground sets this on failure and onCancelled reads it.
         */
        private Exception lastError = null;
        VideoFetchTask(GoogleAccountCredential credential) {
            // The client is built once per task from an Android HTTP transport, Jackson JSON and
            // the credential, so each request carries the OAuth token.
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            youTube = new YouTube.Builder(
                    transport, jsonFactory, credential)
                    .build();
        }
        @Override
        protected void onPreExecute() {}

        @Override
        protected List<String> doInBackground(Void... arg0) {
            // Any exception is stored and the task cancelled. The framework then calls onCancelled
            // on the main thread instead of onPostExecute.
            try {
                return fetchMostPopularVideoIds();
            } catch (Exception e) {
                lastError = e;
                cancel(true);
                return null;
            }
        }
        /**
         * Runs on the background thread. It makes one videos.list call for the chart of most
         * popular videos in the device's region and reads only the first page, so at most 50 IDs
         * come back.
         */
        private List<String> fetchMostPopularVideoIds() throws IOException {
            Map<String, String> mQueryParameters = new HashMap();

            mQueryParameters.put("part", "snippet,contentDetails,statistics");
            mQueryParameters.put("chart", "mostPopular");
            // Country from the default locale, e.g. "US" for en_US.
            String regionCode = Locale.getDefault().getCountry();
            mQueryParameters.put("regionCode", regionCode);
            mQueryParameters.put("videoCategoryId", "");
            YouTube.Videos.List videosRequest = youTube.videos().list(mQueryParameters.get("part").toString());
            if (mQueryParameters.containsKey("chart") && mQueryParameters.get("chart") != "") {
                videosRequest.setChart(mQueryParameters.get("chart").toString());
            }
            videosRequest.setMaxResults(50L);
            if (mQueryParameters.containsKey("regionCode") && mQueryParameters.get("regionCode") != "") {
                videosRequest.setRegionCode(mQueryParameters.get("regionCode").toString());
            }
            if (mQueryParameters.containsKey("videoCategoryId") && mQueryParameters.get("videoCategoryId") != "") {
                videosRequest.setVideoCategoryId(mQueryParameters.get("videoCategoryId").toString());
            }
            // Blocking network call; an IOException propagates to doInBackground.
            VideoListResponse returnedVideos = videosRequest.execute();
            ArrayList<String> mReturnedVideoIds = new ArrayList<String>();
            for (int i = 0; i < returnedVideos.getItems().size(); i++) {
                Video video = returnedVideos.getItems().get(i);
                Log.i("video","videoid="+video.getId());
                mReturnedVideoIds.add(video.getId());
            }
            // The IDs go into the shared singleton cache before returning; this is where other
            // code can get them, since onPostExecute only logs.
            StringListCache.getInstance().setList(mReturnedVideoIds);
            return mReturnedVideoIds;
        }
        @Override
        protected void onPostExecute(List<String> output) {
            logResult(output);
        }
        protected void logResult(List<String> output) {
            // A null list and an empty list are both logged as an error.
            if (output == null || output.size() == 0) {
                AppLog.infoWithTag("AuthorizationActivity", "get video error");
            } else {
                AppLog.infoWithTag("AuthorizationActivity", "get video success");
            }
        }
        @Override
        protected void onCancelled() {
            // A null lastError means the task was cancelled from outside rather than by a failed
            // fetch.
            if (lastError != null) {
                if (lastError instanceof GooglePlayServicesAvailabilityIOException) {
                    showPlayServicesDialog(
                            ((GooglePlayServicesAvailabilityIOException)lastError)
                                    .getConnectionStatusCode());
                } else if (lastError instanceof UserRecoverableAuthIOException) {
                    // Opens the consent screen; its result returns under REQUEST_AUTHORIZATION and
                    // restarts the flow on success.
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) lastError).getIntent(),
                            REQUEST_AUTHORIZATION);
                } else {
                    AppLog.infoWithTag("AuthorizationActivity", "get video error"+ lastError.getMessage());
                }
            } else {
                AppLog.infoWithTag("AuthorizationActivity","Request cancelled.");
            }
        }
    }
}
