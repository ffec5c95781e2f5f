/*
 * Wires the settings screens' dependencies from the application and its AppComponent. The
 * constructor builds every provider once: two memoized SubHomeSettingData providers, a memoized
 * one over a context-returning ServiceProvider, and three SwitchingProviders that hand out
 * per-target injectors. createInjectorMap keys those three providers by the class they inject.
 * injectSettings stores that map and the settings helper on the application, while inject and
 * createNavigator pass the shared setting data to a layout and to a new SubUIWallpaperUtils.
 */
package di2;

import android.content.Context;

import app.aod.AodApplication;

import collect.FrozenEntry;
import collect.FrozenList;
import collect.FrozenMap;
import collect.HashedFrozenMap;
import collect.JdkFrozenMap;
import collect.LinkedFrozenEntry;

import com.bumptech.glide.e_2;
import com.samsung.android.app.aod.setting.CameraCoverClockStyleSettingActivity;
import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;
import com.samsung.android.app.aod.setting.SubScreenClockStyleSettingActivity;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.provider.LockContentProvider;

import app.component.AppComponent;

import velmeria.SubHomeSettingData;

import factory.ProviderFactory;

import helper.AodHelper;

import injector.AodHelperMap;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.coroutine.SubUIWallpaperUtils;

public final class SettingsComponent implements Injector {
    public final Context context;
    public Provider dependencyProvider;
    public final AppComponent module;
    public Provider settingsHelperProvider;
    public Provider controllerProvider;
    public Provider layoutControllerProvider;
    public SwitchingProvider lockProvider;
    public SwitchingProvider subScreenProvider;
    public SwitchingProvider cameraCoverProvider;
    /**
     * This is initialized before the constructor body runs, so the SwitchingProviders created
     * there already get a non-null back reference.
     */
    public final SettingsComponent self = this;

    public SettingsComponent(AppComponent component, AodApplication app) {
        this.module = component;
        this.context = app;
        Provider instanceFactory = InstanceFactory.create(app);
        this.dependencyProvider = instanceFactory;
        // DoubleCheck makes each of these build its value on the first get() and return that same
        // instance afterwards, so every injected layout and activity shares one sub UI and one
        // camera cover setting data object.
        Provider p = DoubleCheck.provider(new ProviderFactory(instanceFactory, 1));
        Provider p2 = DoubleCheck.provider(new ProviderFactory(dependencyProvider, 0));
        // Through the overload SwitchingProvider picks, provider 0 becomes the LockContentProvider
        // injector, 1 the sub screen activity injector and 2 the camera cover one.
        SwitchingProvider s = new SwitchingProvider(self, 0);
        this.lockProvider = s;
        SwitchingProvider s2 = new SwitchingProvider(self, 1);
        this.subScreenProvider = s2;
        SwitchingProvider s3 = new SwitchingProvider(self, 2);
        this.cameraCoverProvider = s3;
        this.controllerProvider = p;
        this.layoutControllerProvider = p2;
        this.settingsHelperProvider = DoubleCheck.provider(new ProviderFactory(new ServiceProvider(component, 0), 16));

    }

