// Stand-in for Google Play services' com.google.android.gms.drive.Drive (the SDK and the Drive
// service can't be had here): the entry points of a small working replacement that keeps the app's
// Drive files in a folder of its files dir (see DriveStore).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api<Void> API = new Api<>("Drive.API");
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final DriveApi DriveApi = new DriveApi();

    private Drive() {
    }
}
