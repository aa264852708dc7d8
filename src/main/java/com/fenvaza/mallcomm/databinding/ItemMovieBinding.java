/*
 * Binds one film row: text for the title, length and default label, a carousel of showtimes read
 * through observe, and a details button. On every bind the carousel gets the row factory and
 * lifecycle owner before its data.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.FilmGroup;
import com.fenvaza.mallcomm.items.views.CarouselView;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_movie, as the data-binding compiler would generate it: a film: title, running time, today's showtimes (one selectable) and a details link.
 */
public class ItemMovieBinding extends FavouriteRowBinding<FilmGroup> {
  public final TextView movieTitle;
  public final TextView movieLength;
  public final TextView movieLabel;
  public final CarouselView movieTimes;
  public final Button movieDetails;

  public ItemMovieBinding(DataBindingComponent component, View root) {
    super(component, root, FilmGroup.class);
    movieTitle = root.findViewById(R.id.movie_title);
    movieLength = root.findViewById(R.id.movie_length);
    movieLabel = root.findViewById(R.id.movie_label);
    movieTimes = root.findViewById(R.id.movie_times);
    movieDetails = root.findViewById(R.id.movie_details);
  }

  @Override
  protected void bind(FilmGroup model) {
    RowBindings.text(movieTitle, model.getTitle());
    RowBindings.text(movieLength, model.getLengthText());
    RowBindings.text(movieLabel, model.getDefaultLabel());
    // factory and owner are not declared here, so they come from the base class. They go to the
    // carousel on every bind because the carousel view may have been used for another film.
    movieTimes.setFactory(factory);
    movieTimes.setLifecycleOwner(owner);
    movieTimes.setData(observe(model.getShowtimes()));
    // A tap opens the details of the film bound at that moment, because the listener is replaced
    // on every bind.
    movieDetails.setOnClickListener(v -> model.openFilmDetails());
  }
}
