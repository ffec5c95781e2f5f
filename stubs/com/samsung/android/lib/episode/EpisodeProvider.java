// Stand-in for the vendor backup library's com.samsung.android.lib.episode.EpisodeProvider (not served by any
// registry): a provider that the backup app calls to back up and restore an app's settings as scenes. Calls
// (ContentResolver.call on the provider's authority):
//   "getInfo"            -> "uid", "version", "keys" (string list)
//   "backup"  extras "keys" (string list, all keys if absent) -> "scenes" (JSON array of scenes)
//   "restore" extras "uid", "version", "scenes" (JSON array)  -> "results" (JSON array of results)
//   "isOpenable" arg key -> "result"; "open" arg key.
// A scene is {"key", "value", "default", "attributes": {name: text}}; a result is {"key", "result", "errorType"}.
package com.samsung.android.lib.episode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public abstract class EpisodeProvider extends ContentProvider {

    public abstract String getUID();

    public abstract String getVersion();

    public abstract List<String> getKeySet();

    public abstract List<Scene> getTestScenes(String key);

    public abstract List<Scene> getValues(List<String> keys);

    public abstract boolean isValid(Scene scene, Scene other);

    public abstract List<SceneResult> setValues(SourceInfo sourceInfo, List<Scene> scenes);

    public abstract void open(String key);

    public abstract SceneResult isOpenable(String key);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        switch (method) {
            case "getInfo":
                out.putString("uid", getUID());
                out.putString("version", getVersion());
                out.putStringArrayList("keys", new ArrayList<>(getKeySet()));
                return out;
            case "backup": {
                List<String> keys = extras == null ? null : extras.getStringArrayList("keys");
                List<Scene> scenes = getValues(keys == null ? getKeySet() : keys);
                JSONArray array = new JSONArray();
                if (scenes != null) {
                    for (Scene scene : scenes) {
                        array.put(scene.toJson());
                    }
                }
                out.putString("scenes", array.toString());
                return out;
            }
            case "restore": {
                ArrayList<Scene> scenes = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(extras == null ? "[]" : extras.getString("scenes", "[]"));
                    for (int i = 0; i < array.length(); i++) {
                        scenes.add(Scene.fromJson(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    throw new IllegalArgumentException("scenes is not a JSON array of scenes", e);
                }
                SourceInfo source = new SourceInfo(extras == null ? null : extras.getString("uid"),
                        extras == null ? null : extras.getString("version"));
                List<SceneResult> results = setValues(source, scenes);
                JSONArray array = new JSONArray();
                if (results != null) {
                    for (SceneResult result : results) {
                        array.put(result.toJson());
                    }
                }
                out.putString("results", array.toString());
                return out;
            }
            case "isOpenable":
                out.putString("result", isOpenable(arg).toJson().toString());
                return out;
            case "open":
                open(arg);
                return out;
            default:
                return super.call(method, arg, extras);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
