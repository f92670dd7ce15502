package unnamed;

import java.util.List;

public interface ResultCallback2 {
    void onResult(boolean success, List<String> posIds, List<String> adCodeIds);
}
