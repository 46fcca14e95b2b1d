/*
 * Walks the catalogue flow: the category screen lists categories from the stub server. Tapping the
 * first opens the model list for category 11, and the BLE link starts a screen with the BLE
 * connection type. Picking the first of that category's two models opens the home Wi-Fi input for
 * product 201 over Wi-Fi.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.constant.ConnectType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectDeviceCategoryActivityTest {
    @BeforeClass
    public static void startServer() {
        // Started in @BeforeClass so the server is up before any activity is built; the test calls
        // server() again to sign in.
        TestSupport.server();
    }

    @Test
    public void categoryThenWifiModelLeadsToHomeWifiInput() {
        Pairing.signIn(TestSupport.server(), "13600000101");
        SelectDeviceCategoryActivity categories = Robolectric.buildActivity(SelectDeviceCategoryActivity.class).setup().get();
        // The linkage view's first child holds the panes, and the second pane is the ListView of
        // categories.
        ViewGroup panes = (ViewGroup) ((ViewGroup) categories.findViewById(R.id.linkage_recycler_view)).getChildAt(0);
        ListView children = (ListView) panes.getChildAt(1);
        // The adapter is set only after the categories load, so reading items earlier would fail.
        TestSupport.waitFor("categories", () -> children.getAdapter() != null);
        assertEquals("热泵热水器", children.getAdapter().getItem(0));
        // A null view is enough here; the position, 0, picks the first category.
        children.performItemClick(null, 0, 0);
        Intent models = shadowOf(categories).getNextStartedActivity();
        assertEquals(11, models.getIntExtra("category_id", 0));

        // The BLE link starts its own activity; this also takes it off the queue before the model
        // list test.
        categories.findViewById(R.id.tv_ble_config).performClick();
        assertEquals(ConnectType.BLE.getType(), shadowOf(categories).getNextStartedActivity().getIntExtra("connect_type", 0));

        SelectDeviceModelActivity select = Robolectric.buildActivity(SelectDeviceModelActivity.class, models).setup().get();
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // The two rows are the models the stub store returns for category 11.
        TestSupport.waitFor("models", () -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        Intent wifi = shadowOf(select).getNextStartedActivity();
        assertEquals(InputHomeWifiActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("201", wifi.getStringExtra("product_id"));
        // Picking a model from this list gives the Wi-Fi connection type.
        assertEquals(ConnectType.WIFI.getType(), wifi.getIntExtra("connect_type", 0));
    }
}
