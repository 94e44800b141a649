/*
 * Presenter contract binding a view, a repository and the session manager, each with its own
 * attach and detach, plus detachAll.
 */
package com.torvenix.sejourmobile.core.mvp;

import com.torvenix.sejourmobile.core.data.model.SessionManager;

public interface Presenter<V extends BaseView, R extends Repository> {
    void attachView(V view);
    void detachView();

    void attachRepository(R repository);
    void detachRepository();

    void attachSessionManager(SessionManager sessionManager);
    void detachSessionManager();

    void detachAll();
}
