/*
 * Loads images by address and shows them in views: load wraps an address in a Request, whose into
 * marks the view with that address, shows a cached bitmap at once, or else downloads on a
 * two-thread pool, caches the result and hands it to the main thread. The shared instance from
 * getInstance keeps the cache across screens.
 */
package com.fenvaza.mallcomm.Helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.mallcommapp.simon.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images from addresses into image views, off the main thread, keeping recent ones in memory. */
public class ImageLoader {
	private static ImageLoader instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * Sized by bitmap bytes, not by count: the 8 * 1024 * 1024 limit keeps about 8 MiB of pixels,
	 * dropping the least recently used first.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** One image to load. */
	public class Request {
		private final String url;

		Request(String url) {
			this.url = url;
		}

		/** Shows the image in the view once loaded; the view keeps its image when loading fails. */
		public void into(final ImageView view) {
			if (url == null || url.isEmpty() || view == null) {
				return;
			}
			view.setTag(R.id.image_loader_url, url);
			Bitmap cached = cache.get(url);
			if (cached != null) {
				view.setImageBitmap(cached);
				return;
			}
			executor.execute(() -> {
				Bitmap bitmap = download(url);
				if (bitmap != null) {
					cache.put(url, bitmap);
					main.post(() -> {
						// A view reused for another address in the meantime carries a different
						// tag and is left alone.
						if (url.equals(view.getTag(R.id.image_loader_url))) {
							view.setImageBitmap(bitmap);
						}
					});
				}
			});
		}
	}

	public Request load(String url) {
		return new Request(url);
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Status 400 or above yields null, so nothing is cached and the view keeps its image.
			if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (IOException | RuntimeException e) {
			Logger.warning("ImageLoader", url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
