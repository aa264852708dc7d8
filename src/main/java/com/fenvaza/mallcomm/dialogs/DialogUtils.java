/*
 * Helpers that create the app's themed, title-less dialogs and fill them with an inflated layout
 * or data binding sized by computeWidth. The window is given that width, wraps its height and is
 * centred.
 */
package com.fenvaza.mallcomm.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;

public class DialogUtils {

    /**
     * Calls setContentView first. The view's own width is set only when it already has layout
     * params, while the window width is applied whenever a window exists.
     */
    public static void setDialogContent(Dialog dialog, View view, int width) {
        //set the dialog content
        dialog.setContentView(view);

        //set the widths explicitly
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().width = width;
        }

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    public static <T extends ViewDataBinding> T inflateBinding(BaseActivity activity, Dialog dialog, int layoutId) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        T binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
        setDialogContent(dialog, binding.getRoot(), computeWidth(activity));
        return binding;
    }

    public static Dialog createDialog(BaseActivity activity) {
        Dialog dlg = new Dialog(activity, R.style.AppDialogTheme);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Being cancelable lets the back key close the dialog.
        dlg.setCancelable(true);
        return dlg;
    }

    /**
     * The width is 90% of the smaller of two values: the visible frame's shorter edge and 400 dp.
     * For example, at 2.0 density 400 dp is 800 px, so a 1080 x 1920 frame gives min(1080, 800) *
     * 0.9 = 720.
     */
    public static int computeWidth(BaseActivity activity) {
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        float maxWidth = (int) BitmapUtils.dpToPixelsF(400, activity);
        float minEdge = Math.min(displayRectangle.width(), displayRectangle.height());
        return (int) (Math.min(minEdge, maxWidth) * 0.9f);
    }


    public static View inflateView(BaseActivity activity, Dialog dlg, int layoutId) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutId, null);
        setDialogContent(dlg, view, computeWidth(activity));
        return view;
    }
}
