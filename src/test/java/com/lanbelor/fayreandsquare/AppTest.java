/*
 * Runs end-to-end Robolectric tests of the sign-in, favourite-venue and venue-details screens
 * against a local Python stub API. setUp starts the stub once and queues every AsyncTask. The
 * start, click and signIn helpers then drive an activity and drain that queue with runTasks, so
 * each assertion sees the state after all background and main-thread work is done.
 * clickWithApiDown repeats a click with the proxy port pointed elsewhere, so the API calls fail.
 */
package com.lanbelor.fayreandsquare;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.location.*;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.lanbelor.fayreandsquare.activity.*;
import com.lanbelor.fayreandsquare.model.User;
import com.lanbelor.fayreandsquare.model.source.UsersDataSource;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The app's tasks wait in this.tasks for runTasks().
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Static, so one stub process serves every test instance and is started only by the first
     * setUp.
     */
    static protected Process stub;
    protected ArrayList<Runnable> tasks = new ArrayList<>();
    protected SpiritApplication application;

    @Before
    public void setUp() throws Exception {
        if (stub == null) {
            // The stub gets the current https.proxyPort value and stubs/data.json as arguments;
            // clickWithApiDown changes that same property to cut the app off from it.
            stub = new ProcessBuilder("python3", "stubs/api_server.py", System.getProperty("https.proxyPort"), "stubs/data.json").start();
            Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
            // Blocks until the stub writes its first line, so no test sends a request before the
            // stub has produced output.
            new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
        }
        // AsyncTasks are queued here instead of running, and only run when runTasks is called.
        ShadowPausedAsyncTask.overrideExecutor(this.tasks::add);
        this.application = (SpiritApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Idles the main looper first so posted UI work can queue its tasks. It then runs tasks oldest
     * first, idling after each so its results reach the main thread before the next starts. Tasks
     * added during the loop also run, and it returns only when the list is empty.
     */
    protected void runTasks() {
        shadowOf(Looper.getMainLooper()).idle();
        while (!this.tasks.isEmpty()) {
            this.tasks.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected <T extends Activity> T start(Class<T> activityClass, String pubId) {
        // The pub id travels as the venue_details_pub_id extra; signIn(null, ...) starts
        // Registration with a null id.
        T activity = Robolectric.buildActivity(activityClass, new Intent(this.application, activityClass).putExtra("venue_details_pub_id", pubId)).setup().get();
        this.runTasks();
        return activity;
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        this.runTasks();
    }

    protected void clickWithApiDown(Activity activity, int id) {
        // setProperty returns the old port so it can be put back afterwards; the tests expect the
        // general API error toast while port 1 is set.
        String port = System.setProperty("https.proxyPort", "1");
        this.click(activity, id);
        System.setProperty("https.proxyPort", port);
    }

    protected void assertToast(Activity activity, int id) {
        // Reads only the latest toast, so a toast shown afterwards would make this check fail.
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    protected Registration signIn(String pubId, String email) {
        Registration activity = this.start(Registration.class, pubId);
        ((EditText) activity.findViewById(R.id.signin_email_field)).setText(email);
        this.click(activity, R.id.submit);
        return activity;
    }

    @Test
    public void signsInWithTheCrmAccountOnceTheEmailIsValidAndTheApiAnswers() {
        Registration activity = this.signIn(null, "not-an-email");
        EditText emailView = (EditText) activity.findViewById(R.id.signin_email_field);
        assertNotNull(emailView.getError());
        emailView.setText("known@example.com");
        this.clickWithApiDown(activity, R.id.submit);
        this.assertToast(activity, R.string.api_error_general_error);
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());

        this.click(activity, R.id.submit);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Clearing the user and rerunning onCreate checks that the app restores the signed-in
        // user, with favourite venue 1002, without going through Registration again.
        this.application.getSettings().setUser(null);
        this.application.onCreate();
        assertEquals("1002", this.application.getSettings().getUser().getFavouriteVenueId());

        // A repeat sign-in with the API down still yields CRM00001, so the account must be
        // available without a request.
        this.application.getSettings().setUser(null);
        this.clickWithApiDown(activity, R.id.submit);
        assertEquals("CRM00001", this.application.getSettings().getUser().getCrmId());
    }

    @Test
    public void signsInUnknownUserAndMakesFavouriteWithANewCrmAccount() {
        Registration activity = this.signIn("1001", "fan@example.com");
        this.clickWithApiDown(activity, R.id.venue_make_favourite_button);
        this.assertToast(activity, R.string.api_error_general_error);

        this.click(activity, R.id.venue_make_favourite_button);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("CRM00002", UsersDataSource.getInstance(this.application).getUser("fan@example.com").getCrmId());
    }

    /**
     * The last child of R.id.content is the view added most recently, such as the web page or menu
     * text opened by a button.
     */
    protected View topView(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void showsTheVenueItsPagesAndMakesItTheFavourite() {
        // The permission plus a last known fix let the screen show a distance, which is checked by
        // its first four characters, 17.2.
        shadowOf(this.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location("gps");
        location.setLatitude(51.2094);
        location.setLongitude(-2.6476);
        shadowOf((LocationManager) this.application.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", location);

        User user = new User();
        user.setLogin("known@example.com");
        user.setCrmId("CRM00001");
        this.application.getSettings().setUser(user);

        VenueDetails activity = this.start(VenueDetails.class, "1001");
        assertEquals("The Old Mill", activity.getTitle());
        assertEquals("17.2", ((TextView) activity.findViewById(R.id.venue_distance)).getText().subSequence(0, 4));
        TableLayout openingTimes = (TableLayout) activity.findViewById(R.id.venue_opening_hours);
        assertEquals(2, openingTimes.getChildCount());
        assertEquals("Monday", ((TextView) ((TableRow) openingTimes.getChildAt(0)).getChildAt(0)).getText());
        assertEquals(2, ((TableLayout) activity.findViewById(R.id.venue_facilities)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.venue_wacky_warehouse_container).getVisibility());

        this.click(activity, R.id.venue_call_button);
        assertEquals("tel:+441225000001", shadowOf(activity).getNextStartedActivity().getDataString());
        this.click(activity, R.id.venue_book_table_button);
        assertEquals("http://api.example/book/1001", shadowOf((WebView) this.topView(activity)).getLastLoadedUrl());
        this.click(activity, R.id.venue_menu_button);
        assertEquals("Mains\n\u2022 Pie\nDesserts\n\u2022 Pudding\n", ((TextView) this.topView(activity)).getText().toString());

        TextView textView = (TextView) activity.findViewById(R.id.venue_wacky_warehouse_text);
        ((Spanned) textView.getText()).getSpans(0, 99, ClickableSpan.class)[0].onClick(textView);
        this.runTasks();
        assertEquals("http://wacky.example/mill", shadowOf((WebView) this.topView(activity)).getLastLoadedUrl());

        this.click(activity, R.id.venue_make_favourite_button);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1001", UsersDataSource.getInstance(this.application).getUser("known@example.com").getFavouriteVenueId());
        assertEquals("/venue/favourite/1001", ShadowLog.getLogsForTag("trackScreen").get(3).msg);

        // Opens venue 1002 in a new activity, where calling must fail with a toast; the expected
        // text is read through the first activity, which uses the same string resources.
        this.click(this.start(VenueDetails.class, "1002"), R.id.venue_call_button);
        this.assertToast(activity, R.string.error_venue_cant_call);
    }
}
