/*
 * Dialog button listener that opens the system page for this app, where its permissions can be
 * changed.
 */
package ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * "Settings" of the permissions dialog: opens this app's details in the system settings.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;

    public SettingsClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivity(intent);
    }
}
