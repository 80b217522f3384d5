/*
 * Holds the view that a presenter reports to, fixed at construction.
 */
package com.galmevan.common.base;

public class BasePresenter {
    protected BasePresenterView view;

    public BasePresenter(BasePresenterView view) {
        this.view = view;
    }
}
