/*
 * Ties the camera's life to onResume and onPause, and starts the preview once both the camera and
 * the surface exist, in whichever order they come. If the camera comes second, onResume starts the
 * preview because hasSurface is set; if the surface comes second, surfaceCreated starts it because
 * camera is non-null. The decoded flag outlives a pause, so once a result is shown no new frame is
 * asked for. Every frame is decoded in full by one reused QRCodeReader.
 */
package com.zijunlin.Zxing.Demo;

import java.io.IOException;
import java.util.List;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dpstopswetp.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Scans a QR code with the camera and shows the text it holds. Started from the main screen and
 * from the order detail with a plain Intent; nothing is returned to the caller.
 * The camera is opened in onResume and released in onPause; the preview goes to the SurfaceView
 * once its surface exists. Each preview frame (NV21) is asked for one at a time and decoded on
 * the main thread; the next frame is asked for only when this one held no code.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	private Camera camera;
	private SurfaceHolder holder;
	private boolean hasSurface;
	/** Size of the preview frames, read back from the camera's parameters. */
	private int previewWidth;
	private int previewHeight;
	/**
	 * Set once a code is read and never cleared, so a resumed screen keeps its result instead of
	 * scanning again.
	 */
	private boolean decoded;
	private final QRCodeReader reader = new QRCodeReader();
	private TextView scan_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan);
		scan_title = (TextView) findViewById(R.id.scan_title);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Throws when another user holds the camera, and returns null when the device has no
			// back camera; both cases reach the toast below.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			Toast.makeText(getApplicationContext(), "无法打开相机", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Only the on-screen preview turns; the bytes passed to onPreviewFrame keep the
			// sensor's orientation.
			camera.setDisplayOrientation(90);
		}
		Camera.Parameters parameters = camera.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null
				&& focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		// Read after setParameters so the size matches the frames the camera delivers; for
		// example, 640x480 gives a luminance plane of 307200 bytes.
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		if (!decoded) {
			camera.setOneShotPreviewCallback(this);
		}
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Set to null so that a later surfaceCreated, or a frame already on its way, finds no
			// camera and does nothing.
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			// Without a display the preview does not start, so no frame and no decode follow.
			return;
		}
		camera.startPreview();
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	/**
	 * A change of size does not restart the preview.
	 */
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}

	/** One preview frame: its first width*height bytes are the luminance plane. */
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (decoded || camera == null) {
			return;
		}
		// The crop covers the whole frame (left 0, top 0, full width and height) and is not
		// mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth,
				previewHeight, 0, 0, previewWidth, previewHeight, false);
		Result result = null;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Reset after every attempt, whether a code was found or not, so no state from this
			// frame carries into the next decode.
			reader.reset();
		}
		if (result == null) {
			// Each frame uses up the one-shot callback, so it is armed again here; frames are
			// never asked for as a steady stream.
			camera.setOneShotPreviewCallback(this);
			return;
		}
		// No callback is armed on this path, so decoding stops for good.
		decoded = true;
		camera.stopPreview();
		scan_title.setText("扫描结果：" + result.getText());
	}
}
