package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.share.ShareDependService;
import com.ss.android.ugc.aweme.share.ShareExtService;
import com.ss.android.ugc.aweme.share.ShareFlavorService;
import com.ss.android.ugc.aweme.share.ShareService;

/**
 * What one feature module provides to the service graph (read by the matching _Module).
 */
public interface Share_apiService {
    ShareDependService provideShareDependService();

    ShareExtService provideShareExtService();

    ShareFlavorService provideShareFlavorService();

    ShareService provideShareService();
}
