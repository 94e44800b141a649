/*
 * Shows a report of DataSet rows grouped under hotel header rows, with a search box that filters
 * them and header taps that expand or collapse a hotel's rows. initPresenter wires up the
 * presenter, and onAsynchronousLoad starts its request. loadReport receives the rows, copies them
 * into reportList and runs searchBar, which filters reportList into filteredTicketList.
 * prepareInHouseHeaders then rebuilds ticketList for the adapter. selectedHotels keeps the
 * expanded hotels across searches and reloads, and onItemClick indexes ticketList, so the adapter
 * must show exactly ticketList.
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
import com.torvenix.sejourmobile.core.data.model.DataSet
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView
import com.torvenix.sejourmobile.ui.adapter.DepartureTimeForSejourListAdapter
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity
import com.torvenix.sejourmobile.ui.presenter.DepartureTimeForSejourReportPresenter
import com.torvenix.sejourmobile.ui.view.DepartureTimeForSejourReportView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class DepartureTimeForSejourReportActivity : BaseDrawerActivity(), DepartureTimeForSejourReportView, AdapterListener {
    private lateinit var presenter: DepartureTimeForSejourReportPresenter
    /**
     * Rows currently displayed, headers included. prepareInHouseHeaders clears and refills it in
     * place, and click positions index into it.
     */
    private var ticketList = mutableListOf<DataSet>()
    /**
     * Full unfiltered rows from the last loadReport; every search starts from this list.
     */
    private var reportList = mutableListOf<DataSet>()
    /**
     * Hotel codes whose member rows are expanded. It is never cleared here, so expansion survives
     * new searches and reloads.
     */
    private var selectedHotels = mutableListOf<String>()
    /**
     * Current search result. prepareInHouseHeaders sorts it in place by hotel code.
     */
    private var filteredTicketList = mutableListOf<DataSet>()

    private val adapter: DepartureTimeForSejourListAdapter =
        DepartureTimeForSejourListAdapter(
            arrayListOf()
        )

    companion object {
        fun newInstance(context: Context): Intent {
            val intent = Intent(context, DepartureTimeForSejourReportActivity::class.java)
            // Starting the activity with these flags clears the existing task, so Back does not
            // return to earlier screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_departure_time_report
    }

    override fun onRunBeforeonCreate() {
    }

    override fun onCreateView() {
        UtilsRecyclerView.prepareVerticalManRecycler(findViewById<RecyclerView>(R.id.rvDataList))
        subscribeSearchTextChanges()
    }

    override fun initPresenter() {
        this.presenter = DepartureTimeForSejourReportPresenter(this)
        this.presenter.attachView(this)
        this.presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager())
        this.presenter.attachRepository(GeneralRepositoryImpl(
            SejourApplication.getInstance().getRestApiService()
        ))
    }

    override fun onAsynchronousLoad() {
        this.presenter.arelrequest()
    }

    override fun onItemClick(view: View, position: Int) {
        // Only header rows toggle the expansion of a hotel
        if (this.ticketList[position].isHeader == false){
            return
        }

        val otelKod = this.ticketList[position].otelKod
        // Toggle. For example, tapping header "A" with an empty set adds "A", and tapping it again
        // removes it.
        if(this.selectedHotels.contains(otelKod)) {
            this.selectedHotels.removeAt(this.selectedHotels.indexOf(otelKod))
        } else {
            this.selectedHotels.add(this.ticketList[position].otelKod ?: "")
        }

        // Rebuilding from filteredTicketList keeps the current search while expanding or
        // collapsing.
        adapter.setAllData(prepareInHouseHeaders(filteredTicketList))
        adapter.notifyDataSetChanged()
    }

    override fun initUi() {
    }

    private fun subscribeSearchTextChanges(){
        // Emits only after typing pauses for 500 ms. Apostrophes are stripped before matching.
        RxTextView.textChanges(findViewById<EditText>(R.id.etSearchBar))
            .debounce(500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { searchStr: CharSequence ->
                searchBar(searchStr.toString().replace("'", ""))
            }
    }

    private fun searchBar(searchStr: CharSequence){
        val searchResultsOrders: MutableList<DataSet> = mutableListOf()
        for (row in reportList) {
            // An empty query keeps every row.
            if (searchStr == "") {
                searchResultsOrders.add(row)
            } else {
                // Case-insensitive substring match on voucher or passenger fields, and a null
                // field never matches. For example, "ab" matches voucher "XAB12".
                if (row.voucher?.toLowerCase(Locale.ROOT)?.contains(searchStr.toString().toLowerCase(Locale.ROOT)) == true ||
                    row.yolcuAdi?.toLowerCase(Locale.ROOT)?.contains(searchStr.toString().toLowerCase(Locale.ROOT)) == true ||
                    row.yolcuSoyadi?.toLowerCase(Locale.ROOT)?.contains(searchStr.toString().toLowerCase(Locale.ROOT)) == true){
                    searchResultsOrders.add(row)
                }
            }
        }

        filteredTicketList = searchResultsOrders
        findViewById<RecyclerView>(R.id.rvDataList).adapter = adapter
        adapter.setAllData(prepareInHouseHeaders(filteredTicketList))
        adapter.setListener(this)
        adapter.notifyDataSetChanged()
    }

    override fun loadReport(list: List<DataSet>) {
        // These clears run immediately, while refilling is posted to the UI thread.
        filteredTicketList.clear()
        reportList.clear()

        activity.runOnUiThread{
            adapter.clearAllData()
            adapter.clearAllSelected()
            adapter.addAllData(list)

            filteredTicketList.addAll(list)
            reportList.addAll(list)

            // Shows all rows regardless of any text already in the search bar, until the next
            // search emission.
            searchBar("")
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Sorts by hotel code, with null sorting as "", and inserts a header before each new run of
     * codes. Member rows are added only for selected hotels. For example, codes B, A, A with {A}
     * selected give [header A, A, A, header B].
     */
    private fun prepareInHouseHeaders(datalist: MutableList<DataSet>): List<DataSet> {
        ticketList.clear()
        datalist.sortWith { first, second -> (first.otelKod ?: "").compareTo(second.otelKod ?: "") }

        var headerOtel: String? = null


        var headerDataSet = DataSet("", "", "", "", "", "", false)
        for (i in 0 until datalist.size) {
            val innerDs = datalist[i]
            // Data rows are forced to non-header, because onItemClick treats any isHeader row as a
            // toggle.
            innerDs.isHeader = false

            // If the code is null or empty, TextUtils.isEmpty makes this false, so each such row
            // gets its own header.
            if (!TextUtils.isEmpty(headerOtel) && headerOtel == innerDs.otelKod) {
                // do nothing
            } else {
                if (ticketList.size > 0) {
                    headerDataSet.otelKod = headerDataSet.otelKod
                }

                headerDataSet = DataSet("", "", "", "", "", "", false)
                headerDataSet.otelKod = innerDs.otelKod
                headerDataSet.isHeader = true
                ticketList.add(headerDataSet)
                headerOtel = innerDs.otelKod
            }

            if(selectedHotels.contains(innerDs.otelKod))
            {
                innerDs.isHeader = false
                ticketList.add(innerDs)
            }

        }

        if (ticketList.size > 0) {
            headerDataSet.otelKod = headerDataSet.otelKod
        }

        // Returns the shared ticketList instance rather than a new list.
        return ticketList
    }
}
