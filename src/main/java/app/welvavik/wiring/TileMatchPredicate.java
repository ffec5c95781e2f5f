/*
 * Tests a consumed object against a fixed string in stream filters. Modes 0 to 9 check a tile key
 * by substring, equality or prefix. Modes 10 to 16 call matchers for watch face data sources,
 * tags, nodes, shortcuts and attributes. Any other mode compares plain strings.
 */
package app.welvavik.wiring;

import com.samsung.watchface.WatchFaceDocument;
import com.samsung.watchface.WatchFaceDocumentExtendForAmbientStyle;
import com.samsung.watchface.controller.ConfigurationManager;
import com.samsung.watchface.controller.NodeGenerator;
import com.samsung.watchface.controller.action.Launch;
import com.samsung.watchface.parser.DataSourceTag;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.transform.Transformable;

import java.util.function.Predicate;

public final class TileMatchPredicate implements Predicate {
    public final int mode;
    public final String tileId;

    public TileMatchPredicate(String tileId, int mode) {
        this.mode = mode;
        this.tileId = tileId;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.mode;
        String str = this.tileId;
        switch (i) {
            case 0:
                // Modes 0, 1 and 4 ask whether the key occurs inside the stored string, so a
                // stored tile12 matches key tile1 as well as tile12.
                return str.contains(((TileInfo) obj).key);
            case 1:
                return str.contains(((TileInfo) obj).key);
            case 2:
                // Modes 2 and 5 need an exact match; CallbackDispatcher code 13 uses mode 5.
                return str.equals(((TileInfo) obj).key);
            case 3:
                // Only the part of the key before the first slash counts, so key abc/def matches
                // abc. A key with no slash is compared whole.
                return str.equals(((TileInfo) obj).key.split("/")[0]);
            case 4:
                return str.contains(((TileInfo) obj).key);
            case 5:
                return str.equals(((TileInfo) obj).key);
            case 6:
                // Modes 6 to 9 also test equality, but with the key as receiver, so a null stored
                // string gives false instead of throwing.
                return ((TileInfo) obj).key.equals(str);
            case 7:
                return ((TileInfo) obj).key.equals(str);
            case 8:
                return ((TileInfo) obj).key.equals(str);
            case 9:
                return ((TileInfo) obj).key.equals(str);
            case 10:
                return WatchFaceDocument.matchesDataSource(str, (DataSourceTag) obj);
            case 11:
                return WatchFaceDocument.matchesDataSourceValue(str, (DataSourceTag) obj);
            case 12:
                return WatchFaceDocumentExtendForAmbientStyle.matchesTag(str, (Tag) obj);
            case 13:
                return WatchFaceDocumentExtendForAmbientStyle.matchesTagValue(str, (Tag) obj);
            case 14:
                return ConfigurationManager.matchesNode(str, (Node) obj);
            case 15:
                return NodeGenerator.matchesShortcut(str, (Launch.SystemShortcut) obj);
            case 16:
                return Transformable.matchesAttribute(str, (Transformable.Attribute) obj);
            default:
                // Modes above 16 or below 0 expect a String and compare it with the stored one.
                return ((String) obj).equals(str);
        }
    }
}
