/*
 * Holds the views of the dialog container and wires its close button to a DialogController. The
 * controller is set either directly or through setVariable with BR.controller. Setting it only
 * schedules a rebind, and the listener is attached in executeBindings, so it takes effect on the
 * next binding pass.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.dialogs.DialogController;
import com.fenvaza.mallcomm.dialogs.DialogFrameLayout;
import com.mallcommapp.simon.R;

/** Binding of R.layout.dialog_container: the close button calls the controller's onCloseClicked. */
public class DialogContainerBinding extends ViewDataBinding {
  public final DialogFrameLayout dialogRootLayout;
  public final View dialogBackgroundView;
  public final FrameLayout dialogContentLayout;
  public final ImageButton dialogCloseButton;

  /**
   * Stays null until a controller is set; while it is null, the close button has no click
   * listener.
   */
  private DialogController controller;

  public DialogContainerBinding(DataBindingComponent component, View root) {
    super(component, root);
    dialogRootLayout = root.findViewById(R.id.dialog_root_layout);
    dialogBackgroundView = root.findViewById(R.id.dialog_background_view);
    dialogContentLayout = root.findViewById(R.id.dialog_content_layout);
    dialogCloseButton = root.findViewById(R.id.dialog_close_button);
  }

  public void setController(DialogController controller) {
    this.controller = controller;
    requestRebind();
  }

  public DialogController getController() {
    return controller;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (variableId == BR.controller) {
      setController((DialogController) value);
      return true;
    }
    // Any other variable id is refused with false, which tells the caller this layout does not use
    // that variable.
    return false;
  }

  @Override
  protected void executeBindings() {
    DialogController controller = this.controller;
    // A null controller clears the listener, so setting null afterwards leaves no earlier
    // controller reachable from the button.
    dialogCloseButton.setOnClickListener(controller != null ? controller::onCloseClicked : null);
  }
}
