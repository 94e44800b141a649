/*
 * Shows a horizontal strip of sixteen days starting today above a list of
 * mdlGetTurKatilanPaxResponse rows, and lets the user pick a day and filter rows by text. Picking
 * a day asks TurKatilanPaxPresenter for that date, and the presenter answers through
 * loadTurKatilanPax, which keeps the full result in paxList. The debounced search box calls
 * searchBar, which always filters paxList rather than the rows on screen. presenter stays null
 * until initPresenter runs, so earlier presenter calls do nothing.
 */
package com.torvenix.sejourmobile.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.jakewharton.rxbinding2.widget.RxTextView
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.SejourApplication
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener
import com.torvenix.sejourmobile.core.data.model.mdlGetTurKatilanPaxResponse
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDate
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDateHeader
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl
import com.torvenix.sejourmobile.core.util.UtilsDate
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView
import com.torvenix.sejourmobile.ui.adapter.InhouseDateAdapter
import com.torvenix.sejourmobile.ui.adapter.TurKatilanPaxAdapter
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity
import com.torvenix.sejourmobile.ui.presenter.TurKatilanPaxPresenter
import com.torvenix.sejourmobile.ui.view.TurKatilanPaxView

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_tur_katilan_pax.*

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class TurKatilanPaxActivity : BaseDrawerActivity(), TurKatilanPaxView, AdapterListener {
    private var presenter: TurKatilanPaxPresenter? = null

    private var dateAdapter = InhouseDateAdapter(ArrayList())
    private var dataAdapter = TurKatilanPaxAdapter(ArrayList())
    /**
     * Last unfiltered result from the presenter; searchBar filters this list, so it must never
     * hold a filtered copy.
     */
    private var paxList: List<mdlGetTurKatilanPaxResponse> = ArrayList()


    companion object {
        fun newInstance(context: Context): Intent {
            val intent = Intent(context, TurKatilanPaxActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so
            // this screen becomes the root of a fresh task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }
    }

    override fun initPresenter() {
        presenter = TurKatilanPaxPresenter(this)
        presenter?.attachView(this)
        presenter?.attachSessionManager(SejourApplication.getInstance().getSessionManager())
        presenter?.attachRepository(GeneralRepositoryImpl(SejourApplication.getInstance().restApiService))
    }

    override fun getContentView(): Int {
        return R.layout.activity_tur_katilan_pax
    }

    override fun initUi() {

    }

    override fun onCreateView() {
        UtilsRecyclerView.prepareVerticalManRecycler(rvDataList)
        UtilsRecyclerView.prepareHorizontalManRecycler(rvDateView)
        initializeDateAdapter()
        setDataListAdapter()
        subscribeSearchTextChanges()
    }

    override fun onRunBeforeonCreate() {

    }

    override fun onAsynchronousLoad() {
        // The first load uses today's date in the same yyyy-MM-dd pattern the date strip builds,
        // so it matches the day preselected in initializeDateAdapter.
        presenter?.getTurKatilanPax(UtilsDate.getDateTime("yyyy-MM-dd"))
    }

    override fun onItemClick(view: View?, position: Int) {

    }

    private fun setDateAdapterListener() {
        dateAdapter.setListener(AdapterListener { view, position ->
            val selectedDate = dateAdapter.getItemFromPosition(position).getTitle()
            getDataFromDate(selectedDate)
            // Clearing the box emits a text change; after the 500 ms debounce, searchBar runs with
            // an empty phrase, which every row contains, so the filter is dropped.
            etTurKatilanPax.text.clear()

        })
    }

    private fun prepareDateList(): List<String> {

        val dateList = ArrayList<String>()

        val targetFormat = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(targetFormat, SejourApplication.getInstance().getActiveLanguage())
        val calendar = Calendar.getInstance()

        // 0..15 is inclusive, giving 16 dates; Calendar.add carries month and year rollovers.
        for (i in 0..15) {

            val date = sdf.format(calendar.time)
            dateList.add(date)

            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        return dateList
    }

    private fun subscribeSearchTextChanges() {
        // debounce emits only after typing pauses for 500 ms and delivers on RxJava's computation
        // scheduler, so observeOn brings the phrase back to the main thread; single quotes are
        // stripped before filtering.
        RxTextView.textChanges(etTurKatilanPax)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { searchPhrase -> searchBar(searchPhrase.toString().replace("'", "")) }
    }

    private fun setDataListAdapter() {
        rvDataList.adapter = dataAdapter
        dataAdapter.setListener(this@TurKatilanPaxActivity)
        dataAdapter.setAllData(paxList)
        dataAdapter.notifyDataSetChanged()
    }

    private fun getDataFromDate(selectedDate: String) {
        presenter?.getTurKatilanPax(selectedDate)
    }

    override fun loadTurKatilanPax(paxList: List<mdlGetTurKatilanPaxResponse>) {
        // Stored before posting so that a later search filters the newest result; the list shown
        // here is the full result, whatever the search box holds, and runOnUiThread lets the
        // presenter call this from any thread.
        this.paxList = paxList
        activity.runOnUiThread {
            rvDataList.adapter = dataAdapter
            dataAdapter.setAllData(this.paxList)
            dataAdapter.notifyDataSetChanged()
        }
    }

    private fun prepareCalendarHeaders(dateList: List<String>): List<mdlInhouseDate> {

        val headerList = ArrayList<mdlInhouseDate>()

        for (date in dateList) {
            try {

                val targetFormat = "yyyy-MM-dd"
                val dbFormat = SimpleDateFormat(targetFormat, SejourApplication.getInstance().getActiveLanguage())
                val dayFormat = SimpleDateFormat("d", SejourApplication.getInstance().getActiveLanguage())

                val dayOfMonth = dbFormat.parse(date)?.let { dayFormat.format(it) }

                // A header goes before the first date and before each date whose day of month is
                // 1. Starting on the 25th of a 30-day month, the dates run 25..30 then 1..10,
                // giving headers before the 25th and the 1st and 18 items in all; a date that
                // fails to parse is skipped.
                if (dayOfMonth == "1" || dateList.indexOf(date) == 0)
                    headerList.add(mdlInhouseDateHeader(date))

                headerList.add(mdlInhouseDate(date))

            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }

        return headerList
    }

    private fun initializeDateAdapter() {
        val dateList = prepareDateList()
        val list = prepareCalendarHeaders(dateList)

        setDateAdapterListener()
        rvDateView.adapter = dateAdapter
        dateAdapter.setAllData(list)
        if (list.size > 1) {
            // When the first date parses, list[0] is its header and list[1] is today's entry,
            // which matches the date loaded by onAsynchronousLoad.
            dateAdapter.setSelectedData(ArrayList<mdlInhouseDate>(listOf(list[1])))
        }
        dateAdapter.notifyDataSetChanged()
    }

    private fun searchBar(searchStr: CharSequence) {
        // Case-insensitive substring match on turAdi or bolgeAdi using Locale.ROOT: the phrase
        // "AB" matches a turAdi of "xaby", and an empty phrase matches every row.
        val searchList = paxList.filter {
            it.turAdi.toLowerCase(Locale.ROOT).contains(searchStr.toString().toLowerCase(Locale.ROOT)) ||

                    it.bolgeAdi.toLowerCase(Locale.ROOT).contains(searchStr.toString().toLowerCase(Locale.ROOT))

        }

        activity.runOnUiThread {
            rvDataList.adapter = dataAdapter
            dataAdapter.setAllData(searchList)
            dataAdapter.notifyDataSetChanged()
        }
    }

}
