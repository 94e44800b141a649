/*
 * Shows guests for a chosen day in three tabs, one per date rule, together with a horizontal strip
 * of dates and a search box. onCreateView builds the date strip from today for 34 days, takes the
 * full customer list from the presenter and subscribes to the search box. A search change, tab
 * click or date click each run selectorEventTab, which filters the full list by tab and date, then
 * by search text, and passes the result to prepareInHouseHeaders. That method groups guests under
 * one header row per hotel and lists a hotel's guests only after its header was tapped, which
 * onItemClick records in selectedHotels.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDate;
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDateHeader;
import com.torvenix.sejourmobile.core.data.repository.TourSaleRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsTransition;
import com.torvenix.sejourmobile.ui.adapter.InHouseListAdapter;
import com.torvenix.sejourmobile.ui.adapter.InhouseDateAdapter;
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity;
import com.torvenix.sejourmobile.ui.presenter.InHouseListPresenter;
import com.torvenix.sejourmobile.ui.view.InHouseListView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class InHouseListActivity extends BaseDrawerActivity implements InHouseListView , AdapterListener {

    LinearLayout tabs_bg;

    TextView switch_Checkin;

    TextView switch_InHouse;

    TextView switch_Check_out;

    RecyclerView day_recyclerView;

    RelativeLayout progressLayout;

    RecyclerView mainList;

    EditText search_box;


    /**
     * Adapter for the date strip; its list mixes month header items with day items, in the order
     * prepareCalendarHeaders builds them.
     */
    InhouseDateAdapter dateAdapter = new InhouseDateAdapter(new ArrayList());
    InHouseListAdapter adapter = new InHouseListAdapter(new ArrayList());
    InHouseListPresenter presenter;

    /**
     * Full customer list from the presenter, never filtered in place; filteredInHouseCustomers
     * holds the result of the latest tab, date and search pass, and onItemClick rebuilds the rows
     * from it.
     */
    List<mdlInHouseCustomer> inHouseCustomers;
    List<mdlInHouseCustomer> filteredInHouseCustomers = new ArrayList<>();
    /**
     * Day used by every tab filter; it is compared with equals and compareTo, so it must carry no
     * time of day, which onCreateView and the date click ensure by passing it through the
     * yyyy-MM-dd format.
     */
    Date selectedDate = new Date();

    /**
     * Tab index set by switchClick and read by selectorEventTab: 0 matches getGirisTarihiDate, 1
     * the span from getGirisTarihiDate to getCikisTarihiDate, 2 matches getCikisTarihiDate.
     */
    int activeTab=0;
    /**
     * getOtel values of hotels whose header was tapped; their guests are listed under the header,
     * while other hotels show the header alone.
     */
    ArrayList<String> selectedHotels = new ArrayList<>();




    public static Intent newInstance(Context context)
    {
        Intent intent =new Intent(context,InHouseListActivity.class);
        // NEW_TASK with CLEAR_TASK drops the activities already in the task, so this screen
        // becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }

    @Override
    public void onCreateView() {

        UtilsRecyclerView.prepareVerticalManRecycler(mainList);
        UtilsRecyclerView.prepareHorizontalManRecycler(day_recyclerView);

        // strip the time part so the date compares equal to the customers' dates
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = sdf.format(selectedDate);
        try {
            selectedDate = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        day_recyclerView.setAdapter(dateAdapter);
        // prepareCalendarHeaders always puts a header first, so index 1 is today's day item,
        // marked selected to match selectedDate, which starts as today. 34 consecutive days always
        // contain a day 1 besides the first, so the list holds 34 day items plus two or three
        // headers.
        List<mdlInhouseDate> dateList = prepareCalendarHeaders(prepareDateList());
        dateAdapter.setAllData(dateList);
        if (dateList.size()>1) {
            dateAdapter.setSelectedData(new ArrayList<>(Arrays.asList(dateList.get(1))));
        }
        dateAdapter.notifyDataSetChanged();

        // presenter is read here, so initPresenter must have run before this method.
        inHouseCustomers = presenter.getInHouseList();

        adapter.setListener(this);
        mainList.setAdapter(adapter);
        adapter.setInhouseList(true);
        // This list is still empty; rows appear once selectorEventTab runs, which the search
        // subscription below triggers at once because textChanges emits the box's current text
        // when subscribed.
        adapter.setAllData(filteredInHouseCustomers);
        adapter.notifyDataSetChanged();

        // Apostrophes are stripped from the query before filtering.
        RxTextView.textChanges(search_box).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> selectorEventTab(s.toString().replace("'","")));


        dateAdapter.setListener(new AdapterListener() {
            @Override
            public void onItemClick(View view, int position) {
                mdlInhouseDate dateItem=  dateAdapter.getItemFromPosition(position);
                // Items with an empty title leave the selected day and both lists unchanged.
                if (TextUtils.isEmpty(dateItem.getTitle()))
                    return;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // If parsing fails, selectedDate keeps its previous value and the lists are
                    // refiltered for that day.
                    Date date = sdf.parse(dateItem.getTitle());
                    selectedDate = date;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Refilters with an empty query, so the new day shows every guest of the active
                // tab whatever text the box holds.
                selectorEventTab("");
                RxTextView.textChanges(search_box).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> selectorEventTab(s.toString().replace("'","")));

            }
        });

    }


    /**
     * Click handler of the three tab views; any other id leaves activeTab as it was.
     */
    public void switchClick(View view)
    {
        switch (view.getId())
        {

            case R.id.switch_Checkin:
                activeTab = 0;
                break;
            case R.id.switch_InHouse:
                activeTab = 1;
                break;

            case R.id.switch_Check_out:
                activeTab =2;
                break;
        }

        // setText also fires the textChanges subscription with an empty query, besides the direct
        // call below.
        search_box.setText("");
        selectorEventTab("");
    }

    /**
     * Rebuilds filteredInHouseCustomers from inHouseCustomers in two passes, first by tab and
     * date, then by search text, and replaces the adapter's rows with the grouped result; each tab
     * case also moves the selector background onto its own tab view.
     */
    public void selectorEventTab(CharSequence s)
    {

        filteredInHouseCustomers.clear();
        switch (activeTab)
        {
            case 0:
                UtilsTransition.autoTransition(tabs_bg);
                switch_Check_out.setBackgroundResource(0);
                switch_InHouse.setBackgroundResource(0);
                switch_Checkin.setBackgroundResource(R.drawable.bg_tab_selector);
                // Exact Date equality, so only guests whose getGirisTarihiDate is midnight of
                // selectedDate are kept.
                for (int i=0;i<inHouseCustomers.size();i++)
                {
                    if (inHouseCustomers.get(i).getGirisTarihiDate().equals(selectedDate))
                        filteredInHouseCustomers.add(inHouseCustomers.get(i));

                }
                break;
            case 1:
                UtilsTransition.autoTransition(tabs_bg);
                switch_Checkin.setBackgroundResource(0);
                switch_Check_out.setBackgroundResource(0);
                switch_InHouse.setBackgroundResource(R.drawable.bg_tab_selector);
                for (int i=0;i<inHouseCustomers.size();i++)
                {
                  Date girisTarihiDate = inHouseCustomers.get(i).getGirisTarihiDate();
                  Date cikisTarihiDate = inHouseCustomers.get(i).getCikisTarihiDate();
                  // For example, an entry before the selected day makes compareGiris negative, and
                  // an exit after it makes compareCikis negative too, so the product is positive
                  // and the guest is kept; an exit before the selected day makes compareCikis
                  // positive and the product negative, so the guest is dropped.
                  int compareGiris = girisTarihiDate.compareTo(selectedDate);
                  int compareCikis = selectedDate.compareTo(cikisTarihiDate);
                  // both comparisons have the same sign (or one is zero): the selected date lies within the stay
                  int compareGCS = compareGiris * compareCikis;

                  if (compareGCS>=0)
                    filteredInHouseCustomers.add(inHouseCustomers.get(i));
                }
                break;

            case 2:
                UtilsTransition.autoTransition(tabs_bg);
                switch_Checkin.setBackgroundResource(0);
                switch_InHouse.setBackgroundResource(0);
                switch_Check_out.setBackgroundResource(R.drawable.bg_tab_selector);

                for (int i=0;i<inHouseCustomers.size();i++)
                {
                    // Exact match on getCikisTarihiDate, as for arrivals.
                    if (inHouseCustomers.get(i).getCikisTarihiDate().equals(selectedDate))
                        filteredInHouseCustomers.add(inHouseCustomers.get(i));
                }
                break;
        }


        // Keeps a guest when s is the empty literal passed by the tab and date handlers, or when
        // getAdi, getOtelAdi, getTurop or getVoucher contains s, ignoring case.
        List<mdlInHouseCustomer> searchedData = new ArrayList<>();
        for (mdlInHouseCustomer customer : filteredInHouseCustomers) {
            if(s=="" || customer.getAdi().toLowerCase().contains(s.toString().toLowerCase()) || customer.getOtelAdi().toLowerCase().contains(s.toString().toLowerCase()) || customer.getTurop().toLowerCase().contains(s.toString().toLowerCase()) || customer.getVoucher().toLowerCase().contains(s.toString().toLowerCase()))
                searchedData.add(customer);
        }

        filteredInHouseCustomers = searchedData;

        mainList.setAdapter(adapter);
        adapter.setAllData(prepareInHouseHeaders(filteredInHouseCustomers));
        adapter.notifyDataSetChanged();

    }





    @Override
    public void initUi() { ButterKnife.bind(this); }

    @Override
    public void initPresenter() {
        presenter = new InHouseListPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new TourSaleRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void onRunBeforeonCreate() {

    }

    @Override
    public void onAsynchronousLoad() {

    }


    @Override
    public void loadCustomers(List<mdlInHouseCustomer> list) {


    }



    /**
     * Returns 34 consecutive days from today as yyyy-MM-dd strings in the active language's
     * locale; Calendar.add rolls over months and years, so the day after the last of a month is
     * the 1st of the next.
     */
    private List<String> prepareDateList(){
        List<String> result = new ArrayList<String>();
        String pattern = "yyyy-MM-dd";
         SimpleDateFormat sdf =
                new SimpleDateFormat(pattern, SejourApplication.getInstance().getActiveLanguage());

        Calendar cal = Calendar.getInstance();
        for (int i=0;i<34;i++){
            result.add(sdf.format(cal.getTime()));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

         return result;
    }
    /**
     * Rows last handed to the adapter; onItemClick looks up tapped positions in it, so it must be
     * refilled only through prepareInHouseHeaders.
     */
    List<mdlInHouseCustomer> customerList = new ArrayList<>();
    /**
     * Sorts list in place by getOtel ignoring case, then emits a header before each run of equal
     * getOtel values, followed by the run's guests only if that hotel is in selectedHotels. Each
     * header's name is uppercased and given the run's pax count, collapsed guests included, once
     * the next run starts or the loop ends. E.g. guests at A, A, B with only B expanded give an A
     * header with 2 Pax, a B header with 1 Pax, then the B guest.
     */
    private List<mdlInHouseCustomer> prepareInHouseHeaders(List<mdlInHouseCustomer> list){
        customerList.clear();
        Collections.sort(list, (lhs, rhs) -> lhs.getOtel().compareToIgnoreCase(rhs.getOtel()) );

        String lastHeader = null;
        int hotelPax=0;
        // Placeholder replaced on the first guest; the size check inside the loop keeps it from
        // being labelled.
        mdlInHouseCustomer header = new mdlInHouseCustomer();
        for (int i=0;i<list.size();i++){
            mdlInHouseCustomer customer = list.get(i);
            customer.isHeader =false;
            // A guest with an empty getOtel opens a new group every time, since an empty
            // lastHeader always starts one.
            if (TextUtils.isEmpty(lastHeader) || !lastHeader.equals(customer.getOtel())){
                if (customerList.size()>0) {
                    // Closes the previous group: its header gets the count and a line break, which
                    // only the last header lacks.
                    header.setOtelAdi(header.getOtelAdi().toUpperCase()+"   (" + Integer.toString(hotelPax) + " Pax)\n ");
                }
                header = new mdlInHouseCustomer();
                header.setOtelAdi(customer.getOtelAdi());
                header.setOtel(customer.getOtel());
                header.isHeader=true;

                customerList.add(header);
                lastHeader = customer.getOtel();
                hotelPax=0;
            }

            // customers are only listed under hotels that have been expanded
            if (selectedHotels.contains(customer.getOtel())) {
                customer.isHeader=false;
                customerList.add(customer);
            }

            // Counted whether or not the guest's row was added.
            hotelPax++;
        }

        if (customerList.size()>0) {
            header.setOtelAdi(header.getOtelAdi().toUpperCase()+"   (" + Integer.toString(hotelPax) + " Pax)");

        }

         return customerList;
    }

    /**
     * Turns each date string into a day item, inserting a month header before the first entry and
     * before each day 1; when today is the 1st only one header is added there. A string that fails
     * to parse adds nothing.
     */
    private List<mdlInhouseDate> prepareCalendarHeaders(List<String> list){
        List<mdlInhouseDate> result = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            String dateText = list.get(i);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", SejourApplication.getInstance().getActiveLanguage());
                SimpleDateFormat dayFormat = new SimpleDateFormat("d", SejourApplication.getInstance().getActiveLanguage());
                Date date = sdf.parse(dateText);
                String dayOfMonth = dayFormat.format(date);
                if (dayOfMonth.equals("1") || i == 0){
                    result.add(new mdlInhouseDateHeader(dateText));
                }

                result.add(new mdlInhouseDate(dateText));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_inhouselist;
    }

    /**
     * position indexes customerList, the list last given to the adapter. Taps on guest rows do
     * nothing; a tap on a header toggles that hotel in selectedHotels and rebuilds the rows from
     * the current filtered list, expanding or collapsing its guests.
     */
    @Override
    public void onItemClick(View view, int position) {

        if (!customerList.get(position).isHeader)
            return;

        String otel = customerList.get(position).getOtel();

        // The add branch only adds absent values, so each hotel appears at most once and removing
        // by index clears it fully.
        if (selectedHotels.contains(otel))
            selectedHotels.remove(selectedHotels.indexOf(otel));
        else
            selectedHotels.add(customerList.get(position).getOtel());

        adapter.setAllData(prepareInHouseHeaders(filteredInHouseCustomers));
        adapter.notifyDataSetChanged();

    }
}
