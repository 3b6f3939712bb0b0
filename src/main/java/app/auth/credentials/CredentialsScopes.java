/*
 * Final class with an empty body and no fields or methods declared.
 */
package app.auth.credentials;

public final class CredentialsScopes {
}
