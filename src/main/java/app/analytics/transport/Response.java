/*
 * Common result type for the HTTP helpers; callers ask only whether it succeeded.
 */
package app.analytics.transport;

public interface Response {

	public abstract boolean isSuccessful();

}
