/*
 * Builds a settings screen from the prefs XML resource and wires behaviour onto its entries inside
 * onCreate. Three checkboxes each subscribe to or unsubscribe from a Firebase Messaging topic
 * according to their checked state, and show a toast. Other entries show the installed version
 * name, clear the app cache through the recursive deleteDir helper, and open the app's market
 * page. The version name is read once in onCreate and kept in a field, so the version entry's
 * summary and its click listener can both use it.
 */
package com.calnotro;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;

public class UserSettings extends PreferenceActivity {
        String emriver;
        /**
         * Set from the package's versionName in onCreate and read again later by the version
         * entry's click listener.
         */
        String EmriVersion;
        /**
         * Kept as fields so the anonymous click listeners can read each checkbox's current state.
         */
        private CheckBoxPreference notification;
        private CheckBoxPreference notification2;
        private CheckBoxPreference notification3;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);


        try {
            // Looks up this app's own package with flags 0, which is enough to get versionName.
            PackageInfo packageInfo =getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0);

             EmriVersion = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        PreferenceManager.getDefaultSharedPreferences(this);
        notification = (CheckBoxPreference) findPreference("prefSendNotification");
        notification.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The checkbox toggles itself before this listener runs, so isChecked gives the
                // state the user just chose: checked means subscribe, unchecked means unsubscribe.
                if (notification.isChecked()) {
                    Log.e("PB", "Notifications are currently ON");
                    FirebaseMessaging.getInstance().subscribeToTopic("LushnjaAktive");
                    Toast.makeText(UserSettings.this, "Njoftimet per qytetin e Lushnjes u aktivizuan me sukses!", Toast.LENGTH_SHORT).show();
                }else
                {
                    Log.e("PB", "Notifications are currently OFF");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("LushnjaAktive");
                    Toast.makeText(UserSettings.this, "Njoftimet per qytetin e Lushnjes nuk jane aktive!", Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the click as handled, so no further click handling runs for
                // this entry.
                return true;
            }

        });
        // Same pattern as the first checkbox, with its own preference key and topic.
        notification2 = (CheckBoxPreference) findPreference("prefSendNotification2");
        notification2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (notification2.isChecked()) {
                    FirebaseMessaging.getInstance().subscribeToTopic("TiranaAktive");
                    Toast.makeText(UserSettings.this, "Njoftimet per qytetin e Tiranes u aktivizuan me sukses!", Toast.LENGTH_SHORT).show();
                }else
                {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("TiranaAktive");
                    Toast.makeText(UserSettings.this, "Njoftimet per qytetin e Tiranes nuk jane me aktive!", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

        });
        // Same pattern again for the third key and topic.
        notification3 = (CheckBoxPreference) findPreference("prefSendNotification3");
        notification3.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (notification3.isChecked()) {
                    FirebaseMessaging.getInstance().subscribeToTopic("PogradeciAktiv");
                    Toast.makeText(UserSettings.this, "Njoftimet per qytetin e Pogradecit u aktivizuan me sukses!", Toast.LENGTH_SHORT).show();
                }else
                {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("PogradeciAktiv");
                    Toast.makeText(UserSettings.this, "Njoftimet per qytetin e Pogradecit nuk jane me aktive!", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

        });


        Preference ver = findPreference("version");
        // The summary is fixed once here. It only changes when the screen is rebuilt.
        emriver = "Versioni i instaluar ne pajisjen tuaj eshte : " +EmriVersion;
        ver.setSummary(emriver);
        ver.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String Versioni="Jeni duke perdorur versionin " + EmriVersion + " te CalnoTro";
                Toast.makeText(UserSettings.this, Versioni, Toast.LENGTH_LONG).show();
                return false;
            }
        });
        Preference cache = findPreference("cache");
        cache.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Runs on the UI thread, so a large cache delays the toast until the deletion
                // finishes.
                deleteCache(UserSettings.this);
                Toast.makeText(UserSettings.this, getString(R.string.cachepastrua), Toast.LENGTH_LONG).show();
                return false;
            }
        });
        Preference playstore = findPreference("playstore");
        playstore.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String pkgName = "com.calnotro";
                // The market scheme hands the package id to whatever app handles it. If no app
                // handles it, startActivity throws ActivityNotFoundException, which is caught and
                // logged.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });
    }

    /**
     * Any exception thrown while deleting is swallowed, so callers get no sign of a partial
     * failure.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) { }
    }

    /**
     * Deletes depth first. Children are removed before their parent, because File.delete only
     * succeeds on an empty directory. For cache/a/b.txt, b.txt goes first, then a, then cache
     * itself. The first child that fails stops the walk and returns false. A plain file skips the
     * loop and is deleted directly. A null argument counts as success.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return dir == null || dir.delete();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's up arrow is reported with this id. It is enabled in onCreate.
            case android.R.id.home:
                // app icon in action bar clicked
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
