/*
 * A Robolectric test checks that starting the application sets up the shared pieces: AppContext
 * holds the application, the image loader has a disk cache, and ARouter can build a route.
 */
package com.ixrelor.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void applicationStartsTheLibrariesBothAppsUse() {
        // AppContext must return the very application instance Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
        assertNotNull(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
        // ARouter refuses build() until init has found its route classes.
        assertNotNull(ARouter.getInstance().build("/ixrelor/h5"));
    }
}
