/*
 * An ImageView that downloads one or more images off the main thread and shows them darkened while
 * pressed. Its size is fixed by the constructor's width and height, scaled by half the screen
 * density, and the same factor scales the drawn image through a matrix. downloadBitmap records the
 * URLs and runs a background task that fetches and decodes each one. Results come back on the main
 * thread, but only if no newer download has replaced those URLs; getImage reads the stored
 * results.
 */
package com.amoad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.amoad.common.DensityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

// 画像ボタン
class AMoAdImageButton extends ImageView {
	@SuppressWarnings("unused")
	private static final String TAG = "AMoAdImageButton";

	protected final int mWidth;
	protected final int mHeight;
	/**
	 * Half the density: at density 3.0 this is 1.5, so a 100 by 50 button measures 150 by 75; at
	 * density 2.0 it is 1 and sizes stay as given.
	 */
	protected final float mScale;
	protected String[] mUrls;
	protected Bitmap[] mImgs;

	protected interface BitmapDownloadHandler {
		public void downloaded(Bitmap[] bitmaps);
	}

	public AMoAdImageButton(Context context, int width, int height) {
		super(context);
		mWidth = width;
		mHeight = height;
		mScale = DensityUtils.getDensity(context) / 2.0f;
		setScaleType(ScaleType.MATRIX);
		Matrix matrix = new Matrix();
		matrix.postScale(mScale, mScale);
		setImageMatrix(matrix);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Parent measure specs are ignored, so layout constraints cannot shrink or grow the
		// button.
		setMeasuredDimension((int)(mWidth * mScale), (int)(mHeight * mScale));
	}

	public Bitmap getImage() {
		return getImage(0);
	}

	public Bitmap getImage(int idx) {
		// Null while a download is pending, since downloadBitmap clears mImgs until results
		// arrive. An entry can also be null when its URL failed to load.
		return isBitmapDownloaded() ? mImgs[idx] : null;
	}

	public Bitmap getImage(String url) {
		return getImage(Arrays.asList(mUrls).indexOf(url));
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Wraps the bitmap so the pressed state can be tinted, using the system resources for the
		// drawable's density.
		setImageDrawable(new AMoAdImageButton.PressedStateListDrawable(new BitmapDrawable(Resources.getSystem(), bm), 0x66000000));
	}

	protected boolean isBitmapDownloaded() {
		// The length check ties results to the current URL list; the task always returns an array
		// as long as its input.
		return (mUrls != null && mImgs != null && mUrls.length == mImgs.length);
	}

	protected void downloadBitmap(String url, BitmapDownloadHandler handler) {
		downloadBitmap(new String[] { url }, handler);
	}

	protected void downloadBitmap(final String[] urls, final BitmapDownloadHandler _handler) {
		// Setting mUrls first marks this request as the current one, and clearing mImgs makes
		// getImage return null until it finishes.
		mUrls = urls;
		mImgs = null;
		BitmapDownloadHandler handler = new BitmapDownloadHandler() {
			@Override
			public void downloaded(Bitmap[] bitmaps) {
				// This is a reference check, not a content check: a later call with the same URLs
				// in a new array still supersedes this one, and the stale result is dropped.
				if (mUrls != urls) {
					return;
				}
				mImgs = new Bitmap[bitmaps.length];
				System.arraycopy(bitmaps, 0, mImgs, 0, bitmaps.length);
				_handler.downloaded(mImgs);
			}
		};
		final BitmapDownloadTask task = new BitmapDownloadTask(handler);
		task.execute(urls);
	}

	private static class PressedStateListDrawable extends StateListDrawable {
		private final int pressedColor;

		public PressedStateListDrawable(Drawable drawable, int pressedColor) {
			this.pressedColor = pressedColor;
			// Both states use the same drawable; the pressed look comes only from the color filter
			// in onStateChange.
			addState(new int[] { android.R.attr.state_pressed }, drawable);
			addState(new int[] {}, drawable);
		}

		@Override
		protected boolean onStateChange(int[] states) {
			boolean pressed = false;
			for (int state : states) {
				if (state == android.R.attr.state_pressed) {
					pressed = true;
					break;
				}
			}
			if (pressed) {
				// SRC_ATOP draws the color only over the image's opaque pixels, so transparent
				// areas stay clear.
				setColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP);
			} else {
				clearColorFilter();
			}
			return super.onStateChange(states);
		}

		@Override
		public boolean isStateful() {
			// Must be true, or the view would not pass state changes to this drawable.
			return true;
		}
	}

	private static class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap[]> {
		private static final String TAG = "AMoAdImageButton$BitmapDownloadTask";
		/**
		 * Applied separately to connecting and to reading for each URL.
		 */
		private static final int TIMEOUT_MILLIS = (int)TimeUnit.SECONDS.toMillis(5);
		private final BitmapDownloadHandler mHandler;

		private BitmapDownloadTask(BitmapDownloadHandler handler) {
			mHandler = handler;
		}

		@Override
		protected Bitmap[] doInBackground(String... urls) {
			final Bitmap[] bitmaps = new Bitmap[urls.length];
			for (int i = 0; i < urls.length; i++) {
				// After a cancel, AsyncTask skips onPostExecute, so the handler never receives the
				// partial result.
				if (isCancelled()) {
					break;
				}

				InputStream is = null;
				try {
					URL url = new URL(urls[i]);
					URLConnection con = url.openConnection();
					con.setConnectTimeout(TIMEOUT_MILLIS);
					con.setReadTimeout(TIMEOUT_MILLIS);
					is = con.getInputStream();
					bitmaps[i] = BitmapFactory.decodeStream(is);
				} catch (IOException e) {
					// A failed URL leaves null in its slot, and the loop moves on to the next one.
					Logger.w(TAG, e);
				} catch (OutOfMemoryError e) {
					Logger.w(TAG, e);
					// メモリ不足の場合は残りの画像を読み込まない
					return bitmaps;
				} finally {
					if (is != null) {
						try { is.close(); } catch (Exception e) { }
					}
				}

			}
			return bitmaps;
		}

		@Override
		protected void onPostExecute(Bitmap[] bitmaps) {
			// Runs on the main thread, so the handler may update views.
			mHandler.downloaded(bitmaps);
		}
	}
}
