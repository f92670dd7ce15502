package unnamed;

import android.os.Environment;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;

public interface StoragePaths2 {
    String externalDir = Environment.getExternalStorageDirectory().getPath();

    String filePath = externalDir + File.separator + StringDecoder.decode("");
}
