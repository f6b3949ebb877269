package com.zenlerix.money.chaowan;

import com.zenlerix.money.chaowan.application.BaseApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/** The app under test (robolectric.properties): after each test it lets the backend's last answers reach the main thread, so none lands in the next test. */
public class TestApplication extends BaseApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Backend.settle();
    }
}
