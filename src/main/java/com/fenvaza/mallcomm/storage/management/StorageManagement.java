/*
 * Shows the bytes held in the app's cache directory and in its databases directory as two LiveData
 * texts that the layout binds through the controller variable. measure() walks each directory and
 * formats the totals; it runs on creation and again after either clear button, so the texts follow
 * the action. The clearing itself belongs to SettingsFragment's static methods.
 */
package com.fenvaza.mallcomm.storage.management;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.databinding.ContentStorageManagementLayoutBinding;
import com.fenvaza.mallcomm.fragments.SettingsFragment;
import com.mallcommapp.simon.R;

import java.io.File;

/**
 * Data storage screen (from settings): how much the app keeps on the device as cached files and
 * saved content, with buttons to clear each.
 */
public class StorageManagement extends BaseActivity {

    private final MutableLiveData<String> cacheText = new MutableLiveData<>();
    private final MutableLiveData<String> databaseText = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.storage_title);
        ContentStorageManagementLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.content_storage_management_layout);
        // The layout reaches the getters and click handlers through controller; the lifecycle
        // owner lets it observe the LiveData.
        binding.setVariable(BR.controller, this);
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();
        measure();
    }

    public MutableLiveData<String> getCacheText() {
        return cacheText;
    }

    public MutableLiveData<String> getDatabaseText() {
        return databaseText;
    }

    /**
     * Reads the sizes of the cache directory and of the databases again.
     */
    public void measure() {
        cacheText.setValue(getString(R.string.storage_cache_size, Formatter.formatFileSize(this, getCacheSize())));
        databaseText.setValue(getString(R.string.storage_database_size, Formatter.formatFileSize(this, getDatabaseSize())));
    }

    public long getCacheSize() {
        return sizeOf(getCacheDir());
    }

    public long getDatabaseSize() {
        // getDatabasePath only builds a path inside the databases directory; no file named probe
        // has to exist, and only its parent is measured.
        File databases = getDatabasePath("probe").getParentFile();
        return sizeOf(databases);
    }

    /**
     * Missing paths count 0, files their length, directories the sum of their children; an
     * unreadable directory adds nothing. Example: files of 100 and 250 bytes plus an empty
     * subdirectory give 350.
     */
    static long sizeOf(File file) {
        if (file == null || !file.exists())
            return 0;
        if (file.isFile())
            return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                total += sizeOf(child);
        return total;
    }

    public void onClearCacheClicked(View view) {
        SettingsFragment.clearCache();
        measure();
        Toast.makeText(this, R.string.storage_cleared, Toast.LENGTH_SHORT).show();
    }

    public void onResetDatabaseClicked(View view) {
        SettingsFragment.resetDatabase();
        measure();
        Toast.makeText(this, R.string.storage_cleared, Toast.LENGTH_SHORT).show();
    }
}
