/*
 * A one-method contract for anything that can supply its current activity.
 */
package com.galmevan.common.base;

import android.support.v7.app.AppCompatActivity;

public interface IEventBus {
    AppCompatActivity getCurrentActivity();
}
