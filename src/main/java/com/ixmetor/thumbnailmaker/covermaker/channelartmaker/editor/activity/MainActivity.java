/*
 * Hosts the drawer-based main screen, wiring a data-bound layout, a toolbar, a navigation drawer
 * and a NavController together. onCreate must run first, since it assigns the binding that the
 * other methods read and opens the shared database. Up navigation opens the drawer on the
 * top-level screen, pops the back stack when something is behind the current entry, and otherwise
 * relaunches this activity as a fresh task pointed at the enclosing graph. Drawer menu taps are
 * routed to onNavigationItemSelected, which launches external intents and always closes the
 * drawer.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.core.app.TaskStackBuilder;
import androidx.customview.widget.Openable;

import app.callbacks.ActionClickListener;
import app.callbacks.DestinationColorListener;
import app.callbacks.ThemeAwareActivity;
import app.databinding.MainDrawerBinding;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.google.android.material.navigation.NavigationView;

import database.DbManager;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashSet;

/**
 * Acts as its own drawer item listener, replacing the one NavigationUI installs, so menu taps
 * never navigate inside the graph directly.
 */
public final class MainActivity extends ThemeAwareActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * binding: android databinding activity object
     * navController: navigation operational frontend object reference;
     *                interfacing user with menu navigations
     */
    public MainDrawerBinding binding;
    /**
     * Assigned in onCreate; onSupportNavigateUp looks up its own controller instead of reading
     * this field.
     */
    public NavController navController;

    @Override
    public boolean onSupportNavigateUp() {
        final NavController navController = Navigation.findNavController(this, R.id.myNavHostFragment);
        Openable openable = binding.drawerLayout;
        // Top-level destination: the start destination, descending through nested start graphs
        NavDestination startDestination = navController.getGraph();
        HashSet<Integer> topLevelIds = new HashSet<>();
        // For example, a root graph whose start is a nested graph starting at a home fragment
        // yields the home fragment's id; findNode is expected to find each start node.
        while (startDestination instanceof NavGraph) {
            NavGraph startGraph = (NavGraph) startDestination;
            startDestination = startGraph.findNode(startGraph.getStartDestination());
        }
        topLevelIds.add(startDestination.getId());
        NavDestination current = navController.getCurrentDestination();
        // On the top-level screen, or any destination under it, Up opens the drawer instead of
        // navigating.
        if (openable != null && current != null && matchDestinations(current, topLevelIds)) {
            openable.open();
            return true;
        }
        boolean handled;
        // With no previous back stack entry there is nothing to pop, so a new task is built that
        // lands on the nearest meaningful ancestor graph.
        if (navController.getPreviousBackStackEntry() == null) {
            // Find the first ancestor whose start destination is not the child we came from
            NavDestination destination = navController.getCurrentDestination();
            NavGraph parent = destination.getParent();
            // Ancestors whose start is the child just left are skipped, because going to them
            // would show the same screen; if D starts graph G1 and G1 is not G2's start, the
            // target is G2.
            while (parent != null && parent.getStartDestination() == destination.getId()) {
                destination = parent;
                parent = destination.getParent();
            }
            // Reaching the root means there is no place to go up to, so false is returned.
            if (parent == null) {
                handled = false;
            } else {
                Bundle args = new Bundle();
                // The incoming intent is kept for the new stack only when it carried a data URI.
                if (getIntent() != null && getIntent().getData() != null) {
                    args.putParcelable("android-support-nav:controller:deepLinkIntent", getIntent());
                }
                Context context = this;
                Intent intent;
                // Because this is an Activity, the first branch always runs and the intent
                // relaunches MainActivity.
                if (context instanceof Activity) {
                    intent = new Intent(context, context.getClass());
                } else {
                    intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (intent == null) {
                        intent = new Intent();
                    }
                }
                // CLEAR_TASK with NEW_TASK makes the rebuilt stack replace the current task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                NavGraph graph = navController.getGraph();
                int targetId = parent.getId();
                if (graph != null) {
                    // Breadth-first search for the target destination in the graph
                    NavDestination target = null;
                    // Breadth-first search over the graph and all nested graphs, stopping at the
                    // first node whose id equals the target.
                    ArrayDeque<NavDestination> queue = new ArrayDeque<>();
                    queue.add(graph);
                    while (!queue.isEmpty() && target == null) {
                        NavDestination node = queue.poll();
                        if (node.getId() == targetId) {
                            target = node;
                        } else if (node instanceof NavGraph) {
                            for (NavDestination child : (NavGraph) node) {
                                queue.add(child);
                            }
                        }
                    }
                    if (target == null) {
                        String displayName = context.getResources().getResourceName(targetId);
                        throw new IllegalArgumentException("Navigation destination " + displayName
                                + " cannot be found in the navigation graph " + graph);
                    }
                    // The target's path of ids from the root tells the relaunched controller which
                    // destinations to build.
                    intent.putExtra("android-support-nav:controller:deepLinkIds", buildDeepLinkIds(target));
                }
                intent.putExtra("android-support-nav:controller:deepLinkExtras", args);
                if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                    if (graph == null) {
                        throw new IllegalStateException("You must call setGraph() before constructing the deep link");
                    }
                    throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                }
                TaskStackBuilder taskStack = TaskStackBuilder.create(context);
                taskStack.addNextIntentWithParentStack(new Intent(intent));
                // Every intent in the synthetic stack carries the full deep-link intent, so each
                // activity in it can read the same navigation request.
                for (int i = 0; i < taskStack.getIntentCount(); i++) {
                    taskStack.editIntentAt(i).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                }
                // Starting the new stack before finishing keeps this instance from lingering
                // behind it.
                taskStack.startActivities();
                Activity hostActivity = this;
                if (hostActivity != null) {
                    hostActivity.finish();
                }
                handled = true;
            }
        } else {
            // Ordinary case: return whether a back stack entry was actually popped.
            handled = navController.popBackStack();
        }
        return handled;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Shares a plain-text store listing for this package under the app name as subject.
        if (id == R.id.nav_share_app) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.release_appname));
            intent.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("text/plain");
            startActivity(intent);
        } else if (id == R.id.nav_about_us) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_link))));
        } else if (id == R.id.nav_rate_us) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }else if (id == R.id.nav_privacy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link))));
        } else if (id == R.id.nav_feedback) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("message/rfc822");
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, "Text here...");
            // The chooser launch is wrapped so a device without an email client shows a toast
            // instead of crashing.
            try {
                startActivity(Intent.createChooser(intent, "Send feedback through.."));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No email clients installed.", Toast.LENGTH_SHORT).show();
            }
        }
        // The drawer closes after every tap, including ids matched by no branch, and returning
        // true marks the item selected.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = binding.drawerLayout;
        // Back first closes an open drawer; only a closed drawer lets the press reach the
        // dispatcher.
        if (drawer.isDrawerOpen(GravityCompat.START))
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        else
            getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        // The binding assigned here is read by every other instance method, so it must exist
        // before any of them runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);//set main activity layout
        Toolbar toolbar = binding.contentMain.appBar.toolbar;
        getDelegate().setSupportActionBar(toolbar);

        // first header view of the navigation drawer
        View headerView = binding.navView.getHeaderView(0);
        ImageView ivBack = headerView.findViewById(R.id.btnBack);
        // Tapping the drawer header's back button is delegated to ActionClickListener.
        ivBack.setOnClickListener(new ActionClickListener(this));
      
        //initiate database
        if (!DbManager.getInstance(this).isOpen()) {
            DbManager.getInstance(this).open();
        } else {
            String state = "onCreate, database isOpen=" + DbManager.getInstance(this).getDatabase();
        }
        this.navController = Navigation.findNavController(this, R.id.myNavHostFragment);
        DrawerLayout drawerLayout = binding.drawerLayout;
        // Top-level destination: the start destination, descending through nested start graphs
        NavDestination startDestination = navController.getGraph();
        HashSet<Integer> topLevelIds = new HashSet<>();
        while (startDestination instanceof NavGraph) {
            NavGraph startGraph = (NavGraph) startDestination;
            startDestination = startGraph.findNode(startGraph.getStartDestination());
        }
        topLevelIds.add(startDestination.getId());
        // Passing the drawer makes the toolbar show the drawer toggle on the top-level destination
        // and an Up arrow elsewhere.
        final AppBarConfiguration configuration = new AppBarConfiguration.Builder(topLevelIds).setOpenableLayout(drawerLayout).build();
        NavigationUI.setupActionBarWithNavController(this, navController, configuration);

        NavigationView navigationView = binding.navView;
        NavController controller = navController;
        // Sets the item listener and a destination listener that holds the view weakly, so the
        // controller's listener does not keep the view alive.
        NavigationUI.setupWithNavController(navigationView, controller);

        // A null tint list leaves menu icons in their own colors.
        binding.navView.setItemIconTintList(null);
        // This setter replaces the listener set by setupWithNavController above, so taps reach
        // onNavigationItemSelected while the destination listener still updates the checked item.
        binding.navView.setNavigationItemSelectedListener(this);

        // DestinationColorListener is told of every destination change.
        navController.addOnDestinationChangedListener(new DestinationColorListener(this));
    }

    /** Whether the destination or one of its parent graphs is among the ids. */
    public static boolean matchDestinations(NavDestination destination, java.util.Set<Integer> ids) {
        // Walks from the destination up through each parent graph; with ids holding a graph's id,
        // any screen nested in that graph matches.
        for (NavDestination d = destination; d != null; d = d.getParent()) {
            if (ids.contains(d.getId())) {
                return true;
            }
        }
        return false;
    }

    /** The ids from the root graph down to the destination, leaving out each graph's start. */
    public static int[] buildDeepLinkIds(NavDestination destination) {
        // Trace: root R starts at A, nested graph G starts at B, destination B; B is skipped as
        // G's start, G is added since R's start is A, R is added as the root, giving [R, G].
        ArrayDeque<Integer> ids = new ArrayDeque<>();
        for (NavDestination d = destination; d != null; d = d.getParent()) {
            NavGraph parent = d.getParent();
            if (parent == null || parent.getStartDestination() != d.getId()) {
                ids.addFirst(d.getId());
            }
        }
        // The deque already holds the ids root-first because each was added at the front, so
        // copying preserves that order.
        int[] result = new int[ids.size()];
        int i = 0;
        for (int id : ids) {
            result[i++] = id;
        }
        return result;
    }
}
