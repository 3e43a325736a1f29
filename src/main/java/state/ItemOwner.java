package state;

/** Something whose item state can be set. */
public interface ItemOwner {
    /**
     * The state passed replaces whatever the item showed before.
     */
    void setState(ItemState state);
}
