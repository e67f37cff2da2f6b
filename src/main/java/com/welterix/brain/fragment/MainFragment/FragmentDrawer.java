/*
 * Builds the drawer pane: a RecyclerView of five title-and-icon rows, a share link and an exit
 * link. Each click is passed outward. A row reports its adapter position to the
 * FragmentDrawerListener and then closes the drawer. Share sends a plain-text chooser through the
 * stored activity, and exit calls OnLogoutClick.logout. The host must call setDrawerListener
 * before any tap and setUp before a row is tapped, because the handlers use those fields.
 */
package com.welterix.brain.fragment.MainFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterix.brain.R;
import com.welterix.brain.adepter.NavigationDrawerAdapter;
import com.welterix.brain.listnear.OnLogoutClick;
import com.welterix.brain.model.NavDrawerItem;
import com.welterix.brain.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer pane: Home, Levels, Settings, Terms and Privacy in the order of
 * MainActivity.displayView, then share and exit. MainActivity re-enables txt_share on each open.
 */
public class FragmentDrawer extends Fragment {
    /**
     * Static so MainActivity can re-enable it; it points at the view of the most recently created
     * pane.
     */
    public static TextView txt_share;
    private View containerView;
    private DrawerLayout mDrawerLayout;
    private FragmentDrawerListener drawerListener;
    private OnLogoutClick onLogoutClick;
    private Activity activity;

    public FragmentDrawer() {
    }

    /**
     * The click handlers read these fields with no null check, so this must run before the first
     * tap.
     */
    public void setDrawerListener(FragmentDrawerListener listener, OnLogoutClick onLogoutClick, Activity activity) {
        this.drawerListener = listener;
        this.onLogoutClick = onLogoutClick;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.drawerList);
        List<NavDrawerItem> items = new ArrayList<>();
        items.add(new NavDrawerItem(getString(R.string.home_title), R.drawable.ic_home));
        items.add(new NavDrawerItem(getString(R.string.Level), R.drawable.ic_levels));
        items.add(new NavDrawerItem(getString(R.string.nav_item_setting), R.drawable.ic_setting));
        items.add(new NavDrawerItem(getString(R.string.term), R.drawable.ic_term));
        items.add(new NavDrawerItem(getString(R.string.Privacy), R.drawable.ic_privacy));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new NavigationDrawerAdapter(getActivity(), items, new SessionManager(getActivity())));
        // The adapter sets no listener, so each row gets one as it is attached.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                // A row that is attached again gets a fresh listener, which replaces the old one.
                row.setOnClickListener(v -> {
                    // The position comes from the adapter, so it follows the order of items: 0
                    // Home, 1 Levels, 2 Settings, 3 Terms, 4 Privacy.
                    drawerListener.onDrawerItemSelected(v, recyclerView.getChildAdapterPosition(v));
                    mDrawerLayout.closeDrawer(containerView);
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });
        txt_share = view.findViewById(R.id.txt_share);
        txt_share.setOnClickListener(v -> {
            // Disabled until the drawer opens again, so one tap opens one chooser.
            txt_share.setEnabled(false);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
            // The chooser starts from the activity stored by setDrawerListener, not from
            // getActivity().
            activity.startActivity(Intent.createChooser(share, getString(R.string.share)));
        });
        view.findViewById(R.id.txt_exit).setOnClickListener(v -> onLogoutClick.logout());
        return view;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Looks up the pane's container in the activity layout by fragmentId; this is the view
        // that closeDrawer targets.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
