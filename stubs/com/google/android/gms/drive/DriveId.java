// Stand-in for Google Play services' com.google.android.gms.drive.DriveId (the SDK and the Drive
// service can't be had here): the id of a file kept by DriveStore.
package com.google.android.gms.drive;

public final class DriveId {
    private static final String PREFIX = "DriveId:";

    private final String id;

    DriveId(String id) {
        this.id = id;
    }

    String getId() {
        return id;
    }

    public static DriveId decodeFromString(String encoded) {
        if (encoded == null || !encoded.startsWith(PREFIX)) {
            throw new IllegalArgumentException("Invalid DriveId: " + encoded);
        }
        return new DriveId(encoded.substring(PREFIX.length()));
    }

    public String encodeToString() {
        return PREFIX + id;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DriveId && ((DriveId) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return encodeToString();
    }
}
