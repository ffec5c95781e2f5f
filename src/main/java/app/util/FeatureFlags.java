/*
 * Holds one flag, fixed at class load from ClockPackUtils.isProductDev().
 */
package app.util;

public abstract class FeatureFlags {
    public static final boolean enabled = ClockPackUtils.isProductDev();
}
