package state;

/** The state an item shows. */
public enum ItemState {
    /**
     * NORMAL is the state a delayed reset returns to.
     */
    NORMAL, PRESSED, SELECTED
}
