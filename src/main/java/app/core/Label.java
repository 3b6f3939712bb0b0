package app.core;

/**
 * Display text holder, used as the element type of SessionHolder.
 */
public class Label {
    public String text;

    public Label(String text, String n) {
        this.text = text;
    }
}
