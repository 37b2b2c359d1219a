// Part of the stand-in for Google Drive (com.google.android.gms.drive; the Play services SDK and the
// Drive service can't be had here). This is where the work is really done: the app's Drive files
// live in a folder of its files dir, "drive/". Each file is its contents, named by its drive id, and
// beside it "<id>.meta" with its metadata; new contents are written under "drive/pending/" until a
// file is created from them.
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

final class DriveStore {
    private static final String META_SUFFIX = ".meta";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ORIGINAL_FILENAME = "originalFilename";
    private static final String KEY_STARRED = "starred";

    private final File dir;

    DriveStore(GoogleApiClient client) {
        Context context = client.getContext();
        this.dir = new File(context.getFilesDir(), "drive");
    }

    File newPendingFile() throws IOException {
        File pending = new File(dir, "pending");
        if (!pending.isDirectory() && !pending.mkdirs()) {
            throw new IOException("cannot create " + pending);
        }
        return new File(pending, UUID.randomUUID().toString());
    }

    File contentsOf(DriveId driveId) {
        return new File(dir, driveId.getId());
    }

    // The written contents become the file; like a file uploaded to Drive, its original file name
    // is the title it was created with.
    DriveId create(File contents, MetadataChangeSet changeSet) throws IOException {
        DriveId driveId = new DriveId(UUID.randomUUID().toString().replace("-", ""));
        File target = contentsOf(driveId);
        if (!contents.renameTo(target)) {
            throw new IOException("cannot move " + contents + " to " + target);
        }
        Properties meta = new Properties();
        if (changeSet.getTitle() != null) {
            meta.setProperty(KEY_TITLE, changeSet.getTitle());
            meta.setProperty(KEY_ORIGINAL_FILENAME, changeSet.getTitle());
        }
        meta.setProperty(KEY_STARRED, String.valueOf(changeSet.isStarred()));
        OutputStream out = new FileOutputStream(new File(dir, driveId.getId() + META_SUFFIX));
        try {
            meta.store(out, null);
        } finally {
            out.close();
        }
        return driveId;
    }

    List<Metadata> list() throws IOException {
        List<Metadata> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            String name = file.getName();
            if (!file.isFile() || !name.endsWith(META_SUFFIX)) {
                continue;
            }
            Properties meta = new Properties();
            InputStream in = new FileInputStream(file);
            try {
                meta.load(in);
            } finally {
                in.close();
            }
            DriveId driveId = new DriveId(name.substring(0, name.length() - META_SUFFIX.length()));
            result.add(new Metadata(driveId, meta.getProperty(KEY_TITLE), meta.getProperty(KEY_ORIGINAL_FILENAME)));
        }
        return result;
    }

    boolean delete(DriveId driveId) {
        boolean deleted = contentsOf(driveId).delete();
        return new File(dir, driveId.getId() + META_SUFFIX).delete() && deleted;
    }
}
