/*
 * Shows a GroupRow as an awards list's empty state. bind fills an optional header taken from the
 * row's parent, an optional picture, the title and subtitle, and the "learn more" click. It then
 * rebuilds the actions area from the row's children. Each ActionButtonItem child becomes a new
 * Button styled by the shared award-button logic, and each PixelSize child becomes a blank gap of
 * that height. Children of any other type are skipped.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.GroupRow;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.items.views.PixelSize;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_awards_empty_list, an awards list's empty state: variable "item"
 * (BR.item) is the GroupRow. Its header, picture, texts, and its
 * children: each button child becomes a button, each PixelSize a gap. The "learn more" link runs
 * the row's own click.
 */
public class ItemAwardsEmptyListBinding extends ItemBinding<GroupRow> {
  public final TextView header;
  public final ImageView image;
  public final TextView title;
  public final TextView subtitle;
  public final LinearLayout actions;
  public final TextView learnMore;

  public ItemAwardsEmptyListBinding(DataBindingComponent component, View root) {
    super(component, root, GroupRow.class);
    this.header = root.findViewById(R.id.awards_header);
    this.image = root.findViewById(R.id.awards_image);
    this.title = root.findViewById(R.id.awards_title);
    this.subtitle = root.findViewById(R.id.awards_subtitle);
    this.actions = root.findViewById(R.id.awards_actions);
    this.learnMore = root.findViewById(R.id.awards_learn_more);
  }

  @Override
  protected void bind(GroupRow item) {
    // The header text comes from the parent's label and the header shows only when a parent
    // exists. With no parent the text is set to null and the view is hidden.
    setText(header, item.getParent() != null ? item.getParent().getLabel() : null);
    setVisible(header, item.getParent() != null);
    // A resource id of 0 means no picture. setImageResource is skipped and the image view is
    // hidden, so the previous picture is never shown.
    if (item.getImageRes() != 0) {
      image.setImageResource(item.getImageRes());
    }
    setVisible(image, item.getImageRes() != 0);
    setText(title, item.getTitle());
    setText(subtitle, item.getSubtitle());
    learnMore.setOnClickListener(item::onClick);

    // The action views are rebuilt from scratch on every bind. Without this step, rebinding a
    // reused row would add a second set of buttons below the first.
    actions.removeAllViews();
    // A null child list leaves the actions area empty after the clear above.
    if (item.getChildren() == null) {
      return;
    }
    for (Row child : item.getChildren()) {
      if (child instanceof ActionButtonItem) {
        // Each button goes inside its own FrameLayout, fills its width and wraps its height. The
        // container added to the list also fills the width.
        FrameLayout container = new FrameLayout(actions.getContext());
        Button button = new Button(actions.getContext());
        button.setAllCaps(false);
        container.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The container passed is null, so style insets are not applied to these generated
        // buttons.
        ItemAwardsButtonBinding.bindButton(null, button, (ActionButtonItem) child);
        actions.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      } else if (child instanceof PixelSize) {
        View gap = new View(actions.getContext());
        // The gap is a blank view whose height is getSizePx in pixels. For example, a size of 24
        // adds a view 24 pixels tall and as wide as the list between the neighbouring buttons.
        actions.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((PixelSize) child).getSizePx()));
      }
    }
  }
}
