/*
 * Keeps three entries in one private SharedPreferences file: a customer string, a favorite-app
 * name list and a Configuration. The list and the Configuration are stored as Gson JSON and parsed
 * back on read. An absent or empty entry counts as nothing stored, so readers return null for the
 * customer and the configuration and an empty list for app names. Instances share data because
 * each one opens the same file name in its constructor.
 */
package com.prirotec.drawer.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirotec.drawer.models.Configuration;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferenceHelper {
    /**
     * Name of the preferences file; changing it leaves values saved under the old name unread.
     */
    private final String PREF_FILE = "FCDHOME";
    private final String PREF_KEY_CONFIGURATION = "configuration";
    private final String CUSTOMER = "customer";
    private final String FAVORITE_APPS = "favorite_apps";


    private SharedPreferences settings;
    /**
     * One Gson instance both writes and reads the stored JSON, so both directions use the same
     * default settings.
     */
    Gson gson = new Gson();

    public SharedPreferenceHelper(Context context) {
        this.settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }


    public void setSharedPreferenceCUSTOMER(String customer) {
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(CUSTOMER, customer);
        prefsEditor.apply();
    }

    /**
     * Returns null both when nothing was saved and when "" was saved, since the empty default and
     * a stored empty string look alike.
     */
    public String getSharedPreferenceCUSTOMER() {
        try {
            String customer = settings.getString(CUSTOMER, "");
            if (customer.equalsIgnoreCase("")) {
                return null;
            } else {
                return customer;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Parses the stored JSON array; when nothing is stored or parsing throws, it yields an empty
     * list, so callers can iterate without a null check. For example, a stored ["a","b"] gives a
     * two-element list.
     */
    public List<String> getSharedPreferenceAppNames() {
        try {
            String detailsJson = settings.getString(FAVORITE_APPS, "");
            if (detailsJson.equalsIgnoreCase("")) {
                return new ArrayList<>();
            } else {
                // The anonymous TypeToken subclass keeps the generic element type, which
                // List.class would lose to erasure.
                java.lang.reflect.Type type = new TypeToken<List<String>>() {
                }.getType();
                return gson.fromJson(detailsJson, type);
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }

    }


    /**
     * Replaces the whole stored list rather than adding to it.
     */
    public void setSharedPreferenceFavAppNames(List<String> app_names) {
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(FAVORITE_APPS, gson.toJson(app_names));
        prefsEditor.apply();
        prefsEditor.commit();
    }

    /**
     * If serialization throws, the exception is printed, nothing is written and the previously
     * saved configuration remains.
     */
    public void setConfiguration(Configuration configuration) {
        try {
            SharedPreferences.Editor prefsEditor = settings.edit();
            prefsEditor.putString(PREF_KEY_CONFIGURATION, gson.toJson(configuration));
            prefsEditor.apply();
            prefsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the object written by setConfiguration; it returns null when nothing is saved or
     * the text is not valid JSON for Configuration.
     */
    public Configuration getConfiguration() {
        try {
            String detailsJson = settings.getString(PREF_KEY_CONFIGURATION, "");
            if (detailsJson.equalsIgnoreCase("")) {
                return null;
            } else {
                return gson.fromJson(detailsJson, Configuration.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }


}
