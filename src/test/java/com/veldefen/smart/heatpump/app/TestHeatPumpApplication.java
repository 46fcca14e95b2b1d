package com.veldefen.smart.heatpump.app;

import com.hwangjr.rxbus.RxBus;
import com.veldefen.smart.heatpump.service.DownloadService;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * The app under test (robolectric.properties): after each test the RxBus singleton is dropped and
 * the download listeners are cleared, so screens a test left open no longer hear the next test.
 */
public class TestHeatPumpApplication extends HeatPumpApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            Field bus = RxBus.class.getDeclaredField("sBus");
            bus.setAccessible(true);
            bus.set(null, null);
            Field listeners = DownloadService.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((Set<?>) listeners.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
