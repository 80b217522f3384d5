package com.galmevan.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every tab and order page: initView runs once the subclass has inflated and bound its view,
 * and the Rx subscriptions are disposed when the view is destroyed.
 */
public abstract class BasePresenterFragment extends Fragment implements BasePresenterView {
    protected final String TAG = getClass().getSimpleName();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract void initView();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the subclass's onCreateView returned the view, so its bound views can be used
        // here.
        initView();
    }

    @Override
    public AppCompatActivity getCurrentActivity() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** The subscriptions of a page use its bound views, so they end with the view. */
    @Override
    public void onDestroyView() {
        // clear, not dispose: the container stays usable, so subscriptions added after the view is
        // recreated are still tracked and disposed.
        disposables.clear();
        super.onDestroyView();
    }
}
