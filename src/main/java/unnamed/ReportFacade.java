/*
 * Static shortcuts that pass their arguments unchanged to the ReportManager singleton. Callers
 * need no instance of their own.
 */
package unnamed;

import android.os.Build;

import java.util.List;

public class ReportFacade {

    public static void reportList(int scanMission, int task, int index, List<String> dateList) {
        ReportManager.getInstance().sendList(scanMission, task, index, dateList);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    public static void reportEventRecord(String scanMission, String task, String module, int index, String value) {
        ReportManager.getInstance().sendEventRecord(scanMission, task, module, index, value);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    public static int queryStatus(String scanMission, String task, String module, boolean disposable, boolean uploadMailMission) {
        // The status int comes straight from ReportManager.checkStatus and is returned without
        // change.
        int index = ReportManager.getInstance().checkStatus(scanMission, task, module,disposable,uploadMailMission);
        if (Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return index;
    }

    public static void reportRecord(String scanMission, String task, String module) {
        ReportManager.getInstance().sendRecord(scanMission, task, module);
        for (int i =0; i<10;i++){

        }
    }
}
