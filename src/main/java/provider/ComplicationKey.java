package provider;

/**
 * One stored field of one complication slot. id is the data id the face reads, e.g.
 * "COMPLICATION.3.TEXT".
 */
public final class ComplicationKey {
    public final int complicationId;
    public final String name;
    public final String id;

    public ComplicationKey(int complicationId, String name) {
        this.complicationId = complicationId;
        this.name = name;
        this.id = "COMPLICATION." + complicationId + "." + name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ComplicationKey && id.equals(((ComplicationKey) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
