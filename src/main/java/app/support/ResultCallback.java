/*
 * Receives a task's string result, which is null when the fetch failed.
 */
package app.support;

public interface ResultCallback {
    void back(String result);
}
