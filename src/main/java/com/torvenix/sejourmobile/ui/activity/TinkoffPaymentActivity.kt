/*
 * Runs the Tinkoff payment screen. On creation it maximises brightness, keeps the screen on,
 * builds the bottom container, reads the amount and hotel from the intent, and asks the presenter
 * for tickets, Tinkoff parameters and a customer key. The presenter answers through the view
 * callbacks, which only store values in fields. When the presenter later calls generateQr, those
 * fields are read into PaymentOptions that go to a QR fragment sharing the same presenter. Values
 * still unset at that moment fall back to their defaults or null.
 */
package com.torvenix.sejourmobile.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.Settings
import android.view.WindowManager
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.SejourApplication
import com.torvenix.sejourmobile.core.data.model.mdlGenelSayacResponse
import com.torvenix.sejourmobile.core.data.model.mdlTicket
import com.torvenix.sejourmobile.core.data.repository.TicketRepositoryImpl
import com.torvenix.sejourmobile.ui.base.BaseActivity
import com.torvenix.sejourmobile.ui.customview.component.BottomContainer
import com.torvenix.sejourmobile.ui.fragment.TinkoffDynamicQrFragment
import com.torvenix.sejourmobile.ui.presenter.TinkoffPaymentPresenter
import com.torvenix.sejourmobile.ui.view.TinkoffPaymentView
import ru.tinkoff.acquiring.sdk.AcquiringSdk
import ru.tinkoff.acquiring.sdk.TinkoffAcquiring
import ru.tinkoff.acquiring.sdk.models.enums.CheckType
import ru.tinkoff.acquiring.sdk.models.options.screen.PaymentOptions
import ru.tinkoff.acquiring.sdk.utils.Money
import ru.tinkoff.acquiring.sdk.utils.SampleAcquiringTokenGenerator

class TinkoffPaymentActivity : BaseActivity(), TinkoffPaymentView {

    private var terminalKey = ""
    private var password = ""
    private var publicKey = ""
    private lateinit var qrFragment: TinkoffDynamicQrFragment
    /**
     * Serves as both the order id and the customer key in createPaymentOptions, and stays null
     * until loadCustomerKey runs.
     */
    internal var customerKeyFromSayac: String? = null
    /**
     * After onCreateView reads the extras this is never null, because Bundle.getDouble returns 0.0
     * for a missing key.
     */
    private var ticketAmount: Double? = null
    private var hotel: String? = null
    private var companyId = ""
    private var orderKey = ""
    /**
     * Cleared once the container goes fullscreen, and written to the saved instance state under
     * STATE_SHOW_BOTTOM.
     */
    private var showBottomView: Boolean = true
    private var ticketList: List<mdlTicket>? = null
    /**
     * Theme-derived container type, compared against EXPANDED_INDEX (1) and FULL_SCREEN_INDEX (0).
     */
    private var viewType: Int = 0

    internal var customerEmail: String = ""

    internal lateinit var presenter: TinkoffPaymentPresenter
    private lateinit var bottomContainer: BottomContainer

    override fun getContentView(): Int {
        return R.layout.activity_tinkoff_payment
    }

    override fun onAsynchronousLoad() {

    }

    override fun onCreateView() {
        val screenBrightness: Float = 1.0F
        setScreenBrightness(this, screenBrightness)
        //prevent the screen from turning off
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Calls setContentView and binds bottomContainer, so it must run before any view lookups.
        initBottomContainer()

        // All loading is skipped when the intent has no extras. newInstance always attaches a
        // bundle, even when the amount is null.
        intent.extras?.let {
            ticketAmount = it.getDouble(TICKET_AMOUNT)
            hotel = it.getString(TICKET_HOTEL)

            presenter.getAllTickets()

            // If TICKET_AMOUNT was omitted, the presenter receives 0.0 here.
            ticketAmount?.let { amount ->
                presenter.setTicketAmount(amount)
            }

            presenter.prepareTinkoffParams()
            presenter.getCustomerKey()

            // Reads terminalKey, publicKey and password as they stand at this moment, right after
            // the presenter requests above.
            this.initSdk(SejourApplication.getInstance().applicationContext)
        }

    }

