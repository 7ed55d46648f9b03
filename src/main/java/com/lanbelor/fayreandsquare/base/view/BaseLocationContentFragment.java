/*
 * Before any view is built, copies the device's last known GPS fix into the shared Settings so
 * subclasses can measure venue distances.
 */
package com.lanbelor.fayreandsquare.base.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

public class BaseLocationContentFragment extends BaseContentFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without fine-location permission nothing is written and any stored location stays.
        // getLastKnownLocation may return null, and that null then overwrites the stored value.
        if (ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) this.getContext().getSystemService(Context.LOCATION_SERVICE);
            this.getBaseActivity().getSettings().setLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        }
    }
}
