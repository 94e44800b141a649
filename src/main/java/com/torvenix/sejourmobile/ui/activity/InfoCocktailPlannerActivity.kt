/*
 * Shows a list of cocktail planner records for a chosen day and lets the user assign a date and
 * time to the selected records. Tapping a day in a horizontal strip of eight dates calls
 * presenter.getData, and its results come back through loadData to refill the vertical list. The
 * toolbar button opens a date picker, whose callback opens a time picker. onTimeSet then joins the
 * fields saved by both callbacks into a Date and passes it to presenter.assignDateTime with the
 * adapter's selected items. The presenter is lateinit, so initPresenter must run before any click
 * or load path uses it.
 */
package com.torvenix.sejourmobile.ui.activity

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.TimePicker

import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.SejourApplication
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctailPlanner
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl
import com.torvenix.sejourmobile.core.util.UtilsDate
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView
import com.torvenix.sejourmobile.ui.adapter.InfoCoctailDateAdapter
import com.torvenix.sejourmobile.ui.adapter.InfoCoctailPlannerAdapter
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity
import com.torvenix.sejourmobile.ui.presenter.InfoCocktailPlannerPresenter
import com.torvenix.sejourmobile.ui.view.InfoCoctailPlannerView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class InfoCocktailPlannerActivity: BaseDrawerActivity(),InfoCoctailPlannerView,AdapterListener,DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener {
    private val dateAdapter = InfoCoctailDateAdapter(ArrayList())
    val adapter: InfoCoctailPlannerAdapter = InfoCoctailPlannerAdapter(ArrayList())
    lateinit var presenter: InfoCocktailPlannerPresenter
    /**
     * Each list click appends its position here, duplicates included, and nothing in this class
     * clears it.
     */
    private val selectedPositions = ArrayList<Int>()
    /**
     * These date and time parts are written by onDateSet and then onTimeSet; the month is stored
     * 1-based.
     */
    var selectedYear = 0
    var selectedMonth=0
    var selectedDay=0
    var selectedHour=0
    var selectedMinute=0
    var selectedDateTime:Date? = null

    companion object {
        fun newInstance(context: Context): Intent {
            val intent=Intent(context,InfoCocktailPlannerActivity::class.java)
            // Together these two flags start the activity in a fresh task and drop the existing
            // back stack.
            intent.flags= Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }
    }


    override fun getContentView(): Int {
        return R.layout.activity_infokokteyl_planner
    }



    override fun onRunBeforeonCreate() {

    }

    override fun initUi() {

    }



    override fun onCreateView() {
        UtilsRecyclerView.prepareVerticalManRecycler(findViewById(R.id.data_list))
        UtilsRecyclerView.prepareHorizontalManRecycler(findViewById(R.id.dateView))

        // Tapping a day reloads the list for that date string; the !! throws if the adapter
        // returns null for the position.
        dateAdapter.setListener(object: AdapterListener{
            override fun onItemClick(view: View?, position: Int) {
                val date = dateAdapter.getItemFromPosition(position)
                presenter.getData(date!!)
            }
        })

        val dateView: RecyclerView = findViewById(R.id.dateView)

        dateView.adapter = dateAdapter
        prepareDateList()

        findViewById<Button>(R.id.toolbar_assign).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                selectDateTime()
            }
        })

        adapter.setListener(this)
        val recyclerView: RecyclerView = findViewById(R.id.data_list)
        recyclerView.adapter = adapter
    }


    override fun onAsynchronousLoad() {
        // Uses the same yyyy-MM-dd form as the date strip, so the first load matches the day
        // preselected there.
        val date = UtilsDate.getDate("yyyy-MM-dd")
        presenter.getData(date)
    }

    // Fills the date strip with today and the following seven days, today selected
    private fun prepareDateList() {
        val list = ArrayList<String>()
        val sdf = SimpleDateFormat("yyyy-MM-dd", SejourApplication.getInstance().activeLanguage)
        val calendar = Calendar.getInstance()
        // The loop runs eight times and formats the current day before advancing, so day 28 of a
        // 30-day month yields 28, 29, 30, then 1 through 5, because Calendar.add rolls into the
        // next month.
        for (i in 1..8) {
            val date = sdf.format(calendar.time)
            list.add(date)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        dateAdapter.addAllData(list)
        dateAdapter.setSelectedData(ArrayList(listOf(UtilsDate.getDate("yyyy-MM-dd"))))
        dateAdapter.notifyDataSetChanged()
    }

    override fun initPresenter() {
        presenter= InfoCocktailPlannerPresenter(this)
        presenter.attachView(this)
        presenter.attachSessionManager(SejourApplication.getInstance().sessionManager)
        presenter.attachRepository(GeneralRepositoryImpl(SejourApplication.getInstance().restApiService))
    }

    override fun loadData(list: List<mdlInfoCoctailPlanner>) {
        // The adapter is changed on the UI thread, so the presenter can call this from any thread.
        getActivity().runOnUiThread {
            kotlin.run {
                adapter.clearAllData()
                // Clearing the selection as well keeps earlier picks from applying to the new
                // day's rows.
                adapter.clearAllSelected()
                adapter.addAllData(list)
                adapter.notifyDataSetChanged()
            }
        }
    }


    override fun onItemClick(view: View?, position: Int) {
        selectedPositions.add(position)
        adapter.notifyDataSetChanged()
    }


    fun selectDateTime(){
        val calendar=Calendar.getInstance()
        val year=calendar.get(Calendar.YEAR)
        val month=calendar.get(Calendar.MONTH)
        val day=calendar.get(Calendar.DAY_OF_MONTH)

        // The picker opens on today's date and reports back to this activity's onDateSet.
        val datePickerDialog=DatePickerDialog(this,this,year,month,day)
        datePickerDialog.show()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        selectedYear=year
        selectedDay=dayOfMonth
        // DatePicker months are 0-based, so March arrives as 2 and is stored as 3 to match MM in
        // the later parse.
        selectedMonth=month+1
        val calendar=Calendar.getInstance()
        val hour=calendar.get(Calendar.HOUR_OF_DAY)
        val minute=calendar.get(Calendar.MINUTE)
        // The true argument selects a 24-hour view, which matches the HH field in the later parse.
        val timePickerDialog=TimePickerDialog(this,this,hour,minute,true)
        timePickerDialog.show()
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        selectedHour=hourOfDay
        selectedMinute=minute
        // Fields are not zero-padded: day 5, month 3, hour 9 and minute 7 give "5/3/<year> 9:7".
        // SimpleDateFormat still parses this because separated numeric fields accept fewer digits.
        val selectedDateTimeStr="$selectedDay/$selectedMonth/$selectedYear $selectedHour:$selectedMinute"
        // No locale is passed, so parsing uses the device's default locale.
        val format=SimpleDateFormat("dd/MM/yyyy HH:mm")
        selectedDateTime=format.parse(selectedDateTimeStr)



        // The adapter's current selection is what gets assigned; selectedPositions is not used
        // here.
        presenter.assignDateTime(adapter.getSelectedData(),selectedDateTime!!)



    }

}
