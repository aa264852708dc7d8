/*
 * Binds a list of Row values to main_list_row views in a RecyclerView. setRows replaces the whole
 * list and redraws every row, and getRows hands out a copy. onBindViewHolder fills the title,
 * hides an empty subtitle or a zero icon, and sets the row's Runnable as the click listener.
 */
package com.fenvaza.mallcomm.fragments.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.simon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the main screen's plain lists (main_list_row): title, optional subtitle and icon, and
 * what a tap does.
 */
public class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {

    public static class Row {
        public final String title;
        public final String subtitle;
        /**
         * A drawable resource id; 0 means no icon.
         */
        public final int iconRes;
        /**
         * Null makes the row not clickable.
         */
        public final Runnable onClick;

        public Row(String title, String subtitle, int iconRes, Runnable onClick) {
            this.title = title;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
            this.onClick = onClick;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.main_row_icon);
            title = view.findViewById(R.id.main_row_title);
            subtitle = view.findViewById(R.id.main_row_subtitle);
        }
    }

    private final List<Row> rows = new ArrayList<>();

    public void setRows(List<Row> rows) {
        // The given rows are copied in, so later changes to the caller's list do not reach the
        // adapter; every row is redrawn because no finer change is reported.
        this.rows.clear();
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    public List<Row> getRows() {
        // A copy, so callers can change the shown rows only through setRows.
        return new ArrayList<>(rows);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Row row = rows.get(position);
        holder.title.setText(row.title);
        boolean hasSubtitle = row.subtitle != null && row.subtitle.length() > 0;
        holder.subtitle.setText(row.subtitle);
        // A null or empty subtitle is GONE, so the title gets the space.
        holder.subtitle.setVisibility(hasSubtitle ? View.VISIBLE : View.GONE);
        if (row.iconRes != 0) {
            holder.icon.setImageResource(row.iconRes);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            // Holders are reused, so the icon must be hidden here, or an icon from an earlier row
            // would stay visible.
            holder.icon.setVisibility(View.GONE);
        }
        // Setting null for rows without an action clears a listener left by an earlier row bound
        // to this holder.
        holder.itemView.setOnClickListener(row.onClick != null ? v -> row.onClick.run() : null);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
