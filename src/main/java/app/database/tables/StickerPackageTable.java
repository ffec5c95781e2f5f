/*
 * Row of table_sticker_package describing a sticker package: text columns for names, type,
 * version, tab order and flags, and blob columns for the two tray images. Column order in
 * generated SQL follows the field order here; private columns are set only by the full
 * constructor, and the empty constructor leaves every value null for parseCursor to fill.
 */
package app.database.tables;

import java.nio.ByteBuffer;

public final class StickerPackageTable extends DbTable {

    public final Column packageName = new Column(this, String.class, "package_name");
    public final Column type = new Column(this, String.class, "type");
    public final Column contentName = new Column(this, String.class, "content_name");
    public final Column cpName = new Column(this, String.class, "cp_name");
    public final Column trayOnImage = new Column(this, ByteBuffer.class, "tray_on_image");
    public final Column trayOffImage = new Column(this, ByteBuffer.class, "tray_off_image");
    private final Column versionCode = new Column(this, String.class, "version_code");
    public final Column tabOrder = new Column(this, String.class, "tab_order");
    public final Column disabled = new Column(this, String.class, "disabled");
    private final Column downloaded = new Column(this, String.class, "downloaded");
    private final Column contentDescription = new Column(this, String.class, "content_description");

    public StickerPackageTable(String packageName, String type, String contentName, String cpName, ByteBuffer trayOnImage, ByteBuffer trayOffImage, String versionCode, String tabOrder, boolean disabled) {

        this.packageName.value = packageName;
        this.type.value = type;
        this.contentName.value = contentName;
        this.cpName.value = cpName;
        // The buffers are stored as given; getContentValues later writes their entire backing
        // arrays.
        this.trayOnImage.value = trayOnImage;
        this.trayOffImage.value = trayOffImage;
        this.versionCode.value = versionCode;
        this.tabOrder.value = tabOrder;
        // Flags are stored as the text 1 or 0; downloaded takes the same value from disabled.
        this.disabled.value = disabled ? "1" : "0";
        this.downloaded.value = disabled ? "1" : "0";
    }

    public StickerPackageTable() {
    }

    @Override
    public final String getTableName() {

        return "table_sticker_package";
    }
}
