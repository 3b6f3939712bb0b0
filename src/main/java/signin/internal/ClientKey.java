/*
 * Immutable holder of a name, a value and an oauthOnly flag taken from the last constructor
 * argument.
 */
package signin.internal;

public final class ClientKey {
    public final String name;
    public final String value;
    public final boolean oauthOnly;

    public ClientKey(String str, String str2, boolean z, boolean z2) {
        this.name = str;
        this.value = str2;
        this.oauthOnly = z2;
    }
}
