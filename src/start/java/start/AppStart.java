package start;

import android.app.Activity;
import android.content.Intent;

import com.app.glocalflowerdelivery.Utils.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webservice.WebService;

/**
 * Starts the app in its host, Robolectric: the web service stand-in on a loopback port,
 * AppData.commonUrl pointed at it, and the launcher activity that the manifest names.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        WebService service = WebService.start(0);
        AppData.commonUrl = service.url();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + activity.getClass().getName() + " against " + AppData.commonUrl);
        service.stop();
    }
}
