/*
 * Holds the shared state and helpers of an MVP presenter: references to a view, a repository, a
 * session manager and the host activity, plus a lazily created disposable container and
 * preferences. Callers wire the presenter up through the attach methods. detachAll cancels the
 * repository's queue, clears all three references, then calls the subclass's onDestroy. The
 * view-facing helpers forward loading and event calls only while a view is attached, so they do
 * nothing after detachView.
 */
package com.torvenix.sejourmobile.core.mvp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<T extends BaseView, R extends Repository> implements Presenter<T, R> {
    private T view;

    private R repository;

    public String TAG = getClass().getSimpleName();

    private CompositeDisposable compositeDisposable = null;

    private SharedPreferences preferences;

    private SessionManager manager;

    private Activity mActivity;

    public BasePresenter(Activity activity) {this.mActivity = activity; }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void attachRepository(R repository) {
        this.repository = repository;
    }

    @Override
    public void detachRepository() {
        this.repository = null;
    }

    @Override
    public void detachAll() {

        // The queue is cancelled before detachRepository, because afterwards getRepository returns
        // null and the cancel could no longer reach the repository.
        if(getRepository() !=null) getRepository().cancalAllQueue();

        detachSessionManager();
        detachRepository();
        detachView();
        // onDestroy runs last, so subclass cleanup sees the view, repository and session manager
        // already null.
        onDestroy();
    }

    public abstract void onDestroy();

    @Override

    public void attachSessionManager(SessionManager sessionManager) {
        this.manager = sessionManager;
    }

    @Override
    public void detachSessionManager() {
        this.manager= null;
    }

    public SessionManager getSessionManager() {
        return manager;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public T getView() {
        return view;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    public R getRepository() {
        return repository;
    }

    public CompositeDisposable getCompositeDisposable() {
        // Created on the first request and the same instance is returned on every later call.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }
    protected void showLoading(){
        if(view != null){
            view.showLoading();
        }
    }

    protected void showLoading(int titleRes){
        if(view != null){
            view.showLoading(titleRes);
        }
    }

    /**
     * With no view attached, the runnable runs at once on the calling thread, so the work still
     * happens.
     */
    public void showLoadingWithDelay(Runnable runnable) {
        if (getView() != null) {
            getView().showLoadingWithDelay(runnable);
        } else {
            runnable.run();
        }
    }

    protected void hideLoading(){
        if(view != null){
            view.hideLoading();
        }
    }

    protected void postEvent(int messageId) {
        if (getView() != null) {
            getView().postEvent(messageId);
        }
    }

    protected void postEvent(String msg) {
        if (getView() != null) {
            getView().postEvent(msg);
        }
    }


    protected mdlMobileParams getMobileParams(boolean isReload){
        return SejourApplication.getInstance().getMobileParams(isReload);
    }

    protected SharedPreferences getSharedPreference() {
        if (preferences == null) {
            // Cached after the first call; it reads the default preferences of the application
            // context of the activity passed to the constructor.
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        }
        return preferences;
    }

    public boolean isDebugMode(){
        boolean result = false;
        // Any exception from the application lookup is caught and reported as false, so this
        // method does not throw.
        try {
            result = SejourApplication.getInstance().isDebugMode();
        }
        catch(Exception exp){
            result = false;
        }
        return result;
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            // Thrown by checkViewAttached whenever view is null, such as after detachView or
            // detachAll.
            super("Please call Presenter.attachView(view) before" + " requesting data to the Presenter");
        }
    }
}
