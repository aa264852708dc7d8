/*
 * Shows the message of a MessageItem in the submitted row. A null message becomes empty text, and
 * nothing is written until an item has been set.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.MessageItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_submitted: variable "item" (BR.item) is the MessageItem. */
public class ItemAwardsSubmittedBinding extends ItemBinding<MessageItem> {
  public final TextView message;

  public ItemAwardsSubmittedBinding(DataBindingComponent component, View root) {
    super(component, root, MessageItem.class);
    // Looked up once in the constructor. If the layout has no such id, the field stays null and
    // the shared setter skips it.
    this.message = root.findViewById(R.id.awards_message);
  }

  @Override
  protected void bind(MessageItem item) {
    setText(message, item.getMessage());
  }
}
