/*
 * A list item that carries a single, possibly null, text string.
 */
package model;

import java.io.Serializable;

@SuppressWarnings("unused")
public class TextItem extends ItemBase implements Serializable {

    public String text;

    public TextItem(String text) {
        super(ItemType.DUMMY);

        this.text = text;
    }
}
