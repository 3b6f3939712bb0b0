/*
 * Declares a final class whose body is empty, with no members.
 */
package app.auth.credentials;

public final class ProxyConstants {
}
