package common;

/** Same helpers as app.util.MathUtils. */
public final class MathUtils extends app.util.MathUtils {
}
