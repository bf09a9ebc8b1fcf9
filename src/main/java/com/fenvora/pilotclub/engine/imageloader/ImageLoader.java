/*
 * DisplayImage queues work on the pool, and load runs there. load tries cached first, which checks
 * memory and then the file. On a miss it downloads to a temp file, renames it to the hashed cache
 * name and decodes it through cached. The bitmap then goes to the main thread, where the views map
 * decides whether it still applies. The memory cache, the cache folder and views are shared by all
 * worker threads.
 */
package com.fenvora.pilotclub.engine.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL on its own threads, caches them in memory and in the app's cache folder, and
 * sets them on the view on the main thread. Callable from any thread; a null view only fills the
 * cache.
 */
public class ImageLoader {

	/**
	 * The limit is one eighth of the heap ceiling, counted in bytes because sizeOf returns each
	 * bitmap's byte count. For example, a 256 MB heap allows 32 MB of bitmaps before the least
	 * recently used are evicted.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	// The URL last asked for per view: a recycled row shows only its latest image.
	private final Map<ImageView, String> views = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most five downloads or decodes run at once; any further requests wait in the queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(5);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getApplicationContext().getCacheDir(), "images");
		// The result of mkdirs is ignored. If the folder is missing, createTempFile in load throws
		// an IOException, which is caught, and load then returns null.
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The URL is recorded before the work is queued, so a later call for the same view wins
		// even if this download finishes last.
		if (imageView != null)
			views.put(imageView, url);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null || imageView == null)
					return;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// This is checked on the main thread at delivery. If the view was rebound
						// to another URL meanwhile, this bitmap is dropped.
						if (url.equals(views.get(imageView)))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/**
	 * Returns the bitmap from memory, the file cache or, failing those, the network; null when none
	 * can be had.
	 */
	public Bitmap getBitmap(String url) {
		// This runs wholly on the calling thread, download included.
		Bitmap bitmap = cached(url);
		return bitmap != null ? bitmap : load(url);
	}

	private Bitmap cached(String url) {
		if (url == null)
			return null;
		// A memory hit skips the disk. The file is read only on a memory miss, and what it decodes
		// to is then kept in memory.
		Bitmap bitmap = memoryCache.get(url);
		File file = file(url);
		if (bitmap == null && file.exists()) {
			try (InputStream is = new FileInputStream(file)) {
				// decodeStream gives null for data that is not an image; nothing is cached then,
				// and null is returned.
				bitmap = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bitmap != null)
				memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	private Bitmap load(String url) {
		Bitmap bitmap = cached(url);
		if (bitmap != null)
			return bitmap;
		File tmp = null;
		try {
			URLConnection conn = new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// Written to a temporary file first, so getBitmap never reads a half-written image.
			tmp = File.createTempFile("img", null, cacheDir);
			try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(tmp)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = is.read(buffer)) != -1;)
					os.write(buffer, 0, n);
			}
			// The rename result is not checked. If the rename fails, the finally block deletes tmp
			// and the last cached call returns null.
			tmp.renameTo(file(url));
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		} finally {
			// After a successful rename, nothing exists at tmp's old path, so this only removes a
			// partial or unrenamed download.
			if (tmp != null)
				tmp.delete();
		}
		// The download is read back through cached, so it is decoded and enters the memory cache;
		// this is null if the download or the decode failed.
		return cached(url);
	}

	private File file(String url) {
		// The file is named by the URL's String hash code, so equal URLs always map to the same
		// file; a hash of -1234 gives the file "-1234".
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
