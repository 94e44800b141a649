/*
 * Shows a hotel pick-up report for one day, grouped under collapsible hotel headers, with a strip
 * of the next 34 days above it and a search box. Picking a day sends that date to the presenter,
 * which returns rows through loadReport. loadReport keeps the full rows in reportList. searchBar
 * then filters them into filteredTicketList, and prepareInHouseHeaders turns that into the
 * header-plus-ticket rows held in ticketList. Tapping a header adds or removes its hotel in
 * selectedHotels and rebuilds the rows, so expanded hotels stay open across searches and date
 * changes.
 */
package com.torvenix.sejourmobile.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import android.support.v7.widget.RecyclerView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.SejourApplication
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener
import com.torvenix.sejourmobile.core.data.model.mdlHotelPickUpReportResponse
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDate
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDateHeader
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView
import com.torvenix.sejourmobile.ui.adapter.HotelPickUpReportListAdapter
import com.torvenix.sejourmobile.ui.adapter.InhouseDateAdapter
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity
import com.torvenix.sejourmobile.ui.presenter.HotelPickUpReportPresenter
import com.torvenix.sejourmobile.ui.view.HotelPickUpReportView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Each click position is read against ticketList, so ticketList must be the list last given to the
 * adapter.
 */
class HotelPickUpReportActivity : BaseDrawerActivity(), HotelPickUpReportView, AdapterListener {
    private lateinit var presenter: HotelPickUpReportPresenter
    /**
     * Rows currently shown: one header per hotel, followed by that hotel's tickets only when the
     * hotel is expanded.
     */
    private var ticketList: MutableList<mdlHotelPickUpReportResponse> = mutableListOf()
    /**
     * Full result of the last load; every search filters from here.
     */
    private var reportList: MutableList<mdlHotelPickUpReportResponse> = mutableListOf()
    private var selectedDate: Date = Date()
    /**
     * Hotel names whose tickets are expanded under their header.
     */
    private var selectedHotels: MutableList<String> = mutableListOf()
    /**
     * Subset of reportList that matches the current search text.
     */
    private var filteredTicketList: MutableList<mdlHotelPickUpReportResponse> = mutableListOf()

    private val dateAdapter = InhouseDateAdapter(mutableListOf())
    private val adapter = HotelPickUpReportListAdapter(mutableListOf())

