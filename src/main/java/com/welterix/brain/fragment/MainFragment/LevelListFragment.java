/*
 * Builds a three-column grid of levels read from SessionManager and opens the game screen when an
 * unlocked level is tapped. The adapter draws each cell from a Levels entry. A tap travels from
 * the cell's click listener through Levellistener.onSelected, implemented by this fragment, into
 * courntlevel, which hides MainActivity's content frame, shows its game frame and swaps in a
 * GameFragment for that level. The grid, adapter and listener are kept in static fields, and
 * MainActivity's static views are used directly, so they are shared with code outside this
 * instance. list() reads session and rec_level, so it can only run after onCreateView has assigned
 * both.
 */
package com.welterix.brain.fragment.MainFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.listnear.Levellistener;
import com.welterix.brain.model.Levels;
import com.welterix.brain.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LevelListFragment extends Fragment implements View.OnClickListener, Levellistener {
    private long mLastClickTime = 0;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Reassigned to this instance on every onCreateView, so it refers to the most recently created
     * view.
     */
    public static Levellistener levellistener;
    Levels levels;
    private String mParam1;
    private String mParam2;

    Intent myService;

    SessionManager session;
    String Point="0";

    private RewardedVideoAd mRewardedVideoAd;
    private BroadcastReceiver mNetworkReceiver;
    public static RecyclerView rec_level;
    /**
     * Static and replaced on each list() call, so it always points to the newest adapter.
     */
    public static levelslistAdepter levelslistAdepter;

    public static ImageView iv_back_toolbar;
    RelativeLayout rel_level;
    public static TextView mTitle,txt_levelNumber;
    LinearLayout lay_hint;

    public LevelListFragment() {
    }

    /**
     * Arguments go into the Bundle so they can be read back in onCreate after the framework
     * recreates the fragment.
     */
    public static LevelListFragment newInstance(String param1, String param2) {
        LevelListFragment fragment = new LevelListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_levelk_list, container, false);

        // Shows MainActivity's points counter while the level grid is on screen.
        MainActivity.lay_white_dote.setVisibility(View.VISIBLE);
        MainActivity.txt_levelNumber.setVisibility(View.VISIBLE);
        rel_level=view.findViewById(R.id.rel_level);

        levellistener=this;
        rec_level=view.findViewById(R.id.rec_level);

        // Must exist before list(), which reads the level list from it.
        session=new SessionManager(getContext());

        HashMap<String,String> user=session.getUserDetails();
        // The points counter shows the "Point" entry from the stored user details.
        Point= user.get("Point");
        MainActivity.txt_levelNumber.setText(Point);
        list();

        return view;
    }

    /**
     * Builds a new adapter around the session's current level list each time it runs. The grid has
     * three columns, so 10 levels fill 4 rows, with one cell in the last row. Nested scrolling is
     * switched off.
     */
    public void list(){
        levelslistAdepter = new levelslistAdepter(getActivity(), session.getLevelsList(), this);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rec_level.setLayoutManager(gridLayoutManager);
        rec_level.setNestedScrollingEnabled(false);
        rec_level.setItemAnimator(new DefaultItemAnimator());
        rec_level.setAdapter(levelslistAdepter);
    }

    /**
     * Relies on onSelected having stored levels first. The name is parsed with Integer.valueOf, so
     * "7" opens GameFragment(7), and non-numeric text throws NumberFormatException.
     */
    private void courntlevel() {
        session.setNextLevel(getString(R.string.on));
        MainActivity.content_frame_game.setVisibility(View.VISIBLE);
        MainActivity.content_frame.setVisibility(View.GONE);

        // Clears any views left in the game container before the transaction adds the new
        // fragment.
        MainActivity.content_frame_game.removeAllViews();
        Fragment fragment = new GameFragment(Integer.valueOf(levels.getLevels_name()));
        FragmentManager fragmentManager2 = getFragmentManager();
        FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
        transaction2.replace(R.id.content_frame_game, fragment);
        // commit only schedules the replacement; it runs later on the main thread.
        transaction2.commit();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list appear only after
     * a notify call or a new adapter. A null list would make getItemCount throw.
     */
    public static class levelslistAdepter extends RecyclerView.Adapter<levelslistAdepter.MyViewHolder_clientdata> {
        List<Levels> itemId = new ArrayList<>();
        Levels item;
        Activity context;
        Levellistener levellistener;

        public levelslistAdepter(Activity context, List<Levels> item, Levellistener levellistener) {
            this.context = context;
            this.itemId = item;
            this.levellistener = levellistener;
        }

        @Override
        public MyViewHolder_clientdata onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_level, parent, false);

            return new MyViewHolder_clientdata(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder_clientdata holder, final int position) {

            // Overwritten on every bind, so it holds the last bound entry, which is not
            // necessarily the one tapped.
            item = itemId.get(position);
            // The listener is rebound on every bind because holders are recycled, and each binding
            // captures that position's entry.
            holder.bind(itemId.get(position), levellistener);
            holder.txt_levelNumber.setText(String.valueOf(itemId.get(position).getLevels_name()));
            // Both views are set in every branch because a recycled holder keeps its previous
            // visibility. Not CORRECT gives lock shown and no yellow. CORRECT with Skip gives no
            // lock and yellow. CORRECT alone shows neither.
            if (itemId.get(position).isChecked_CORRECT()) {
                holder.iv_levelLock.setVisibility(View.GONE);
                if (itemId.get(position).isChecked_Skip()){
                    holder.bgimageyellow.setVisibility(View.VISIBLE);
                }else {
                    holder.bgimageyellow.setVisibility(View.GONE);
                }

            } else {
                holder.iv_levelLock.setVisibility(View.VISIBLE);
                holder.bgimageyellow.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return itemId.size();
        }

        class MyViewHolder_clientdata extends RecyclerView.ViewHolder {

            TextView txt_levelNumber;
            RelativeLayout rel_level;
            ImageView iv_levelLock,bgimage,bgimageyellow;

            /**
             * Looks up the cell's views once per holder, not once per bind.
             */
            MyViewHolder_clientdata(View itemView) {
                super(itemView);
                txt_levelNumber = itemView.findViewById(R.id.txt_levelNumber);
                iv_levelLock = itemView.findViewById(R.id.iv_levelLock);
                rel_level = itemView.findViewById(R.id.rel_level);
                bgimage = itemView.findViewById(R.id.bgimage);
                bgimageyellow = itemView.findViewById(R.id.bgimageyellow);
            }

            public void bind(final Levels item, final Levellistener listener) {
                // A tap on a locked cell does nothing, so onSelected only ever receives CORRECT
                // levels.
                rel_level.setOnClickListener(v -> {
                    if (item.isChecked_CORRECT()) {
                        listener.onSelected(item);
                    }
                });
            }
        }
    }

    /**
     * Stores the level before calling courntlevel, which reads it. The cast assumes the host
     * activity is MainActivity; any other host throws ClassCastException.
     */
    @Override
    public void onSelected(Levels levels) {
        this.levels = levels;
        ((MainActivity)getActivity()).clicksound();
        courntlevel();
    }
}
