package ui;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The emoji2 library's background metadata loader (its EmojiCompat.MetadataRepoLoader, merged into
 * SettingsInitializer), moved here unchanged. Nothing in the app installs it; this file stays out
 * of the build.
 */
public abstract class SettingsInitializerLibraryCopy implements androidx.emoji2.text.i_2 {
    @Override
    public final void a(com.bumptech.glide.e_2 loaderCallback) {
        androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        // At most one worker thread, idle for at most 15 seconds; keep-alive must stay above zero
        // or allowCoreThreadTimeOut throws IllegalArgumentException.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new androidx.emoji2.text.l_2(0, this, loaderCallback, threadPoolExecutor));
    }
}
