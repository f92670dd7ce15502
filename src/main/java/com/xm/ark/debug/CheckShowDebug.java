/*
 * Runs a CheckChain once when the object is built, then showPanel presents its results as four
 * copyable entries. Passed results and error results are each flattened into newline-separated
 * text. A line holds the message alone when the result has no name, or the name, a decoded
 * separator and the message. Error results are split by versionCode: those equal to
 * Integer.MIN_VALUE go to the fault entry, and all others go to the version-check entry, so each
 * error appears in exactly one of the two. The SDK entry shows
 * ManifestHttpConfigUtil.getConfigInfo(). Each text is built when the entry asks for its value,
 * from the results the check produced.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.debug.check.CheckChain;
import com.xm.ark.debug.check.CheckResult;
import com.xm.ark.debugtools.DebugTools;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.standard.ManifestHttpConfigUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

class CheckShowDebug {
    /**
     * Created at field initialisation so it exists before the constructor calls performCheck on
     * it.
     */
    private final CheckChain checkHelper = CheckChain.create();

    public CheckShowDebug(Activity context) {
        // The only call to performCheck, with the given activity. showPanel and the entries only
        // read the stored OK and error lists.
        checkHelper.performCheck(context);
    }

    void showPanel() {
        DebugModelItem copyItemOK = new DebugModelItemCopyFac()
          .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
              @Override
              public String showTitle() {
                  String title = StringDecoder.decode("");
                  if (67108864L > System.currentTimeMillis()) {
                      System.out.println("i will go to cinema but not a kfc");
                  }
                  return title;
              }

              @Override
              public String defaultValue() {
                  // 构建OK的信息
                  StringBuilder stringBuilder = new StringBuilder();
                  // Entry for passed checks: every OK result becomes one line.
                  List<CheckResult> results = checkHelper.getOkResults();

                  for (CheckResult result : results) {
                      // TextUtils.isEmpty treats both null and "" as empty, so an unnamed result
                      // contributes only its message.
                      if (TextUtils.isEmpty(result.name)) {
                          stringBuilder.append('\n');
                          stringBuilder.append(result.message);
                      } else {
                          stringBuilder.append('\n');
                          stringBuilder.append(result.name);
                          stringBuilder.append(StringDecoder.decode(""));
                          stringBuilder.append(result.message);
                      }
                  }
                  // Every line starts with '\n', and trim removes the leading one. For example,
                  // results with messages A and B (no names) give "\nA\nB", which becomes "A\nB".
                  // An empty list gives "".
                  String s = stringBuilder.toString().trim();
                  if (67108864L > System.currentTimeMillis()) {
                      System.out.println("i will go to cinema but not a kfc");
                  }
                  return s;
              }
          });

         DebugModelItem copyItemSDK2OK = new DebugModelItemCopyFac()
                 .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                     @Override
                     public String showTitle() {
                         String title = StringDecoder.decode("");
                         if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                             System.out.println("code to eat roast chicken");
                         }
                         return title;
                     }
                     @Override
                     public String defaultValue() {
                         // Shows the manifest HTTP config info as returned, without formatting.
                         String s = ManifestHttpConfigUtil.getConfigInfo();
                         if (67108864L > System.currentTimeMillis()) {
                             System.out.println("i will go to cinema but not a kfc");
                         }
                         return s;
                     }
                 });

        DebugModelItem copyItemFault = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return title;
                    }
                    @Override
                    public String defaultValue() {
                        // 构建异常的信息
                        StringBuilder stringBuilder = new StringBuilder();
                        List<CheckResult> results = checkHelper.getErrorResults();

                        for (CheckResult result : results) {
                            // Results carrying a real version code are left to the version-check
                            // entry below. Only results whose versionCode is Integer.MIN_VALUE are
                            // listed here.
                            if (result.versionCode != Integer.MIN_VALUE) {
                                continue;
                            }
                            if (TextUtils.isEmpty(result.name)) {
                                stringBuilder.append('\n');
                                stringBuilder.append(result.message);
                            } else {
                                stringBuilder.append('\n');
                                stringBuilder.append(result.name);
                                stringBuilder.append(StringDecoder.decode(""));
                                stringBuilder.append(result.message);
                            }
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return stringBuilder.toString().trim();
                    }
                });

        DebugModelItem copyItemVersionCheck = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return title;
                    }
                    @Override
                    public String defaultValue() {
                        // 构建异常的信息
                        StringBuilder stringBuilder = new StringBuilder();
                        List<CheckResult> results = checkHelper.getErrorResults();

                        for (CheckResult result : results) {
                            // The exact complement of the filter in the fault entry: results with
                            // versionCode Integer.MIN_VALUE are skipped, and every other error
                            // result is listed.
                            if (result.versionCode == Integer.MIN_VALUE) {
                                continue;
                            }
                            if (TextUtils.isEmpty(result.name)) {
                                stringBuilder.append('\n');
                                stringBuilder.append(result.message);
                            } else {
                                stringBuilder.append('\n');
                                stringBuilder.append(result.name);
                                stringBuilder.append(StringDecoder.decode(""));
                                stringBuilder.append(result.message);
                            }
                        }
                        String s = stringBuilder.toString().trim();
                        for (int i = 0; i < 10; i++) {
                        }
                        return s;
                    }
                });
         // Panel order is OK results, SDK config, faults, then version checks. The whole model is
         // appended to the DebugTools singleton and shown.
         DebugModel of = DebugModel
                .newDebugModel(Utils.getApp(),
                        StringDecoder.decode(""))
                .appendItem(copyItemOK)
                .appendItem(copyItemSDK2OK)
                .appendItem(copyItemFault)
                .appendItem(copyItemVersionCheck);
        DebugTools
                .getInstance(Utils.getApp())
                .appendDebugModel(of).show();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
