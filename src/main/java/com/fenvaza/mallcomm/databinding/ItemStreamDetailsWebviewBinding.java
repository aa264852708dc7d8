/*
 * Renders a detail item's HTML in a web view, loading it again only when the markup differs from
 * what the view last loaded.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsWebviewItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_stream_details_webview, as the data-binding compiler would generate it: the item's body as a web page.
 */
public class ItemStreamDetailsWebviewBinding extends FavouriteRowBinding<StreamDetailsWebviewItem> {
  public final WebView detailsWebview;

  public ItemStreamDetailsWebviewBinding(DataBindingComponent component, View root) {
    super(component, root, StreamDetailsWebviewItem.class);
    detailsWebview = root.findViewById(R.id.details_webview);
  }

  @Override
  protected void bind(StreamDetailsWebviewItem model) {
    String html = model.getHtml();
    // The view's tag holds the last loaded HTML. On the first bind the tag is null, so equals
    // fails and the page loads; identical HTML skips the reload.
    if (!html.equals(detailsWebview.getTag())) {
      detailsWebview.setTag(html);
      detailsWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
  }
}
