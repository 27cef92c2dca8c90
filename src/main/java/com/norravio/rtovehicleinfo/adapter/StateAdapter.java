/*
 * Binds each string of stateList to a row's single text view and attaches a new click listener on
 * every bind. The listener puts the bound name in a Bundle and passes it to
 * Utility.doStartActivityWithoutFinishBundle, so the list activity stays running underneath and
 * back returns to it.
 */
package com.norravio.rtovehicleinfo.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norravio.rtovehicleinfo.R;
import com.norravio.rtovehicleinfo.Utility.Utility;
import com.norravio.rtovehicleinfo.activity.SelectCityActivity;

import java.util.ArrayList;

/**
 * The states of SelectStateActivity. Tapping one opens SelectCityActivity with it in the "state"
 * extra.
 */
public class StateAdapter extends RecyclerView.Adapter<StateAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<String> stateList;

    public StateAdapter(Activity activity, ArrayList<String> stateList) {
        this.activity = activity;
        this.stateList = stateList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_state, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The name is captured as a final local and each bind replaces the listener, so a recycled
        // view always opens the state it currently shows.
        final String state = stateList.get(position);
        holder.state.setText(state);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                Utility.doStartActivityWithoutFinishBundle(activity, SelectCityActivity.class, bundle, "right");
            }
        });
    }

    @Override
    public int getItemCount() {
        return stateList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView state;

        ViewHolder(View itemView) {
            super(itemView);
            state = itemView.findViewById(R.id.state);
        }
    }
}
