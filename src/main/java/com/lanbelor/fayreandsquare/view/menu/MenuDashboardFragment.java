/*
 * Shows the menus of one venue as a single white text view. The pub id travels in the arguments
 * and the venue is looked up in the shared map, so it must already be there with its menus loaded.
 */
package com.lanbelor.fayreandsquare.view.menu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbelor.fayreandsquare.base.view.BaseContentFragment;
import com.lanbelor.fayreandsquare.model.Menu;

public class MenuDashboardFragment extends BaseContentFragment {
    static public MenuDashboardFragment newInstance(String pubId) {
        Bundle args = new Bundle();
        args.putString("venue_details_pub_id", pubId);
        MenuDashboardFragment fragment = new MenuDashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder();
        // A pub id missing from the map throws here; a venue with no menus yields empty text.
        for (Menu menu : this.getBaseActivity().getSpiritApplication().getVenuesContainer().get(this.getArguments().getString("venue_details_pub_id")).getMenus()) {
            text.append(menu.getName()).append("\n");
            // Each menu adds its name line, then one bulleted line per item. For example, a menu
            // Food with Chips and Pie gives three lines: Food, then a bullet before each item.
            for (String item : menu.getItems())
                text.append(String.format("\u2022 %s\n", item));
        }

        TextView menusView = new TextView(this.getContext());
        menusView.setBackgroundColor(Color.WHITE);
        menusView.setText(text);
        return menusView;
    }
}
