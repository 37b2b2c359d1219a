// Stand-in for Google Play services' com.google.android.gms.drive.DriveFile (the SDK and the Drive
// service can't be had here): a file kept by DriveStore, which can be opened for reading and
// deleted.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class DriveFile {
    public static final int MODE_READ_ONLY = 268435456;

    // Download progress is not reported here: the contents are local.
    public interface DownloadProgressListener {
    }

    private final DriveId driveId;

    DriveFile(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    /**
     * mode and listener are ignored: the contents always open for reading, unlike the real API,
     * which honours the write modes.
     */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener) {
        File file = new DriveStore(client).contentsOf(driveId);
        try {
            DriveContents contents = DriveContents.forReading(file, new FileInputStream(file));
            return new PendingResult<>(new DriveApi.DriveContentsResult(Status.RESULT_SUCCESS, contents));
        } catch (IOException e) {
            return new PendingResult<>(new DriveApi.DriveContentsResult(new Status(Status.INTERNAL_ERROR), null));
        }
    }

    public PendingResult<Status> delete(GoogleApiClient client) {
        boolean deleted = new DriveStore(client).delete(driveId);
        return new PendingResult<>(deleted ? Status.RESULT_SUCCESS : new Status(Status.INTERNAL_ERROR));
    }
}
