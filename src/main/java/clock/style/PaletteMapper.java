/*
 * Translates palette color indexes between layout versions using a table read from a JSON raw
 * resource. The Context constructor picks the tablet or phone resource and fills the mappings.
 * mapIndex then looks up the list for an old and new version pair and returns the translated
 * index, or the input unchanged when no entry matches.
 */
package clock.style;

import android.content.Context;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.feature.FeatureFlags;

import app.palette.CompatPaletteInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaletteMapper {
    /**
     * Keys are "oldVersion_newVersion" strings; values are ArrayLists of CompatPaletteInfo index
     * pairs.
     */
    public final HashMap mappings;

    /**
     * Builds an empty mapper, for which mapIndex always returns its first argument unchanged.
     */
    public PaletteMapper() {
        this.mappings = new HashMap();
    }

    public PaletteMapper(Context context) {
        HashMap hashMap = new HashMap();
        this.mappings = hashMap;
        // The tablet flag chooses which of the two raw palette resources is parsed.
        loadPalette(context, FeatureFlags.isTablet ? R.raw.lock_tablet_palette_compat : R.raw.lock_palette_compat);
    }

    /**
     * The first argument is the index, the second the old version and the third the new version.
     * mapIndex(4, 1, 2) looks up "1_2" and returns the newValue of the first entry whose oldValue
     * is 4; a missing key or no match returns 4.
     */
    public final int mapIndex(int i, int i2, int i3) {
        ArrayList arrayList = (ArrayList) this.mappings.get(i2 + "_" + i3);
        if (arrayList == null) {
            return i;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            CompatPaletteInfo compatPaletteInfo = (CompatPaletteInfo) it.next();
            if (compatPaletteInfo.oldValue == i) {
                return compatPaletteInfo.newValue;
            }
        }
        return i;
    }

    /**
     * Reads the whole resource into one string, joining lines with no separator, and then parses
     * it. After an IOException the partial text is still parsed. Both streams are closed in the
     * finally block whether or not reading failed.
     */
    public final void loadPalette(Context context, int i) {
        StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getResources().openRawResource(i);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        // Expected shape: an object whose "data" string holds an array of entries, each with
        // oldVersion, newVersion and a "palette" string holding oldIndex/newIndex pairs. A
        // JSONException stops parsing, and the entries stored before it remain.
        try {
            JSONObject jSONObject2 = new JSONObject(sb.toString());
            JSONArray jSONArray2 = new JSONArray(jSONObject2.getString("data"));
            int length2 = jSONArray2.length();
            for (int i3 = 0; i3 < length2; i3++) {
                JSONObject jSONObject3 = jSONArray2.getJSONObject(i3);
                int i4 = jSONObject3.getInt("oldVersion");
                int i5 = jSONObject3.getInt("newVersion");
                JSONArray jSONArray3 = new JSONArray(jSONObject3.getString("palette"));
                ArrayList arrayList = new ArrayList();
                int length3 = jSONArray3.length();
                for (int i6 = 0; i6 < length3; i6++) {
                    JSONObject jSONObject4 = jSONArray3.getJSONObject(i6);
                    arrayList.add(new CompatPaletteInfo(jSONObject4.getInt("oldIndex"), jSONObject4.getInt("newIndex")));
                }
                // A repeated version pair replaces the list stored earlier for that key.
                this.mappings.put(i4 + "_" + i5, arrayList);
            }
        } catch (JSONException e10) {
            e10.printStackTrace();
        }
    }
}
