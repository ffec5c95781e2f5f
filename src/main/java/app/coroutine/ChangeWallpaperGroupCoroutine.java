package app.coroutine;

import com.samsung.android.app.clockpack.provider.LockContentProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The background block run when the sub screen's clock is saved without a wallpaper change: when
 * the stored clock type and the new one differ, the host is told the sub wallpaper changed, so it
 * shows the wallpaper that goes with the new clock. The last constructor argument is the
 * coroutine's completion, unused here.
 */
public final class ChangeWallpaperGroupCoroutine implements Function2 {
    public final SubUIWallpaperUtils helper;
    public final int storedClockType;
    public final int clockType;

    public ChangeWallpaperGroupCoroutine(SubUIWallpaperUtils helper, int storedClockType, int clockType, Object completion) {
        this.helper = helper;
        this.storedClockType = storedClockType;
        this.clockType = clockType;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (this.storedClockType != this.clockType) {
            LockContentProvider.notifySubWallpaperChange(this.helper.context);
        }
        return Unit.INSTANCE;
    }
}
