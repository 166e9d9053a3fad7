/*
 * Gson mapping for one feed entry. Each field name, such as gsx$gameid, is the literal JSON key,
 * and each field wraps an object whose text sits under $t. Every value, including flags and
 * percentages, arrives as a String, so callers must parse it themselves. toJson serializes the
 * entry back to JSON with the same keys.
 */
package com.ixberex.slidegamesforavengers.myapi.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class mEntry implements Serializable {

    /**
     * Renaming any of these fields changes the JSON key Gson matches, and that value then stays
     * null.
     */
    public gameid gsx$gameid;
    public gamename gsx$gamename;
    public booleanads gsx$booleanads;
    public bannerid gsx$bannerid;
    public interstitialid gsx$interstitialid;
    public admobpercentage gsx$admobpercentage;
    public mybannerpercentage gsx$mybannerpercentage;
    public booleankeyword gsx$booleankeyword;
    public keyword gsx$keyword;

    public admobpercentage getGsx$admobpercentage() {
        return gsx$admobpercentage;
    }

    public bannerid getGsx$bannerid(){
        return gsx$bannerid;
    }

    public booleanads getGsx$booleanads(){
        return gsx$booleanads;
    }

    public booleankeyword getGsx$booleankeyword() {
        return gsx$booleankeyword;
    }

    public gameid getGsx$gameid(){
        return gsx$gameid;
    }

    public gamename getGsx$gamename(){
        return gsx$gamename;
    }
    public interstitialid getGsx$interstitialid() {
        return gsx$interstitialid;
    }

    public keyword getGsx$keyword() {
        return gsx$keyword;
    }

    public mybannerpercentage getGsx$mybannerpercentage() {
        return gsx$mybannerpercentage;
    }

    /**
     * Builds a new Gson on each call; the output uses keys identical to the field names, in the
     * same shape the entry was parsed from.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Each wrapper class below holds one string under $t, and they differ only in their type name.
     */
    public class gameid implements Serializable {
        public String $t;
        public String get$t() {
            return $t;
        }
    }
    public class gamename implements Serializable {
        public String $t;
        public String get$t() {
            return $t;
        }
    }

    public class booleanads implements Serializable {
        public String $t;
        public String get$t() {
            return $t;
        }
    }

    public class bannerid implements Serializable {
        public String $t;
        public String get$t() {
            return $t;
        }
    }

    public class interstitialid implements Serializable {
        public String $t;
        public String get$t() {
            return $t;
        }
    }

    public class admobpercentage implements Serializable {
        public String $t;
        public String get$t() {
            return $t;
        }
    }

    public class mybannerpercentage implements Serializable {
        public String $t;
        public String get$t() {
            return $t;
        }
    }

    public class booleankeyword implements Serializable {
        public String $t;
        public String get$t() {
            return $t;
        }
    }

    public class keyword implements Serializable {
        public String $t;
        public String get$t() {
            return $t;
        }
    }
}
