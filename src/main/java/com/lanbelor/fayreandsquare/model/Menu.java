/*
 * A venue's menu mapped from JSON; the @Key annotations bind fields to response keys. items starts
 * empty so callers can iterate over it before MenuCaller fills it through setItems.
 */
package com.lanbelor.fayreandsquare.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    @Key("pub_id")
    protected String pubId;
    @Key
    protected String name;
    @Key
    protected List<String> items = new ArrayList<>();

    public String getPubId() {
        return this.pubId;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getItems() {
        return this.items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
