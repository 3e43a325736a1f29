package pool;

/** Marker for entries a connection monitor queues. */
public interface UpdateListener {
}
