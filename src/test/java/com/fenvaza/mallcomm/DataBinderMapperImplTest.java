/*
 * Checks the generated data-binding mapper under Robolectric: inflating a mapped layout through
 * DataBindingUtil gives that layout's binding class, and DataBinderMapperImpl turns root view tags
 * into layout ids and refuses views whose tag does not match. Each test builds its views from the
 * application context and inflater held in the two fields.
 */
package com.fenvaza.mallcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.robolectric.RuntimeEnvironment;

import com.fenvaza.mallcomm.databinding.ItemMovieBinding;
import com.fenvaza.mallcomm.databinding.ItemViewListBinding;
import com.mallcommapp.simon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final LayoutInflater inflater = LayoutInflater.from(context);

  @Test
  public void inflatingAMappedLayoutGivesItsBinding() {
    FrameLayout parent = new FrameLayout(context);
    // Passing true attaches the inflated root to the parent, so it becomes the parent's first
    // child. Calling bind on a root that already has a binding returns that same binding object
    // rather than a new one.
    ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_movie, parent, true);

    assertTrue(binding instanceof ItemMovieBinding);
    assertSame(parent.getChildAt(0), binding.getRoot());
    assertSame(binding, DataBindingUtil.bind(binding.getRoot()));
  }

  @Test
  public void arrayTakingBindingIsBuiltFromASingleRoot() {
    ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_view_list, null, false);

    assertTrue(binding instanceof ItemViewListBinding);
    // The root carries the tag "layout/item_view_list_0". The mapper reads tags of this form to
    // pick the binding class, as the third test shows.
    assertEquals("layout/item_view_list_0", binding.getRoot().getTag());
  }

  @Test
  public void tagsAreCheckedAgainstTheLayout() {
    DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    View wrong = new View(context);
    wrong.setTag("layout/item_movie_time_0");

    assertEquals(R.layout.item_movie, mapper.getLayoutId("layout/item_movie_0"));
    // Only the "_0" form of the tag maps to the layout. "layout/item_movie_1" gives 0, which
    // stands for no layout.
    assertEquals(0, mapper.getLayoutId("layout/item_movie_1"));
    // With an empty array of roots, the array-taking lookup for item_view_list gives null instead
    // of throwing.
    assertNull(mapper.getDataBinder(null, new View[0], R.layout.item_view_list));
    // A view tagged for item_movie_time is refused when it is bound as item_movie. An untagged
    // view is also refused by DataBindingUtil.bind.
    assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, wrong, R.layout.item_movie));
    assertThrows(IllegalArgumentException.class, () -> DataBindingUtil.bind(new View(context)));
  }
}
