#!/bin/bash
# Run by Maven (antrun, generate-sources) from the project root. It
#  1. unpacks the AARs that maven-dependency-plugin copied into target/aar (classes onto target/classes,
#     test AARs onto target/test-classes, res into target/aar-res with three fixes for Debian's old aapt),
#  2. runs aapt on src/main/res with the AARs' res as overlays: R classes into target/generated-sources/r,
#     the resource table into target/resources.ap_,
#  3. copies src/main/java less the files named in build/excluded.txt into target/app-sources,
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-x $T/aar-res $T/generated-sources/r

unpack() { # aar, classes dir
  local name dir
  name=$(basename "$1" .aar); dir=$T/aar-x/$name
  [ -f "$2/.unpacked-$name" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  if [ -d "$dir/res" ]; then
    rm -rf "$T/aar-res/$name"; cp -r "$dir/res" "$T/aar-res/$name"
    find "$T/aar-res/$name" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#"@id/#"@+id/#g' {} +
  fi
  touch "$2/.unpacked-$name"
}
for aar in $T/aar/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aar/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done

# R for every AAR with resources, and for each own package the code takes R from
packages=com.syvador.platform:com.vallevel.live:com.vallevel.components:com.vallevel.ui:com.vallevel.common
packages=$packages:com.vallevel.library:com.vallevel.platform.refund:com.dorletec.util.formatter:com.dorletec.util.android
packages=$packages:com.dorletec.coordinatorlayout:com.dorletec.stateadapter
overlays=()
for dir in $T/aar-x/*/; do
  name=$(basename "$dir")
  [ -s "$dir/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # the old support library (the slider's compat classes) would define AndroidX core's attributes again; no code reads its R
  case $pkg in com.tencent.rtmp.liteavsdk|android.support.*) continue;; esac
  packages=$packages:$pkg
  [ -d "$T/aar-res/$name" ] && overlays+=(-S "$T/aar-res/$name")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${overlays[@]}" -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$packages" >$T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }

# the sources that are in the build: everything under src/main/java but build/excluded.txt
# (classes of files that have left the build must not linger in the output)
rm -rf $T/app-sources $T/kotlin-classes $T/classes/com/vallevel $T/classes/com/dorletec $T/classes/com/syvador $T/classes/backend
mkdir -p $T/app-sources
grep -v '^\s*\(#\|$\)' build/excluded.txt > $T/excluded.tar || true
tar -C src/main/java -cf - -X $T/excluded.tar . | tar -C $T/app-sources -xf -
[ -d stubs ] && cp -r stubs/. $T/app-sources/

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.vallevel.platform
EOF
