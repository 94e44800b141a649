/*
 * Shows the customers whose birth date falls on a chosen day, grouped under one header per hotel,
 * above a horizontal strip of upcoming dates used to pick that day. onCreateView prepares both
 * RecyclerViews and fills the date strip, and the customer list starts out empty. The presenter is
 * lateinit, so initPresenter must have run before onAsynchronousLoad or any date tap calls it.
 * Reports come back through loadCustomers, which keeps the raw list and filters it by the month
 * and day of selectedDate before grouping. Tapping a hotel header toggles that hotel in
 * selectedHotels and regroups the stored raw list without a new request.
 */
package com.torvenix.sejourmobile.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import android.support.v7.widget.RecyclerView

import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.SejourApplication
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDate
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDateHeader
import com.torvenix.sejourmobile.core.data.repository.TourSaleRepositoryImpl
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView
import com.torvenix.sejourmobile.ui.adapter.InHouseListAdapter
import com.torvenix.sejourmobile.ui.adapter.InhouseDateAdapter
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity
import com.torvenix.sejourmobile.ui.presenter.InHouseListPresenter
import com.torvenix.sejourmobile.ui.view.InHouseListView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

class BirthDayListNewVersionActivity : BaseDrawerActivity(), InHouseListView, AdapterListener {
    override fun initUi() {
    }

    override fun onRunBeforeonCreate() {
    }

    private lateinit var presenter: InHouseListPresenter

    /**
     * Holds the last non-null, unfiltered list from the presenter so that header taps can filter
     * and regroup it again locally.
     */
    private var inHouseCustomers: List<mdlInHouseCustomer> = ArrayList()
    /**
     * Only the month and the day of month are compared, so the year plays no part in matching. Set
     * to now at construction, then replaced by each tapped date.
     */
    private var selectedDate: Date
    /**
     * selectorEventTab sends a request only while this is 1, which is its starting value.
     */
    private var activeTab: Int = 1
    private var selectedHotels: MutableList<String> = arrayListOf()
    /**
     * Rows currently shown by the customer adapter. onItemClick indexes it by adapter position, so
     * it must match the adapter's data. prepareInHouseHeaders clears and refills this same
     * instance.
     */
    private var customerList:MutableList<mdlInHouseCustomer> = ArrayList()

    private val dateAdapter: InhouseDateAdapter = InhouseDateAdapter(ArrayList())
    private val adapter: InHouseListAdapter = InHouseListAdapter(ArrayList())

