/*
 * Pairs any item with a mutable selected flag; the item is fixed once built.
 */
package selection;

/**
 * An item of a list the user picks from, with whether it is picked.
 */
public class Selectable {

    public final Object item;
    public boolean selected;

    public Selectable(Object item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }
}
