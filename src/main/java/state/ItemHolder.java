package state;

/** Holds the owner whose state a delayed reset returns to NORMAL. */
public class ItemHolder {
    /**
     * The field is not final, so the holder can be pointed at another owner.
     */
    public ItemOwner owner;

    public ItemHolder(ItemOwner owner) {
        this.owner = owner;
    }
}
