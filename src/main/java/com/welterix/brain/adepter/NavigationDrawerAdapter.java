/*
 * Supplies the rows of a RecyclerView navigation drawer from a list of NavDrawerItem.
 * onCreateViewHolder inflates nav_drawer_raw, and MyViewHolder caches the row's title and icon
 * views. onBindViewHolder then fills those views from the item at the bound position. The adapter
 * keeps the caller's list reference, so the caller and the adapter share the same items.
 */
package com.welterix.brain.adepter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welterix.brain.R;
import com.welterix.brain.model.NavDrawerItem;
import com.welterix.brain.utils.SessionManager;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder>{
    private List<NavDrawerItem> data ;
    private LayoutInflater inflater ;
    private Context context ;
    /**
     * Holds the index given to setSelectedItem; onBindViewHolder does not read it.
     */
    private int mSelectedItem;
    private PorterDuffColorFilter porterDuffColorFilter ;
    String UserType ;

    SessionManager session;
    public NavigationDrawerAdapter(Context context,List<NavDrawerItem> data, SessionManager session){
        this.context = context ;
        inflater = LayoutInflater.from(context);
        this.data = data;

        this.session = session;

    }
    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params without attaching it,
        // because RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.nav_drawer_raw,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder ;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // RecyclerView binds positions from 0 to getItemCount()-1, so this lookup stays in range
        // while the list size matches what the adapter last reported.
        NavDrawerItem current = data.get(position);
        holder.title.setText(current.getTitle());
        // getIcon() must return a drawable resource id, because setImageResource resolves it as
        // one.
        holder.icon.setImageResource(current.getIcon());

        session.getUserDetails();

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up title and icon once per inflated row, so binding a recycled row does not search its
     * view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView title ;
        ImageView icon;
        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    private void setSelectedIcon(MyViewHolder holder,int position){
        porterDuffColorFilter = new PorterDuffColorFilter(Color.parseColor("#DCDCDC"), PorterDuff.Mode.SRC_ATOP);
    }
}
