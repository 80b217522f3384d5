/*
 * In onCreate the order matters: views are bound only after setContentView has inflated them, and
 * initView runs last, so it may use bound views and, on IEventBus screens, already post or receive
 * events.
 */
package com.galmevan.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen: sets the layout, binds the views, registers event screens and disposes
 * the Rx subscriptions on destroy.
 */
public abstract class BasePresenterActivity extends AppCompatActivity implements BasePresenterView {
    protected final String TAG = getClass().getSimpleName();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getContentView();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        ButterKnife.bind(this);
        // Opt-in by interface: a screen that subscribes to events must implement IEventBus, or
        // EventBus never delivers to it.
        if (this instanceof IEventBus) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public AppCompatActivity getCurrentActivity() {
        return this;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // clear disposes every subscription added so far, so none calls back into this finished
        // screen.
        disposables.clear();
        super.onDestroy();
    }
}
