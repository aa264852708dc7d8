/*
 * Builds the dialog lazily on the first show, using a container layout bound to this controller
 * and a DialogFrameLayout root that receives the current DialogContentBinder's view. Later shows
 * reuse the same dialog. swapContent replaces the content inside the open dialog. A content
 * binder's owner link is set while it is current and cleared when the dialog is hidden or the
 * binder is replaced.
 */
package com.fenvaza.mallcomm.dialogs;

import android.app.Dialog;
import android.view.View;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.databinding.DialogContainerBinding;

/**
 * See DialogContentBinder for render logic
 */
public class DialogController {

    private Dialog dialog;
    private DialogContainerBinding binding;
    private DialogFrameLayout rootLayout;
    private DialogContentBinder contentBinder;

    protected DialogController(DialogContentBinder binder) {
        this.contentBinder = binder;
    }

    public static DialogController create(DialogContentBinder binder) {
        return new DialogController(binder);
    }

    /**
     * The dialog and its views are kept, so a later show redisplays the same content and sets the
     * owner again.
     */
    public void hide() {
        if (dialog != null) {
            contentBinder.setOwner(null);
            dialog.cancel();
            dialog.dismiss();
        }
    }

    public void onCloseClicked(View v) {
        hide();
    }

    /**
     * Has no effect before the first show: dialog is still null, so the old binder stays current.
     */
    public void swapContent(DialogContentBinder newBinder) {
        if (dialog != null) {

            contentBinder.setOwner(null);

            this.contentBinder = newBinder;
            this.contentBinder.setOwner(this);

            if (rootLayout != null && binding != null) {
                // addContent crossfades from the old binder's view to the new one.
                rootLayout.addContent(this.contentBinder.createView(dialog.getContext(), binding.getLifecycleOwner()));
            }
        }
    }

    public void show(BaseActivity activity) {
        contentBinder.setOwner(this);
        if (dialog == null) {
            dialog = DialogUtils.createDialog(activity);

            //create root
            binding = DialogUtils.inflateBinding(activity, dialog, R.layout.dialog_container);

            binding.setVariable(BR.controller, this);
            binding.setLifecycleOwner(activity);
            binding.executePendingBindings();
            rootLayout = binding.getRoot().findViewById(R.id.dialog_root_layout);

            //add the content to the root
            rootLayout.addContent(contentBinder.createView(dialog.getContext(), binding.getLifecycleOwner()));
        }

        dialog.show();
    }
}
