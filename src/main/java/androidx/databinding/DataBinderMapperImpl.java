/*
 * Merges data-binding mappers: the constructor registers the app's mapper and, recursively, its
 * dependencies, and each lookup asks them in order, returning the first non-null binding or
 * non-zero layout id.
 */
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's merged mapper, as the data-binding compiler generates it: the app's own mapper and those it
 * depends on, asked in turn. DataBindingUtil loads it by this name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private final List<DataBinderMapper> mappers = new ArrayList<>();

  DataBinderMapperImpl() {
    add(new com.fenvaza.mallcomm.DataBinderMapperImpl());
  }

  /**
   * Skips a mapper whose class is already registered, so a shared dependency or a cycle is added
   * once and the recursion ends.
   */
  private void add(DataBinderMapper mapper) {
    for (DataBinderMapper known : mappers) {
      if (known.getClass() == mapper.getClass()) {
        return;
      }
    }
    mappers.add(mapper);
    // Dependencies come after their parent, so the app's own mapper is asked first.
    for (DataBinderMapper dependency : mapper.collectDependencies()) {
      add(dependency);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    for (DataBinderMapper mapper : mappers) {
      ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    for (DataBinderMapper mapper : mappers) {
      ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (DataBinderMapper mapper : mappers) {
      int layoutId = mapper.getLayoutId(tag);
      // 0 means no layout for this tag; 0 from every mapper is returned.
      if (layoutId != 0) {
        return layoutId;
      }
    }
    return 0;
  }
}
