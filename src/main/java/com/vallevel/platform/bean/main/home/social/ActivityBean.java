/*
 * A read-only model filled by Gson: there are no setters, and every string getter turns null into
 * an empty string. The nested SocialUrl gives the link target. Flags and types stay strings, so a
 * missing start_flag reads as "" and never equals "1", and a missing type never equals "6". Dates
 * stay text and are never parsed here.
 */
package com.vallevel.platform.bean.main.home.social;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * An activity (promotion) of the social new-products pages: its tag, summary and picture, when it
 * begins and ends (dates "yyyy-MM-dd HH:mm:ss" and the milliseconds left until each), whether it
 * has started ("1"), its type ("6" is a group buy) and the page it opens.
 */
public class ActivityBean {

    @SerializedName("activity_id")
    private String activity_id;
    @SerializedName("activity_type")
    private String activity_type;
    @SerializedName("tag_name")
    private String tag_name;
    @SerializedName("activity_abstract")
    private String activity_abstract;
    @SerializedName("activity_image")
    private String activity_image;
    @SerializedName("begin_date")
    private String begin_date;
    @SerializedName("end_date")
    private String end_date;
    @SerializedName("start_flag")
    private String start_flag;
    /**
     * These long counters read as 0 when the key is missing. That looks the same as an activity
     * whose begin or end is right now, so a countdown built on them would show zero.
     */
    @SerializedName("diff_begin")
    private long diff_begin;
    @SerializedName("diff_end")
    private long diff_end;
    @SerializedName("recommen_social_url")
    private SocialUrl recommen_social_url;

    public String getActivity_id() {
        return activity_id == null ? "" : activity_id;
    }

    public String getActivity_type() {
        return activity_type == null ? "" : activity_type;
    }

    public String getTag_name() {
        return tag_name == null ? "" : tag_name;
    }

    public String getActivity_abstract() {
        return activity_abstract == null ? "" : activity_abstract;
    }

    public String getActivity_image() {
        return activity_image == null ? "" : activity_image;
    }

    public String getBegin_date() {
        return begin_date == null ? "" : begin_date;
    }

    public String getEnd_date() {
        return end_date == null ? "" : end_date;
    }

    public String getStart_flag() {
        return start_flag == null ? "" : start_flag;
    }

    public long getDiff_begin() {
        return diff_begin;
    }

    public long getDiff_end() {
        return diff_end;
    }

    public SocialUrl getRecommen_social_url() {
        // Returns a fresh empty SocialUrl when the field is absent, so callers can chain getCode
        // and getValue without a null check. Both then return "", which matches none of the named
        // codes.
        return recommen_social_url == null ? new SocialUrl() : recommen_social_url;
    }

    @Override
    public String toString() {
        // Prints only the id, tag and start flag. That is enough to tell activities apart without
        // the long abstract or the image address.
        return "ActivityBean{" + activity_id + ", " + tag_name + ", start_flag=" + start_flag + "}";
    }

    /**
     * Where the activity leads: a code (detail_page, list_page, page, home_page, or else an H5
     * page) and its parameters, as text.
     */
    public static class SocialUrl {
        @SerializedName("code")
        private String code;
        @SerializedName("value")
        private JsonElement value;

        public String getCode() {
            return code == null ? "" : code;
        }

        public String getValue() {
            if (value == null || value.isJsonNull()) {
                return "";
            }
            // A string primitive comes back unquoted, so "abc" gives abc. An object such as
            // {"id":5} gives its JSON text {"id":5}, which callers must parse themselves.
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
    }
}
