/*
 * Fetches the list of menus for one venue and parses it as a Menu array, whose entries
 * MenusDetailsUpdateTask can later fill. {pub_id} fills the path placeholder.
 */
package com.lanbelor.fayreandsquare.model.api.caller;

import com.lanbelor.fayreandsquare.base.model.api.BaseCaller;
import com.lanbelor.fayreandsquare.model.Menu;

import java.util.Collections;

public class VenueMenusCaller extends BaseCaller<Menu[]> {
    public VenueMenusCaller(String pubId) {
        super(Menu[].class);
        this.setParams(Collections.singletonMap("{pub_id}", pubId));
    }

    @Override
    protected void setApiUrl() {
        this.apiUrlParts = new String[]{"venues", "{pub_id}", "menus"};
    }
}
