/*
 * Lets the lifecycle library build the view models that take no arguments. create returns a new
 * TinkoffViewModel or throws for any other class.
 */
package com.torvenix.sejourmobile.core.mvp;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.torvenix.sejourmobile.ui.presenter.TinkoffViewModel;

/**
 * Builds the app's view models. TinkoffViewModel takes the application itself, so it needs no
 * arguments here.
 */
public class ViewModelProviderFactory implements ViewModelProvider.Factory {

    public ViewModelProviderFactory() {
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True when the requested class is TinkoffViewModel or one of its supertypes, so a request
        // for ViewModel itself also gets a TinkoffViewModel.
        if (modelClass.isAssignableFrom(TinkoffViewModel.class)) {
            return (T) new TinkoffViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
