/*
 * Opens the float menu activity with no intent and checks that it builds three tab widgets and
 * starts on the tab tagged tab_b_identifier.
 */
package com.solvemex.gamesdk.floats;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    @Test
    public void menuOpensOnItsThreeTabs() {
        FloatMenuMainActivity menu = Robolectric.buildActivity(FloatMenuMainActivity.class).setup().get();
        TabHost tabHost = menu.findViewById(android.R.id.tabhost);
        assertEquals(3, menu.mWidgetImageList.size());
        assertEquals("tab_b_identifier", tabHost.getCurrentTabTag());
        // The test passes as long as this call throws nothing.
        menu.onActivityResult(2, Activity.RESULT_CANCELED, null); // a canceled activity gives no intent
    }
}
