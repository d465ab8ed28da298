/*
 * DisplayImage shows a cached bitmap for the URL at once. Otherwise it fetches and decodes the
 * image on a new thread, stores it in a static map shared by all instances, and posts it through
 * the main looper to the ImageView.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 在后台线程下载图片，保存在内存中，再在主线程设到 ImageView 上
 */
public class ImageLoader {

	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private final Handler handler;

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap cached;
		// The plain HashMap is also written from worker threads, so every access locks on it.
		synchronized (cache) {
			cached = cache.get(url);
		}
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Checked after the cache lookup; a null or empty URL returns without starting a download.
		if (url == null || url.equals("")) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// An undecodable stream caches nothing and leaves the view as it is, so the
					// next call tries again.
					if (bitmap == null) {
						return;
					}
					synchronized (cache) {
						cache.put(url, bitmap);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Print.e("ImageLoader", url + " " + e);
				}
			}
		}).start();
	}
}
