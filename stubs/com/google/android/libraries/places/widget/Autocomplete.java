// Stand-in for Google Places' Autocomplete: opens the place search screen; the place ("latitude"/"longitude") or error ("status_message") comes from its result intent's extras.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.ArrayList;
import java.util.List;

public class Autocomplete {
    public static Place getPlaceFromIntent(Intent data) {
        boolean located = data.hasExtra("latitude") && data.hasExtra("longitude");
        // Only coordinates come back, so name, id and address are never set, unlike the real
        // place.
        return new Place(located ? new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)) : null);
    }

    public static Status getStatusFromIntent(Intent data) {
        String message = data.getStringExtra("status_message");
        // The real call returns the Status saved by the search screen; here the code is always 13.
        return new Status(13, message != null ? message : "Place search failed");
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) { this.mode = mode; this.fields = fields; }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) names.add(field.name());
            return new Intent("com.google.android.libraries.places.AUTOCOMPLETE").setPackage(context.getPackageName())
                    .putExtra("mode", mode.name()).putStringArrayListExtra("fields", names);
        }
    }
}
