package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.ReminderOption;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_response_button, as the data-binding compiler would generate it: one answer button of an event reminder.
 */
public class ItemResponseButtonBinding extends FavouriteRowBinding<ReminderOption> {
  public final Button responseButton;

  public ItemResponseButtonBinding(DataBindingComponent component, View root) {
    super(component, root, ReminderOption.class);
    responseButton = root.findViewById(R.id.response_button);
  }

  @Override
  protected void bind(ReminderOption model) {
    setText(responseButton, model.title);
    responseButton.setOnClickListener(v -> model.sendReminder());
  }
}
