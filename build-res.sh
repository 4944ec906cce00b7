#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res/ to aapt), builds R and target/resources.ap_
# with Debian's aapt, and points Robolectric at them through test_config.properties.
set -e
T=target; rm -rf $T/aarx $T/generated-sources/r; mkdir -p $T/aarx $T/generated-sources/r $T/classes $T/test-classes
S=""; P="com.alibaba.ailabs.ar"
for a in $T/aar-test/*.aar; do n=$(basename $a .aar); unzip -q -o $a -d $T/aarx/$n
  if [ -f $T/aar/$n.aar ]; then unzip -q -o $T/aarx/$n/classes.jar -d $T/classes -x 'META-INF/*'
    if [ -n "$(ls -A $T/aarx/$n/res 2>/dev/null)" ]; then
      S="$S -S $T/aarx/$n/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aarx/$n/AndroidManifest.xml)"; fi
  else unzip -q -o $T/aarx/$n/classes.jar -d $T/test-classes -x 'META-INF/*'; fi; done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  --extra-packages $P -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lannetor.wnhz.lannetor\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
