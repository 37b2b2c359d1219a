// Stand-in for Google Play services' com.google.android.gms.drive.Metadata (the SDK and the Drive
// service can't be had here): what DriveStore keeps about a file. Deleting removes a file at once,
// so no file is ever in the trash.
package com.google.android.gms.drive;

public final class Metadata {
    private final DriveId driveId;
    private final String title;
    private final String originalFilename;

    Metadata(DriveId driveId, String title, String originalFilename) {
        this.driveId = driveId;
        this.title = title;
        this.originalFilename = originalFilename;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    public String getOriginalFilename() {
        return originalFilename;
    }

    public boolean isTrashed() {
        return false;
    }

    public boolean isTrashable() {
        return true;
    }
}
