/*
 * Abstract base activity that shows a subclass's own layout inside a shared drawer screen, with a
 * left navigation drawer and an optional right drawer. onCreate runs the subclass's pre-create
 * hook and sets the drawer layout. It then inflates the subclass content through a ViewStub and
 * closes and locks both drawers before calling initUi and initPresenter. The left drawer's
 * contents are built lazily, on the first drawer state change, from the session user, a stored
 * parameter row and the application's drawer list. Subclasses fill the right drawer with
 * loadRightDrawer and can lock or unlock either drawer; the lock helpers post their changes with
 * runOnUiThread.
 */
package com.torvenix.sejourmobile.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.ImageDisplayStyle;
import com.torvenix.sejourmobile.core.data.model.mdlSejourParam;
import com.torvenix.sejourmobile.core.data.model.mdlUser;
import com.torvenix.sejourmobile.core.util.UtilsFirebase;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsImage;
import com.torvenix.sejourmobile.core.util.UtilsKeyboard;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.ui.activity.AnnouncementActivity;
import com.torvenix.sejourmobile.ui.activity.BirthDayListActivity;
import com.torvenix.sejourmobile.ui.activity.InHouseListActivity;
import com.torvenix.sejourmobile.ui.activity.InfoCocktailPlannerActivity;
import com.torvenix.sejourmobile.ui.activity.InfoCoctailDetailActivity;
import com.torvenix.sejourmobile.ui.activity.LoginActivity;
import com.torvenix.sejourmobile.ui.activity.MainActivity;
import com.torvenix.sejourmobile.ui.activity.PaymentListActivity;
import com.torvenix.sejourmobile.ui.activity.SaleReportActivity;
import com.torvenix.sejourmobile.ui.activity.SaleRequestActivity;
import com.torvenix.sejourmobile.ui.activity.SettingActivity;
import com.torvenix.sejourmobile.ui.activity.TourFacilityActivity;
import com.torvenix.sejourmobile.ui.activity.TourSaleActivity;
import com.torvenix.sejourmobile.ui.adapter.DrawerAdapter;

/*
 * Drawer Base Activity
 * For Right Drawer use i.e. :
 * loadRightDrawer(R.layout.right_drawer_layout);
 * For Left Drawer, use activity_drawer_base layout, check about drawer list etc.
 * To Lock right drawer use rightDrawerLock(boolean); method
 * To unlock right drawer use rightDrawerUnLock(); method
 **/

public abstract class BaseDrawerActivity extends BaseActivity implements DrawerLayout.DrawerListener, View.OnClickListener {

	private boolean loadingError;


	private DrawerLayout drawerLayout;
	private NavigationView navigationView, navigationView_Right;
	private ViewStub stub;
	/**
	 * Guards loadLeftDrawerInfo so the left drawer's views and adapter are set up once per
	 * activity instance; onCreate resets it to false.
	 */
	private boolean isLeftDrawerInfoLoaded;


