package com.fenvaza.mallcomm.fragments.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.fragments.MallcommFragment;
import com.fenvaza.mallcomm.fragments.content.WebFragment;
import com.mallcommapp.simon.R;

/**
 * Takes a photo with the device's camera app: asks the CAMERA permission (request code 400, the
 * answer comes through MainActivity.onCameraPermissionGranted), then starts the capture intent
 * (request code 401, the result comes back through MainActivity.onActivityResult) and shows the
 * photo.
 */
public class CameraFragment extends MallcommFragment {

    public static final int REQUEST_CAMERA_PERMISSION = 400;
    public static final int REQUEST_IMAGE_CAPTURE = 401;

    private TextView messageView;
    private ImageView previewView;
    private Bitmap photo;
    private boolean captureRequested;

    public static CameraFragment newInstance(String url) {
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(WebFragment.createArguments(url));
        return fragment;
    }

    /**
     * The page the photo is for, as the menu entry names it.
     */
    public String getUrl() {
        return WebFragment.urlOf(this);
    }

    @Override
    public String getAnalyticsName() {
        return "CAMERA";
    }

    @Override
    public String getTitle() {
        String title = super.getTitle();
        return title != null ? title : MallcommApplication.getStringResource(R.string.camera_title);
    }

    @Override
    public boolean supportsShortRefresh() {
        return false;
    }

    @Override
    public boolean supportsLongRefresh() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        messageView = view.findViewById(R.id.camera_message);
        previewView = view.findViewById(R.id.camera_preview);
        Button button = view.findViewById(R.id.camera_button);
        button.setOnClickListener(v -> takePhoto());
        showPhoto();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!captureRequested && photo == null)
            takePhoto();
    }

    public boolean hasCameraPermission() {
        Activity activity = getActivity();
        return activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the camera app, asking the permission first when it is missing.
     */
    public void takePhoto() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        captureRequested = true;
        if (!hasCameraPermission()) {
            if (messageView != null)
                messageView.setText(R.string.camera_permission_needed);
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    public void onCameraPermissionGranted() {
        takePhoto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE_CAPTURE || resultCode != Activity.RESULT_OK || data == null)
            return;
        Bundle extras = data.getExtras();
        Object thumbnail = extras != null ? extras.get("data") : null;
        if (thumbnail instanceof Bitmap) {
            photo = (Bitmap) thumbnail;
            showPhoto();
        }
    }

    public Bitmap getPhoto() {
        return photo;
    }

    private void showPhoto() {
        if (previewView == null)
            return;
        previewView.setImageBitmap(photo);
        previewView.setVisibility(photo != null ? View.VISIBLE : View.GONE);
        if (photo != null)
            messageView.setText(R.string.camera_photo_taken);
    }

    /**
     * The app came back (e.g. from the camera app): the permission state may have changed.
     */
    public void onResumeFragment() {
        if (messageView != null && photo == null && hasCameraPermission())
            messageView.setText(null);
    }

    /**
     * The app goes to the background: a capture asked for and not answered is dropped, so the
     * screen offers it again.
     */
    public void onPauseFragment() {
        captureRequested = false;
    }
}
