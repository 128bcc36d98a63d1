#!/bin/bash
# Unzips the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the class path
# (target/classes), and has Debian's aapt make R for the app, adlibrary and each AAR from their resources.
set -e
T=target; A=$T/aar
mkdir -p $T/aar-classes $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=""; PKGS=com.zaldetia.adlibrary
for f in $A/*.aar; do
  n=$(basename "$f" .aar); d=$A/$n
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    # aapt v1 knows <item type="id"> only
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    rm -f $T/aar-classes/.done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"; PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
if [ ! -f $T/aar-classes/.done ]; then
  for j in $A/*/classes.jar; do unzip -q -o "$j" -d $T/aar-classes; done
  touch $T/aar-classes/.done
fi
cp -r $T/aar-classes/. $T/classes/
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $PKGS
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zaldetia.swiftvpnc
PROPS