	//Left Drawer Variables
	private RecyclerView leftDrawerList;
	private TextView nav_view_version, nav_view_guide_name;
	private ImageView nav_view_logo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the subclass hook must not depend on views or on anything
		// the base onCreate sets up.
		onRunBeforeonCreate();
		loadingError = false;
		// Called before super.onCreate, so the flag is already set when BaseActivity.onCreate
		// runs.
		super.setIsDrawerActivity();
		super.onCreate(savedInstanceState);
		try {
			// Must come before initView, which looks up the drawer layout, both navigation views
			// and the stub in this layout.
			setContentView(R.layout.activity_drawer_base);
			initView();

			isLeftDrawerInfoLoaded = false;
			// Both drawers start closed and locked; lockAllDrawers also empties the right drawer.
			// A subclass must call leftDrawerUnLock, or loadRightDrawer or rightDrawerUnLock,
			// before the user can swipe a drawer open.
			closeLeftDrawer();
			lockAllDrawers();

			// Runs after the stub has been inflated, so the subclass can already find its own
			// views here.
			initUi();
			initPresenter();
		} catch (Exception ex) {
			loadingError = false;
			// Any exception during setup shows an error toast and sends the user to the main
			// activity instead of leaving a half-built screen.
			showToast(R.string.err_unknow);
			openMainActivity();
		}
	}

	@Override
	public abstract void onRunBeforeonCreate();

	/**
	 * Layout resource that initView places into the stub as this screen's content.
	 */
	@Override
	public abstract int getContentView();

	@Override
	public abstract void initPresenter();

	@Override
	public abstract void initUi();

	@Override
	public abstract void onCreateView();

	@Override
	public abstract void onAsynchronousLoad();


	@Override
	public void onDestroy() {
		if (stub != null) stub.setVisibility(View.VISIBLE);
		super.onDestroy();
	}


	/**
	 * Setting the layout on the stub and making it visible inflates it in place of the stub, so
	 * the subclass layout exists before initUi. Then the toolbar button is wired and this activity
	 * is registered as drawer listener.
	 */
	public void initView() {
		drawerLayout = findViewById(R.id.drawerLayout);
		navigationView = findViewById(R.id.nav_view);
		navigationView_Right = findViewById(R.id.nav_view_right);

		stub = findViewById(R.id.stub);
		stub.setLayoutResource(getContentView());
		stub.setVisibility(View.VISIBLE);

		applySelfClickListener();
	}


	/**
	 * Set by the first back press and cleared by a delayed task, so only a second press within
	 * that window leaves the activity.
	 */
	private boolean doubleBackToExitPressedOnce = false;


	@Override
	public void onBackPressed() {

		// Back closes an open left drawer first, then an open right drawer, and only when both are
		// closed does it count towards exit.
		if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START))
			drawerLayout.closeDrawer(Gravity.START);

		else if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END))
			drawerLayout.closeDrawer(Gravity.END);

		else {
			if (this.doubleBackToExitPressedOnce) super.onBackPressed();
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, getResources().getText(R.string.forexit), Toast.LENGTH_SHORT).show();
			// After 2000 ms the flag is cleared, so a press after that counts as a first press
			// again.
			new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
		}
	}


	private void applySelfClickListener() {
		// A layout may lack the toolbar menu view, hence the null check; without it there is no
		// button to toggle the left drawer.
		View toggle_view = findViewById(R.id.toolbar_menu);

		if (toggle_view != null)
			toggle_view.setOnClickListener(view -> toggleLeftDrawer());

		// Registering this activity is what triggers the lazy left drawer load and the keyboard
		// hiding on open and close.
		setDrawerListener(this);
	}




	// -- Drawer Area


	protected void setDrawerListener(DrawerLayout.DrawerListener aListener) {
		// addDrawerListener adds rather than replaces, so a subclass listener passed here runs
		// alongside this activity's.
		this.drawerLayout.addDrawerListener(aListener);
	}


	protected void toggleLeftDrawer() {
		toggleDrawer(Gravity.START);
	}

	protected void toggleRightDrawer() {
		toggleDrawer(Gravity.END);
	}

	/**
	 * Calling openDrawer from code works even under LOCK_MODE_LOCKED_CLOSED, which only blocks
	 * user swipes, so the toolbar button still opens a locked left drawer.
	 */
	private void toggleDrawer(int gravity) {
		if (drawerLayout.isDrawerOpen(gravity))
			drawerLayout.closeDrawer(gravity);

		else drawerLayout.openDrawer(gravity);
	}

	private void closeLeftDrawer() {
		if (drawerLayout.isDrawerOpen(Gravity.START))
			drawerLayout.closeDrawer(Gravity.START);
	}

	protected void closeRightDrawer() {
		if (drawerLayout.isDrawerOpen(Gravity.END))
			drawerLayout.closeDrawer(Gravity.END);
	}


	private void lockAllDrawers() {
		rightDrawerLock();
		leftDrawerLock();
	}

	private void leftDrawerLock() {

		getActivity().runOnUiThread(() -> drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, navigationView));
	}


	public void leftDrawerUnLock() {
		getActivity().runOnUiThread(() -> drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, findViewById(R.id.nav_view)));
	}

	private void rightDrawerLock() {
		rightDrawerLock(true);
	}

	/**
	 * With clearViews true the inflated right-drawer content is removed, so a later
	 * loadRightDrawer starts from an empty drawer; false keeps it for a later unlock.
	 */
	public void rightDrawerLock(boolean clearViews) {

		getActivity().runOnUiThread(() -> {
			if (clearViews) navigationView_Right.removeAllViews();
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, navigationView_Right);
		});
	}

	public void rightDrawerUnLock() {
		getActivity().runOnUiThread(() -> drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, findViewById(R.id.nav_view_right)));
	}


	/**
	 * Lets subclasses find views inside the layout added by loadRightDrawer.
	 */
	public NavigationView getRightDrawer() {
		return navigationView_Right;
	}


	@Override
	public void onDrawerOpened(View drawerView) {
		// Hides the soft keyboard so it does not stay over the screen while a drawer moves in or
		// out.
		UtilsKeyboard.hideSoftKeyboard(getActivity());
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		UtilsKeyboard.hideSoftKeyboard(getActivity());
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		// Each state change calls the loader; after the first call the guard returns at once. The
		// contents are therefore built as soon as any drawer starts to move.
		loadLeftDrawerInfo();
	}




	// -- Left Drawer Area


	protected void loadLeftDrawerInfo() {

		if (isLeftDrawerInfoLoaded) return;

		this.nav_view_logo = findViewById(R.id.nav_view_logo);
		this.nav_view_guide_name = findViewById(R.id.nav_view_guide_name);
		this.leftDrawerList = findViewById(R.id.leftDrawerList);
		this.nav_view_version = findViewById(R.id.nav_view_version);


		// Shows the version label resource, a space, then the installed version name.
		nav_view_version.setText(getString(R.string.appversion) + " " + UtilsGeneral.getAppVersionName(getApplicationContext()));


		findViewById(R.id.nav_view_signout).setOnClickListener(this);
		findViewById(R.id.nav_view_close_left).setOnClickListener(this);


		loadGuideInfo();


		// The click switch compares view ids against string resource ids, so a row must carry its
		// title's string id as its view id. An unmatched id leaves intent null: the click is still
		// logged, but nothing is opened.
		DrawerAdapter drawerAdapter = new DrawerAdapter(SejourApplication.getInstance().getDrawerList());

		drawerAdapter.setListener((view, pos) -> {
			Intent intent;
			switch (view.getId()) {
				case R.string.nav_view_home:
					intent = MainActivity.newInstance(getApplicationContext());
					break;
				case R.string.nav_view_toursale:
					intent = TourSaleActivity.newInstance(getApplicationContext(),"", "");
					break;
				case R.string.nav_view_tourfacility:
					intent = TourFacilityActivity.newInstance(getApplicationContext());
					break;
				case R.string.sale_request:
					intent = SaleRequestActivity.newInstance(getApplicationContext());
					break;
				case R.string.nav_view_notification:
					intent = AnnouncementActivity.newInstance(getApplicationContext(), false);
					break;
				case R.string.nav_view_settings:
					intent = SettingActivity.newInstance(getApplicationContext());
					break;
				case R.string.in_house_list:
					intent = InHouseListActivity.newInstance(getApplicationContext());
					break;
				case R.string.birthday_list:
					intent = BirthDayListActivity.newInstance(getApplicationContext());
					break;
				case R.string.nav_view_summary:
					intent = SaleReportActivity.newInstance(getApplicationContext());
					break;
				case R.string.payment_list:
					intent = PaymentListActivity.newInstance(getApplicationContext());
					break;
				case R.string.planner:
					intent = InfoCocktailPlannerActivity.Companion.newInstance(getApplicationContext());
					break;
				case R.string.participants:
					intent = InfoCoctailDetailActivity.Companion.newInstance(getApplicationContext(),"");
					break;
				default:
					intent = null;
			}

			// Logged for every row click, before the null check, with the clicked id as text.
			UtilsFirebase.addClickAnalytics(this, String.valueOf(view.getId()),"Drawer Item", "row");
			if (intent != null) startActivity(intent);
		});


		// Recycler setup and adapter assignment are posted to the UI thread; the flag below is set
		// without waiting for them.
		getActivity().runOnUiThread(() -> {
			UtilsRecyclerView.prepareVerticalManRecycler(leftDrawerList);
			leftDrawerList.setAdapter(drawerAdapter);
		});

		isLeftDrawerInfoLoaded = true;
	}


	private void loadGuideInfo() {

		mdlUser user = SejourApplication.getInstance().getSessionManager().getActiveUser();


		// Without an active session user, the name view is hidden instead of left empty.
		if (user != null) this.nav_view_guide_name.setText(user.getAdi());
		else nav_view_guide_name.setVisibility(View.GONE);


		// ActiveAndroid's executeSingle returns the first stored row, or null when the table is
		// empty, in which case the logo is left as it is.
		mdlSejourParam param = new Select().from(mdlSejourParam.class).executeSingle();

		if (param != null && !TextUtils.isEmpty(param.getMobBiletLogo())) {

			// The Base64 logo is written to a file on each load, then shown through Picasso from
			// its file URI.
			String imagePath = UtilsImage.saveBase64(getApplicationContext(), param.getMobBiletLogo(), "MobBiletLogo.png", false);
			UtilsImage.loadImage(SejourApplication.getInstance().getPicasso(), "file://" + imagePath, nav_view_logo, null, ImageDisplayStyle.CACHEONLY);
		}
	}


	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.nav_view_signout:

				// Clears the user data, then opens the login screen.
				SejourApplication.getInstance().clearUserDataForLogout();
				startActivity(LoginActivity.newInstance(getApplicationContext()));
				break;

			case R.id.nav_view_close_left:
				closeLeftDrawer();
				break;
		}
	}




	// -- Right Drawer Area


	public void loadRightDrawer(int res_layout) {

		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, findViewById(R.id.nav_view_right));

		LinearLayout linearLayout = new LinearLayout(getActivity());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		inflater.inflate(res_layout, linearLayout, true);

		navigationView_Right.addView(linearLayout);
	}
}
