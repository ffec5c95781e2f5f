package app.database.tables;

import java.util.ArrayList;

/**
 * Backend for reading and writing DbTable rows. A row is addressed by its table name and, for
 * update and delete, by its uid field.
 */
public interface StorageAdapter 
{ 
	/**
	 * insert a new row into the designated table.
	 * @param item the item to be inserted, needed by table name retrievable by {@link DbTable#getTableName() }.
	 */
	public long insert(final DbTable item);

    /**
     * delete a row specified by the item's {@link DbTable#uidField }.
     * @param item the item to be deleted, needed by {@link DbTable#getTableName() table name} and {@link DbTable#uidField }
     * @return FALSE if the item is missing or has an invalid UID.
     */
    public boolean delete(final DbTable item);
 
    /**
     * update a row specified by the item's {@link DbTable#uidField }.
     * @param item the item to be updated, needed by {@link DbTable#getTableName() table name} and {@link DbTable#uidField }
     * @return FALSE if the item has an invalid UID.
     */
    public boolean updateItem(final DbTable item);
  
    /**
     * query the designated DB table with given item.
     * @param item the item of the kind you want to receive, not actually been modified.
     * @param selection the selection clause
     * @param selArgs the selection arguments
     * @param order the sort order
     * @return items of the same class as {@code item}, or null if none were found.
     */
    public ArrayList query(final DbTable item, final String selection, final String[] selArgs, final String order);

    /**
     * apply a list of items at a time.
     * @param items ArrayList<{@link DbTable}>
     */
    public void applyBatch(final ArrayList<DbTable> items);
    
    /**
     * Releases backend resources. The content resolver implementation holds none.
     */
    public void close();
    
    /**
     * Implementations that don't override this report version 0.
     */
    @SuppressWarnings("static-method")
	public default int getVersion() { return 0; }
}
