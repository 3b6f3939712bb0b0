/*
 * Wraps one mutable string value, which stays null unless it is given to the constructor or set
 * later.
 */
package app.db.model;

public class UrlHolder {
    public String value = null;

    public UrlHolder() {
        value = null;
    }

    public UrlHolder(String value) {
        this.value = value;
    }
}
