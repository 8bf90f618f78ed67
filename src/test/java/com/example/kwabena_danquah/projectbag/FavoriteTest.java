/*
 * Checks the favourites tab against rows written straight into the local database before the tab
 * opens: the three are expected in the order they were added, and a long press followed by the
 * dialog's first item removes one from both the list and the database.
 */
package com.example.kwabena_danquah.projectbag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.kwabena_danquah.projectbag.Database.Database;
import com.example.kwabena_danquah.projectbag.Database.Favorite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class FavoriteTest extends AppHarness {

    /**
     * Reads the titles anew from the database each time, so the order stored is what gets
     * compared.
     */
    private static List<String> titles(Database database) {
        List<String> titles = new ArrayList<>();
        for (Favorite favorite : database.getFavorite()) {
            titles.add(favorite.getFav_Title());
        }
        return titles;
    }

    @Test
    public void listsFavouritesAndLongPressDeleteRemovesOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Database database = new Database(main);
        for (String title : new String[]{"First", "Second", "Third"}) {
            database.addToFav(new Favorite(title, "Level", title + " idea"));
        }
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_favourites);
        main.getSupportFragmentManager().executePendingTransactions();

        RecyclerView list = main.findViewById(R.id.recycler_my_fav);
        // Laying the list out makes it bind its rows so they can be counted and read.
        layOut(list);
        assertEquals(3, list.getChildCount());
        assertEquals("Second idea", ((TextView) list.getChildAt(1).findViewById(R.id.description_txt_fv)).getText());

        list.getChildAt(1).performLongClick();
        // The test expects the first dialog item to be the delete choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertEquals(2, list.getAdapter().getItemCount());
        // Comparing the stored titles shows the delete reached the database, not only the adapter.
        assertEquals(java.util.Arrays.asList("First", "Third"), titles(database));
    }
}
