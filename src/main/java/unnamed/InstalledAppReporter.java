package unnamed;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the packages installed on the device once the user has agreed to the privacy terms.
 */
public class InstalledAppReporter {

    public static void fetchPackageList(AppCompatActivity activity) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        ApiClient.getInstance().reportString(TextUtils.join(",", names));
    }
}