    // Builds an immutable map of the injection targets' classes to their providers
    public final AodHelperMap createInjectorMap() {
        SwitchingProvider lock = lockProvider;
        SwitchingProvider subScreen = subScreenProvider;
        SwitchingProvider cameraCover = cameraCoverProvider;
        Map.Entry[] entries = new Map.Entry[3];
        e_2.checkKeyValue(LockContentProvider.class, lock);
        AbstractMap.SimpleImmutableEntry lockEntry = new AbstractMap.SimpleImmutableEntry<>(LockContentProvider.class, lock);
        int copied = 0;
        entries[0] = lockEntry;
        e_2.checkKeyValue(SubScreenClockStyleSettingActivity.class, subScreen);
        entries[1] = new AbstractMap.SimpleImmutableEntry<>(SubScreenClockStyleSettingActivity.class, subScreen);
        e_2.checkKeyValue(CameraCoverClockStyleSettingActivity.class, cameraCover);
        entries[2] = new AbstractMap.SimpleImmutableEntry<>(CameraCoverClockStyleSettingActivity.class, cameraCover);
        HashedFrozenMap emptyMap = HashedFrozenMap.EMPTY;
        e_2.checkNonNegative(3, "expectedSize");
        // With three entries, max(3, 2) = 3 and highestOneBit(3) = 2; since 3 exceeds (int) (2 *
        // 1.2) = 2, the table doubles to 4 buckets, giving mask 3 below.
        int max = Math.max(3, 2);
        int tableSize = Integer.highestOneBit(max);
        if (max > (int) (tableSize * 1.2)) {
            tableSize <<= 1;
            // Doubling past 2^30 overflows to a non-positive int, so the size is capped at 2^30.
            if (tableSize <= 0) {
                tableSize = 1073741824;
            }
        }
        FrozenEntry[] table = new FrozenEntry[tableSize];
        // from here on the size is used as the bucket mask
        tableSize--;
        int index = 0;
        FrozenMap result;
        while (true) {
            if (index >= 3) {
                result = new HashedFrozenMap(entries, table, tableSize);
                break;
            }
            Map.Entry entry = entries[index];
            Object key = entry.getKey();
            Object value = entry.getValue();
            e_2.checkKeyValue(key, value);
            // The key's hash is multiplied, rotated and multiplied again before masking into
            // 0..mask; the keys here are Class objects, whose hash codes are identity-based.
            int bucket = (int) (Integer.rotateLeft((int) (key.hashCode() * -862048943L), 15) * 461845907L) & tableSize;
            FrozenEntry existing = table[bucket];
            FrozenEntry created;
            // A new node goes at the chain head and points at the previous head, so the walk below
            // sees only the older entries of this bucket.
            if (existing == null) {
                created = HashedFrozenMap.makeEntry(entry, key, value);
            } else {
                created = new LinkedFrozenEntry(key, value, existing);
            }
            table[bucket] = created;
            // Replacing the plain entry with the table node keeps the ordered array and the
            // buckets sharing the same objects.
            entries[index] = created;
            int chainLength = 0;
            // A key equal to any older key in the same bucket throws a conflict exception, so a
            // duplicate class is rejected; otherwise the loop only counts the chain length.
            for (; existing != null; existing = existing.next()) {
                if (key.equals(existing.key)) {
                    throw FrozenMap.conflictException(created, existing);
                }
                chainLength++;
            }
            if (chainLength <= 8) {
                index++;
                continue;
            }
            // Too many collisions in one bucket: fall back to a HashMap-backed map
            HashMap fallback = new HashMap<>((int) (3 / 0.75F + 1.0F));
            // copied is still 0 here, so every entry, including those already turned into table
            // nodes, is rebuilt and put into the HashMap; a non-null putIfAbsent result reports a
            // duplicate key.
            for (; copied < 3; copied++) {
                Map.Entry original = entries[copied];
                FrozenEntry rebuilt = HashedFrozenMap.makeEntry(original, original.getKey(), original.getValue());
                entries[copied] = rebuilt;
                Object rebuiltValue = rebuilt.getValue();
                Object previous = fallback.putIfAbsent(rebuilt.key, rebuiltValue);
                if (previous != null) {
                    Map.Entry conflicting = entries[copied];
                    String description = entries[copied].getKey() + "=" + previous;
                    throw FrozenMap.conflictException(conflicting, description);
                }
            }
            // The fallback keeps entry order in a FrozenList next to the HashMap used for lookup.
            result = new JdkFrozenMap(fallback, FrozenList.fromArray(3, entries));
            break;
        }
        HashedFrozenMap emptyMapAfter = HashedFrozenMap.EMPTY;
        return new AodHelperMap(result);
    }

    @Override
    public final void inject(ClockStyleSettingsChangerLayout layout) {
        // Both values come from the memoized providers, so the layout receives the same objects as
        // the settings activities.
        layout.mSubUiSettingData = (SubHomeSettingData) controllerProvider.get();
        layout.mCameraCoverSettingData = (SubHomeSettingData) layoutControllerProvider.get();
        AppComponent component = module;
        e_2.checkComponentResult(component.getSettingsHelper());
    }

    @Override
    public final void injectSettings(Object o) {
        // The cast throws ClassCastException for anything other than an AodApplication.
        AodApplication app = (AodApplication) o;
        // Each call builds a new map, but the providers inside it are this component's single
        // instances.
        app.mComponent = createInjectorMap();
        SettingsHelper helper = module.getSettingsHelper();
        e_2.checkComponentResult(helper);
        app.mSettingsHelper = helper;
        createInjectorMap();
    }

    @Override
    public final SubUIWallpaperUtils createNavigator() {
        // Each call returns a new SubUIWallpaperUtils and a new AodHelper, while the sub UI
        // setting data is the shared memoized instance.
        return new SubUIWallpaperUtils(context, (SubHomeSettingData) controllerProvider.get(), new AodHelper(context));
    }
}
