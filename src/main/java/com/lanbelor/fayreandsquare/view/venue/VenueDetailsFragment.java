/*
 * Shows a venue's details, looking it up in the application's venue container by the pub id passed
 * in the arguments. onCreateView fills the basic fields, wires the call, booking, menu and
 * favourite buttons, and starts a VenueDetailsSaveTask. When that task reports back through
 * onTaskFinished, the venue is replaced and showMoreDetails builds the hours and facilities tables
 * and starts loading the menus. When the menus finish loading, isMenuReady is set and the menu and
 * favourite buttons start working. Choosing a favourite venue sets inProgress until it completes,
 * and while it is set getBackConfirm asks the user to confirm leaving.
 */
package com.lanbelor.fayreandsquare.view.venue;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.lanbelor.fayreandsquare.R;
import com.lanbelor.fayreandsquare.SpiritApplication;
import com.lanbelor.fayreandsquare.activity.Registration;
import com.lanbelor.fayreandsquare.base.activity.BaseContentActivity;
import com.lanbelor.fayreandsquare.base.view.BaseLocationContentFragment;
import com.lanbelor.fayreandsquare.model.User;
import com.lanbelor.fayreandsquare.model.Venue;
import com.lanbelor.fayreandsquare.model.VenueType;
import com.lanbelor.fayreandsquare.model.api.request.CrmAccountRequest;
import com.lanbelor.fayreandsquare.model.api.request.LoyaltyAccountRequest;
import com.lanbelor.fayreandsquare.model.api.task.MenusDetailsUpdateTask;
import com.lanbelor.fayreandsquare.model.api.task.TaskCallback;
import com.lanbelor.fayreandsquare.model.api.task.VenueDetailsSaveTask;
import com.lanbelor.fayreandsquare.model.api.task.VenueMenusUpdateTask;
import com.lanbelor.fayreandsquare.model.helper.UserHelper;
import com.lanbelor.fayreandsquare.model.source.UsersDataSource;
import com.lanbelor.fayreandsquare.util.ConnectionDetector;
import com.lanbelor.fayreandsquare.view.custom.ProgressListener;
import com.lanbelor.fayreandsquare.view.menu.MenuDashboardFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class VenueDetailsFragment extends BaseLocationContentFragment implements TaskCallback {
    /**
     * Taken from the venue container in onCreateView, then replaced by the VenueDetailsSaveTask
     * result.
     */
    protected Venue venue;
    protected View fragmentView;
    /**
     * A value of 1 hides the action buttons and also turns on the internet check for the favourite
     * button.
     */
    protected int viewType;
    /**
     * isMenuReady is set only when MenusDetailsUpdateTask finishes. inProgress is true while a
     * favourite venue is being saved.
     */
    protected boolean isMenuReady = false,
                      inProgress = false;

    /**
     * Stays null when no venue was found.
     */
    protected String title = null;

    @Override
    public String getBackConfirm() {
        // A non-null text makes leaving ask for confirmation, and this happens only while a
        // favourite save is running.
        return this.inProgress ? this.getString(R.string.back_confirmation_text) : null;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Expects "venue_details_type" (int) and "venue_details_pub_id" (String) in the bundle.
     */
    static public VenueDetailsFragment newInstance(Bundle args) {
        VenueDetailsFragment fragment = new VenueDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragmentView = inflater.inflate(R.layout.venue_details, container, false);

        Bundle args = this.getArguments();
        if (args != null) {
            // getInt gives 0 when the key is missing, and 0 shows the action buttons.
            this.viewType = args.getInt("venue_details_type");
            final String venuePubId = args.getString("venue_details_pub_id");
            if (this.viewType == 1) {
                // With the actions hidden, none of the click listeners below are set.
                this.fragmentView.findViewById(R.id.venue_details_actions).setVisibility(View.GONE);
            } else {
                this.fragmentView.findViewById(R.id.venue_details_actions).setVisibility(View.VISIBLE);

                this.fragmentView.findViewById(R.id.venue_call_button).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A null or empty number shows a toast instead of dialling.
                        if (VenueDetailsFragment.this.venue.getValidPhoneNumber() == null || VenueDetailsFragment.this.venue.getValidPhoneNumber().isEmpty())
                            Toast.makeText(VenueDetailsFragment.this.getContext(), VenueDetailsFragment.this.getString(R.string.error_venue_cant_call), Toast.LENGTH_SHORT).show();
                        else {
                            // The screen is tracked only when a dial is actually started.
                            SpiritApplication.trackScreen(String.format("/venue/call/%s", venuePubId), VenueDetailsFragment.this.getBaseActivity());

                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(String.format("tel:%s", VenueDetailsFragment.this.venue.getValidPhoneNumber())));
                            VenueDetailsFragment.this.startActivity(intent);
                        }
                    }
                });

                this.fragmentView.findViewById(R.id.venue_book_table_button).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The booking fragment is added on top of this one in the same container.
                        // The back stack entry lets Back return here.
                        VenueDetailsFragment.this.getBaseActivity().getSupportFragmentManager().beginTransaction()
                                .addToBackStack(null)
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .add(VenueDetailsFragment.this.getId(), VenueBookATableFragment.newInstance(VenueDetailsFragment.this.venue, VenueDetailsFragment.this.getBaseActivity()))
                                .commit();

                        SpiritApplication.trackScreen(String.format("/venue/booking/%s", venuePubId), VenueDetailsFragment.this.getBaseActivity());
                    }
                });

                this.fragmentView.findViewById(R.id.venue_menu_button).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Before the menus have loaded, the button only shows a toast.
                        if (VenueDetailsFragment.this.isMenuReady) {
                            VenueDetailsFragment.this.getBaseActivity().getSupportFragmentManager().beginTransaction()
                                    .addToBackStack(null)
                                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                    .add(VenueDetailsFragment.this.getId(), MenuDashboardFragment.newInstance(venuePubId))
                                    .commit();

                            SpiritApplication.trackScreen(String.format("/venue/menu/%s", venuePubId), VenueDetailsFragment.this.getBaseActivity());
                        } else
                            Toast.makeText(VenueDetailsFragment.this.getContext(), VenueDetailsFragment.this.getString(R.string.error_menu_downloading), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // The listeners above read venue only when clicked, so it can be assigned after they
            // are set. It stays null if the pub id is not in the container.
            this.venue = this.getBaseActivity().getSpiritApplication().getVenuesContainer().get(venuePubId);
        }

        // With no venue the layout is returned empty and no task is started.
        if (this.venue != null) {
            this.title = this.venue.getName();

            ((BaseContentActivity )this.getBaseActivity()).showLoader();

            ImageView venueImage = (ImageView) fragmentView.findViewById(R.id.venue_image);
            TextView venueName = (TextView) fragmentView.findViewById(R.id.venue_name);
            TextView venueAddress = (TextView) fragmentView.findViewById(R.id.venue_address);
            TextView venuePhone = (TextView) fragmentView.findViewById(R.id.venue_telephone);
            TextView venueDistance = (TextView) fragmentView.findViewById(R.id.venue_distance);
            Button venueMakeFavouriteButton = (Button) fragmentView.findViewById(R.id.venue_make_favourite_button);

            User user = this.getBaseActivity().getSettings().getUser();
            // The favourite button is hidden when this venue is already the user's favourite.
            if (user != null && user.getFavouriteVenueId() != null && user.getFavouriteVenueId().equals(this.venue.getPubId()))
                venueMakeFavouriteButton.setVisibility(View.GONE);

            // Using the URL as the cache signature means a new URL is fetched again rather than
            // read from the cache.
            Glide.with(this).load(this.venue.getImageUrl()).
                    signature(new StringSignature(this.venue.getImageUrl())).
                    dontAnimate().
                    centerCrop().
                    placeholder(R.drawable.placeholder_image).
                    into(venueImage);
            venueName.setText(this.venue.getName());
            venueAddress.setText(this.venue.getAddress().toString());

            String phone = this.venue.getValidPhoneNumber();
            // With no valid number, the field keeps its layout text.
            if (phone != null)
                venuePhone.setText(phone);

            Location lastLocation = this.getBaseActivity().getSettings().getLocation();
            if (lastLocation != null) {
                // The format string comes from settings, with "%f" as the fallback, which prints
                // six decimals, for example 1.500000.
                venueDistance.setText(String.format((String) this.getBaseActivity().getSettings().get("venue_distance_format", "%f"), this.venue.getDistance(lastLocation.getLatitude(), lastLocation.getLongitude())));
            }

            (new VenueDetailsSaveTask(this, this.getBaseActivity())).executeContent(this.venue);

            // Clicking this button saves the venue as the user's favourite.
            venueMakeFavouriteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The missing-connection toast only appears for view type 1. Other view types
                    // go on without a connection.
                    if (!ConnectionDetector.isInternetAvailable(VenueDetailsFragment.this.getContext()) && VenueDetailsFragment.this.viewType == 1)
                        Toast.makeText(VenueDetailsFragment.this.getContext(), VenueDetailsFragment.this.getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                    else {
                        // The favourite cannot be set until the menus have loaded.
                        if (VenueDetailsFragment.this.isMenuReady)
                            VenueDetailsFragment.this.selectFavouriteVenue(VenueDetailsFragment.this.venue.getPubId());
                        else
                            Toast.makeText(VenueDetailsFragment.this.getContext(), VenueDetailsFragment.this.getString(R.string.error_menu_downloading), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return fragmentView;
    }

    /**
     * Runs once the save task returns the venue. It starts the menu update first and then fills
     * the tables. Each section stays hidden unless its data is present.
     */
    public void showMoreDetails(View venueDetailsView, final Venue venue) {
        updateMenus(venue);

        TableLayout openingTimes = (TableLayout) venueDetailsView.findViewById(R.id.venue_opening_hours),
                    servingTimes = (TableLayout) venueDetailsView.findViewById(R.id.venue_serving_hours),
                    facilities = (TableLayout) venueDetailsView.findViewById(R.id.venue_facilities);
        // Shared by all three sections. In the facilities loop it carries a half-filled row over
        // to the next item.
        TableRow infoRow = null;

        //Opening Times
        if (venue.getOpeningTimes() != null) {
            // Each key is used as a string resource id for the day label, and each value's
            // toString as the hours text.
            Iterator it = venue.getOpeningTimes().getVenueLinkedWeekList().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry)it.next();
                // Days with a null value get no row.
                if (pairs.getValue() != null) {
                    infoRow = (TableRow) LayoutInflater.from(this.getContext()).inflate(R.layout.venue_hours_row, null);

                    TextView labelView = (TextView) infoRow.getChildAt(0),
                            infoView = (TextView) infoRow.getChildAt(1);

                    labelView.setText((Integer)pairs.getKey());
                    infoView.setText(pairs.getValue().toString());

                    openingTimes.addView(infoRow);
                }
            }

            // The section is shown whenever opening times exist, even if every day was skipped.
            venueDetailsView.findViewById(R.id.venue_opening_hours_border_top).setVisibility(View.VISIBLE);
            venueDetailsView.findViewById(R.id.venue_opening_hours_border_bottom).setVisibility(View.VISIBLE);
            venueDetailsView.findViewById(R.id.venue_opening_hours_title).setVisibility(View.VISIBLE);
            openingTimes.setVisibility(View.VISIBLE);
        }

        //Serving Times
        if (venue.getServingTimes() != null) {
            // Same layout as opening times, using the serving-hours table.
            Iterator it = venue.getServingTimes().getVenueLinkedWeekList().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry)it.next();
                if (pairs.getValue() != null) {
                    infoRow = (TableRow) LayoutInflater.from(this.getContext()).inflate(R.layout.venue_hours_row, null);

                    TextView labelView = (TextView) infoRow.getChildAt(0),
                            infoView = (TextView) infoRow.getChildAt(1);

                    labelView.setText((Integer)pairs.getKey());
                    infoView.setText(pairs.getValue().toString());

                    servingTimes.addView(infoRow);
                }
            }

            // Shown whenever serving times exist, even if no rows were added.
            venueDetailsView.findViewById(R.id.venue_serving_hours_border_top).setVisibility(View.VISIBLE);
            venueDetailsView.findViewById(R.id.venue_serving_hours_border_bottom).setVisibility(View.VISIBLE);
            venueDetailsView.findViewById(R.id.venue_serving_hours_title).setVisibility(View.VISIBLE);
            servingTimes.setVisibility(View.VISIBLE);
        }

        //Facilities
        ArrayList<String> facilityList = venue.getFacilities();
        // The section needs at least one facility, or at least two when the venue is a wacky
        // warehouse.
        if (facilityList != null && facilityList.size() > (venue.isWackyWarehouse() ? 1 : 0)) {
            int size = facilityList.size();
            for (int i = 0; i < size; i++) {
                // Two facilities go in each row: an even index starts a new row. With 3 items, row
                // one gets indexes 0 and 1, and row two gets index 2 with its second cell left
                // empty.
                if (i % 2 == 0)
                    infoRow = (TableRow) LayoutInflater.from(this.getContext()).inflate(R.layout.venue_facilities_row, null);

                if (infoRow != null) {
                    TextView labelView = (TextView) infoRow.getChildAt(i % 2);
                    labelView.setText(String.format("\u2022 %s", facilityList.get(i)));

                    // A row is added after its second cell is filled, or at the last item so a
                    // half-filled row is not lost.
                    if (i % 2 == 1 || i == (size - 1))
                        facilities.addView(infoRow);
                }
            }

            venueDetailsView.findViewById(R.id.venue_facilities_title).setVisibility(View.VISIBLE);
            venueDetailsView.findViewById(R.id.venue_facilities_border_top).setVisibility(View.VISIBLE);
            venueDetailsView.findViewById(R.id.venue_facilities_border_bottom).setVisibility(View.VISIBLE);
            facilities.setVisibility(View.VISIBLE);
        }

        // A null result hides the whole wacky warehouse block.
        final VenueType wackyType = venue.getType("wacky");

        // The image follows isWackyWarehouse and the container follows the type lookup, so each
        // can show without the other.
        venueDetailsView.findViewById(R.id.venue_wacky_image).setVisibility(venue.isWackyWarehouse() ? View.VISIBLE : View.GONE);
        venueDetailsView.findViewById(R.id.venue_wacky_warehouse_container).setVisibility(wackyType != null ? View.VISIBLE : View.GONE);

        if (wackyType != null) {
            TextView textView = (TextView) venueDetailsView.findViewById(R.id.venue_wacky_warehouse_title);
            if (wackyType.getTitle() != null)
                textView.setText(wackyType.getTitle());
            else
                textView.setVisibility(View.GONE);

            textView = (TextView) venueDetailsView.findViewById(R.id.venue_wacky_warehouse_text);
            textView.setText(wackyType.getInfo());

            if (wackyType.getLink() != null) {
                String linkText = wackyType.getLink().replaceAll("(https?://)?([^/]+).*$", "$2");
                // Trimmed, so the span offsets match the text that replaces the plain info set
                // above.
                String infoText = wackyType.getInfo().trim();

                if (!linkText.isEmpty()) {
                    // Only the first place the host appears becomes a link. If the host is not in
                    // the text, the plain text stays.
                    int linkPosition = infoText.indexOf(linkText);
                    if (linkPosition != -1) {
                        Spannable text = Spannable.Factory.getInstance().newSpannable(infoText);
                        // Clicking the host text opens the full link in a VenueTypeWebViewFragment
                        // added on top of this one.
                        text.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                VenueDetailsFragment.this.getBaseActivity().getSupportFragmentManager().beginTransaction()
                                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                        .addToBackStack(null)
                                        .add(VenueDetailsFragment.this.getId(), VenueTypeWebViewFragment.newInstance(wackyType.getLink()))
                                        .commit();
                            }

                            @Override
                            public void updateDrawState(TextPaint textPaint) {
                                // Draws the link in the brand red, underlined.
                                if (textPaint != null) {
                                    textPaint.setColor(VenueDetailsFragment.this.getContext().getResources().getColor(R.color.fs_wine_red));
                                    textPaint.setUnderlineText(true);
                                }
                            }
                        }, linkPosition, (linkPosition + linkText.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(text);
                        // Without this movement method the ClickableSpan would not receive clicks.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
        }
    }

    /**
     * Hides the loader and shows it again on both branches. It stays up until onTaskFinished gets
     * MenusDetailsUpdateTask. With no menus, the menu list is fetched first and the details update
     * is chained from onTaskFinished.
     */
    protected void updateMenus(Venue venue) {
        ((BaseContentActivity)this.getBaseActivity()).hideLoader();

        if (venue.getMenus().size() == 0) {
            ((BaseContentActivity )this.getBaseActivity()).showLoader();
            (new VenueMenusUpdateTask(this, venue, this.getBaseActivity())).executeContent();
        } else {
            ((BaseContentActivity )this.getBaseActivity()).showLoader();
            (new MenusDetailsUpdateTask(this, venue.getMenus(), this.getBaseActivity())).executeContent();
        }
    }

    /**
     * Returns RESULT_OK with an empty intent and closes the hosting activity.
     */
    public void finish() {
        this.getActivity().setResult(Activity.RESULT_OK, new Intent());
        this.getActivity().finish();
    }

    /**
     * Stores id as the user's favourite venue. When the user has a CRM request, the result is
     * handed to requestNeolane; otherwise the user is saved locally and the activity closes. The
     * progress flags and loader are reset through the listener.
     */
    protected void selectFavouriteVenue(String id) {
        final User newUser = this.getBaseActivity().getSettings().getUser();
        final BaseContentActivity baseActivity = (BaseContentActivity)this.getBaseActivity();

        // done clears both progress flags and hides the loader. finish also closes the activity.
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void done() {
                this.setInProgress(false);
                VenueDetailsFragment.this.inProgress = false;
                baseActivity.hideLoader();
            }

            @Override
            public void finish() {
                this.done();
                VenueDetailsFragment.this.finish();
            }
        };

        // Does nothing with no signed-in user or while a save is already running, so repeated taps
        // start only one save.
        if (newUser != null && !this.inProgress) {
            progressListener.setInProgress(true);
            this.inProgress = true;
            baseActivity.showLoader();

            // The venue is looked up in the container after the id is changed.
            newUser.setFavouriteVenueId(id);

            Venue venue = newUser.getFavouriteVenue(this.getBaseActivity().getSpiritApplication().getVenuesContainer());
            CrmAccountRequest crmAccountRequest = newUser.getCrmAccountRequest();
            LoyaltyAccountRequest loyaltyAccountRequest = newUser.getLoyaltyAccountRequest();

            // On the CRM path the listener is passed to requestNeolane and is not called here.
            if (crmAccountRequest != null && venue != null)
                this.getBaseActivity().requestNeolane(progressListener, newUser, venue);
            else if (venue != null) {
                // The tracked path tells registration sign-up, registration sign-in and a normal
                // favourite change apart.
                if (baseActivity instanceof Registration) {
                    if (loyaltyAccountRequest != null)
                        SpiritApplication.trackScreen(String.format("/registration/signup/existinguser/%s", venue.getPubId()), baseActivity);
                    else
                        SpiritApplication.trackScreen(String.format("/registration/signin/existinguser/%s", venue.getPubId()), baseActivity);
                } else
                    SpiritApplication.trackScreen(String.format("/venue/favourite/%s", venue.getPubId()), baseActivity);

                // Saves the changed user to shared preferences, the user data source and settings.
                UserHelper.updateUser(this.getBaseActivity().getSharedPreferences(), UsersDataSource.getInstance(this.getBaseActivity().getSpiritApplication()), newUser, this.getBaseActivity().getSettings());

                // Resets the flags and then closes the activity through finish.
                progressListener.finish();
            } else {
                // If the favourite venue cannot be found, only the flags and loader are reset and
                // the screen stays open.
                Toast.makeText(this.getContext(), R.string.api_error_general_error, Toast.LENGTH_LONG).show();
                progressListener.done();
            }
        }
    }

    @Override
    public <T> void onTaskFinished(Type type, T data) {
        // The task's class is passed as the type, so the check compares classes directly.
        if (type == VenueDetailsSaveTask.class) {
            // The instanceof check also rejects null, and results are ignored once the view is
            // gone.
            if (this.fragmentView != null && data != null && data instanceof Venue) {
                this.venue = (Venue)data;

                this.showMoreDetails(this.fragmentView, this.venue);
            }
        } else if (type == VenueMenusUpdateTask.class) {
            (new MenusDetailsUpdateTask(this, this.venue.getMenus(), this.getBaseActivity())).executeContent();
            ((BaseContentActivity )this.getBaseActivity()).showLoader();
        } else if (type == MenusDetailsUpdateTask.class) {
            ((BaseContentActivity)this.getBaseActivity()).hideLoader();
            // Only here do the menu and favourite buttons start working.
            this.isMenuReady = true;
        }
    }
}
