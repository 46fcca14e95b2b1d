package com.veldefen.smart.heatpump.app;

import com.hwangjr.rxbus.RxBus;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app under test (robolectric.properties): after each test the RxBus singleton is dropped, so
 * screens a test left open no longer receive the next test's events.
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
