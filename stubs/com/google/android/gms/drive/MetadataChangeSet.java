// Stand-in for Google Play services' com.google.android.gms.drive.MetadataChangeSet (the SDK and the
// Drive service can't be had here): the title and star of a file to be created.
package com.google.android.gms.drive;

public final class MetadataChangeSet {
    private final String title;
    private final boolean starred;

    private MetadataChangeSet(String title, boolean starred) {
        this.title = title;
        this.starred = starred;
    }

    String getTitle() {
        return title;
    }

    boolean isStarred() {
        return starred;
    }

    public static final class Builder {
        private String title;
        private boolean starred;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setStarred(boolean starred) {
            this.starred = starred;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title, starred);
        }
    }
}
