/*
 * Groups one Film with its showtimes as a single row that can be searched by film title. Each
 * showtime is wrapped in a FilmShowtime that points back to this group and has its own selected
 * LiveData. At most one showtime is selected at a time. Opening details uses the selected
 * showtime's link when there is one, and the film's link otherwise.
 */
package com.fenvaza.mallcomm.feed.filter;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.cinema.films.Film;
import com.fenvaza.mallcomm.data.model.cinema.films.Showtime;
import com.fenvaza.mallcomm.core.text.StringUtils;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.search.SearchFilter;

import java.util.ArrayList;
import java.util.List;

public class FilmGroup implements Row, SearchFilter
{
    /**
     * Null when no showtime is selected.
     */
    private FilmShowtime selectedShowtime;
    private final MutableLiveData<List<FilmShowtime>> showtimesLive = new MutableLiveData<>();
    private final Film film;

    public FilmGroup(int listId, Category header, Film film) {
        this.film = film;

        List<FilmShowtime> showtimes = new ArrayList<FilmShowtime>();

        for (Showtime showtime : this.film.getShowtimes()) {
            showtimes.add(new FilmShowtime(this, showtime));
        }
        // postValue sets the list later on the main thread, so getShowtimes().getValue() can still
        // be null just after construction; selectShowtime allows for that.
        this.showtimesLive.postValue(showtimes);
    }

    @Override
    public boolean matchesSearch(String s) {
        if (s == null) {
            return true;
        }
        if (StringUtils.containsIgnoreCase(this.film.getTitle(), s)) {
            return true;
        }
        return false;
    }

    @Override
    public int getId() {
        return this.film.getId();
    }

    /**
     * Always false, so in FeedFilterMenu's topic group a film row is dropped whenever any topic is
     * selected.
     */
    @Override
    public boolean matchesTopic(String topic) { return false; }

    public void openFilmDetails() {
        if (this.selectedShowtime != null) {
            BrandingConfig.openLink(this.selectedShowtime.getShowtime().getLink());
        }
        else {
            BrandingConfig.openLink(this.film.getLink());
        }
    }

    public int getRuntimeMinutes() { return this.film.getRuntime(); }

    public MutableLiveData<List<FilmShowtime>> getShowtimes() { return this.showtimesLive; }

    public String getLengthText() { return "Film Length: " + this.film.getDuration().getText(); }

    public String getDefaultLabel() { return "Todays Times"; }

    public Film getFilm() { return this.film; }

    public String getTitle() { return this.film.getTitle(); }

    public int getDefaultId() { return -1; }

    /**
     * Works as a toggle. Picking a new showtime clears every other one and selects it; picking the
     * current one again clears it and leaves nothing selected.
     */
    public void selectShowtime(FilmShowtime item) {
        List<FilmShowtime> showtimes = this.getShowtimes().getValue();

        if (showtimes != null) {
            for (FilmShowtime t : showtimes) {
                if (t != item) t.getSelectedState().postValue(false);
            }
        }

        if (this.selectedShowtime == item) {
            this.selectedShowtime.getSelectedState().postValue(false);
            this.selectedShowtime = null;
        }
        else {
            item.getSelectedState().postValue(true);
            this.selectedShowtime = item;
        }
    }
}
