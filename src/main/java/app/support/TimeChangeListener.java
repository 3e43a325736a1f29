/*
 * Held weakly in ReceiverRegistry and wrapped in runnables that SystemEventReceiver posts to a
 * handler.
 */
package app.support;

public interface TimeChangeListener {
    void onDateChange();
    void onTimeTick();
    void onTimeChange();
    void removeSecondUpdate();
}
