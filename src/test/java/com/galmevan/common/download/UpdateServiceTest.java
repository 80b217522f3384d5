/*
 * Checks that UpdateService accepts a null intent in onStartCommand, as happens when a sticky
 * service is restarted, and still returns START_STICKY.
 */
package com.galmevan.common.download;

import static org.junit.Assert.assertEquals;

import android.app.Service;

import com.galmevan.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The update download service, as the system starts it.
 */
public class UpdateServiceTest extends AppTest {

    @Test
    public void stickyRestartWithNoIntentDoesNotCrash() {
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
    }
}
