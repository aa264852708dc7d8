package com.fenvaza.mallcomm.fragments.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.fragments.RefreshFragment;
import com.mallcommapp.simon.R;

import java.util.List;

/**
 * A refreshable screen of plain rows (fragment_main_list): a message shows instead when there are
 * none, and an optional button below the list.
 */
public abstract class RowListFragment extends RefreshFragment {

    private final RowAdapter adapter = new RowAdapter();
    private TextView emptyView;
    private Button actionButton;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_list, container, false);
        recyclerView = view.findViewById(R.id.main_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.main_list_empty);
        actionButton = view.findViewById(R.id.main_list_action);
        bindRecyclerView(view, recyclerView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        emptyView = null;
        actionButton = null;
        recyclerView = null;
        swipeLayout = null;
    }

    /**
     * Shows the rows, or the empty message when there are none.
     */
    protected void showRows(List<RowAdapter.Row> rows, String emptyMessage) {
        adapter.setRows(rows);
        if (emptyView != null) {
            emptyView.setText(emptyMessage);
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
        stopRefreshing();
    }

    /**
     * Shows a button below the list (text null hides it).
     */
    protected void showAction(String text, View.OnClickListener listener) {
        if (actionButton == null)
            return;
        actionButton.setText(text);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    public List<RowAdapter.Row> getRows() {
        return adapter.getRows();
    }

    /**
     * Taps the row at position, as the user would.
     */
    public void clickRow(int position) {
        RowAdapter.Row row = adapter.getRows().get(position);
        if (row.onClick != null)
            row.onClick.run();
    }
}