    /**
     * Sets the window brightness first, then tries to persist it system-wide: 1.0F becomes 1.0 *
     * 255 = 255. On Android M and later without write-settings permission, it opens that settings
     * page for this package instead and writes nothing.
     */
    fun setScreenBrightness(context: Context, brightness: Float) {
        val layoutParams = window.attributes
        layoutParams.screenBrightness = brightness
        window.attributes = layoutParams

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(context)) {
                Settings.System.putInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS,
                    (brightness * 255).toInt()
                )
            } else {
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:" + context.packageName)
                // NEW_TASK lets startActivity work even when the context passed in is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } else {
            Settings.System.putInt(
                context.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                (brightness * 255).toInt()
            )
        }
    }

    override fun initUi() {

    }

    /**
     * Invoked by the presenter once the payment data is ready, and builds the QR fragment from the
     * fields stored so far.
     */
    override fun generateQr() {
        showFragment()
    }

    /**
     * The presenter is lateinit, so onCreateView relies on this having run before it.
     */
    override fun initPresenter() {
        presenter = TinkoffPaymentPresenter(this)
        presenter.attachView(this)
        presenter.attachSessionManager(SejourApplication.getInstance().sessionManager)
        presenter.attachRepository(TicketRepositoryImpl(SejourApplication.getInstance().restApiService))
    }

    /**
     * Each call creates a new fragment and adds it to qr_code_fragment, rather than replacing one.
     * The options travel as a parcelable under EXTRA_OPTIONS.
     */
    private fun showFragment() {
        qrFragment =
            TinkoffDynamicQrFragment()

        val args = Bundle()
        val options = createPaymentOptions()
        options.setTerminalParams(terminalKey, publicKey)
        args.putParcelable(EXTRA_OPTIONS, options)
        qrFragment.arguments = args
        qrFragment.setPresenter(presenter)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.qr_code_fragment, qrFragment)
        ft.commit()
    }


    private fun createPaymentOptions(): PaymentOptions {
        // additionalData stays null until loadTicketList has supplied tickets.
        val additionalData = ticketList?.let {
            presenter.prepareAdditionalData(it)
        }
        // For example, a ticketAmount of 1500.0 becomes Money.ofRubles(1500.0). A null amount
        // leaves the order amount at its default.
        val money = ticketAmount?.let {
            Money.ofRubles(it)
        }
        return PaymentOptions().setOptions {
            orderOptions {
                orderId = customerKeyFromSayac.toString()
                money?.let { amount ->
                    this.amount = amount
                }
                description = presenter.loadServiceName()
                // Marks the order as a recurrent payment, keyed to the same customerKey set below.
                recurrentPayment = true
                this.additionalData = additionalData
            }
            customerOptions {
                checkType = CheckType.NO.toString()
                email = customerEmail
                customerKey = customerKeyFromSayac
            }
            featuresOptions {
                fpsEnabled = true
                tinkoffPayEnabled = true
            }
        }
    }

    /**
     * The TinkoffAcquiring instance is not kept. The token generator is assigned on AcquiringSdk
     * itself, so it applies globally with the current password.
     */
    private fun initSdk(context: Context) {
        TinkoffAcquiring(context, terminalKey, publicKey)
        AcquiringSdk.tokenGenerator = SampleAcquiringTokenGenerator(password)
    }

    /**
     * A null response leaves the key null.
     */
    override fun loadCustomerKey(sayac: mdlGenelSayacResponse?) {
        customerKeyFromSayac = sayac?.sayac
    }

    override fun openTicketPreview() {
        startActivity(TicketPreviewActivity.newInstance(applicationContext, 0))
    }

    override fun loadTicketList(tickets: List<mdlTicket>) {
        ticketList = tickets
    }

    /**
     * Stores the parameters only. Nothing is rebuilt here, so they take effect at the next
     * generateQr.
     */
    override fun loadTinkoffParams(
        leaderEmail: String,
        terminalKey: String,
        password: String,
        publicKey: String,
        companyId: String,
        orderKey: String
    ) {
        customerEmail = leaderEmail
        this.terminalKey = terminalKey
        this.password = password
        this.publicKey = publicKey
        this.orderKey = orderKey
        this.companyId = companyId
    }

    /**
     * Reads the bottomContainer theme attribute, defaulting to EXPANDED_INDEX. It inflates the
     * layout, wires the listener, and chooses STATE_SHOWED only for an expanded type outside
     * fullscreen mode; otherwise it chooses STATE_FULLSCREEN. For example, an attribute of 0 gives
     * fullscreen and clears showBottomView.
     */
    private fun initBottomContainer(
        fullScreenMode: Boolean = false
    ) {
        // the bottom container view type, expanded unless the style says otherwise
        this.viewType = theme.obtainStyledAttributes(
            intArrayOf(R.attr.bottomContainer)
        ).getInt(0, EXPANDED_INDEX)

        setContentView(R.layout.activity_tinkoff_payment)
        bottomContainer = findViewById(R.id.bottom_container)

        bottomContainer.setContainerStateListener(object : BottomContainer.ContainerStateListener {
            override fun onFullscreenOpened() {
                showBottomView = false
            }

            override fun onShowed() {
                //do nothing
            }

            // Hiding the container ends the activity with no exit animation.
            override fun onHidden() {
                finish()
                overridePendingTransition(0, 0)
            }
        })

        // Once false, this stays false, since it is ANDed with the previous value.
        showBottomView = showBottomView && this.viewType == EXPANDED_INDEX && !fullScreenMode
        bottomContainer.setContainerState(
            if (this.viewType == EXPANDED_INDEX && !fullScreenMode) {
                BottomContainer.STATE_SHOWED
            } else {
                BottomContainer.STATE_FULLSCREEN
            }
        )
        bottomContainer.setShowInitAnimation(true)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean(STATE_SHOW_BOTTOM, showBottomView)
    }

    /**
     * An expanded, non-fullscreen container is hidden, which finishes the activity through
     * onHidden. In any other state the activity finishes at once.
     */
    private fun closeBottomContainer() {
        if (viewType == EXPANDED_INDEX &&
            bottomContainer.containerState != BottomContainer.STATE_FULLSCREEN
        ) {
            bottomContainer.hide()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        // While the container is enabled, back always closes through it rather than through the
        // default handling.
        if (bottomContainer.isEnabled) {
            closeBottomContainer()
        } else {
            super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        /**
         * Builds the intent this activity reads in onCreateView. The amount is written only when
         * non-null.
         */
        fun newInstance(
            context: Context,
            amount: Double?,
            hotel: String?
        ): Intent {
            val intent = Intent(context, TinkoffPaymentActivity::class.java)
            val bundle = Bundle()
            if (amount != null) {
                bundle.putDouble(TICKET_AMOUNT, amount)
            }
            bundle.putString(TICKET_HOTEL, hotel)
            intent.putExtras(bundle)
            return intent
        }

        const val EXTRA_OPTIONS = "options"
        private const val STATE_SHOW_BOTTOM = "state_show_bottom"
        /**
         * These values match the integers read from the bottomContainer theme attribute.
         */
        private const val FULL_SCREEN_INDEX = 0
        private const val EXPANDED_INDEX = 1

        const val TICKET_AMOUNT = "amount"
        const val TICKET_HOTEL = "hotel"
        const val TICKET_PAYMENT_ID = "paid"
    }

}
