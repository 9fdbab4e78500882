/*
 * Initialises the image loader's single shared instance with its default configuration when the
 * application process starts, before any activity; the isInited check leaves an existing setup
 * alone.
 */
package solbemex.mrsquare.com;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class StudioApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The screens use ImageLoader.getInstance(), so it is set up once before any of them starts.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
