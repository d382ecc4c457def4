/*
 * Holds a row's title and option, both fixed in the constructor.
 */
package dialog;

/**
 * One row of a ListDialog: its title and the option number handed to the item listener.
 */
public class ListItem {
    public final String title;
    public final int option;

    public ListItem(String title, int option) {
        this.title = title;
        this.option = option;
    }
}
