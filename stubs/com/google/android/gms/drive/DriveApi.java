// Stand-in for Google Play services' com.google.android.gms.drive.DriveApi (the SDK and the Drive
// service can't be had here): queries the files kept by DriveStore and makes new contents. The work
// is done when the call is made; its result reaches the callback on the main thread.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DriveApi {

    public static final class MetadataBufferResult implements Result {
        private final Status status;
        private final MetadataBuffer buffer;

        MetadataBufferResult(Status status, MetadataBuffer buffer) {
            this.status = status;
            this.buffer = buffer;
        }

        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    public static final class DriveContentsResult implements Result {
        private final Status status;
        private final DriveContents contents;

        DriveContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        public DriveContents getDriveContents() {
            return contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    DriveApi() {
    }

    public PendingResult<MetadataBufferResult> query(GoogleApiClient client, Query query) {
        List<Metadata> matches = new ArrayList<>();
        try {
            // The whole folder is read on the calling thread before the PendingResult exists,
            // while the real API runs the query off the calling thread.
            for (Metadata metadata : new DriveStore(client).list()) {
                if (query.matches(metadata)) {
                    matches.add(metadata);
                }
            }
        } catch (IOException e) {
            return new PendingResult<>(new MetadataBufferResult(new Status(Status.INTERNAL_ERROR), new MetadataBuffer(matches)));
        }
        return new PendingResult<>(new MetadataBufferResult(Status.RESULT_SUCCESS, new MetadataBuffer(matches)));
    }

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        try {
            java.io.File file = new DriveStore(client).newPendingFile();
            DriveContents contents = DriveContents.forWriting(file, new FileOutputStream(file));
            return new PendingResult<>(new DriveContentsResult(Status.RESULT_SUCCESS, contents));
        } catch (IOException e) {
            return new PendingResult<>(new DriveContentsResult(new Status(Status.INTERNAL_ERROR), null));
        }
    }

    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveFolder();
    }

    public DriveFile getFile(GoogleApiClient client, DriveId driveId) {
        return driveId.asDriveFile();
    }
}
