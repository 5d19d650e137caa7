/*
 * Checks the main screen after login: the banner shows the stub's two images and opens the tapped
 * one's page in BBUpdateActivity, and the tiles open their screens or, for a guard, show a refusal
 * dialog. main() logs in and waits until the banner has both images and shows one, so every check
 * runs on a loaded screen.
 */
package com.alvatix.dpstopswetp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.UiTest;
import com.alvatix.bannerlib.view.MyPagerGalleryView;
import com.alvatix.dpstop.Guard.Management;
import com.alvatix.dpstop.merchant.MerchantManagementActivity;

import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends UiTest {

	private MainActivity main(String shopid, String ismember) throws Exception {
		loggedIn(shopid, ismember, "123456");
		final MainActivity main = open(MainActivity.class);
		final MyPagerGalleryView banner = (MyPagerGalleryView) main.findViewById(R.id.adgallery);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainActivity.list.size() == 2 && banner.getSelectedView() != null
						&& ((ImageView) banner.getSelectedView()).getDrawable() != null;
			}
		});
		return main;
	}

	@Test
	public void bannerShowsTheServersImagesAndOpensTheTappedOnesPage() throws Exception {
		MainActivity main = main("1", "0");
		MyPagerGalleryView banner = (MyPagerGalleryView) main.findViewById(R.id.adgallery);
		// The gallery's position can run past the two images, so it is taken modulo 2 to index
		// MainActivity.list, whose order follows the stub's 1-based ord field.
		int index = banner.getSelectedItemPosition() % 2;
		banner.performItemClick(banner.getSelectedView(), banner.getSelectedItemPosition(),
				banner.getSelectedItemId());
		BBUpdateActivity page = next(main, BBUpdateActivity.class);
		String id = MainActivity.list.get(index).getUrl();
		// The image's url field holds its imageid, which the page appends to the shop image
		// address.
		assertEquals("http://www.shop.example/wap/shopimage.aspx?id=" + id,
				shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
		assertEquals(server.find("images", "ord", String.valueOf(index + 1)).getString("imageid"), id);
	}

	@Test
	public void tilesOpenTheirScreensAndGuardsAreRefusedMerchantOnes() throws Exception {
		MainActivity merchant = main("1", "0");
		tap(merchant, R.id.ll_sjgl);
		next(merchant, MerchantManagementActivity.class);
		tap(merchant, R.id.ll_sys);
		assertEquals(CaptureActivity.class.getName(),
				shadowOf(merchant).getNextStartedActivity().getComponent().getClassName());

		// Shop 101 with ismember 1 is a guard: it reaches Management, but the merchant and ll_tx
		// tiles show the refusal dialog and start nothing.
		MainActivity guard = main("101", "1");
		tap(guard, R.id.ll_mwgl);
		next(guard, Management.class);
		for (int tile : new int[] { R.id.ll_sjgl, R.id.ll_tx }) {
			tap(guard, tile);
			Dialog refusal = ShadowDialog.getLatestDialog();
			assertTrue(refusal.isShowing());
			assertEquals("您无权访问！",
					((TextView) refusal.findViewById(R.id.my_dialog_message2)).getText().toString());
			refusal.dismiss();
			assertEquals(null, shadowOf(guard).getNextStartedActivity());
		}
	}
}
