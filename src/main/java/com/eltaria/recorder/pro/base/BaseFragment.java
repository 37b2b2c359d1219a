package com.eltaria.recorder.pro.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.gson.Gson;

/**
 * Base of the recorder's list and settings fragments.
 */
public class BaseFragment extends Fragment {

    protected Gson gson = new Gson();

    /**
     * The Drive client the list fragments upload with; they name it driveClient or
     * googleApiClient, and both names hold the same client.
     */
    protected GoogleApiClient driveClient;
    protected GoogleApiClient googleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is only built here, not connected. getContext is available because onCreate
        // runs after attach.
        driveClient = new GoogleApiClient.Builder(getContext())
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .build();
        // Both names refer to the same object; reassigning one field leaves the other pointing at
        // the old client.
        googleApiClient = driveClient;
    }
}
