/*
 * Parses a feed document with Gson into a version string and a Feed whose entry list holds mEntry
 * rows. The field names must match the JSON keys exactly.
 */
package com.ixberex.slidegamesforavengers.myapi.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class DataApi {

    public String version;

    public Feed feed;

    public static DataApi fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DataApi.class);
    }

    public String getVersions() {
        return version;
    }

    public Feed getFeed() {
        return feed;
    }

    public class Feed implements Serializable {
        public List<mEntry> entry;

        public List<mEntry> getEntry() {
            return entry;
        }
    }

}
