/*
 * The view side of a presenter: it gives out its current activity and accepts disposables to keep.
 */
package com.galmevan.common.base;

import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.Disposable;

public interface BasePresenterView {
    AppCompatActivity getCurrentActivity();
    void addDisposable(Disposable disposable);

}
