/*
 * Shows a strip of dates and a searchable list of mdlInfoCoctail rows for the hotel given in the
 * intent, grouped under one collapsible header per yer value. Picking a date asks the presenter
 * for that day's rows, and the presenter answers through loadReports, which stores them in
 * allInfoList and marks rows whose infKokOk is "Y" as selected. filtered narrows allInfoList by
 * the search text into filteredInfoList, and prepareInfoCoctailHeaders turns that into infoList,
 * the display list that onItemClick indexes into. selectedHotels holds the yer values of expanded
 * groups and is not cleared by reloads or searches.
 */
package com.torvenix.sejourmobile.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.jakewharton.rxbinding2.widget.RxTextView
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.SejourApplication
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctail
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl
import com.torvenix.sejourmobile.core.util.UtilsDate
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView
import com.torvenix.sejourmobile.ui.adapter.InfoCoctailAdapter
import com.torvenix.sejourmobile.ui.adapter.InfoCoctailDateAdapter
import com.torvenix.sejourmobile.ui.base.BaseActivity
import com.torvenix.sejourmobile.ui.presenter.InfoCoctailDetailPresenter
import com.torvenix.sejourmobile.ui.view.InfoCoctailDetailView

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_infokokteyl_detail.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections

class InfoCoctailDetailActivity : BaseActivity(), InfoCoctailDetailView, AdapterListener {
    lateinit var presenter: InfoCoctailDetailPresenter
    /**
     * Stays "" when the intent has no "hotel" extra, and that empty value is then passed to every
     * presenter query.
     */
    var hotel: String = ""
    val adapter = InfoCoctailAdapter(mutableListOf())
    val dateAdapter = InfoCoctailDateAdapter(mutableListOf())
    /**
     * Display list of headers plus rows of expanded groups, rebuilt in place by
     * prepareInfoCoctailHeaders; click positions are read against it.
     */
    val infoList: MutableList<mdlInfoCoctail> = mutableListOf()
    var filteredInfoList: MutableList<mdlInfoCoctail> = mutableListOf()
    var allInfoList: MutableList<mdlInfoCoctail> = mutableListOf()
    /**
     * yer values of the expanded groups; a header click adds its value or removes it.
     */
    val selectedHotels: ArrayList<String> = arrayListOf()

    override fun onCreateView() {
        UtilsRecyclerView.prepareVerticalManRecycler(data_list)
        UtilsRecyclerView.prepareHorizontalManRecycler(dateView)
        dateAdapter.setListener(object : AdapterListener {
            override fun onItemClick(view: View?, position: Int) {
                val date = dateAdapter.getItemFromPosition(position)
                // The search box text is not cleared here, so the new day's rows are shown
                // unfiltered until the next keystroke.
                presenter.getData(hotel, date)
                filtered("")
            }
        })

        RxTextView.textChanges(search_box).observeOn(AndroidSchedulers.mainThread())
                .subscribe { charSequence ->
                    val adpt = data_list.adapter
                    if ((adpt as InfoCoctailAdapter) != null) {
                        // Apostrophes are dropped from the typed text before matching, so "o'k"
                        // searches for "ok".
                        filtered(charSequence.toString().replace("'",""))
                    }
                }

        dateView.adapter = dateAdapter
        dateAdapter.addAllData(prepareDateList())
        // Marks today as the selected date, which is the first entry of prepareDateList.
        dateAdapter.selectedData = arrayListOf(UtilsDate.getDate("yyyy-MM-dd"))
        dateAdapter.notifyDataSetChanged()

        if (intent.hasExtra("hotel"))
            intent?.extras?.getString("hotel")?.let { hotel = it }

        toolbar_save.setOnClickListener {
            // Every loaded row is saved, not the display list with its headers and collapsed groups.
            presenter.saveInfos(adapter.getSelectedData(), allInfoList)
        }

        adapter.setListener(this)
        data_list.adapter = adapter
    }

    /**
     * Returns eight yyyy-MM-dd strings for today and the following seven days, formatted with the
     * app's active language as the locale.
     */
    private fun prepareDateList(): List<String> {
        val dateList: MutableList<String> = mutableListOf()
        val sdf = SimpleDateFormat("yyyy-MM-dd", SejourApplication.getInstance().activeLanguage)
        val calendar = Calendar.getInstance()

        for (i in 1..8) {
            val date = sdf.format(calendar.time)
            dateList.add(date)
            calendar.add(Calendar.DATE, 1)
        }
        return dateList
    }

    override fun initPresenter() {
        presenter = InfoCoctailDetailPresenter(this)
        presenter.attachView(this)
        presenter.attachSessionManager(SejourApplication.getInstance().sessionManager)
        presenter.attachRepository(GeneralRepositoryImpl(SejourApplication.getInstance().restApiService))
    }

    override fun onAsynchronousLoad() {
        presenter.getData(hotel, UtilsDate.getDate("yyyy-MM-dd"))
    }

