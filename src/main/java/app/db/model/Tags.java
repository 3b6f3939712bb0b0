/*
 * Stores tags as one comma-separated string and offers lookup, append and split helpers, some of
 * them under alias names.
 */
package app.db.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import app.core3.TextUtil;

public class Tags implements Serializable {

    @SerializedName("tags")   public String tags = "";


    /**
     * Wraps both sides in commas and strips spaces, so only whole tags match. The tags "sport,
     * news" become ",sport,news,". Then "News" matches ",news," but "new" does not.
     */
    public boolean containsTag(String tag){
        String search = ",".concat(tags.toLowerCase()).concat(",").replace(" ", "");
        String searchValue = ",".concat(tag.toLowerCase().replace(" ", "")).concat(",");
        return search.contains(searchValue);
    }

    /**
     * The names the wizard renderers use: hasTag is containsTag, toList is getTagList.
     */
    public boolean hasTag(String tag){
        return containsTag(tag);
    }

    public ArrayList<String> toList(){
        return getTagList();
    }

    /**
     * Replaces the whole string, lower-cased and trimmed. Inner spaces stay, but containsTag
     * ignores them.
     */
    public void setTags(String value){
        this.tags = value.toLowerCase().trim();
    }
    /**
     * The name the EPG parsers use for addTag.
     */
    public void add(String value){
        addTag(value);
    }

    /**
     * Appends after a comma without trimming or checking for duplicates. Empty or null values are
     * ignored.
     */
    public void addTag(String value){
        if (!TextUtils.isEmpty(value)) {
            String newValue = value.toLowerCase();

            if ((TextUtils.isEmpty(tags)))
                tags = newValue;
            else
                tags = tags.concat(",").concat(newValue);
        }
    }

    public ArrayList<String> getTagList(){
        return TextUtil.splitToList(tags.toLowerCase(), ",");
    }

    public ArrayList<String> getTags(){
        return getTagList();
    }

}
