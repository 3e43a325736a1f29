/*
 * Notified, without details, when NetworkStateCallback sees a network appear or disappear.
 */
package app.support;

public interface ChangeListener {
    void onChange();
}