    override fun loadReports(list: List<mdlInfoCoctail>) {
        // These two lists are cleared on the calling thread, but they are refilled inside
        // runOnUiThread.
        filteredInfoList.clear()
        allInfoList.clear()

        getActivity().runOnUiThread {
            adapter.clearAllData()
            adapter.clearAllSelected()
            adapter.addAllData(list)
            // Rows whose infKokOk is "Y" start out selected, so saving without changes sends them
            // back as selected.
            adapter.setSelectedData(list.filter { s -> s.infKokOk == "Y" })

            this.filteredInfoList.addAll(list)
            this.allInfoList.addAll(list)

            filtered("")
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * An empty text keeps every row. Otherwise a row is kept when otelAdi, adi, turop or voucher
     * contains the text, ignoring case; for example "ab" keeps a row with voucher "XAB1".
     */
    fun filtered(filterText: CharSequence) {
        val filterList = mutableListOf<mdlInfoCoctail>()
        // allInfoList keeps the full loaded list, so each filter starts from every row, not the
        // last result.
        for (listRow: mdlInfoCoctail in allInfoList) {
            if (filterText != "") {
                if (!listRow.otelAdi.toLowerCase().contains(filterText.toString().toLowerCase()) &&
                        !listRow.adi.toLowerCase().contains(filterText.toString().toLowerCase()) &&
                        !listRow.turop.toLowerCase().contains(filterText.toString().toLowerCase()) &&
                        !listRow.voucher.toLowerCase().contains(filterText.toString().toLowerCase())) {
                    continue
                }
            }
            filterList.add(listRow)
        }
        filteredInfoList = filterList
        data_list.adapter = adapter
        adapter.allData = prepareInfoCoctailHeaders(filteredInfoList)
        adapter.notifyDataSetChanged()
    }

    // Builds one header row per hotel; rows of a hotel are listed only when that hotel is expanded
    private fun prepareInfoCoctailHeaders(infoCoctail: List<mdlInfoCoctail>): MutableList<mdlInfoCoctail> {
        var lastYer: String? = null
        lateinit var header : mdlInfoCoctail
        var count = 0
        infoList.clear()
        // Sorts the passed list in place by otelAdi, so filteredInfoList itself ends up reordered.
        Collections.sort(infoCoctail, Comparator<mdlInfoCoctail> { o1, o2 -> o1.otelAdi.compareTo(o2.otelAdi) })
        header = mdlInfoCoctail()
        for (i in infoCoctail.indices) {
            val item = infoCoctail[i]
            item.isHeader = false
            // A new header starts whenever yer differs from the previous row's value. Rows are
            // sorted by otelAdi, not yer, so one yer value can get more than one header if its
            // rows are not adjacent.
            if (TextUtils.isEmpty(lastYer) || lastYer != item.yer) {
                if (infoList.size > 0)
                    // Closes the previous group's header with its row count before count is reset.
                    // For yer values A, A, B, header A gets " (2 Coctail)".
                    header.otelAdi = header.otelAdi.toUpperCase() + " ($count Coctail)"
                count = 0
                header = mdlInfoCoctail()
                header.otelAdi = item.otelAdi
                header.yer = item.yer
                header.isHeader = true
                infoList.add(header)
                lastYer = item.yer
            }
            if (selectedHotels.contains(item.yer)) {
                item.isHeader = false
                infoList.add(item)
            }
            // Counts every row in the group, including rows of collapsed groups that are not
            // shown.
            count++
        }
        if (infoList.size > 0)
            // The last group is closed after the loop, so with A, A, B header B gets " (1
            // Coctail)".
            header.otelAdi = header.otelAdi.toUpperCase() + " ($count Coctail)"
        return infoList
    }

    override fun onItemClick(view: View, position: Int) {
        val isHeader = infoList[position].isHeader
        // Only the sell button on a data row opens TourSaleActivity with that row's turop and
        // voucher. Other clicks on data rows do nothing.
        if (!isHeader && view.id == R.id.sell_btn) {
            val row = adapter.getItemFromPosition(position)
            startActivity(TourSaleActivity.newInstance(getActivity(), row.turop, row.voucher))
        } else if (isHeader) {
            val hotelName = infoList[position].yer
            if (selectedHotels.contains(hotelName))
                selectedHotels.removeAt(selectedHotels.indexOf(hotelName))
            else
                selectedHotels.add(infoList[position].yer)

            // Rebuilds from the current search result, so expanding or collapsing a group keeps
            // the filter.
            adapter.allData = prepareInfoCoctailHeaders(filteredInfoList)
            adapter.notifyDataSetChanged()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_infokokteyl_detail
    }

    override fun initUi() {
    }

    companion object {
        fun newInstance(context: Context, hotel: String): Intent {
            return Intent(context, InfoCoctailDetailActivity::class.java).apply {
                putExtra("hotel", hotel)
            }
        }
    }
}
