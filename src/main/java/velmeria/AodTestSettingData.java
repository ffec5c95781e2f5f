/*
 * Declares eighteen integer AOD test and debug settings, each a SettingData given this object,
 * first argument 0 and a key. Every default is 0 except gravity type. The holder needs no Context,
 * and every entry is exposed through a public final field, unlike the sibling holders that leave
 * some entries unreferenced.
 */
package velmeria;

public final class AodTestSettingData extends AbstractSettingData {
    public AodTestSettingData() {
        super(null);
        this.automationMode = new SettingData(this, 0, Integer.class, "aod_automation_mode", 0);
        // Gravity type is the only entry whose default is not 0.
        this.gravityType = new SettingData(this, 0, Integer.class, "aod_gravity_type", 17);
        this.imageOnlyMode = new SettingData(this, 0, Integer.class, "aod_image_only_mode", 0);
        this.screenCaptureMode = new SettingData(this, 0, Integer.class, "aod_screen_capture_mode", 0);
        this.roamingTestMode = new SettingData(this, 0, Integer.class, "aod_roaming_test_mode", 0);
        this.landscapeTestMode = new SettingData(this, 0, Integer.class, "aod_landscape_test_mode", 0);
        // The Arabic, Myanmar and Urdu keys also appear in AodContentSettingData's int
        // constructor, but there they use first argument 8 instead of 0.
        this.arabicTestMode = new SettingData(this, 0, Integer.class, "aod_arabic_test_mode", 0);
        this.myanmarTestMode = new SettingData(this, 0, Integer.class, "aod_myanmar_test_mode", 0);
        this.urduTestMode = new SettingData(this, 0, Integer.class, "aod_urdu_test_mode", 0);
        this.stripeCoverTestMode = new SettingData(this, 0, Integer.class, "aod_stripe_cover_test_mode", 0);
        this.stripePebbleCoverTestMode = new SettingData(this, 0, Integer.class, "aod_stripe_pebble_cover_test_mode", 0);
        this.sViewWalletCoverTestMode = new SettingData(this, 0, Integer.class, "aod_s_view_wallet_cover_test_mode", 0);
        this.clearViewCoverTestMode = new SettingData(this, 0, Integer.class, "aod_clear_view_cover_test_mode", 0);
        this.positionFixMode = new SettingData(this, 0, Integer.class, "aod_position_fix_mode", 0);
        this.imageOprMode = new SettingData(this, 0, Integer.class, "aod_image_opr_mode", 0);
        this.imageOnlyPositionControlMode = new SettingData(this, 0, Integer.class, "aod_image_only_position_control_mode", 0);
        // Both moving-range dimensions default to 0.
        this.movingRangeWidth = new SettingData(this, 0, Integer.class, "aod_moving_range_width", 0);
        this.movingRangeHeight = new SettingData(this, 0, Integer.class, "aod_moving_range_height", 0);
    }

    public final SettingData automationMode;
    public final SettingData gravityType;
    public final SettingData imageOnlyMode;
    public final SettingData screenCaptureMode;
    public final SettingData roamingTestMode;
    public final SettingData landscapeTestMode;
    public final SettingData arabicTestMode;
    public final SettingData myanmarTestMode;
    public final SettingData urduTestMode;
    public final SettingData stripeCoverTestMode;
    public final SettingData stripePebbleCoverTestMode;
    public final SettingData sViewWalletCoverTestMode;
    public final SettingData clearViewCoverTestMode;
    public final SettingData positionFixMode;
    public final SettingData imageOprMode;
    public final SettingData imageOnlyPositionControlMode;
    public final SettingData movingRangeWidth;
    public final SettingData movingRangeHeight;
}
