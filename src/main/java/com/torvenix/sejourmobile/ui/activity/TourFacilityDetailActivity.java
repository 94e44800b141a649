/*
 * Shows one tour facility in two tabs: a promotion tab with name, price, an expandable description
 * and a picture gallery, and a price-list tab whose switch is hidden unless the presenter allows
 * it. onAsynchronousLoad hands the tour code and the caller's row position from the intent to the
 * presenter, which fetches details and calls the load and hide methods; each posts its view change
 * to the UI thread. Pressing back returns the stored position so the list screen can refresh that
 * row. Tapping a gallery picture opens a preview of its local file.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPicture;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPriceListItem;
import com.torvenix.sejourmobile.core.data.repository.FacilityRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsTransition;
import com.torvenix.sejourmobile.ui.adapter.FacilityPictureAdapter;
import com.torvenix.sejourmobile.ui.adapter.PriceListAdapter;
import com.torvenix.sejourmobile.ui.base.BaseActivity;
import com.torvenix.sejourmobile.ui.presenter.TourFacilityDetailPresenter;
import com.torvenix.sejourmobile.ui.view.TourFacilityDetailView;

import java.util.List;

public class TourFacilityDetailActivity extends BaseActivity implements TourFacilityDetailView, AdapterListener {
    @BindView(R.id.promotion_gallery)
    RecyclerView promotion_gallery;

    @BindView(R.id.promotion_image_progress)
    ProgressBar promotion_image_progress;

    @BindView(R.id.promotion_image_null)
    ImageView promotion_image_null;

    @BindView(R.id.promotion_tour_name)
    TextView promotion_tour_name;

    @BindView(R.id.promotion_tour_price)
    TextView promotion_tour_price;

    @BindView(R.id.promotion_description_layout)
    LinearLayout promotion_description_layout;

    @BindView(R.id.promotion_description)
    TextView promotion_description;

    @BindView(R.id.promotion_read_more)
    TextView promotion_read_more;

    @BindView(R.id.tourfacility_detail_switch_promotion)
    TextView tourfacility_detail_switch_promotion;

    @BindView(R.id.tourfacility_detail_switch_pricelist)
    TextView tourfacility_detail_switch_pricelist;

    @BindView(R.id.tab_layout)
    RelativeLayout tab_layout;

    @BindView(R.id.promotion_tab)
    View promotion_tab;

    @BindView(R.id.pricelist_tab)
    View pricelist_tab;

    @BindView(R.id.pricelist)
    RecyclerView pricelist;

    private TourFacilityDetailPresenter presenter;
    /**
     * Selected tab set by selectorEvent: 0 for promotion, 1 for price list.
     */
    private int activePosition;
    /**
     * Position is also the key the list screen reads back from this screen's result.
     */
    public static Intent newInstance(Context context, String tourFacilityCode, int position) {
        Intent intent = new Intent(context, TourFacilityDetailActivity.class);
        intent.putExtra("TourCode", tourFacilityCode);
        intent.putExtra("Position", position);
        return intent;
    }

    @Override
    public void onRunBeforeonCreate() {
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
    }

    @Override
    public void onCreateView() {
        // The promotion tab starts shown and the price list hidden; the gallery stays hidden until
        // loadImageAdapter gets at least one picture.
        pricelist_tab.setVisibility(View.GONE);
        promotion_gallery.setVisibility(View.GONE);
        UtilsRecyclerView.preparSnapHorizontalManRecycler(promotion_gallery);
        UtilsRecyclerView.prepareVerticalManRecycler(pricelist);
        //Check pricelist feature enabled
        if (!presenter.showPriceList()) tourfacility_detail_switch_pricelist.setVisibility(View.GONE);
    }

    @Override
    public void initUi() {
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        presenter = new TourFacilityDetailPresenter(this);
        // showPriceList is called in onCreateView, so the presenter must be built before that.
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new FacilityRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void onAsynchronousLoad() {
        // Details are fetched only when a tour code was passed; without it the screen keeps its
        // initial state.
        if (getIntent().hasExtra("TourCode")) {
            presenter.setTourCode(getIntent().getStringExtra("TourCode"));
            presenter.getDetails();
        }

        if (getIntent().hasExtra("Position")) {
            // Kept in the presenter so onBackPressed can send the same position back; a value of
            // -1 makes the list screen skip its refresh.
            presenter.setMainPosition(getIntent().getIntExtra("Position", -1));
        }
    }

    @Override
    public void loadTourName(String tourName) {
        getActivity().runOnUiThread(() -> promotion_tour_name.setText(tourName));
    }

    @Override
    public void loadPrice(String price) {
        getActivity().runOnUiThread(() -> promotion_tour_price.setText(price));
    }

    @Override
    public void hidePrice() {
        getActivity().runOnUiThread(() -> promotion_tour_price.setVisibility(View.GONE));
    }

    @Override
    public void loadPriceList(List<mdlFacilityPriceListItem> facilityPriceList) {
        getActivity().runOnUiThread(() -> {
            // A new adapter is set on each call, replacing any earlier price list.
            PriceListAdapter adapter = new PriceListAdapter(facilityPriceList);
            pricelist.setAdapter(adapter);
        });
    }

    @Override
    public void hideTourName() {
        getActivity().runOnUiThread(() -> promotion_tour_name.setVisibility(View.GONE));
    }

    @Override
    public void hideGalleryProgress() {
        getActivity().runOnUiThread(() -> promotion_image_progress.setVisibility(View.GONE));
    }

    @Override
    public void loadDescription(String description) {
        getActivity().runOnUiThread(() -> {
            // A null or empty description hides the read-more toggle and leaves the description
            // text as it was.
            if (TextUtils.isEmpty(description)) {
                promotion_read_more.setVisibility(View.GONE);
            } else {
                promotion_description.setText(description);
            }
        });

    }

    @Override
    public void loadImageAdapter(List<mdlFacilityPicture> images) {
        getActivity().runOnUiThread(() -> {
            // This runs on the UI thread, so the nested runOnUiThread acts at once; the spinner is
            // hidden even when there are no pictures, leaving the empty-image placeholder shown.
            hideGalleryProgress();
            if (images.size() > 0) {
                FacilityPictureAdapter adapter = new FacilityPictureAdapter(images);
                adapter.setPicasso(SejourApplication.getInstance().getPicasso());
                adapter.setListener(this);
                promotion_gallery.setAdapter(adapter);
                promotion_gallery.setVisibility(View.VISIBLE);
                promotion_image_null.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.promotion_read_more)
    public void onDescription(View view) {
        UtilsTransition.autoTransition(promotion_description_layout);
        // Five lines counts as collapsed: a tap lifts the limit to 999 and shows read less; any
        // other limit counts as expanded and collapses back to five with read more.
        if (promotion_description.getMaxLines() == 5) {
            promotion_read_more.setText(R.string.readless);
            promotion_description.setMaxLines(999);
        } else {
            promotion_read_more.setText(R.string.readmore);
            promotion_description.setMaxLines(5);
        }
    }

    @OnClick({R.id.tourfacility_detail_switch_promotion, R.id.tourfacility_detail_switch_pricelist})
    public void selectorEvent(View view) {
        UtilsTransition.autoTransition(tab_layout);
        // The tapped button picks the tab, so tapping the active tab keeps it.
        if (view.getId() == R.id.tourfacility_detail_switch_pricelist) {
            preparePriceListLayout();
        } else {
            preparePromotionLayout();
        }
        // Uses the same id test as above, so 1 means price list and 0 promotion.
        activePosition = view.getId() == R.id.tourfacility_detail_switch_pricelist ? 1 : 0;
    }

    private void preparePromotionLayout() {
        tourfacility_detail_switch_promotion.setBackgroundResource(R.drawable.bg_tab_selector);
        // Background resource 0 clears the background, so only the selected switch keeps the tab
        // highlight.
        tourfacility_detail_switch_pricelist.setBackgroundResource(0);
        promotion_tab.setVisibility(View.VISIBLE);
        pricelist_tab.setVisibility(View.GONE);
    }

    private void preparePriceListLayout() {
        tourfacility_detail_switch_promotion.setBackgroundResource(0);
        tourfacility_detail_switch_pricelist.setBackgroundResource(R.drawable.bg_tab_selector);
        promotion_tab.setVisibility(View.GONE);
        pricelist_tab.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the sale screen, passing two empty strings as its arguments.
     */
    @OnClick(R.id.promotion_booknow)
    public void onBook(View view) {
        //Book now
        startActivity(TourSaleActivity.newInstance(getApplicationContext(), "", ""));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("Position", presenter.getMainPosition());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(View clickedView, int adapterPosition) {
        // adapterPosition indexes the gallery adapter, which registered this activity as its
        // listener in loadImageAdapter.
        mdlFacilityPicture picture = ((FacilityPictureAdapter) promotion_gallery.getAdapter()).getItemFromPosition(adapterPosition);
        Intent intent = ImagePreviewActivity.newInstance(getApplicationContext(), "file://" + picture.getPictureLocalPath(), -1);
        // Shared-element transitions need API 21; older devices get a plain start, and the clicked
        // view's transition name pairs it with the preview's image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, clickedView, clickedView.getTransitionName());
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_tourfacility_detail;
    }
}
