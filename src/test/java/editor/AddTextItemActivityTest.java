/*
 * Checks the text-item screen in both of its modes: started with no extras it adds a new text, and
 * started with content, font and colour extras it edits them. Either way the done menu item
 * returns the trimmed text, the colour and the font path as RESULT_OK extras. A third test fakes a
 * Wi-Fi connection and checks the ad area for each of the two network priorities. Background tasks
 * run inline and the main looper is drained after start, so loading and ad callbacks have finished
 * before any assertion.
 */
package editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.AddTextItemActivity;
import com.landavo.photoeditor.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

import model.FontItem;
import prefs.PrefManager;

@RunWith(RobolectricTestRunner.class)
public class AddTextItemActivityTest {

    @Before
    public void runTasksAtOnce() {
        // Makes every AsyncTask run on the calling thread, so work the screen starts in the
        // background is done by the time open returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the screen as the editor does: no extras to add, the item's extras to edit. */
    static AddTextItemActivity open(Intent intent) {
        AddTextItemActivity activity = Robolectric.buildActivity(AddTextItemActivity.class, intent).setup().get();
        // Drains whatever the screen posted to the main looper during setup, so the spinner and
        // text field hold their final values.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent done(AddTextItemActivity activity) {
        // Chooses the toolbar's done item and insists the screen closed with RESULT_OK; the
        // returned intent holds the values the editor reads back.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void addsATextInTheChosenFontAndColour() {
        AddTextItemActivity activity = open(new Intent());
        EditText text = activity.findViewById(R.id.editText);
        Spinner fonts = activity.findViewById(R.id.spinner);
        assertEquals("", text.getText().toString());
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < fonts.getCount(); i++) {
            names.add(((FontItem) fonts.getItemAtPosition(i)).name);
        }
        // The spinner lists the fonts in this order, and the first entry has a null path; choosing
        // it later makes the result carry no font extra.
        assertEquals(Arrays.asList("Default", "Light", "Mono", "Serif"), names);
        assertEquals(0, fonts.getSelectedItemPosition());
        assertNull(((FontItem) fonts.getItemAtPosition(0)).path);

        // The colour view opens a ColorPickerDialog, and tapping its seventh cell must recolour
        // the text to COLORS[6] straight away.
        activity.findViewById(R.id.colorView).performClick();
        ((ColorPickerDialog) ShadowDialog.getLatestDialog()).grid.getChildAt(6).performClick();
        assertEquals(ColorPickerDialog.COLORS[6], text.getCurrentTextColor());
        fonts.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The spaces are deliberate: the result must carry "Hello" with them trimmed.
        text.setText("  Hello  ");

        Intent result = done(activity);
        assertEquals("Hello", result.getStringExtra("content"));
        assertEquals(ColorPickerDialog.COLORS[6], result.getIntExtra("color", 0));
        assertEquals("assets://fonts/Mono.ttf", result.getStringExtra("font"));
    }

    @Test
    public void editsATextFromItsValues() {
        AddTextItemActivity activity = open(new Intent().putExtra("content", "Hi")
                .putExtra("font", "assets://fonts/Serif.ttf").putExtra("color", Color.BLUE));
        EditText text = activity.findViewById(R.id.editText);
        Spinner fonts = activity.findViewById(R.id.spinner);
        assertEquals("Hi", text.getText().toString());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        // The Serif path matches the fourth entry, so edit mode selects index 3 from the font
        // extra.
        assertEquals(3, fonts.getSelectedItemPosition());

        text.setText("Hi there");
        // Position 0 is the pathless entry, so the result must come back with no font extra.
        fonts.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = done(activity);
        assertEquals("Hi there", result.getStringExtra("content"));
        assertEquals(Color.BLUE, result.getIntExtra("color", 0));
        assertNull(result.getStringExtra("font"));
    }

    @Test
    public void theAdAreaHidesWhenNoAdComes() {
        Context context = RuntimeEnvironment.getApplication();
        // The active network is given Wi-Fi capabilities, so the screen counts as online and asks
        // for an ad.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // Both priority values are tried: 1 must show fbNativeAdLayout and 2 admobNativeContainer
        // as the placeholder.
        for (int network : new int[]{1, 2}) {
            // The priority is stored before the screen starts, because it is read during setup.
            new PrefManager(context).setPrioritySmallNative(network);
            AddTextItemActivity activity = open(new Intent());
            // Online: the network's placeholder was shown and the ad asked for, then its error
            // hid the whole area.
            assertEquals(View.VISIBLE, (network == 1 ? activity.fbNativeAdLayout : activity.admobNativeContainer).getVisibility());
            assertEquals("network " + network, View.GONE, activity.adsContainerLayout.getVisibility());
        }
    }
}
