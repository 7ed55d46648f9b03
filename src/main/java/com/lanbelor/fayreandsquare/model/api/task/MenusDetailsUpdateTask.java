/*
 * Fills the item lists of menus that are already known, making one MenuCaller request per menu in
 * order and editing each menu in place. An empty list makes no calls. If any request fails,
 * earlier menus keep their new items while the callback receives null.
 */
package com.lanbelor.fayreandsquare.model.api.task;

import com.lanbelor.fayreandsquare.base.activity.BaseActivity;
import com.lanbelor.fayreandsquare.model.Menu;
import com.lanbelor.fayreandsquare.model.api.caller.MenuCaller;

import java.util.List;

public class MenusDetailsUpdateTask extends BaseTask<Void, List<Menu>> {
    protected List<Menu> menus;

    public MenusDetailsUpdateTask(TaskCallback taskCallback, List<Menu> menus, BaseActivity baseActivity) {
        super(taskCallback, baseActivity);
        this.menus = menus;
    }

    @Override
    protected List<Menu> loadContent(Void... params) throws Exception {
        for (Menu menu : this.menus)
            menu.setItems(new MenuCaller(menu.getPubId()).loadDataFromNetwork().getItems());
        return this.menus;
    }
}
