/*
 * Rebuilds a segmented progress bar on every bind, one view per step, colouring the steps up to
 * the current one. The row is shown only when the visible flag holds.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.items.views.ProgressBarItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_view_progress_bar, as the data-binding compiler would generate it: a step progress bar: as many segments as steps, the ones up to the current step in the colour.
 */
public class ItemViewProgressBarBinding extends FavouriteRowBinding<ProgressBarItem> {
  public final LinearLayout progressSteps;

  public ItemViewProgressBarBinding(DataBindingComponent component, View root) {
    super(component, root, ProgressBarItem.class);
    progressSteps = root.findViewById(R.id.progress_steps);
  }

  @Override
  protected void bind(ProgressBarItem model) {
    Integer step = observe(model.getStep());
    Integer count = observe(model.getStepCount());
    Integer height = observe(model.getHeight());
    Integer colour = observe(model.getColour());
    setVisible(getRoot(), RowBindings.isTrue(observe(model.getVisible())));
    // Null values become zero and a negative count becomes zero, which leaves no segments.
    int steps = count != null ? Math.max(0, count) : 0;
    int current = step != null ? step : 0;
    int segmentHeight = height != null ? height : 0;
    // Clearing first stops each bind from appending another full set of segments.
    progressSteps.removeAllViews();
    int gap = (int) com.fenvaza.mallcomm.Helpers.BitmapUtils.dpToPixelsF(2, getRoot().getContext());
    for (int i = 1; i <= steps; i++) {
      View segment = new View(getRoot().getContext());
      // Example: count 4 and step 2 colour segments 1 and 2. Segments 3 and 4, or all of them when
      // colour is null, get the fixed fallback colour.
      segment.setBackgroundColor(i <= current && colour != null ? colour : 0xFFE0E0E0);
      // Zero width with weight 1 gives equal widths; 2 dp margins on each side leave 4 dp between
      // neighbouring segments.
      android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(0, segmentHeight, 1);
      params.setMargins(gap, 0, gap, 0);
      progressSteps.addView(segment, params);
    }
  }
}
