// Stand-in for the YouTube Android Player API, which no registry serves: the outcome of
// initializing a player or thumbnail view. Players render through the YouTube app, so without it
// installed the result is SERVICE_MISSING, and its error dialog offers to install that app.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public enum YouTubeInitializationResult {
    /**
     * Only three results in this stub. The real enum has more, such as SERVICE_DISABLED and
     * NETWORK_ERROR.
     */
    SUCCESS(false), SERVICE_MISSING(true), DEVELOPER_KEY_INVALID(false);

    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private final boolean userRecoverable;

    YouTubeInitializationResult(boolean userRecoverable) {
        this.userRecoverable = userRecoverable;
    }

    public boolean isUserRecoverableError() {
        return userRecoverable;
    }

    /** Offers the YouTube app's install; the answer comes back to the activity under requestCode. */
    public Dialog getErrorDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("This video needs the YouTube app.")
                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent install = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + YOUTUBE_PACKAGE));
                        activity.startActivityForResult(install, requestCode);
                    }
                })
                .create();
    }

    /**
     * Here only a null or empty key is invalid, and any installed YouTube app succeeds. The real
     * library also reports other outcomes, such as an outdated YouTube app.
     */
    static YouTubeInitializationResult check(Context context, String developerKey) {
        if (developerKey == null || developerKey.isEmpty()) {
            return DEVELOPER_KEY_INVALID;
        }
        try {
            context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }
}
