package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the Toasty library (es.dmoral.toasty, served only by JitPack, which this build cannot
 * reach): a real Toast with the message, on a background colour per kind (info, success, error), with an
 * optional mark before the text and the typeface set through Config.
 */
public class Toasty {
  private static Typeface typeface = Typeface.DEFAULT;

  private Toasty() {
  }

  public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
    return make(context, message, duration, withIcon ? "i  " : "", Color.rgb(0x3F, 0x51, 0xB5));
  }

  public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
    return make(context, message, duration, withIcon ? "\u2713  " : "", Color.rgb(0x38, 0x8E, 0x3C));
  }

  public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
    return make(context, message, duration, withIcon ? "!  " : "", Color.rgb(0xD3, 0x2F, 0x2F));
  }

  public static Toast error(Context context, int messageRes) {
    return error(context, context.getString(messageRes), Toast.LENGTH_SHORT, true);
  }

  @SuppressWarnings("deprecation")
  private static Toast make(Context context, CharSequence message, int duration, String mark, int colour) {
    Toast toast = Toast.makeText(context, message, duration);
    TextView view = new TextView(context);
    view.setText(mark + message);
    view.setTextColor(Color.WHITE);
    view.setBackgroundColor(colour);
    view.setTypeface(typeface);
    view.setPadding(32, 24, 32, 24);
    toast.setView(view);
    return toast;
  }

  /** The look shared by all toasts: set its values, then apply() them. */
  public static class Config {
    private Typeface toastTypeface = typeface;

    private Config() {
    }

    public static Config getInstance() {
      return new Config();
    }

    public Config setToastTypeface(Typeface toastTypeface) {
      this.toastTypeface = toastTypeface;
      return this;
    }

    public void apply() {
      typeface = toastTypeface;
    }
  }
}
