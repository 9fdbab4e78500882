/*
 * Checks the asset picker under Robolectric. The picker is started with the asset type extra and
 * fills its grid from a database that arrives later, so the tests wait by idling the main looper
 * and sleeping briefly. They cover a tapped cell returning its URL, a recycled cell that is not
 * clickable before its own image loads, a picker destroyed before the data arrives, and a database
 * file that cannot be read.
 */
package solbemex.mrsquare.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import solbemex.mrsquare.com.R;
import solbemex.mrsquare.com.adapters.AssetSelectionAdapter;
import solbemex.mrsquare.com.utils.Constant;

@RunWith(RobolectricTestRunner.class)
public class AssetSelectionActivityTest {

    static AssetSelectionActivity openPicker(Constant.Assets.ASSET_TYPE type) {
        // The extra key is spelled as the picker reads it. setup runs the picker through to
        // resumed, and idling then drains the work it queued.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetSelectionActivity.class).putExtra("selected_asseted", type);
        AssetSelectionActivity picker = Robolectric.buildActivity(AssetSelectionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @After
    public void defaultDatabase() {
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void stickerPickerListsTheDatabaseAndReturnsTheTappedUrl() throws Exception {
        AssetSelectionActivity picker = openPicker(Constant.Assets.ASSET_TYPE.STICKER);
        assertTrue(picker.adContainer.getChildAt(0) instanceof AdView);
        assertEquals(1, picker.mGridView.getAdapter().getCount());
        assertEquals("file://stubs/sticker.png", picker.mGridView.getAdapter().getItem(0));
        View cell = null;
        // Polls up to 500 times, sleeping 10 ms of real time and advancing the looper 20 ms each
        // round. It stops once the first cell exists and has a click listener, taken as the sign
        // that its image has loaded. If that never happens, the click below fails the test.
        for (int i = 0; i < 500 && (cell == null || !cell.hasOnClickListeners()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            cell = picker.mGridView.getChildAt(0);
        }
        cell.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("file://stubs/sticker.png", shadowOf(picker).getResultIntent().getStringExtra("selectionAsset"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void recycledCellIsNotSelectableBeforeItsOwnImageLoads() throws Exception {
        AssetSelectionActivity picker = openPicker(Constant.Assets.ASSET_TYPE.STICKER);
        List<Integer> picked = new ArrayList<>();
        AssetSelectionAdapter adapter = new AssetSelectionAdapter(picker, Constant.Assets.ASSET_TYPE.STICKER,
                Arrays.asList("file://stubs/sticker.png", "file://no-such.png"), (index, type) -> picked.add(index));
        View cell = adapter.getView(0, null, picker.mGridView);
        for (int i = 0; i < 500 && !cell.hasOnClickListeners(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        cell.performClick();
        // The cell is recycled for position 1, whose URL never loads, so tapping it must add
        // nothing: only the earlier 0 may be in the list.
        adapter.getView(1, cell, picker.mGridView).performClick();
        assertEquals(Arrays.asList(0), picked);
    }

    @Test
    public void closedPickerTakesNoLaterDatabaseUpdate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetSelectionActivity.class).putExtra("selected_asseted", Constant.Assets.ASSET_TYPE.STICKER);
        // Destroying before the looper is idled means the database answer arrives after destroy,
        // and the grid has to stay empty.
        AssetSelectionActivity picker = Robolectric.buildActivity(AssetSelectionActivity.class, intent).create().destroy().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, picker.mGridView.getAdapter().getCount());
    }

    @Test
    public void unreadableDatabaseLeavesTheGridEmptyAndBackCloses() {
        System.setProperty("firebase.database.file", "no-such-database.json");
        AssetSelectionActivity picker = openPicker(Constant.Assets.ASSET_TYPE.FRAME);
        assertEquals(0, picker.mGridView.getAdapter().getCount());
        // The latest dialog must have been dismissed even though the read failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        picker.getSupportActionBar().getCustomView().findViewById(R.id.ic_back).performClick();
        assertTrue(picker.isFinishing());
    }
}
