package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding, not served by a Maven
 * registry). A binding holds its layout's root and variables; executeBindings() writes the variables into
 * the views. Setting a variable schedules a rebind on the main thread, and every LiveData that the last
 * executeBindings() read through observe() is observed with the lifecycle owner, so a change rebinds.
 * As in the real runtime, LiveData is not observed while no lifecycle owner is set.
 */
public abstract class ViewDataBinding {
  private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private final View root;
  private final Map<LiveData<?>, Observer<Object>> observed = new HashMap<>();
  private Set<LiveData<?>> readThisPass;
  private LifecycleOwner lifecycleOwner;
  private boolean dirty = true;
  private boolean rebindPosted;

  protected ViewDataBinding(DataBindingComponent component, View root) {
    this.root = root;
    BINDINGS.put(root, this);
  }

  static ViewDataBinding getBinding(View root) {
    return BINDINGS.get(root);
  }

  public View getRoot() {
    return root;
  }

  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(LifecycleOwner owner) {
    if (owner == lifecycleOwner) {
      return;
    }
    for (Map.Entry<LiveData<?>, Observer<Object>> entry : observed.entrySet()) {
      entry.getKey().removeObserver(entry.getValue());
    }
    observed.clear();
    lifecycleOwner = owner;
    requestRebind();
  }

  /** Gives the layout variable its value; false when the layout has no such variable. */
  public abstract boolean setVariable(int variableId, Object value);

  /** Writes the variables' current values into the views. */
  protected abstract void executeBindings();

  public void executePendingBindings() {
    if (!dirty) {
      return;
    }
    dirty = false;
    readThisPass = new HashSet<>();
    executeBindings();
    observed.entrySet().removeIf(entry -> {
      boolean stale = !readThisPass.contains(entry.getKey());
      if (stale) {
        entry.getKey().removeObserver(entry.getValue());
      }
      return stale;
    });
    readThisPass = null;
  }

  /** Marks the bindings dirty and executes them on the main thread soon after. */
  protected void requestRebind() {
    dirty = true;
    if (!rebindPosted) {
      rebindPosted = true;
      MAIN.post(() -> {
        rebindPosted = false;
        executePendingBindings();
      });
    }
  }

  /** For executeBindings(): the value of a LiveData, which is then observed for changes. */
  protected <T> T observe(LiveData<T> data) {
    if (data == null) {
      return null;
    }
    if (readThisPass != null) {
      readThisPass.add(data);
    }
    if (lifecycleOwner != null && !observed.containsKey(data)) {
      Observer<Object> observer = value -> requestRebind();
      observed.put(data, observer);
      data.observe(lifecycleOwner, observer);
    }
    return data.getValue();
  }
}
