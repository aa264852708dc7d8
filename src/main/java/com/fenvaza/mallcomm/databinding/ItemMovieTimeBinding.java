/*
 * Binds one showtime button: its label, a selected look read through observe, and a tap that calls
 * select on the showtime.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.FilmShowtime;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_movie_time, as the data-binding compiler would generate it: one showtime; a tap selects it (or clears it).
 */
public class ItemMovieTimeBinding extends FavouriteRowBinding<FilmShowtime> {
  public final Button timeButton;

  public ItemMovieTimeBinding(DataBindingComponent component, View root) {
    super(component, root, FilmShowtime.class);
    timeButton = root.findViewById(R.id.time_button);
  }

  @Override
  protected void bind(FilmShowtime model) {
    setText(timeButton, model.getShowtime().getLabel());
    // A null state counts as not selected.
    boolean selected = RowBindings.isTrue(observe(model.getSelectedState()));
    timeButton.setSelected(selected);
    timeButton.setActivated(selected);
    // Selected, activated and the background are set together from one flag, so a reused button
    // never keeps the look of another showtime.
    timeButton.setBackgroundResource(selected ? R.drawable.lists_button_selected : R.drawable.lists_row_card);
    timeButton.setOnClickListener(v -> model.select());
  }
}
