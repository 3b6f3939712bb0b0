package app.core;

/**
 * Display text holder, used as the element type of SessionHolder.
 */
public class Label {
    public String text;
    /** The geo look-up's result (GeoWork): two-letter country code and IP address. */
    public String countryCode;
    public String ip;

    public Label(String text, String n) {
        this.text = text;
        this.countryCode = text;
        this.ip = n;
    }
}
