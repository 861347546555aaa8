package f.z;

import java.util.Objects;

/**
 * Small static helper: the argument check used before building an image request.
 */
public class e {

    /** Returns object, or throws NullPointerException with message when it is null. */
    public static <T> T q(T object, String message) {
        return Objects.requireNonNull(object, message);
    }
}
