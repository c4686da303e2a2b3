package com.draberen.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ChannelFactory;

/** The app component's channel: with no SDK channel it is the manifest's AppChannel meta-data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppModuleTest {
    @Test
    public void channelComesFromTheManifest() {
        assertEquals("local", ChannelFactory.provideChannel(RuntimeEnvironment.getApplication()).getChannel());
    }
}
