/*
 * Feeds the scanning screen two made-up camera preview frames through Robolectric's camera shadow:
 * a blank one that must leave the prompt in place, and one holding a QR code of random text that
 * must appear in the title and stop the preview. Because the text is random, a match can only come
 * from decoding this frame.
 */
package com.zijunlin.Zxing.Demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.alvatix.dpstopswetp.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 22: a QR code made for this run is fed to the scanner as a camera preview frame and its
 * text is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void decodesPreviewFrameAndShowsText() throws Exception {
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();

		// The surface comes as it would on a device: the holder's callbacks are told.
		SurfaceView surfaceView = (SurfaceView) activity.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
		// The fake holder does not announce the surface by itself, so each registered callback is
		// told here; only after this is the preview running, as checked below.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}

		// The camera is a private field named camera, read by reflection to reach its shadow.
		Camera camera = (Camera) ReflectionHelpers.getField(activity, "camera");
		ShadowCamera shadowCamera = shadowOf(camera);
		assertTrue(shadowCamera.isPreviewing());

		Camera.Size size = camera.getParameters().getPreviewSize();
		int width = size.width;
		int height = size.height;

		// A frame with no code in it: nothing is shown and the next frame is asked for.
		byte[] blank = new byte[width * height * 3 / 2];
		Arrays.fill(blank, (byte) 255);
		shadowCamera.invokePreviewCallback(blank);
		TextView title = (TextView) activity.findViewById(R.id.scan_title);
		assertEquals("将二维码放入框内扫描", title.getText().toString());

		String text = "order-" + UUID.randomUUID();
		shadowCamera.invokePreviewCallback(nv21(text, width, height));

		assertEquals("扫描结果：" + text, title.getText().toString());
		// A successful decode stops the preview.
		assertFalse(shadowCamera.isPreviewing());
	}

	/** An NV21 frame whose luminance plane is the QR code (black 0, white 255), chroma neutral. */
	private static byte[] nv21(String text, int width, int height) throws Exception {
		// The code takes three quarters of the shorter side and leaves a white border around it;
		// for 640x480 side is 360.
		int side = Math.min(width, height) * 3 / 4;
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		// Only the chroma half is set to 128, the neutral value, so the frame carries no colour.
		Arrays.fill(frame, width * height, frame.length, (byte) 128);
		// Centring uses the matrix's own size, which the writer may make larger than side when the
		// code needs more modules.
		int left = (width - matrix.getWidth()) / 2;
		int top = (height - matrix.getHeight()) / 2;
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				if (matrix.get(x, y)) {
					// Each dark module sets one luma byte to 0 at row top+y and column left+x,
					// with the plane stored row by row.
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}
}
