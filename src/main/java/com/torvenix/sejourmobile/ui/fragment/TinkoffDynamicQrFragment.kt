/*
 * Shows a dynamic payment QR code, delivered as SVG markup, inside a WebView, together with
 * loading and error states, and hands a paid payment on to a presenter. newInstance puts the
 * PaymentOptions into the arguments. onCreateView reads them, gets a TinkoffViewModel, subscribes
 * to its LiveData and sizes the WebView container from the screen size. onActivityCreated requests
 * a QR only when the view model holds no image yet. The LiveData handlers switch the progress,
 * content and error views, open link events and, on a Paid status, pass the last received payment
 * id to the presenter. setPresenter must run before that point, because presenter is lateinit and
 * reading it unset throws.
 */
package com.torvenix.sejourmobile.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.support.v4.app.Fragment
import android.arch.lifecycle.ViewModelProvider
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.mvp.ViewModelProviderFactory
import com.torvenix.sejourmobile.ui.presenter.LoadState
import com.torvenix.sejourmobile.ui.presenter.PaymentStatus
import com.torvenix.sejourmobile.ui.presenter.ScreenState
import com.torvenix.sejourmobile.ui.presenter.SingleEvent
import com.torvenix.sejourmobile.ui.presenter.TinkoffPaymentPresenter
import com.torvenix.sejourmobile.ui.presenter.TinkoffViewModel
import ru.tinkoff.acquiring.sdk.models.options.screen.PaymentOptions

class TinkoffDynamicQrFragment : Fragment() {

    private var paymentOptions: PaymentOptions? = null
    private lateinit var presenter: TinkoffPaymentPresenter
    private lateinit var viewModel: TinkoffViewModel
    /**
     * Set from paymentIdLiveData; while it is still null, finishWithSuccess does nothing.
     */
    private var paymentId: Long? = null

    private lateinit var content: View
    private lateinit var qrWebView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var errorLayout: LinearLayout
    private lateinit var messageTextView: TextView
    private lateinit var btnError: Button

    companion object {

        const val EXTRA_OPTIONS = "options"

        fun newInstance(options: PaymentOptions): Fragment {
            val args = Bundle()
            args.putParcelable(EXTRA_OPTIONS, options)
            val qrCodeFragment = TinkoffDynamicQrFragment()
            qrCodeFragment.arguments = args
            return qrCodeFragment
        }
    }

