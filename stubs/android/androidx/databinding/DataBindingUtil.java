package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding runtime's DataBindingUtil (androidx.databinding, not served by a Maven
 * registry): inflates or finds a binding layout and creates its binding through the app's merged mapper
 * androidx.databinding.DataBinderMapperImpl, which the app supplies as the data-binding compiler would.
 */
public class DataBindingUtil {
  private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

  private DataBindingUtil() {
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(layoutId, parent, attachToParent);
    if (attachToParent) {
      view = parent.getChildAt(parent.getChildCount() - 1);
    }
    return bind(view, layoutId);
  }

  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    activity.setContentView(layoutId);
    ViewGroup content = activity.findViewById(android.R.id.content);
    return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
  }

  /** The binding of a view inflated from a binding layout: the one it already has, else a new one. */
  public static <T extends ViewDataBinding> T bind(View root) {
    ViewDataBinding binding = ViewDataBinding.getBinding(root);
    if (binding != null) {
      return cast(binding);
    }
    Object tag = root.getTag();
    int layoutId = tag instanceof String ? MAPPER.getLayoutId((String) tag) : 0;
    if (layoutId == 0) {
      throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
    }
    return bind(root, layoutId);
  }

  private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
    ViewDataBinding binding = ViewDataBinding.getBinding(root);
    return cast(binding != null ? binding : MAPPER.getDataBinder(null, root, layoutId));
  }

  @SuppressWarnings("unchecked")
  private static <T extends ViewDataBinding> T cast(ViewDataBinding binding) {
    return (T) binding;
  }
}
