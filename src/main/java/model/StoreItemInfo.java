/*
 * The server's current data for an item, held as plain public fields.
 */
package model;

/**
 * The store server's answer to /api/items/view: the item as it is now.
 */
public class StoreItemInfo {
    public String id;
    public String title;
    public int price;
    public String lastModified;
}
