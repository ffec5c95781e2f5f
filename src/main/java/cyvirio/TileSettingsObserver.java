/*
 * Reacts to one watched setting for a LockscreenTileDatabaseBridge, with index choosing the
 * reaction: 0 dispatches CallbackDispatcher(11), 1 reloads the stored available list and then
 * dispatches CallbackDispatcher(13), and any other index dispatches CallbackDispatcher(12).
 */
package cyvirio;

import android.net.Uri;

import app.welvavik.wiring.CallbackDispatcher;
import velmeria.SettingData;
import velmeria.SettingListProvider;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

import java.util.Objects;

public final class TileSettingsObserver implements SettingsHelper.OnChangedCallback {
    public final int index;
    public final LockscreenTileDatabaseBridge owner;

    public TileSettingsObserver(LockscreenTileDatabaseBridge lockscreenTileDatabaseBridge, int i) {
        this.index = i;
        this.owner = lockscreenTileDatabaseBridge;
    }

    @Override // com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper.OnChangedCallback
    public final void onChanged(Uri uri) {
        // The uri is ignored, so the power saving observer, registered for three URIs, reacts
        // alike to each; the bridge passes index 0 for the enabled list and 1 for the available
        // list.
        int i = this.index;
        LockscreenTileDatabaseBridge bridge = this.owner;
        switch (i) {
            case 0:
                bridge.dispatchTileUpdate(new CallbackDispatcher(11));
                return;
            case 1:
                SettingListProvider settingListProvider = bridge.tileStore;
                SettingData allList = settingListProvider.getAllList();
                Objects.requireNonNull(allList);
                allList.reload();
                bridge.dispatchTileUpdate(new CallbackDispatcher(13));
                return;
            default:
                bridge.dispatchTileUpdate(new CallbackDispatcher(12));
                return;
        }
    }
}