    companion object {
        fun newInstance(context: Context): Intent {
            val intent = Intent(context, BirthDayListNewVersionActivity::class.java)
            // Starts a fresh task and clears any existing one, so this activity becomes the root
            // of the back stack.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }
    }

    init {

        selectedDate = Date()
    }


    override fun onCreateView() {
        UtilsRecyclerView.prepareVerticalManRecycler(findViewById<RecyclerView>(R.id.mainList))
        UtilsRecyclerView.prepareHorizontalManRecycler(findViewById<RecyclerView>(R.id.day_recyclerView))
        initializeDateAdapter()
        setInHouseListAdapter()
    }

    private fun setInHouseListAdapter() {
        with(adapter) {
            findViewById<RecyclerView>(R.id.mainList).adapter = this
            adapter.setListener(this@BirthDayListNewVersionActivity)
            setInhouseList(true)
            setAllData(inHouseCustomers)
            notifyDataSetChanged()
        }
    }

    /**
     * dateList[0] is always the header for today (i == 0 adds one), so index 1 is today's own date
     * cell, and it is preselected to match the initial load.
     */
    private fun initializeDateAdapter() {
        val preDateList = prepareDateList()
        val dateList = prepareCalendarHeaders(preDateList)
        setDateAdapterListener()
        with(dateAdapter) {
            findViewById<RecyclerView>(R.id.day_recyclerView).adapter = this
            setAllData(dateList)
            if (dateList.size > 1) {
                setSelectedData(arrayListOf(dateList[1]))
            }
            notifyDataSetChanged()
        }
    }


    private fun setDateAdapterListener() {
        dateAdapter.setListener(object : AdapterListener {
            override fun onItemClick(view: View, position: Int) {
                val selectedDateItem = dateAdapter.getItemFromPosition(position)
                val convertDate = convertDate(selectedDateItem)
                // A null parse result falls back to the current moment. A text that cannot be
                // parsed throws a ParseException instead.
                selectedDate = convertDate ?: Date()
                selectorEventTab()
            }
        })
    }

    /**
     * Builds 34 consecutive days starting today as yyyy-MM-dd strings, formatted with the app's
     * active language as locale.
     */
    private fun prepareDateList(): List<String> {
        val dateList = ArrayList<String>()
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd", SejourApplication.getInstance().getActiveLanguage())
        val calendar = Calendar.getInstance()
        var i = 0
        while (i < 34) {
            i++
            dateList.add(dateFormat.format(calendar.time))
            calendar.add(Calendar.DATE, 1)
        }
        return dateList
    }

    private fun prepareCalendarHeaders(dateList: List<String>): List<mdlInhouseDate> {
        val targetList = ArrayList<mdlInhouseDate>()
        for (i in dateList.indices) {
            val dateTxt = dateList[i]
            try {
                val date = SimpleDateFormat(
                    "yyyy-MM-dd",
                    SejourApplication.getInstance().getActiveLanguage()
                ).parse(dateTxt)
                val dayOfMonth = date?.let {
                    SimpleDateFormat("d", SejourApplication.getInstance().getActiveLanguage()).format(
                        it
                    )
                }
                // A month header goes before the first day and before every 1st of a month. For
                // example, a strip starting on the 30th of a 31-day month gives: header, 30, 31,
                // header, 1, 2, and so on.
                if (dayOfMonth == "1" || i == 0) {
                    targetList.add(mdlInhouseDateHeader(dateTxt))
                }
                targetList.add(mdlInhouseDate(dateTxt))
            } catch (ex: ParseException) {
                ex.printStackTrace()
            }
        }
        return targetList
    }

    /**
     * Asks for a fresh report for selectedDate. The result reaches the screen through
     * loadCustomers.
     */
    private fun selectorEventTab() {
        if (activeTab == 1) {
            presenter.getInhouseReport(activeTab, selectedDate)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_birthday_v2;
    }

    override fun initPresenter() {
        presenter = InHouseListPresenter(this)
        presenter.attachView(this)
        presenter.attachSessionManager(SejourApplication.getInstance().sessionManager)
        presenter.attachRepository( TourSaleRepositoryImpl(SejourApplication.getInstance().restApiService))
    }

    override fun onAsynchronousLoad() {
        // The first load uses today, matching the default selectedDate and the preselected date
        // cell.
        presenter.getInhouseReport(1, Date())
    }

    override fun loadCustomers(customerList: List<mdlInHouseCustomer>?) {
        if (customerList != null) {
            inHouseCustomers = customerList
        }
        // Date.month is zero-based and Date.date is the day of month, so this keeps customers born
        // on the same calendar day in any year. Customers with a null dogTarihiDate never match. A
        // null customerList leaves list null, and the adapter then gets null.
        var sameMonthList = customerList?.filter { it.dogTarihiDate?.month == selectedDate.month }
        var list = sameMonthList?.filter { it.dogTarihiDate?.date == selectedDate.date }
        // The adapter and RecyclerView are only touched inside a block posted to the UI thread.
        getActivity().runOnUiThread {
            with(adapter) {
                setInhouseList(false)
                findViewById<RecyclerView>(R.id.mainList).adapter = this
                setAllData(list?.let { prepareInHouseHeaders(it) })
                notifyDataSetChanged()
            }
        }
    }

    private fun convertDate(selectedDateItem: mdlInhouseDate): Date? {
        val df =
            SimpleDateFormat("yyyy-MM-dd", SejourApplication.getInstance().getActiveLanguage())
        return df.parse(selectedDateItem.getTitle())
    }

    // Groups customers by hotel: one header per hotel showing its pax count; customers are listed only under selected hotels
    private fun prepareInHouseHeaders(inHouseCustomers: List<mdlInHouseCustomer>): List<mdlInHouseCustomer> {
        customerList.clear()
        // Sorts the given list in place, case-insensitively by otel, so each hotel's customers are
        // adjacent. The grouping below relies on this.
        Collections.sort(inHouseCustomers) { lhs, rhs ->
            lhs.otel.compareTo(
                rhs.otel,
                true
            )
        }
        var prevHotel: String? = null
        var hotelPax = 0
        var header = mdlInHouseCustomer()
        for (i in inHouseCustomers.indices) {
            val item = inHouseCustomers[i]
            item.isHeader = false
            // An empty prevHotel never counts as a match. The first item therefore always opens a
            // header, and every customer with an empty otel opens a header of its own.
            if (!TextUtils.isEmpty(prevHotel) && prevHotel == item.otel) {

            } else {
                prevHotel = item.otel
                // Closes the previous group before opening a new one. For example, a hotel with
                // three customers ends up labelled with its uppercased name followed by "(3 Pax)".
                if (customerList.size > 0) {
                    header.otelAdi = "${header.otelAdi.uppercase(Locale.ROOT)}   (${hotelPax} Pax)"
                }
                header =  mdlInHouseCustomer()
                header.otelAdi = item.otelAdi
                header.otel = item.otel
                header.isHeader = (true)
                customerList.add(header)
                hotelPax = 0
            }
            // Customers of hotels that are not expanded are left out of the list but still counted
            // in hotelPax.
            if (selectedHotels.contains(item.otel)) {
                item.isHeader = (false)
                customerList.add(item)
            }
            // hotelPax counts every customer of the hotel, so the header shows the full pax even when
            // the hotel is collapsed.
            hotelPax++
        }
        // The last group has no following hotel to close it, so its label is finished here.
        if (customerList.size > 0) {
            header.otelAdi =
                "${header.otelAdi.uppercase(Locale.ROOT)}   (${hotelPax} Pax)"
        }
        return customerList
    }

    override fun onItemClick(view: View, position: Int) {
        // Only header rows react to taps. Customer rows are ignored.
        if (!customerList[position].isHeader) {
            return
        }
        val selectedHotel = customerList[position].otel
        if (selectedHotels.contains(selectedHotel)) {
            selectedHotels.removeAt(selectedHotels.indexOf(selectedHotel))
        } else {
            selectedHotels.add(customerList[position].otel)
        }
        // Reapplies the same month and day filter as loadCustomers to the stored raw list, so the
        // regrouped rows match the current date.
        var sameMonthList = inHouseCustomers.filter { it.dogTarihiDate?.month == selectedDate.month }
        var list = sameMonthList.filter { it.dogTarihiDate?.date == selectedDate.date }
        with(adapter) {
            setBirthDayList(true)
            setAllData(prepareInHouseHeaders(list))
            notifyDataSetChanged()
        }
    }
}
