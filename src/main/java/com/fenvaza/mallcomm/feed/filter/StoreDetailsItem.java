package com.fenvaza.mallcomm.feed.filter;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.features.local.StoreDetails;
import com.fenvaza.mallcomm.features.local.hours.OpeningDay;
import com.fenvaza.mallcomm.feed.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreDetailsItem extends StoreListItem {


	public final MutableLiveData<String> detailsHtml = new MutableLiveData<>();

	public StoreDetails details;


	public StoreDetailsItem(int id, Category store, StoreDetails details) {
		// details doubles as the location record, so it drives the row id, the filtering and the
		// favourite star view.
		super(id, store, details);

		// This must be assigned before the HTML is built, because buildDetailsHtml reads details.
		this.details = details;

		// The HTML is built once here. Later changes to details are not reflected in detailsHtml.
		detailsHtml.setValue(buildDetailsHtml());
	}


	/**
	 * Output order is opening times, then address, then the description HTML appended as-is. An
	 * empty opening-day list or address list omits that paragraph entirely.
	 */
	private String buildDetailsHtml() {
		StringBuilder sb = new StringBuilder();

		// opening times
		if (details.info.openingDays.size() > 0) {

			sb.append("<p>");
			{
				if (MallcommApplication.getBoolean(R.bool.store_details_opening_times_title))
				{
					sb.append("<b><x-title>")
							.append(MallcommApplication.getStringResource(R.string.opening_closing_times))
							.append("</x-title></b><br>");
				}

				if (details.info.openingDays.size() > 0) {

					boolean showTable = MallcommApplication.getBoolean(R.bool.store_details_opening_times_use_table);
					if (showTable) sb.append("<table style=\"min-width:60%; max-width:100%; white-space:nowrap;\">");

					int dayOfWeekNormalColour = MallcommApplication.getColorResource(R.color.dayOfWeekNormalColour);
					for (OpeningDay day : details.info.openingDays) {
						// Today is always coloured. Other days are coloured only when the normal
						// colour is not fully transparent; alpha 0 means plain HTML.
						if (day.isToday()) {
							int color = MallcommApplication.getColorResource(R.color.dayOfWeekTodayColour);
							sb.append(day.toColouredHtml(showTable, color));
						}
						else {
							if (Color.alpha(dayOfWeekNormalColour) == 0)
								sb.append(day.toHtml(showTable));
							else
								sb.append(day.toColouredHtml(showTable, dayOfWeekNormalColour));
						}

					}

					if (showTable) sb.append("</table>");
				}
			}
			sb.append("</p>");
		}

		// an address
		if (details.info.addressLines.size() > 0 && MallcommApplication.getBoolean(R.bool.store_details_address)) {
			sb.append("<p>");
			for (String text : details.info.addressLines) {
				sb.append(text).append("<br>");
			}
			sb.append("</p>");

		}

		sb.append(details.info.descriptionHtml);

		return sb.toString();
	}


	/**
	 * Actions are laid out two per row. For example, 5 actions give pairs (0,1) and (2,3) plus a
	 * single button for action 4, which is 3 rows. With no actions, an immutable empty list is
	 * returned.
	 */
	public List<Row> buildRows() {
		int size = details.info.actions.size();
		if (size > 0) {
			List<Row> buttons = new ArrayList<>();

			// actions are laid out two per row, with a single button for an odd last one
			for (int i = 0; i < size; i += 2) {
				int next = i + 1;
				if (next < size) {
					buttons.add(new StoreActionButtonPairItem(details, details.info.actions.get(i), details.info.actions.get(next)));
				}
				else {
					buttons.add(new StoreActionButtonItem(details, details.info.actions.get(i)));
				}
			}
			
			return buttons;
		}
		return Collections.emptyList();
	}

	public MutableLiveData<String> getDetailsHtml() {
		return detailsHtml;
	}
}
