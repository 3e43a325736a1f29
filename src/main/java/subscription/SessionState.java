package subscription;

/** The session state handed to an attaching subscriber. */
public class SessionState {
}
