/*
 * Shows a dialog listing the passenger rows of one voucher, fetched through a presenter.
 * newInstance packs the Turop, Otel, GirisTarihi and Voucher strings into the arguments bundle,
 * and onCreateDialog reads them back, builds the presenter, binds the inflated layout and asks the
 * presenter for the voucher info. The presenter answers later, off the main thread, by calling
 * loadTurKatilanPax, which hands the rows to a PassangerInfoAdapter on the UI thread. The
 * remaining view callbacks have empty bodies.
 */
package com.torvenix.sejourmobile.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.mdlGetVoucherInfoResponse;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.ui.adapter.PassangerInfoAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.InfoCocktailPlannerHolder;
import com.torvenix.sejourmobile.ui.presenter.PassengerInfoFragmentPresenter;
import com.torvenix.sejourmobile.ui.view.PassengerInfoFrangmentView;

import java.util.List;

public class PassangerInfoFragment extends DialogFragment implements PassengerInfoFrangmentView {

    public static String TAG = "PurchaseConfirmationDialog";
    /**
     * Built anew in each onCreateDialog call by initPresenter and null until then.
     */
    PassengerInfoFragmentPresenter presenter;


    /**
     * Filled by ButterKnife.bind in onCreateDialog from the inflated item_passangerinfo layout,
     * and null before that call.
     */
    @BindView(R.id.passangerItems)
    RecyclerView passangerItems_list;



    /**
     * Gives the presenter this view, the application's session manager and a repository over the
     * app's REST service; it must run before getVoucherInfo, which goes through the repository and
     * the view.
     */
    public void initPresenter(){
        presenter = new PassengerInfoFragmentPresenter(getActivity());
        presenter.attachView(PassangerInfoFragment.this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new GeneralRepositoryImpl(SejourApplication.getInstance().getRestApiService()));

    }


    /**
     * Each value is stored under a fixed key that onCreateDialog reads back; a null value stays
     * null and reaches the request unchanged.
     */
    public static PassangerInfoFragment newInstance(String turop,String otel,String girisTarihi,String voucher) {
        PassangerInfoFragment frag = new PassangerInfoFragment();
        Bundle args = new Bundle();
        args.putString("Turop", turop);
        args.putString("Otel",otel);
        args.putString("GirisTarihi",girisTarihi);
        args.putString("Voucher",voucher);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        initPresenter();
        // Needs a fragment created through newInstance, since without arguments the reads below
        // throw a NullPointerException.
        Bundle args = getArguments();
        String myTurop = args.getString("Turop");
        String myOtel = args.getString("Otel");
        String myGirisTarihi = args.getString("GirisTarihi");
        String myVoucher = args.getString("Voucher");

        // Inflated with no parent because the AlertDialog's setView supplies the container.
        View v = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.item_passangerinfo, null);
        // Binding has to come before the recycler setup below, since it is what assigns
        // passangerItems_list.
        ButterKnife.bind(this,v);



        UtilsRecyclerView.prepareVerticalManRecycler(passangerItems_list);
        // The call returns at once and the rows arrive later through loadTurKatilanPax, so the
        // dialog first shows an empty list.
        presenter.getVoucherInfo(myTurop,myOtel,myGirisTarihi,myVoucher);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage("Passanger Info")
                .setView(v)
                // Add action buttons
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        InfoCocktailPlannerHolder.MyClass.Companion.setActivityIsRunning(false);
                    }
                });
        // Create the AlertDialog object and return it
        Dialog myReturnDialog = builder.create();
        // The back key and outside taps are blocked, so the OK button is the only way out and the
        // flag above is always reset. The back key is set on the fragment, which applies its own
        // flag to the dialog when it shows it.
        setCancelable(false);
        myReturnDialog.setCanceledOnTouchOutside(false);
        return myReturnDialog;
    }


    @Override
    public void loadTurKatilanPax(List<mdlGetVoucherInfoResponse> Voucherlist) {
        // The adapter receives Voucherlist both in its constructor and again through setAllData
        // below.
        PassangerInfoAdapter adapter= new PassangerInfoAdapter(Voucherlist);

        // Only the first response installs an adapter; once one is set, a later list is ignored.
        if(passangerItems_list.getAdapter() == null){
            // The presenter calls this method on an RxJava io thread, so the view changes are
            // posted to the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    passangerItems_list.setAdapter(adapter);
                    adapter.setAllData(Voucherlist);
                    adapter.notifyDataSetChanged();
                }
            });

        }

    }

    @Override
    public void openLoginActivity() {

    }

    @Override
    public void openMainActivity() {

    }

    @Override
    public void openTourSaleActivity() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void postEvent(String message) {

    }

    @Override
    public void postEvent(int messageId) {

    }

    @Override
    public void postEvent(int detailId, int messageId) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int resId) {

    }



    @Override
    public void hideKeyboard() {

    }

    @Override
    public void closeActivity() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void runWithUI(Runnable runnable) {

    }

    @Override
    public void showLoadingWithDelay(Runnable runnable) {

    }
}
