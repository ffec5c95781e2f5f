package app.coroutine;

import com.samsung.android.app.clockpack.provider.LockContentProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The background block run while a theme wallpaper is applied to the sub screen: the cached cover
 * wallpaper and its theme variant are dropped and the host is told the sub wallpaper changed.
 * The last constructor argument is the coroutine's completion, unused here.
 */
public final class ClearWallpaperCoroutine implements Function2 {
    public final SubUIWallpaperUtils helper;

    public ClearWallpaperCoroutine(SubUIWallpaperUtils helper, Object completion) {
        this.helper = helper;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        this.helper.clearCoverWallpaper();
        LockContentProvider.notifySubWallpaperChange(this.helper.context);
        return Unit.INSTANCE;
    }
}
