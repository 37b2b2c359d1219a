// Stand-in for Google Play services' com.google.android.gms.drive.DriveFolder (the SDK and the Drive
// service can't be had here). Only the root folder is used: files are created in DriveStore's
// folder from written contents.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public final class DriveFolder {

    public static final class DriveFileResult implements Result {
        private final Status status;
        private final DriveFile file;

        DriveFileResult(Status status, DriveFile file) {
            this.status = status;
            this.file = file;
        }

        public DriveFile getDriveFile() {
            return file;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    DriveFolder() {
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents) {
        try {
            DriveId driveId = new DriveStore(client).create(contents.finishWriting(), changeSet);
            return new PendingResult<>(new DriveFileResult(Status.RESULT_SUCCESS, driveId.asDriveFile()));
        } catch (IOException | IllegalStateException e) {
            return new PendingResult<>(new DriveFileResult(new Status(Status.INTERNAL_ERROR), null));
        }
    }
}
