/*
 * Keeps an ordered list of setting entries and loads or writes them as a batch, using the context
 * given at construction for writes that need one. loadData asks each entry to reload itself.
 * saveData walks the same list and, for each entry flagged loaded, picks a writer from the entry's
 * integer provider type, then reports the result through publishValue. save, saveToPrefs and
 * saveToSecurePrefs all run that same full pass, and dump prints every key with its value.
 */
package velmeria;

import util.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;

import app.util.ClockLog;

import helper.AodHelper;

import storage.ColumnHolder;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractSettingData extends ColumnHolder {

    public final ArrayList<SettingData> entries = new ArrayList<>();
    /**
     * May be null, as long as no loaded entry that reaches saveData has provider type 2 to 5.
     */
    public final Context context;

    public AbstractSettingData(Context context) {
        super(8);
        this.context = context;
    }

    /**
     * Reloads the entries in list order; an empty list does nothing.
     */
    public final void loadData() {
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            ((SettingData) it.next()).reload();
        }
    }

    public final void saveData() {
        for (SettingData settingData : this.entries) {
            if (settingData.loaded) {
                int providerType = settingData.providerType;
                // Types 2 to 5 need a context to be written.
                if ((providerType == 2 || providerType == 3 || providerType == 4 || providerType == 5) && this.context == null) {
                    // This check sits outside the try, so the throw ends the whole pass: earlier
                    // entries are already written and cleared, and later ones stay pending.
                    throw new IllegalArgumentException("null context");
                }
                Class<?> valueType = settingData.type;
                String key = settingData.key;
                Object value = settingData.getValue();
                try {
                    boolean saved;
                    switch (providerType) {
                        case 0:
                            saved = settingData.saveToPrefs();
                            break;
                        case 1:
                            saved = settingData.saveToAppPrefs();
                            break;
                        case 2:
                            saved = settingData.saveGlobalSetting(this.context);
                            break;
                        case 3:
                            saved = settingData.saveSystemSetting(this.context);
                            break;
                        case 4:
                            saved = settingData.saveSecureSetting(this.context);
                            break;
                        case 5:
                            // Only Bitmap-typed entries can be written here; any other type yields
                            // false without a write.
                            if (Bitmap.class.isAssignableFrom(valueType)) {
                                saved = AodHelper.saveBitmap(this.context, (Bitmap) value, settingData.key);
                            } else {
                                saved = false;
                            }
                            break;
                        case 6:
                            saved = settingData.saveToCache();
                            break;
                        case 7:
                            saved = settingData.saveToSecurePrefs();
                            break;
                        case 8:
                            saved = settingData.saveToRemote();
                            break;
                        case 9:
                            saved = settingData.saveToDatabase();
                            break;
                        default:
                            saved = false;
                            break;
                    }
                    settingData.publishValue(saved);
                } catch (Exception e) {
                    ClockLog.logError("AbsSettingData", StringUtils.newBuilder("saveData: failed : ", key, " : ").append(e.getMessage()).toString());
                    e.printStackTrace();
                    // Skipping the reset below keeps loaded true, so the next saveData tries this
                    // entry again.
                    continue;
                }
                // Reached whenever no exception was thrown, even when the result is false: for
                // example, provider type 12 hits default, publishes false and is then cleared.
                settingData.loaded = false;
            }
        }
    }

    public final void save() {
        saveData();
    }

    public final void saveToPrefs() {
        saveData();
    }

    public final void saveToSecurePrefs() {
        saveData();
    }

    /**
     * Prints the simple class name, then one line per entry made of two spaces, the key, a colon
     * and the value; a null value prints as null.
     */
    public final void dump(PrintWriter writer) {
        writer.println(getClass().getSimpleName());
        for (SettingData settingData : this.entries) {
            writer.println("  " + settingData.key + ": " + settingData.getValue());
        }
    }

}
