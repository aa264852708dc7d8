/*
 * Binds the two answer buttons of a reminder pair. Each button gets the title of its option and a
 * tap that sends that option's reminder.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.ReminderPair;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_response_button_pair, as the data-binding compiler would generate it: the no and yes answers of an event reminder.
 */
public class ItemResponseButtonPairBinding extends FavouriteRowBinding<ReminderPair> {
  public final Button responseNo;
  public final Button responseYes;

  public ItemResponseButtonPairBinding(DataBindingComponent component, View root) {
    super(component, root, ReminderPair.class);
    responseNo = root.findViewById(R.id.response_no);
    responseYes = root.findViewById(R.id.response_yes);
  }

  @Override
  protected void bind(ReminderPair model) {
    setText(responseNo, model.getNoOption().title);
    // The lambda calls getNoOption when the tap happens, so it uses the option the pair holds at
    // that moment; the yes button below works the same way.
    responseNo.setOnClickListener(v -> model.getNoOption().sendReminder());
    setText(responseYes, model.getYesOption().title);
    responseYes.setOnClickListener(v -> model.getYesOption().sendReminder());
  }
}
