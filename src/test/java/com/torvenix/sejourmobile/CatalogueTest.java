/*
 * Checks the tour catalogue list and the tour detail screen against data the BackendServer serves
 * after a sign-in and a full sync. The first test follows one tour from its list row through the
 * detail screen, the on-disk image cache, the price list tab, the image preview and the sale
 * screen, and back to the list with its result. The second test opens a tour whose promo has no
 * text, images or price list. Rows are reached by laying RecyclerViews out by hand, and the detail
 * screen counts as loaded once its gallery progress view is gone.
 */
package com.torvenix.sejourmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPicture;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.util.UtilsString;
import com.torvenix.sejourmobile.ui.activity.ImagePreviewActivity;
import com.torvenix.sejourmobile.ui.activity.TourFacilityActivity;
import com.torvenix.sejourmobile.ui.activity.TourFacilityDetailActivity;
import com.torvenix.sejourmobile.ui.activity.TourSaleActivity;
import com.torvenix.sejourmobile.ui.adapter.TourFacilityAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tour catalogue and promo. */
public class CatalogueTest extends AppTest
{
	/** Signs in and syncs; waits for the tours and the mobile parameters. */
	private static void signInAndSync(String user, String password)
	{
		signIn(user, password);
		// syncAllJobs must report true; the wait then holds until four tours and at least one
		// mobile parameters row are stored.
		assertTrue(SejourApplication.getInstance().syncAllJobs());
		waitFor("the synced tours", () -> new Select().from(mdlTourDef.class).count() == 4
				&& new Select().from(mdlMobileParams.class).count() > 0);
		SejourApplication.getInstance().getMobileParams(true);
	}

	private static View row(RecyclerView list, int position)
	{
		// A tall 4000 px layout gives every row of these short lists a view holder; a position
		// outside the laid-out rows would return null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ActivityController<TourFacilityDetailActivity> openDetail(Intent intent)
	{
		// Built with setup() directly rather than start(), so this screen is not in AppTest's
		// cleanup list.
		ActivityController<TourFacilityDetailActivity> c = Robolectric.buildActivity(TourFacilityDetailActivity.class, intent).setup();
		TourFacilityDetailActivity d = c.get();
		// The gallery counts as done when its progress view is GONE, whether or not any images
		// were found.
		waitFor("the gallery", () -> d.findViewById(R.id.promotion_image_progress).getVisibility() == View.GONE);
		return c;
	}

	@Test
	public void catalogueShowsThePromoAndCachesItsImage()
	{
		signInAndSync("ayse", "ayse123");
		TourFacilityActivity list = start(TourFacilityActivity.class, TourFacilityActivity.newInstance(RuntimeEnvironment.getApplication()));
		RecyclerView rows = list.findViewById(R.id.mainList);
		waitFor("the tours", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
		TourFacilityAdapter adapter = (TourFacilityAdapter) rows.getAdapter();
		// The adapter's order is not assumed; the loop walks rows until the code is BOAT, which
		// must be present or getItemFromPosition runs past the end.
		int boat = 0;
		while (!adapter.getItemFromPosition(boat).getKodu().equals("BOAT")) boat++;
		row(rows, boat).performClick();
		// The row click starts the detail screen, and its intent carries the tour code under
		// TourCode.
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("BOAT", open.getStringExtra("TourCode"));

		TourFacilityDetailActivity d = openDetail(open).get();
		assertEquals("Boat Trip", text(d, R.id.promotion_tour_name));
		// The expected price goes through UtilsString.decimalToStr, so it is formatted the same
		// way as the screen's text, followed by EUR.
		assertEquals(UtilsString.decimalToStr(30) + " EUR", text(d, R.id.promotion_tour_price));
		assertTrue(text(d, R.id.promotion_description).contains("A full day along the coast"));
		RecyclerView gallery = d.findViewById(R.id.promotion_gallery);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(1, gallery.getAdapter().getItemCount());
		// getDir("filesdir", 0) is the app-private directory in which the image is cached as
		// FacilityImages/<RecID>.png, here for RecID 903.
		File cached = new File(RuntimeEnvironment.getApplication().getDir("filesdir", 0), "FacilityImages/903.png");
		assertTrue(cached.exists());
		// the price list tab (ShowPriceList=Y): both BOAT prices valid today
		d.findViewById(R.id.tourfacility_detail_switch_pricelist).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.pricelist_tab).getVisibility());
		assertEquals(2, ((RecyclerView) d.findViewById(R.id.pricelist)).getAdapter().getItemCount());
		// Switches back to the promotion tab before the gallery is used again.
		d.findViewById(R.id.tourfacility_detail_switch_promotion).performClick();

		row(gallery, 0).performClick();
		Intent preview = shadowOf(d).getNextStartedActivity();
		assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("file://" + cached.getAbsolutePath(), preview.getStringExtra("ImageDir"));
		start(ImagePreviewActivity.class, preview);
		// without a path the preview shows the resource it is given
		ImagePreviewActivity byId = start(ImagePreviewActivity.class, ImagePreviewActivity.newInstance(RuntimeEnvironment.getApplication(), null, R.drawable.ic_null_image));
		waitFor("the resource image", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso's batch delay runs on the looper clock
			return ((ImageView) byId.findViewById(R.id.photoView)).getDrawable() != null;
		});
		d.findViewById(R.id.promotion_booknow).performClick();
		// Book now starts TourSaleActivity from the detail screen.
		assertEquals(TourSaleActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		// back hands the row position to the list, which shows the tour's new main image
		d.onBackPressed();
		// Robolectric does not deliver results by itself; receiveResult hands the detail screen's
		// result code and intent to the list as if it had returned.
		shadowOf(list).receiveResult(open, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		// The row now points at the cached file as its image path.
		assertEquals(cached.getAbsolutePath(), adapter.getItemFromPosition(boat).getImagePath());

		// a second visit reads the image from the cache: no second download and row
		openDetail(open);
		assertEquals(1, new Select().from(mdlFacilityPicture.class).where("RecID=903").count());
		assertEquals(1, new Select().from(mdlTourDefImage.class).where("Kodu='BOAT'").count());
	}

	@Test
	public void withoutPromoTextOrImagesOrPriceListParamOnlyThePriceShows()
	{
		signInAndSync("mehmet", "mehmet123");
		// Opened directly with tour code RAFT and position 0, without going through the list.
		TourFacilityDetailActivity d = openDetail(TourFacilityDetailActivity.newInstance(RuntimeEnvironment.getApplication(), "RAFT", 0)).get();
		// The price text is awaited on its own rather than assumed to be set once the gallery wait
		// ended.
		waitFor("the price", () -> text(d, R.id.promotion_tour_price).equals(UtilsString.decimalToStr(35) + " EUR"));
		assertEquals(View.GONE, d.findViewById(R.id.promotion_tour_name).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.promotion_gallery).getVisibility());
		// With no images, the placeholder view shows instead of the gallery, and the price list
		// switch stays hidden.
		assertEquals(View.VISIBLE, d.findViewById(R.id.promotion_image_null).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.tourfacility_detail_switch_pricelist).getVisibility());
	}
}
