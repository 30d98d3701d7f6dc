/*
 * Gson fills this model from the hot-words data. The getters turn null keyword and colour into
 * empty strings. They also flatten the loosely typed params_json into JSON text, so callers can
 * parse the query without checking its shape first.
 */
package com.vallevel.platform.bean.main.home;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * A hot search word (/product/words_list), shown as item type 4: its text, a highlight colour
 * (highlighted when set) and the product-list query it opens, as JSON (keyword, sort and filters,
 * read as a ProductKeyBean).
 */
public class HotSearchBean extends BaseSearch {

    @SerializedName("keyword")
    private String keyword;

    @SerializedName("color")
    private String color;

    /**
     * Kept as a JsonElement because the same key can arrive as a nested object or as a string
     * holding JSON. A fixed String or object type would make Gson fail on one of the two forms.
     */
    @SerializedName("params_json")
    private JsonElement params;

    public String getKeyword() {
        return keyword == null ? "" : keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * The query as JSON text, whether the server sent it as an object or as a string; "{}" when
     * absent.
     */
    public String getParamsJson() {
        if (params == null || params.isJsonNull()) {
            return "{}";
        }
        // A string primitive already holds the JSON text, so getAsString returns it without
        // quotes. An object is serialised by toString. For example, {"sort":"1"} comes out as
        // {"sort":"1"} whichever way it was sent.
        return params.isJsonPrimitive() ? params.getAsString() : params.toString();
    }

    @Override
    public int getItemType() {
        return BaseSearch.SERARCH_HOT_ITEM;
    }
}
