package flags;

/** A flag a posted runnable sets. */
public class FlagHolder {
    /**
     * Starts false until the posted runnable sets it.
     */
    public boolean flag;
}
