package model;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * A serializable list item with icons and text. The constructor sets everything except
 * description, which starts null and has to be assigned afterwards.
 */
public class IconItem extends ItemBase implements Serializable {
    @NonNull
    public Drawable icon;
    @Nullable
    public Drawable selectedIcon;
    @NonNull
    public String title;
    @Nullable
    public String subtitle;

    @Nullable
    public Object tag;

    @Nullable
    public String description;

    public IconItem(@NonNull Drawable icon,
                    @Nullable Drawable selectedIcon,
                    @NonNull String title,
                    @Nullable String subtitle,
                    @Nullable Object tag) {
        // ItemBase does not store the type it is given.
        super(ItemType.DUMMY);

        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.title = title;
        this.subtitle = subtitle;
        this.tag = tag;

        this.description = null;
    }
}
