#!/bin/bash
# Unpacks the AAR libraries' classes and resources, then makes the R classes (the app's, each R package
# that the sources import, and each library's) and the binary resources that Robolectric reads, with Debian's aapt.
set -e
res=(-S src/main/res)
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$f" -d "$d" || true
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*' 2>/dev/null || true; fi
    # the Kotlin module files, by which kotlinc finds a library's top-level functions (viewModels, lifecycleScope)
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d target/classes 2>/dev/null || true; fi
    case "$d" in *arouter-api*) python3 .ci/jetify.py $(find target/classes/com/alibaba/android/arouter -name '*.class');; esac
    # Debian's aapt reads neither <id name=.../> nor android:lStar (API 31), nor a format on an android: attr
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*")( ?/>|></id>)#<item type="id" name=\1/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; /android:lStar/d' {} + 2>/dev/null || true
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
own=com.xm.ark:com.xm.ark.base:com.xm.ark.support:com.xm.ark.baiducore:com.xm.wifi:com.xm.trafficshare:com.zensaza.traffic:com.obraren.tool.forceupgrade:com.obraren.tool.statistics:com.quavafen.launch:cn.obraren.company.base:com.xm.ark.statistics:com.quavafen.stepaward:com.obraren.stepaward.business:com.zensaza.toolwidgets
pk=$(for m in target/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m"; done | sort -u | paste -sd:)
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -J target/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$own:$pk" -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.obraren.step_obraren\n' "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