    /**
     * Does nothing when no options were read from the arguments; the result comes back through the
     * observed LiveData, not as a return value.
     */
    private fun loadQr() {
        paymentOptions?.let { viewModel.getDynamicQr(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let { paymentOptions = it.getParcelable(EXTRA_OPTIONS) }

        val view = inflater.inflate(R.layout.fragment_dynamic_qr, container, false)

        // Throws when the fragment has no arguments, so it must be built through newInstance.
        paymentOptions = arguments!!.getParcelable(EXTRA_OPTIONS)
        viewModel = ViewModelProvider(this, ViewModelProviderFactory()).get(TinkoffViewModel::class.java)

        observeLiveData()

        content = view.findViewById(R.id.acq_content)
        qrWebView = view.findViewById(R.id.acq_static_qr_wv)
        progressBar = view.findViewById(R.id.loading_tinkoff_qr)
        errorLayout = view.findViewById(R.id.ll_qr_code_error)
        messageTextView = view.findViewById(R.id.tv_qr_code_error)
        btnError = view.findViewById(R.id.btn_qr_code_error)

        val acqContainer = qrWebView.parent as View
        val horizontalPadding = acqContainer.paddingLeft + acqContainer.paddingRight
        // Uses the width in portrait and the height in landscape; for example, a portrait width of
        // 1080 with horizontal padding of 32 + 32 gives an initial scale of 1080 / 2 - 64 = 476
        // percent.
        val maxScreenSize = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            getScreenSize().x else getScreenSize().y

        qrWebView.setInitialScale((maxScreenSize / 2) - horizontalPadding)
        qrWebView.isVerticalScrollBarEnabled = false

        val params = acqContainer.layoutParams
        // Changes the container's existing layout params in place; with paddingTop 16 the same
        // example gives a height of 1080 - 64 - 16 = 1000 pixels.
        params.height = maxScreenSize - horizontalPadding - acqContainer.paddingTop

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A view model outlives configuration changes, so after a rotation the cached image is
        // shown again instead of being requested a second time.
        if (viewModel.qrImageResultLiveData.value.isNullOrEmpty()) {
            loadQr()
        }
    }

    private fun getScreenSize(): Point {
        val wm = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size
    }

    private fun observeLiveData() {
        viewModel.loadStateLiveData.observe(viewLifecycleOwner) { handleLoadState(it!!) }
        viewModel.qrLinkResultLiveData.observe(viewLifecycleOwner) { handleQrLinkResult(it!!) }
        viewModel.screenStateLiveData.observe(viewLifecycleOwner) { handleScreenState(it!!) }
        viewModel.qrImageResultLiveData.observe(viewLifecycleOwner) {
            // Drops an image that arrives while the error screen is up, so it cannot replace the
            // error message.
            if (viewModel.screenStateLiveData.value !is ScreenState.ErrorScreenState) {
                handleQrResult(it!!)
            }
        }
        viewModel.paymentResultLiveData.observe(viewLifecycleOwner) { handlePaymentResult(it!!) }
        viewModel.paymentIdLiveData.observe(viewLifecycleOwner) { setPaymentId(it!!) }
    }

    private fun setPaymentId(paymentId: Long) {
        this.paymentId = paymentId
    }

    private fun handleQrLinkResult(event: SingleEvent<String>) {
        // Starts a view activity for the URL only when getValueIfNotHandled yields a value.
        event.getValueIfNotHandled()?.let { url ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    private fun handleQrResult(imageSvg: String) {
        // Wraps the SVG in a centred HTML page with a fixed background colour and an empty base
        // URL.
        qrWebView.loadDataWithBaseURL("", "<html style=\"background: #F6F7F8;\"><center>$imageSvg</center></html>", "text/html", "UTF-8", "")
        // The progress bar stays visible until the page finishes, and only then is the content
        // shown.
        qrWebView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
                content.visibility = View.VISIBLE
            }
        }
    }

    private fun handleLoadState(loadState: LoadState) {
        when (loadState) {
            is LoadState.LoadingState -> {
                progressBar.visibility = View.VISIBLE
                content.visibility = View.INVISIBLE
            }
            is LoadState.LoadedState -> {
                progressBar.visibility = View.GONE
                // Content is revealed only when no error is showing, so a finished load does not
                // cover an error message.
                if (errorLayout.visibility == View.GONE) {
                    content.visibility = View.VISIBLE
                }
            }
            else -> {}
        }
    }

    private fun handleScreenState(screenState: ScreenState) {
        when (screenState) {
            is ScreenState.ErrorScreenState -> {
                // The retry button hides the error and posts ErrorButtonClickedEvent, which comes
                // back through screenStateLiveData to the branch below and starts loadQr again.
                showErrorScreen(screenState.message, null) {
                    hideErrorScreen()
                    viewModel.createEvent(ScreenState.ErrorButtonClickedEvent)
                }
            }
            is ScreenState.ErrorButtonClickedEvent -> loadQr()
            else -> {}
        }
    }

    private fun showErrorScreen(message: String, buttonText: String? = null, onButtonClick: (() -> Unit)? = null) {
        btnError.text = buttonText ?: "Try Again"
        // In landscape the content is removed from layout to give the error room; in portrait it
        // stays INVISIBLE and keeps its space.
        content.visibility = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) View.GONE else View.INVISIBLE
        errorLayout.visibility = View.VISIBLE
        messageTextView.text = message

        // Without a callback the button is hidden, because a click would have nothing to do.
        if (onButtonClick == null) {
            btnError.visibility = View.GONE
        } else {
            btnError.setOnClickListener { onButtonClick.invoke() }
        }
    }

    private fun hideErrorScreen() {
        content.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
    }

    private fun handlePaymentResult(paymentStatus: PaymentStatus) {
        // Every status other than Paid is ignored here.
        if (paymentStatus == PaymentStatus.Paid) {
            finishWithSuccess()
        }
    }

    private fun finishWithSuccess() {
        paymentId?.let { presenter.completePayment(it) }
    }

    /**
     * Must be called by the host before a Paid status can arrive.
     */
    fun setPresenter(presenter: TinkoffPaymentPresenter) {
        this.presenter = presenter
    }

}
