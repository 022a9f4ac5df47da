package com.bratetix.commonapp.module.user.friend.fragment.fan;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FanFragmentTest {

    /**
     * The system recreates the page (e.g. after a rotation or process death) through its
     * no-argument constructor.
     */
    @Test
    public void recreatedBySystem() {
        assertTrue(new FragmentFactory().instantiate(getClass().getClassLoader(),
                FanFragment.class.getName()) instanceof FanFragment);
    }
}
