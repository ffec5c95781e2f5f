/*
 * Row of table_sticker_history with text columns package_name, type, image and time after UID.
 */
package app.database.tables;

public final class StickerHistoryTable extends DbTable {

    public final Column packageName = new Column(this, String.class, "package_name");
    public final Column type = new Column(this, String.class, "type");
    public final Column image = new Column(this, String.class, "image");
    private final Column time = new Column(this, String.class, "time");

    public StickerHistoryTable(String packageName, String type, String image) {

        this.packageName.value = packageName;
        this.type.value = type;
        this.image.value = image;
        // time is set to the literal string time, not a timestamp; being private, it is assigned
        // only by this constructor.
        this.time.value = "time";
    }

    public StickerHistoryTable() {
    }

    @Override
    public final String getTableName() {

        return "table_sticker_history";
    }
}
