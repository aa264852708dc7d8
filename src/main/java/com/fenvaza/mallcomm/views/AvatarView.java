package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.api.model.avatar.AvatarData;
import com.mallcommapp.simon.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A round-cornered picture of a person. It shows the default avatar until an image is set: a file
 * (setImage), the image inline in its AvatarData, or the image at the data's address (loaded in the
 * background). While loading (until finishLoading) it is dimmed.
 */
public class AvatarView extends AppCompatImageView {

	private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

	private AvatarData avatarData;
	private Uri imageUri;
	private boolean loading = true;
	private boolean showingDefault;

	public AvatarView(Context context) {
		this(context, null);
	}

	public AvatarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setScaleType(ScaleType.CENTER_CROP);
		showDefaultAvatar();
		setAlpha(0.5f);
	}

	public AvatarData getAvatarData() {
		return avatarData;
	}

	/** Takes the data and shows its inline image, or starts loading the image at its address. */
	public void setAvatarData(AvatarData data) {
		avatarData = data;
		if (data == null) {
			showDefaultAvatar();
			return;
		}
		if (data.hasImage()) {
			Bitmap bitmap = decode(data.getImageBase64());
			if (bitmap != null) {
				showBitmap(bitmap);
				return;
			}
		}
		String url = data.getImageUrl();
		if (url != null) {
			loadFromUrl(data, url);
		}
	}

	public void setImage(Uri uri) {
		imageUri = uri;
		showingDefault = false;
		setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
	}

	public Uri getImageUri() {
		return imageUri;
	}

	public void showDefaultAvatar() {
		imageUri = null;
		showingDefault = true;
		setImageResource(R.drawable.avatar_default);
	}

	public boolean isShowingDefault() {
		return showingDefault;
	}

	/** Ends the loading state (full opacity). */
	public void finishLoading() {
		loading = false;
		setAlpha(1f);
	}

	public boolean isLoading() {
		return loading;
	}

	private void showBitmap(Bitmap bitmap) {
		imageUri = null;
		showingDefault = false;
		setImageBitmap(bitmap);
	}

	private static Bitmap decode(String base64) {
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			Logger.warning("AvatarView", "bad inline avatar: " + e.getMessage());
			return null;
		}
	}

	private void loadFromUrl(AvatarData data, String url) {
		Handler main = new Handler(Looper.getMainLooper());
		LOADER.execute(() -> {
			Bitmap bitmap = null;
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				if (connection.getResponseCode() < 400) {
					try (InputStream in = connection.getInputStream()) {
						bitmap = BitmapFactory.decodeStream(in);
					}
				}
			} catch (Exception e) {
				Logger.warning("AvatarView", "avatar not loaded from " + url + ": " + e.getMessage());
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			Bitmap result = bitmap;
			main.post(() -> {
				// Only if the view still shows the same data (rows are recycled).
				if (avatarData == data) {
					if (result != null) {
						showBitmap(result);
					}
					finishLoading();
				}
			});
		});
	}
}
