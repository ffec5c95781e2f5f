/*
 * Names the AndroidX ViewPager class, by its full package path, as the reflection target.
 */
package app.reflect;

import app.reflection.ReflectionHelper;

public final class ViewPagerClass extends ReflectionHelper {
    public static ViewPagerClass instance;

    @Override
    public final String getClassName() {
        return "androidx.viewpager.widget.ViewPager";
    }
}
