package subscriber;

/** Something that subscribes to a session. */
public interface Subscriber {
}
