/*
 * Wraps one Showtime for display inside its FilmGroup. It carries its own selected LiveData, and
 * select passes the choice to the group so that other showtimes are cleared.
 */
package com.fenvaza.mallcomm.feed.filter;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.data.model.cinema.films.Showtime;
import com.fenvaza.mallcomm.feed.Row;

public class FilmShowtime implements Row
{
    private MutableLiveData<Boolean> selectedLive = new MutableLiveData<>();
    private FilmGroup group;
    private Showtime showtime;

    FilmShowtime(FilmGroup group, Showtime item) {
        this.group = group;
        this.showtime = item;
    }

    public MutableLiveData<Boolean> getSelectedState() { return this.selectedLive; }

    public Showtime getShowtime() { return this.showtime; }

    @Override
    public int getId() { return this.showtime.getId(); }

    public FilmGroup getGroup() { return this.group; }

    /**
     * The group decides the result, so calling this on an already selected showtime deselects it.
     */
    public void select() { this.group.selectShowtime(this); }
}
