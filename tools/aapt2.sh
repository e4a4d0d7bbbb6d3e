#!/usr/bin/env bash
# Android resources of one module, run from the module's folder by its pom (generate-sources):
# compiles the shared library's res and the module's own res with aapt2 and links them into
# target/resources.ap_, with R generated into target/gen for the manifest's package and the extra
# packages. Resource ids keep the first-commit values: the module's R.java files, kept under
# src/main/ids, become aapt2 stable ids. Mode "lib" (the utils module) only makes its R, non-final.
# Usage: aapt2.sh app|lib [extra:packages]
set -e
mode=$1; extra=$2
root=$(cd "$(dirname "$0")/.." && pwd)
[ -f src/main/AndroidManifest.xml ] || exit 0
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/gen target/res target/test-classes/com/android/tools
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
own=src/main/ids/${pkg//.//}/R.java
if [ -f "$own" ]; then ids=$own; else ids=$(find src/main/ids -name R.java 2>/dev/null | sort); fi
: > target/ids.txt
for r in $ids; do awk -f "$root/tools/r2ids.awk" "$r" | sed "s/^[^:]*:/$pkg:/" >> target/ids.txt; done
awk -F' = ' '!name[$1]++ && !id[$2]++' target/ids.txt > target/stable-ids.txt
rm -f target/res/*.zip
base=
if [ -d "$root/utils/src/main/res" ]; then
  aapt2 compile --dir "$root/utils/src/main/res" -o target/res/utils.zip; base=target/res/utils.zip
fi
if [ "$mode" = lib ]; then
  aapt2 link -I $fw --manifest src/main/AndroidManifest.xml --java target/gen --non-final-ids \
    -o target/utils.ap_ $base
  exit 0
fi
overlay=
if [ -d src/main/res ]; then aapt2 compile --dir src/main/res -o target/res/app.zip; overlay="-R target/res/app.zip"; fi
aapt2 link -I $fw --manifest src/main/AndroidManifest.xml --java target/gen --stable-ids target/stable-ids.txt \
  --extra-packages "com.huawei.echannel.utils${extra:+:$extra}" --auto-add-overlay \
  -o target/resources.ap_ $base $overlay
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
