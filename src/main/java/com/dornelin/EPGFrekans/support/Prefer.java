/*
 * Shows a single-choice dialog for picking the video player. It lists labels from one string array
 * and stores the matching entry from a parallel values array under PREF_PLAYER in the default
 * shared preferences. onCreate loads the arrays and the current value, onCreateDialog uses them to
 * pre-check the stored choice, and the click listener writes the new value and closes the dialog.
 * When notified of a preference change to value 2, it checks whether either of two player packages
 * is installed and, if neither is, offers to open a store page for one of them.
 */
package com.dornelin.EPGFrekans.support;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.dornelin.EPGFrekans.R;

public class Prefer extends DialogFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Labels shown in the list and the values stored for them; index i in one array matches index
     * i in the other.
     */
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private String mValue;
    /**
     * Index of the checked row, or -1 when the stored value is not among the values.
     */
    private int mClickedDialogEntryIndex;
    SharedPreferences settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mEntries = getResources().getStringArray(R.array.player);
        mEntryValues = getResources().getStringArray(R.array.player_values);
        // "0" is used when nothing has been saved yet.
        mValue = settings.getString("PREF_PLAYER", "0");
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setTitle(getString(R.string.player_title));
        builder.setPositiveButton(null, null);
        // Read here, after onCreate has loaded the arrays; -1 leaves every row unchecked.
        mClickedDialogEntryIndex = getValueIndex();
        builder.setSingleChoiceItems(mEntries, mClickedDialogEntryIndex, selectItemListener);
        return builder.create();
    }


    private int getValueIndex() {
        return findIndexOfValue(mValue);
    }

    public int findIndexOfValue(String value) {
        if (value != null && mEntryValues != null) {
            // Scans from the end, so with duplicate values the last matching index wins; a null
            // value or a missing array gives -1.
            for (int i = mEntryValues.length - 1; i >= 0; i--) {
                if (mEntryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    // When an item is clicked store the chosen player and close dialog //
    DialogInterface.OnClickListener selectItemListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface di, int which) {
            // Tapping the already-checked row skips the save and only closes the dialog.
            if (mClickedDialogEntryIndex != which) {
                mClickedDialogEntryIndex = which;
                mValue = mEntryValues[mClickedDialogEntryIndex].toString();
                settings.edit().putString("PREF_PLAYER", mValue).apply();

                // parseInt throws NumberFormatException if the stored value is not a decimal
                // integer. Values 0 to 3 each close the dialog here, and any other number falls
                // through to the dismiss below.
                int player = Integer.parseInt(mValue);
                switch (player) {
                    case 1:
                        di.dismiss();
                        break;
                    case 2:
                        di.dismiss();
                        break;
                    case 3:
                        di.dismiss();
                        break;
                    case 0:
                        di.dismiss();
                        break;
                }
            }
            di.dismiss();
        }
    };

    private void checkMX(){
        // Two package names are checked, and the prompt appears only when neither of them is
        // installed.
        boolean mx = appInstalledOrNot("com.mxtech.videoplayer.ad");
        boolean mxpro = appInstalledOrNot("com.mxtech.videoplayer.pro");
        if (!mx && !mxpro) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
            alertDialogBuilder.setMessage(R.string.mxmessage).setTitle(R.string.mx).setCancelable(false)
                    .setPositiveButton(R.string.text_ok_caps,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int id) {
                            // The market: scheme opens a store app if one is present. Without one,
                            // startActivity throws ActivityNotFoundException and the same page is
                            // opened over https instead.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id="+"com.mxtech.videoplayer.ad"));
                                startActivity(intent);
                            } catch (ActivityNotFoundException anfe) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.mxtech.videoplayer.ad"));
                                startActivity(intent);
                            }
                        }
                    })
                    .setNegativeButton(R.string.text_cancel_caps,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }

    }

    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which turns into false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Reads PREF_PLAYER whichever key changed; only value 2 triggers the install check, and
        // other values do nothing.
        int player = Integer.parseInt(prefs.getString("PREF_PLAYER", "0"));
        switch (player) {
            case 1:
                break;
            case 2:
                checkMX();
                break;
            case 3:
                break;
        }
    }



}
