#!/usr/bin/env bash
# Builds the app's resource package, target/app.ap_, and points Robolectric at it. Beside src/main/res
# it makes target/res: values/public.xml, which pins every resource to the id that R.java gives it,
# and the node_modules_* files that R.java names, taken from their npm packages.
# Usage: bash build-res.sh ANDROID_ALL_JAR (the pom runs it before compiling).
set -euo pipefail
g=target/res
rm -rf $g && mkdir -p $g/values $g/drawable $g/raw target/npm target/test-classes/com/android/tools
awk '/ class [a-z]+ \{/ { t = $5 }
  /public static int/ { sub(/;/, "", $6); printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, $4, $6 }
  BEGIN { print "<resources>" } END { print "</resources>" }' src/main/java/com/brivovik/pro/R.java > $g/values/public.xml
cd target/npm
for p in expo-router@59.0.1 @expo/vector-icons@15.1.1 @expo-google-fonts/vazirmatn@0.4.1 @expo-google-fonts/material-symbols@0.4.56; do
  d=node_modules/${p%@*}
  [ -d $d ] || { f=$(npm pack -q $p | tail -1) && mkdir -p $d && tar xzf "$f" -C $d --strip-components=1; }
done
# React Native's bundler names an asset by its path: extension off, lower-cased, '/' made '_', then only a-z, 0-9 and '_'
find node_modules -type f | awk -F'"' 'NR == FNR { type[$4] = $2; next }
  { n = tolower($0); sub(/\.[^.\/]*$/, "", n); gsub("/", "_", n); gsub(/[^a-z0-9_]/, "", n)
    e = $0; sub(/.*\./, "", e); if (n in type) print $0, "../res/" type[n] "/" n "." e }' ../res/values/public.xml - | xargs -n2 cp
cd ../..
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $g -I "$1" -F target/app.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=com.brivovik.pro\n' "$PWD/target/app.ap_" \
  > target/test-classes/com/android/tools/test_config.properties
