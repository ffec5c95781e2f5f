/*
 * Lets callers fetch a holder's all, enabled and enabled-id list entries without knowing its
 * class.
 */
package velmeria;

public interface SettingListProvider {
    SettingData getAllList();

    SettingData getEnabledIdList();

    SettingData getEnabledList();
}
