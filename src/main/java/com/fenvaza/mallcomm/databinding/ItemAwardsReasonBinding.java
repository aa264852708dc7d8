/*
 * Binds an AwardReasonItem to a reason EditText with a live character count and limit. The item's
 * reason LiveData flows into the field, and a TextWatcher writes typing back to it. The equality
 * checks on both sides keep this two-way link from echoing the same text back and forth. The count
 * turns red when the item reports it is over the limit, and otherwise returns to the colour the
 * layout gave it.
 */
package com.fenvaza.mallcomm.databinding;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.awards.items.AwardReasonItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_awards_reason: variable "item" (BR.item) is the AwardReasonItem. The
 * reason field is bound both ways (typing sets the item's reason), and the count turns red past the
 * limit.
 */
public class ItemAwardsReasonBinding extends ItemBinding<AwardReasonItem> {
  public final EditText reason;
  public final TextView characterCount;
  public final TextView characterLimit;
  /**
   * Captured once in the constructor, before any bind can set the colour to red. This keeps the
   * original count colour available to restore.
   */
  private final int countColour;

  public ItemAwardsReasonBinding(DataBindingComponent component, View root) {
    super(component, root, AwardReasonItem.class);
    this.reason = root.findViewById(R.id.awards_reason);
    this.characterCount = root.findViewById(R.id.awards_character_count);
    this.characterLimit = root.findViewById(R.id.awards_character_limit);
    this.countColour = characterCount.getCurrentTextColor();
    // The watcher is added once per binding, not on each bind, so edits never trigger more than
    // one listener.
    reason.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The item is read at each edit, so the single watcher always writes to whichever item is
        // currently bound. Before the first bind it is null and edits are ignored.
        AwardReasonItem current = item;
        if (current != null) {
          MutableLiveData<String> value = current.getReason();
          String text = s.toString();
          // A value equal to the current one is not set again. Without this check, the text that
          // bind puts in the field would be posted straight back to the LiveData.
          if (!text.equals(value.getValue())) {
            value.setValue(text);
          }
        }
      }
    });
  }

  @Override
  protected void bind(AwardReasonItem item) {
    String text = observe(item.getReason());
    // A null reason shows as an empty field.
    if (text == null) {
      text = "";
    }
    // The field is rewritten only when its text differs. Text that came from the user's own typing
    // therefore leaves the cursor where it is.
    if (!text.equals(reason.getText().toString())) {
      reason.setText(text);
      // After a real replacement the cursor moves to the end. For example, a reason of "Great
      // work" puts it at position 10.
      reason.setSelection(text.length());
    }
    setText(characterCount, observe(item.getCharacterCount()));
    setText(characterLimit, item.getCharacterLimitText());
    // Only an explicit FALSE turns the count red. A null within-limit value keeps the original
    // colour.
    boolean within = !Boolean.FALSE.equals(observe(item.getWithinLimit()));
    characterCount.setTextColor(within ? countColour : Color.RED);
  }
}
