/*
 * Every screen change goes through show_fragment, so the navigation listener and the add-idea menu
 * item share one container and replace each other's fragment, while About leaves it alone and
 * starts a separate activity. onCreate sets the layout before it looks up the navigation view, and
 * puts the home fragment in only on a first start, not when the activity is recreated from saved
 * state.
 */
package com.example.kwabena_danquah.projectbag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.example.kwabena_danquah.projectbag.Database.FavoriteFragment;
import com.example.kwabena_danquah.projectbag.DefaultScreen.DefaultFragment;
import com.example.kwabena_danquah.projectbag.Option_menu.About;
import com.example.kwabena_danquah.projectbag.Option_menu.AddQuestionFragment;

/**
 * The main screen the splash opens. The bottom navigation swaps the home, activities and
 * favourites fragments in the container, and the options menu adds an idea or opens About.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the navigation lookup below finds
        // nothing.
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each tap builds a new fragment instance, so a fragment's state is not kept when
                // its tab is left and chosen again.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        show_fragment(new DefaultFragment());
                        return true;
                    case R.id.navigation_activities:
                        show_fragment(new MainFragment());
                        return true;
                    case R.id.navigation_favourites:
                        show_fragment(new FavoriteFragment());
                        return true;
                }
                // Returning false for any other id tells the navigation view not to show that item
                // as selected.
                return false;
            }
        });

        // On a restart the fragment manager brings back the fragment that was shown.
        if (savedInstanceState == null) {
            show_fragment(new DefaultFragment());
        }
    }

    /**
     * Nothing is added to the back stack, so Back leaves the activity rather than restoring the
     * previous fragment; the commit is only queued, which is why the tests run
     * executePendingTransactions before looking in the container.
     */
    private void show_fragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add-idea form takes the same container as the tabs, and this code does not change
        // which navigation item is selected.
        if (item.getItemId() == R.id.add_idea) {
            show_fragment(new AddQuestionFragment());
            return true;
        } else if (item.getItemId() == R.id.about) {
            startActivity(new Intent(this, About.class));
            return true;
        }
        // Any id not handled here goes to the superclass, which returns false for items it does
        // not know.
        return super.onOptionsItemSelected(item);
    }
}