    companion object {
        fun newInstance(context: Context) : Intent {
            return Intent(context, HotelPickUpReportActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK removes any activities already in the task, so this
                // screen becomes its root.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }
    override fun onCreateView() {
        UtilsRecyclerView.prepareVerticalManRecycler(findViewById<RecyclerView>(R.id.rvDataList))
        UtilsRecyclerView.prepareHorizontalManRecycler(findViewById<RecyclerView>(R.id.rvDateView))
        initializeDateAdapter()
        subscribeSearchTextChanges()
    }

    override fun initPresenter() {
        presenter = HotelPickUpReportPresenter(this)
        presenter.attachView(this)
        presenter.attachSessionManager(SejourApplication.getInstance().sessionManager)
        presenter.attachRepository(GeneralRepositoryImpl(SejourApplication.getInstance().restApiService))
    }

    override fun onAsynchronousLoad() {
        presenter.getHotelPickUpReport(Date())
    }

    override fun onRunBeforeonCreate() {

    }

    override fun initUi() {

    }

    override fun getContentView(): Int {
        return R.layout.activity_hotel_pick_up_report
    }

    /**
     * Ticket rows ignore taps. A header tap toggles its hotel and rebuilds the rows from the
     * current search result.
     */
    override fun onItemClick(view: View?, position: Int) {
        if (!ticketList[position].isHeader)
            return
        val hotel = ticketList[position].hotel
        if (selectedHotels.contains(hotel)) {
            // Removes only the first matching entry; toggling keeps at most one copy anyway.
            selectedHotels.removeAt(selectedHotels.indexOf(hotel))
        }else {
            selectedHotels.add(ticketList[position].hotel ?: "")
        }
        adapter.setAllData(prepareInHouseHeaders(filteredTicketList))
        adapter.notifyDataSetChanged()
    }

    private fun initializeDateAdapter() {
        // Index 0 of the result is always a header, because the first date always gets one when it
        // parses.
        val dateList = prepareCalendarHeaders(prepareDateList())
        setDateAdapterListener()
        findViewById<RecyclerView>(R.id.rvDateView).adapter = dateAdapter
        dateAdapter.setAllData(dateList)
        if (dateList.size > 1) {
            // dateList[1] is the first real date, today, so today is marked selected to match the
            // initial load.
            dateAdapter.setSelectedData(arrayListOf(dateList[1]))
        }
        dateAdapter.notifyDataSetChanged()

    }
    /*
        Method to designate the calendar headers on the top recycler view
        Used alongside prepareDateList()
     */
    private fun prepareCalendarHeaders(dateList: List<String>): List<mdlInhouseDate> {
        val headerList = mutableListOf<mdlInhouseDate>()
        for (i in dateList.indices) {
            val date = dateList[i]
            val sdf = SimpleDateFormat("yyyy-MM-dd", SejourApplication.getInstance().activeLanguage)
            try {
                val dayFormat = SimpleDateFormat("d", SejourApplication.getInstance().activeLanguage)
                val dayOfMonth = sdf.parse(date)?.let { dayFormat.format(it) }
                // A header goes before the first date and before every 1st of a month. For
                // example, a list starting on the 20th gets a header at the top and another just
                // before the 1st.
                if (dayOfMonth == "1" || i == 0) {
                    headerList.add(mdlInhouseDateHeader(date))
                }
                headerList.add(mdlInhouseDate(date))
            }catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return headerList
    }

    /*
        Method to get list of dates in a 34 day span from the current date (Used by the calendar recycler view)
     */
    private fun prepareDateList(): MutableList<String> {
        val dateList = arrayListOf<String>()
        val sdf = SimpleDateFormat("yyyy-MM-dd", SejourApplication.getInstance().activeLanguage)
        val calendar = Calendar.getInstance()
        // Produces 34 consecutive days starting with today.
        for (i in 1..34) {
            val formattedDate = sdf.format(calendar.time)
            dateList.add(formattedDate)
            calendar.add(Calendar.DATE, 1)
        }
        return dateList
    }

    private fun setDateAdapterListener() {
        dateAdapter.setListener { _, position ->
            val selectedItem = dateAdapter.getItemFromPosition(position)
            // If convertDate returns null, the current time is used instead.
            val selectedDate = presenter.convertDate(selectedItem)
            this.selectedDate = selectedDate ?: Date()
            presenter.getHotelPickUpReport(this.selectedDate)
            // Rebuilds the rows with an empty search term, so the list shown matches the current
            // reportList.
            searchBar("")
        }
    }

    private fun subscribeSearchTextChanges() {
        RxTextView
            .textChanges(findViewById<EditText>(R.id.etSearchBar))
            .debounce(500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { searchBar(it.toString().replace("'", "")) }
    }

    private fun searchBar(searchStr: CharSequence) {
        val newList = arrayListOf<mdlHotelPickUpReportResponse>()
        reportList.forEach {
            val ticketNumber = it.ticketNo.toString()
            // Matching is a case-insensitive substring check on hotel, customer name, ticket
            // number or guide name. An empty term keeps every row.
            if (searchStr == "" || it.hotel?.toLowerCase(Locale.ROOT)?.contains(searchStr.toString().toLowerCase(Locale.ROOT)) == true ||
                it.customerName?.toLowerCase(Locale.ROOT)?.contains(searchStr.toString().toLowerCase(Locale.ROOT)) == true||
                ticketNumber.toLowerCase(Locale.ROOT).contains(searchStr.toString().toLowerCase(Locale.ROOT)) ||
                it.guideName?.toLowerCase(Locale.ROOT)?.contains(searchStr.toString().toLowerCase(Locale.ROOT)) == true) {
                newList.add(it)
            }
        }
        this.filteredTicketList = newList

        // The adapter and this activity's click listener are attached again on every search.
        findViewById<RecyclerView>(R.id.rvDataList).adapter = adapter
        adapter.setAllData(prepareInHouseHeaders(this.filteredTicketList))
        adapter.setListener(this)
        adapter.notifyDataSetChanged()
    }

    override fun loadReport(list: List<mdlHotelPickUpReportResponse>) {
        // Both lists are cleared right away. They are refilled on the UI thread, and searchBar
        // then rebuilds the visible rows from the new reportList.
        filteredTicketList.clear()
        reportList.clear()
        activity.runOnUiThread {
            adapter.clearAllData()
            adapter.clearAllSelected()
            adapter.addAllData(list)
            filteredTicketList.addAll(list)
            reportList.addAll(list)
            searchBar("")
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Sorts the given list in place by hotel, treating a null hotel as the empty string. It then
     * walks the list, starting a new header each time the hotel changes, and reuses
     * this.ticketList as its result.
     */
    private fun prepareInHouseHeaders(ticketList: List<mdlHotelPickUpReportResponse>): MutableList<mdlHotelPickUpReportResponse> {
        this.ticketList.clear()
        var prevHotel: String? = null
        var header = mdlHotelPickUpReportResponse()
        Collections.sort(ticketList) { first, second -> (first.hotel ?: "").compareTo(second.hotel ?: "") }
        for (ticket in ticketList) {
            ticket.isHeader = false
            // Because of TextUtils.isEmpty, a null or empty previous hotel always starts a new
            // header. So each ticket with no hotel gets its own header.
            if (TextUtils.isEmpty(prevHotel) || prevHotel != ticket.hotel) {
                if (this.ticketList.isNotEmpty()) {
                    header.hotel = header.hotel
                }
                header = mdlHotelPickUpReportResponse()
                header.hotel = ticket.hotel
                header.isHeader = true
                this.ticketList.add(header)
                prevHotel = ticket.hotel
            }
            // Collapsed hotels show only their header. Tickets appear only when their hotel is in
            // selectedHotels.
            if (selectedHotels.contains(ticket.hotel)) {
                ticket.isHeader = false
                this.ticketList.add(ticket)
            }
        }

        if (this.ticketList.isNotEmpty()) {
            header.hotel = header.hotel
        }

        return this.ticketList
    }

}
