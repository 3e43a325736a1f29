package errors;

import logging.ErrorLogger;

/** Hands a failure to a logger; never throws. */
public final class ErrorReporter {
    public static void report(ErrorLogger logger, Throwable t) {
        // Catches Throwable, so even a failing logger cannot reach the caller.
        try {
            logger.log(t);
        } catch (Throwable ignored) {
        }
    }
}
