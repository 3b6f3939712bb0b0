/*
 * Empty final class that declares no members.
 */
package signin;

public final class SignInConstants {

}
