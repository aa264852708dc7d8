/*
 * Binds the storage management layout to its StorageManagement controller. The constructor looks
 * up the two size labels and the two buttons once. executeBindings then copies the controller's
 * texts into the labels and routes the button clicks to its handlers.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.storage.management.StorageManagement;
import com.mallcommapp.simon.R;

/** Binding of R.layout.content_storage_management_layout (variable controller: the StorageManagement screen). */
public class ContentStorageManagementLayoutBinding extends ViewDataBinding {
  public final TextView storageCacheSize;
  public final TextView storageDatabaseSize;
  public final Button storageClearCacheButton;
  public final Button storageResetDatabaseButton;

  private StorageManagement controller;

  public ContentStorageManagementLayoutBinding(DataBindingComponent component, View root) {
    super(component, root);
    storageCacheSize = root.findViewById(R.id.storage_cache_size);
    storageDatabaseSize = root.findViewById(R.id.storage_database_size);
    storageClearCacheButton = root.findViewById(R.id.storage_clear_cache_button);
    storageResetDatabaseButton = root.findViewById(R.id.storage_reset_database_button);
  }

  public void setController(StorageManagement controller) {
    this.controller = controller;
    // requestRebind schedules executeBindings, so a new or cleared controller reaches the views on
    // the next binding pass, not at once.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // The generic setter accepts only the controller variable; any other id returns false to
    // report that it was not handled.
    if (variableId == BR.controller) {
      setController((StorageManagement) value);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Read into a local once, so the labels and listeners in one pass all use the same controller.
    StorageManagement controller = this.controller;
    // With no controller, both labels are set to null text.
    storageCacheSize.setText(controller != null ? observe(controller.getCacheText()) : null);
    storageDatabaseSize.setText(controller != null ? observe(controller.getDatabaseText()) : null);
    // The method references bind to this controller instance; a null controller removes both click
    // listeners.
    storageClearCacheButton.setOnClickListener(controller != null ? controller::onClearCacheClicked : null);
    storageResetDatabaseButton.setOnClickListener(controller != null ? controller::onResetDatabaseClicked : null);
  }
}
